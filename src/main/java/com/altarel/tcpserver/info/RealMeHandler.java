/*
 * Callbacks for connection success, close and failure, and for received business bytes.
 */
package com.altarel.tcpserver.info;

public interface RealMeHandler {

	public void connectSuccess(RealMeIoSession session);

	public void businessProcess(byte[] bytes);

	public void connectClose(RealMeIoSession session);

	public void connectFaild();
}
