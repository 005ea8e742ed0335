package com.dravivan.sdklib.yueyunsdk.circle.entities;

/**
 * A circle post as far as lists need it: its id and when it was published.
 */
public interface ICircle {

    /**
     * Implementations supply both values; nothing here says the id is non-null.
     */
    String getCircleId();

    long getPubTime();
}
