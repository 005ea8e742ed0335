package com.sydaren.impart.permission;

/**
 * A request held back to explain it first: resume asks the system, cancel reports it denied.
 */
public interface Rationale {
    void resume();

    void cancel();
}
