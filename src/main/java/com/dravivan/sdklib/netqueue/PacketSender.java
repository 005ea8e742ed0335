package com.dravivan.sdklib.netqueue;

/**
 * 发包队列入口，持有发包线程;
 */
public final class PacketSender {

	private static final PacketSender INSTANCE = new PacketSender();
	private SendThread sendThread = null;
	
	private PacketSender() {
		sendThread = new SendThread();
		sendThread.setName("NET_THREAD");
		sendThread.start();
	}

	public static PacketSender getInstance() {
		return INSTANCE;
	}

	/**
	 * 异步发送数据(按顺序发送)
	 * @param seqno 序号
	 * @param md5 消息标示(复制18字节)
	 * @param uid 用户UID
	 * @param did 设备ID
	 * @param maxLen 分片(最大分片数)
	 * @param totalLen 总长度
	 * @param data 消息体
	 * @param curLen 当前分片的长度
	 */
	public void send(int tid, int mainId, long seqno, byte[] md5,
			long uid, int did, int maxLen, int totalLen, byte[] data, int curLen) {
		// Blocks the caller while all 256 slots are full.
		sendThread.enqueue(tid, mainId, seqno, md5, uid, did, maxLen, totalLen, data, curLen);
	}
	
	public void sendCode(int code) {
		sendThread.sendCode(code);
	}
}
