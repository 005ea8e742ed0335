/*
 * Routes a received response, held in the inherited sharedRspParam, to ContentServiceProcess
 * according to its cid. Cid 18 goes to the home-list handler, cid 22 is acknowledged and then
 * handled as an article push, and any other cid is ignored.
 */
package com.dravivan.sdklib.content.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class ContentProcess extends BaseProcess{

    private static final String TAG = ContentProcess.class.getSimpleName();

    /**
     * Holds the same singleton that getServiceProcess returns.
     */
    private ContentServiceProcess serviceProcess = ContentServiceProcess.getInstance();

    private ContentProcess() {
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ContentServiceProcess.getInstance();
    }

    @Override
    protected void taskProcess() {
        YLog.d(TAG, "ContentProcess :taskProcess");
        switch (sharedRspParam.getCid()){
            case 18:
                serviceProcess.handleHomeRsp(sharedRspParam);
                break;
            case 22:
                serviceProcess.ack(sharedRspParam);
                serviceProcess.handleArticalPush(sharedRspParam);
                break;
        }
    }
}
