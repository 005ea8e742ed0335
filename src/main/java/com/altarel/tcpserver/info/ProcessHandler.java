package com.altarel.tcpserver.info;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * One file transfer over TCP to the file server at remoteIp:port, run by a FilePool worker.
 * <p>
 * Wire format (big-endian, DataOutputStream/DataInputStream):
 * request:  byte upLoadType (1 upload, 2 upload again under the server id, 3 download), int iid,
 *           UTF fileId, UTF fileType (the purpose, category + type), int keyLength, key bytes;
 *           an upload then sends long fileLength and the file bytes.
 * upload reply:   int code (0 ok), UTF fileId (the id the server stores the file under).
 * download reply: int code (0 ok, 3 source image sent for a thumbnail request, 20 no such file),
 *                 then, for 0 and 3, long fileLength and the file bytes.
 * <p>
 * Progress and results go to {@link #notify(int, int, int)}: 1 server file id assigned (read it
 * with getFileId()), 2 progress, 3 thumbnail request answered with the source image, 15 done,
 * 16 init failed, 17 connect failed, 18 connection closed early, 19 send/receive timeout,
 * 20 file not on the server.
 */
public abstract class ProcessHandler {

	public static final int CODE_FILE_ID = 1;
	public static final int CODE_PROGRESS = 2;
	public static final int CODE_THUMB_RETURN_SRC = 3;
	public static final int CODE_SUCCESS = 15;
	public static final int CODE_INIT_FAILED = 16;
	public static final int CODE_CONNECT_FAILED = 17;
	public static final int CODE_CLOSE_FAILED = 18;
	public static final int CODE_TIMEOUT = 19;
	public static final int CODE_FILE_NOT_EXIST = 20;

	/**
	 * In milliseconds: 10 s to connect.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	/**
	 * Applies to each blocking read separately, not to the whole transfer; expiry surfaces as
	 * SocketTimeoutException, reported as CODE_TIMEOUT.
	 */
	private static final int READ_TIMEOUT = 30000;

	private String remoteIp;
	private int port;
	private int iid;
	private String fileId;
	private String filePath;
	private String fileType;
	private int upLoadType;

	/**
	 * Called on the thread running process(), once per copied chunk and once per result.
	 */
	public abstract void notify(int errorCode, int currentSize, int totalSize);

	public abstract int getNetwork();

	public abstract byte[] getPubKey();

	public String getRemoteIp() {
		return remoteIp;
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getIid() {
		return iid;
	}

	public void setIid(int iid) {
		this.iid = iid;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getUpLoadType() {
		return upLoadType;
	}

	public void setUpLoadType(int upLoadType) {
		this.upLoadType = upLoadType;
	}

	/**
	 * Runs the whole transfer on the calling thread and reports through notify.
	 */
	public void process() {
		// Every type other than 3 is sent as an upload, including values other than 1 and 2.
		boolean upload = upLoadType != 3;
		File file = filePath == null ? null : new File(filePath);
		// A download needs only a path, since the file is created later. An upload needs an
		// existing regular file. fileId must be non-null because writeUTF rejects null.
		if (file == null || fileId == null || (upload && !file.isFile())) {
			notify(CODE_INIT_FAILED, 0, 0);
			return;
		}
		// Created outside the try so the finally block closes it even when connect fails.
		Socket socket = new Socket();
		try {
			try {
				socket.connect(new InetSocketAddress(remoteIp, port), CONNECT_TIMEOUT);
				socket.setSoTimeout(READ_TIMEOUT);
			} catch (IOException e) {
				notify(CODE_CONNECT_FAILED, 0, 0);
				return;
			}
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			// A null key is sent as length 0 with no bytes, so the header keeps its layout.
			byte[] key = getPubKey();
			if (key == null) {
				key = new byte[0];
			}
			out.writeByte(upLoadType);
			out.writeInt(iid);
			out.writeUTF(fileId);
			out.writeUTF(fileType == null ? "" : fileType);
			out.writeInt(key.length);
			out.write(key);
			if (upload) {
				doUpload(file, out, in);
			} else {
				doDownload(file, in);
			}
		} catch (SocketTimeoutException e) {
			notify(CODE_TIMEOUT, 0, 0);
		} catch (EOFException e) {
			notify(CODE_CLOSE_FAILED, 0, 0);
		} catch (IOException e) {
			notify(CODE_CLOSE_FAILED, 0, 0);
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * The header is already written. Any non-zero reply code goes straight to notify, so server
	 * codes share the notify code space.
	 */
	private void doUpload(File file, DataOutputStream out, DataInputStream in) throws IOException {
		long total = file.length();
		out.writeLong(total);
		InputStream fis = new FileInputStream(file);
		try {
			copy(fis, out, total);
		} finally {
			fis.close();
		}
		out.flush();
		int code = in.readInt();
		String serverId = in.readUTF();
		if (code != 0) {
			notify(code, (int) total, (int) total);
			return;
		}
		// fileId changes only when the server returns a non-empty, different id. CODE_FILE_ID
		// comes before CODE_SUCCESS, so the listener can read getFileId() there.
		if (serverId.length() > 0 && !serverId.equals(fileId)) {
			fileId = serverId;
			notify(CODE_FILE_ID, 0, (int) total);
		}
		notify(CODE_SUCCESS, (int) total, (int) total);
	}

	/**
	 * Only codes 0 and 3 carry a body; every other code ends the transfer without reading further.
	 */
	private void doDownload(File file, DataInputStream in) throws IOException {
		int code = in.readInt();
		if (code == CODE_FILE_NOT_EXIST) {
			notify(CODE_FILE_NOT_EXIST, 0, 0);
			return;
		}
		if (code != 0 && code != CODE_THUMB_RETURN_SRC) {
			notify(code, 0, 0);
			return;
		}
		long total = in.readLong();
		File parent = file.getParentFile();
		// The mkdirs result is not checked; a missing directory then makes FileOutputStream throw,
		// which is reported as CODE_CLOSE_FAILED.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream fos = new FileOutputStream(file);
		try {
			copy(in, fos, total);
		} finally {
			fos.close();
		}
		// A thumbnail answered with the source image gives two notifications: 3, then 15.
		if (code == CODE_THUMB_RETURN_SRC) {
			notify(CODE_THUMB_RETURN_SRC, (int) total, (int) total);
		}
		notify(CODE_SUCCESS, (int) total, (int) total);
	}

	/**
	 * Reads exactly total bytes and never past them, so the reply after an upload stays readable.
	 * With total 0 nothing is read and no progress is sent. An early end of stream throws
	 * EOFException.
	 */
	private void copy(InputStream from, OutputStream to, long total) throws IOException {
		byte[] buf = new byte[8192];
		long done = 0;
		while (done < total) {
			int n = from.read(buf, 0, (int) Math.min(buf.length, total - done));
			if (n < 0) {
				throw new EOFException();
			}
			to.write(buf, 0, n);
			done += n;
			notify(CODE_PROGRESS, (int) done, (int) total);
		}
	}
}
