/*
 * Session that keeps a byte id and a SocketChannel and forwards all writing and closing to a
 * RealmeTcpServer client. setTsClient must be called before writeData, sendMessage or colse,
 * because each of them calls tsClient directly. The socket is only stored and returned here;
 * nothing in this class sends data through it.
 */
package com.altarel.tcpserver.info;

import com.altarel.tcpserver.ts.RealmeTcpServer;

import java.nio.channels.SocketChannel;

public class RealMeTcpSession implements RealMeIoSession {
	private SocketChannel socket = null;
	/**
	 * Stored as a byte, so getSessionId widens it to an int between -128 and 127.
	 */
	private byte sessionId;
	RealmeTcpServer tsClient = null;

	public void setSocketChannel(SocketChannel socket) {
		this.socket = socket;
	}

	public void setTsClient(RealmeTcpServer tsClient) {
		this.tsClient = tsClient;
	}

	long lastActiveTime = 0;

	public RealMeTcpSession(byte sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public SocketChannel getSocket() {
		return this.socket;
	}

	@Override
	public int getSessionId() {
		return this.sessionId;
	}

	@Override
	public void writeData(byte[] msg) {
		this.tsClient.sendToServer(msg);
	}

	@Override
	public void sendMessage(int businessResourceId, int messageInitResource, int messageHandler, int messageContent,
			int trace, byte[] msg) {
		// The six arguments are passed through unchanged, so the framing is decided by
		// sendToServer.
		this.tsClient.sendToServer(businessResourceId, messageInitResource, messageHandler, messageContent, trace, msg);
	}

	@Override
	public void colse() {
		tsClient.stopClient();
	}

}
