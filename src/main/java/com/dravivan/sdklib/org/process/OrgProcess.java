package com.dravivan.sdklib.org.process;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * Routes each incoming org response to its OrgServiceProcess handler, chosen by the command id in
 * sharedRspParam.
 */
public class OrgProcess extends BaseProcess {

    private static final String TAG = OrgProcess.class.getSimpleName();


    /**
     * Captured once when the process is built; the handlers below always use this same singleton.
     */
    private OrgServiceProcess service = OrgServiceProcess.getInstance();

    private OrgProcess() {
    }

    @Override
    protected void taskProcess() {
        
        // dispatch the response to its handler by command id
        switch (sharedRspParam.getCid()) {
            // For these ids the handler runs first and ack follows, so the response is processed
            // before it is acknowledged.
            case -6:
                service.handleCidMinus6(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case -5:
                service.handleCidMinus5(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            // Ids -4 and -3 share one handler and neither is acked.
            case -4:
            case -3:
                service.handleCidMinus4(sharedRspParam);
                break;
            case -2:
                service.handleCidMinus2(sharedRspParam);
                break;
            case -1:
                service.handleCidMinus1(sharedRspParam);
                break;
            case 5:
                service.handleCid5(sharedRspParam);
                break;
            case 6:
                service.handleCid6(sharedRspParam);
                break;
            case 7:
                service.handleCid7(sharedRspParam);
                break;
            case 8:
                service.handleCid8(sharedRspParam);
                break;
            case 9:
                service.handleCid9(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 10:
                service.handleCid10(sharedRspParam);
                break;
            case 14:
                service.handleCid14(sharedRspParam);
                break;
            case 15:
                service.handleCid15(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 16:
                service.handleCid16(sharedRspParam);
                break;
            case 17:
                service.handleCid17(sharedRspParam);
                break;
            case 18:
                service.handleCid18(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 19:
                service.handleCid19(sharedRspParam);
                break;
            case 20:
                service.handleCid20(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 21:
                service.handleCid21(sharedRspParam);
                break;
            case 22:
                service.handleCid22(sharedRspParam);
                break;
            case 23:
                service.handleCid23(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 24:
                service.handleCid24(sharedRspParam);
                break;
            case 25:
                service.handleCid25(sharedRspParam);
                break;
            case 26:
                service.handleCid26(sharedRspParam);
                break;
            case 27:
                service.handleCid27(sharedRspParam);
                break;
            case 28:
                service.handleCid28(sharedRspParam);
                break;
            case 29:
                service.handleCid29(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 31:
                service.handleCid31(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 32:
                service.handleCid32(sharedRspParam);
                break;
            case 33:
                service.handleCid33(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            // Id 34 is received and dropped on purpose; no handler runs and no ack is sent.
            case 34:
                break;
            case 35:
                service.handleCid35(sharedRspParam);
                break;
            case 36:
                service.handleCid36(sharedRspParam);
                break;
            case 37:
                service.handleCid37(sharedRspParam);
                break;
            case 38:
                service.handleCid38(sharedRspParam);
                break;
            case 39:
                service.handleCid39(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 40:
                service.handleCid40(sharedRspParam);
                break;
            case 41:
                service.handleCid41(sharedRspParam);
                break;
            case 42:
                service.handleCid42(sharedRspParam);
                break;
            case 43:
                service.handleCid43(sharedRspParam);
                break;
            case 44:
                service.handleCid44(sharedRspParam);
                break;
            // Ids 45 and 46 both go to handleCid45.
            case 45:
            case 46:
                service.handleCid45(sharedRspParam);
                break;
            case 47:
                service.handleCid47(sharedRspParam);
                break;
            case 48:
                service.handleCid48(sharedRspParam);
                break;
            case 49:
                service.handleCid49(sharedRspParam);
                break;
            case 58:
                service.handleCid58(sharedRspParam);
                break;
            case 59:
                service.handleCid59(sharedRspParam);
                break;
            case 60:
                service.handleCid60(sharedRspParam);
                break;
            case 63:
                service.handleCid63(sharedRspParam);
                break;
            case 64:
                service.handleCid64(sharedRspParam);
                break;
            case 65:
                service.handleCid65(sharedRspParam);
                break;
            case 67:
                service.handleCid67(sharedRspParam);
                break;
            case 69:
                service.handleCid69(sharedRspParam);
                break;
            case 70:
                service.handleCid70(sharedRspParam);
                break;
            case 72:
                service.handleCid72(sharedRspParam);
                break;
            case 89:
                service.handleCid89(sharedRspParam);
                break;
            case 95:
                service.handleCid95(sharedRspParam);
                break;
            case 97:
            	service.handleCid97(sharedRspParam);
            	break;
            case 98:
            	service.handleCid98(sharedRspParam);
            	break;
            case 99:
            	service.handleCid99(sharedRspParam);
            	break;
            case 100:
            	service.handleCid100(sharedRspParam);
            	break;
            case 101:
            	service.handleCid101(sharedRspParam);
            	break;
            case 102:
            	service.handleCid102(sharedRspParam);
            	break;
            case 103:
            	service.handleCid103(sharedRspParam);
            	break;
            case 104:
            	service.handleCid104(sharedRspParam);
            	break;
            case 105:
            	service.handleCid105(sharedRspParam);
            	break;
            // Ids not listed here are ignored without an error or an ack.
            default:
                break;
        }
    }

    /**
     * Must return the same singleton the dispatcher calls, so both paths act on one shared state.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {

        return OrgServiceProcess.getInstance();
    }

}
