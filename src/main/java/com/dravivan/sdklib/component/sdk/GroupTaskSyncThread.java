package com.dravivan.sdklib.component.sdk;

import com.dravivan.sdklib.protocol.TaskQueueThread;

import java.util.List;

/**
 * 群成员变更时的任务队列线程（TaskQueueThread）：全部任务完成后执行群通知
 */
public class GroupTaskSyncThread extends TaskQueueThread {

    public void addTask(Runnable task) {
        enqueue(task);
    }

    public void addDataResult(String tag, Object data) {
        addToTag(tag, data);
    }

    public <T> List<T> getDataResult(String tag) {
        return getTagged(tag);
    }

    public void taskComplete() {
        tryFinish();
    }

    public void setGroupNotify(Runnable groupNotify) {
        setIdleCallback(groupNotify);
    }
}
