/*
 * Extends FileTransferTask with details of one TCP transfer: a task id, a request sequence number,
 * the remote address and port, and an int held in addToTaskQueueRet.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.tcp;

import com.dravivan.sdklib.transfer.model.FileTransferTask;

/**
 * 一次 TCP 文件传输的参数和状态
 */
public class FileTransferParam extends FileTransferTask {

    private String taskId;
    /**
     * Held as a short, so the values run from -32768 to 32767.
     */
    private short reqSequence;
    private String remoteIp;
    private int port;
    private int addToTaskQueueRet;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public short getReqSequence() {
        return reqSequence;
    }

    public void setReqSequence(short reqSequence) {
        this.reqSequence = reqSequence;
    }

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

    public int getAddToTaskQueueRet() {
        return addToTaskQueueRet;
    }

    public void setAddToTaskQueueRet(int addToTaskQueueRet) {
        this.addToTaskQueueRet = addToTaskQueueRet;
    }

    @Override
    public String toString() {
        // Appends the parent's toString after its own fields; addToTaskQueueRet is not printed.
        return "FileTransferParam{taskId='" + taskId + "', reqSequence=" + reqSequence
                + ", remoteIp='" + remoteIp + "', port=" + port + ", " + super.toString() + '}';
    }
}
