/*
 * Routes property-module responses to PropertyServiceProcess handlers by the command id in the
 * inherited sharedRspParam, and getServiceProcess names that same service process. Most ids call
 * exactly one handler. Id 20 acknowledges and then handles, id 29 only acknowledges, and ids 22,
 * 25 and 26 as well as unlisted ids do nothing.
 */
package com.dravivan.sdklib.property;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;

/**
 * Implementing PropertyDefine brings its constants into scope here without qualification.
 */
public class PropertyProcess extends BaseProcess implements PropertyDefine {

    private static final String TAG = PropertyProcess.class.getSimpleName();


    private PropertyServiceProcess service = PropertyServiceProcess.getInstance();

    private PropertyProcess() {
    }

    @Override
    protected void taskProcess() {


        // The order of the case labels does not matter: 68 sits between 51 and 53 and is still
        // matched exactly.
        switch (sharedRspParam.getCid()) {
            case 16:
                service.handlePropertyInfo(sharedRspParam);
                break;
            case 17:
                service.handlePropertyEntity(sharedRspParam);
                break;
            case 18:
                service.handlePayInfo(sharedRspParam);
                break;
            case 19:
                service.handlePayDetail(sharedRspParam);
                break;
            case 20:
                // Here ack runs before handleSummary, so the acknowledgement goes out even if the
                // handler then throws.
                service.ack(sharedRspParam);
                service.handleSummary(sharedRspParam);
                break;
            case 21:
                service.handleTextNotice(sharedRspParam);
                break;
            // 22, 25 and 26 share one empty body, so these responses are consumed with no handler
            // and no ack.
            case 22:
            case 25:
            case 26:

                break;
            case 23:
                service.handlePayList(sharedRspParam);
                break;
            case 24:
                service.handlePayCleared(sharedRspParam);
                break;
            case 27:
                service.handleArticalList(sharedRspParam);
                break;
            case 28:
                service.handleTextValue(sharedRspParam);
                break;
            case 29:
                // 29 is acknowledged without any handler.
                service.ack(sharedRspParam);
                break;
            case 31:
                service.handlePayResult(sharedRspParam);
                break;
            case 32:
                service.handlePayStatus(sharedRspParam);
                break;
            case 33:
                service.handleNameResult(sharedRspParam);
                break;
            case 35:
                service.handleRecordList(sharedRspParam);
                break;
            case 36:
                service.handleIntValue(sharedRspParam);
                break;
            case 37:
                service.handleCountResult(sharedRspParam);
                break;
            case 38:
                service.handleDeleteCompanyAck(sharedRspParam);
                break;
            case 39:
                service.handlePropertyUpdate(sharedRspParam);
                break;
            case 40:
                service.handleUploadWaterAck(sharedRspParam);
                break;
            case 41:
                service.handleTextUpdate(sharedRspParam);
                break;
            case 45:
                service.handleUserList(sharedRspParam);
                break;
            case 51:
                service.handleResultText(sharedRspParam);
                break;
            case 68:
                service.handleLongIntPair(sharedRspParam);
                break;
            case 53:
                service.handleUploadCompanyAck(sharedRspParam);
                break;
            case 54:
                service.handleManagerAck(sharedRspParam);
                break;
            // Ids such as 30, 34, 42 to 44 or 46 to 50 land here and are ignored.
            default:
                break;
        }
    }

    /**
     * Calls getInstance on each use instead of returning the service field that was fetched at
     * construction.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {

        return PropertyServiceProcess.getInstance();
    }

}
