/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.altarel.tcpserver.info;

public interface ProgramBean {
}
