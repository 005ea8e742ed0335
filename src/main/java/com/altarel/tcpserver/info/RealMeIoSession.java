/*
 * Session contract that binds a SocketChannel and exposes a session id, raw and field-framed
 * message sending, and closing.
 */
package com.altarel.tcpserver.info;

import java.nio.channels.SocketChannel;

public interface RealMeIoSession {

	public void setSocketChannel(SocketChannel socket);

	public SocketChannel getSocket();

	public int getSessionId();

	public void writeData(byte[] msg);

	public void sendMessage(int businessResourceId, int messageInitResource, int messageHandler, int messageContent,
			int trace, byte[] msg);

	public void colse();
}
