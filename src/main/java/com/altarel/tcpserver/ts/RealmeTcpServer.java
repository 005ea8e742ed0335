/*
 * Sends bytes to one host and port over a socket that is opened on first use, either raw or framed
 * as six big-endian ints followed by the payload. Both sends and stopClient share one lock, so
 * frames from different callers never interleave; an I/O failure closes the socket and the next
 * send reconnects.
 */
package com.altarel.tcpserver.ts;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * A TCP client connection to a server; sessions write through it.
 */
public class RealmeTcpServer {

	private final String host;
	private final int port;
	private Socket socket;
	private DataOutputStream out;

	public RealmeTcpServer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Opens a new connection when there is none or the last one was closed, so the constructor
	 * never connects and a send after stopClient reconnects.
	 */
	private DataOutputStream out() throws IOException {
		if (socket == null || socket.isClosed()) {
			socket = new Socket(host, port);
			out = new DataOutputStream(socket.getOutputStream());
		}
		return out;
	}

	public synchronized void sendToServer(byte[] msg) {
		try {
			out().write(msg);
			out.flush();
		} catch (IOException e) {
			stopClient();
		}
	}

	/**
	 * Writes the five header fields, the payload length and the payload.
	 */
	public synchronized void sendToServer(int businessResourceId, int messageInitResource, int messageHandler,
			int messageContent, int trace, byte[] msg) {
		try {
			DataOutputStream o = out();
			o.writeInt(businessResourceId);
			o.writeInt(messageInitResource);
			o.writeInt(messageHandler);
			o.writeInt(messageContent);
			o.writeInt(trace);
			// Example: a 10-byte payload gives a 34-byte frame, 24 header bytes then 10; a null
			// payload sends length 0 and nothing after it.
			o.writeInt(msg == null ? 0 : msg.length);
			if (msg != null) {
				o.write(msg);
			}
			o.flush();
		} catch (IOException e) {
			stopClient();
		}
	}

	public synchronized void stopClient() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			socket = null;
		}
	}
}
