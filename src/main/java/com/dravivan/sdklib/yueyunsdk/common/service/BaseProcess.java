/*
 * Turns each raw packet into a fresh RspParam, stores it in sharedRspParam and then calls the
 * subclass's taskProcess, which reads that field. Handler exceptions are logged there. Connection
 * status goes to the module's BaseServiceProcess when getServiceProcess returns one.
 */
package com.dravivan.sdklib.yueyunsdk.common.service;

import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * 一个模块（mid）的收包入口：把报文填进 sharedRspParam 后交给 taskProcess 按 cid 分派；
 * 连接状态转给本模块的 BaseServiceProcess。同一模块的报文在一条线程上按序到来。
 */
public abstract class BaseProcess implements TaskProcess {

    protected RspParam sharedRspParam;

    protected abstract BaseServiceProcess getServiceProcess();

    protected abstract void taskProcess();

    /**
     * 参数依次为 mid、cid、发送端、接收端、msgId、msgId 扩展数据、时间戳、错误码、长度、数据
     */
    @Override
    public void dataProcess(int mid, int cid, int fiid, int tiid, long msgId, byte[] extData,
                            long timestamp, int errcode, int len, byte[] data) {
        // A new object is made for each packet, so a reference a handler keeps to an earlier
        // RspParam is not overwritten by the next packet.
        RspParam param = new RspParam();
        param.setMid(mid);
        param.setCid(cid);
        param.setFiid(fiid);
        param.setTiid(tiid);
        param.setMsgId(msgId);
        param.setMsgIdFullBytes(extData);
        param.setTimestamp(timestamp);
        param.setErrcode(errcode);
        param.setLen(len);
        // Decodes at most len bytes of data as UTF-8 through bodyOf; null data or a len of 0 or
        // less gives an empty string.
        param.setParam(BaseService.bodyOf(data, len));
        // Must be assigned before taskProcess runs, because the subclass reads the current packet
        // from this field rather than from a parameter.
        sharedRspParam = param;
        // An exception from a handler is logged and swallowed, so it does not propagate to the
        // caller of dataProcess.
        try {
            taskProcess();
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    @Override
    public void notifyStatus(int status) {
        BaseServiceProcess process = getServiceProcess();
        // When no service process is returned, the status is dropped.
        if (process != null) {
            process.notifyStatus(status);
        }
    }
}
