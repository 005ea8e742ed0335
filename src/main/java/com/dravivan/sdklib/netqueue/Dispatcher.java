/*
 * Declares how callers register a TaskProcess per mid, queue login results for delivery, clear
 * that queue and set a listener.
 */
package com.dravivan.sdklib.netqueue;

import com.dravivan.sdklib.core.callback.LoginQueueListener;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;

public interface Dispatcher {

    public int registerMid(int mid, TaskProcess process) throws Exception;

    public int postLogin(int status, int resultCode);

    public void clearLoginQueue();

    public void setListener(LoginQueueListener listener);
}
