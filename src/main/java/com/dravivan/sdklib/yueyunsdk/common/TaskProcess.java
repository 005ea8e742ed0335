/*
 * Callback that receives each response's codes, ids and payload, plus status changes.
 */
package com.dravivan.sdklib.yueyunsdk.common;

public interface TaskProcess {
    void dataProcess(int retCode, int mid, int cid, int reqType, long msgId, byte[] data, long reserved, int extParam1, int extParam2, byte[] extData);
    void notifyStatus(int status);
}
