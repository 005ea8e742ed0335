/*
 * Routes each incoming response to the ContentHandler method for its command id (cid), read from
 * the inherited sharedRspParam. For some cids the handler also acknowledges the response: most of
 * those acknowledge after handling, a few acknowledge first, and one only acknowledges. Cids with
 * no case fall to default and are ignored. getServiceProcess hands the base class a ContentHandler
 * from the same accessor.
 */
package com.dravivan.sdklib.classservice;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class ContentProcess extends BaseProcess {
    /**
     * TAG is the simple class name and is used only to label the debug log in taskProcess.
     */
    private static final String TAG = ContentProcess.class.getSimpleName();

    /**
     * Resolved once when the process object is created; every case below calls this reference
     * rather than looking the handler up again.
     */
    private ContentHandler handler = ContentHandler.getInstance();


    /**
     * Private, so no code outside this class can call it directly.
     */
    private ContentProcess() {
    }

    /**
     * Chooses the work solely from sharedRspParam.getCid(); no other field of the response affects
     * which branch runs.
     */
    @Override
    protected void taskProcess() {
        // Logs the cid before dispatch, so responses with unhandled cids still leave a trace here.
        YLog.d(TAG, "ContentProcess :taskProcess" + sharedRspParam.getCid());
        // Every branch ends in a break, so exactly one handler path runs per response and cases
        // never fall through into each other.
        switch (sharedRspParam.getCid()) {
            case 16:
                // Each handleCidN receives the same shared response object; no case here inspects
                // or changes it before passing it on.
                handler.handleCid16(sharedRspParam);
                break;
            case 17:
                handler.handleCid17(sharedRspParam);
                break;
            case 18:
                handler.handleCid18(sharedRspParam);
                break;
            case 19:
                handler.handleCid19(sharedRspParam);
                break;
            case 20:
                handler.handleCid20(sharedRspParam);
                break;
            case 21:
                handler.handleCid21(sharedRspParam);
                break;
            case 22:
                handler.handleCid22(sharedRspParam);
                break;
            case 23:
                handler.handleCid23(sharedRspParam);
                break;
            case 24:
                handler.handleCid24(sharedRspParam);
                break;
            case 25:
                handler.handleCid25(sharedRspParam);
                break;
            case 26:
                handler.handleCid26(sharedRspParam);
                // Acknowledges only after handleCid26 has returned, so if the handler throws, no
                // ack is sent for this response.
                handler.ack(sharedRspParam);
                break;
            case 27:
                handler.handleCid27(sharedRspParam);
                break;
            case 28:
                handler.handleCid28(sharedRspParam);
                break;
            case 29:
                handler.handleCid29(sharedRspParam);
                break;
            case 30:
                // Cid 30 has no handler method; the response is only acknowledged.
                handler.ack(sharedRspParam);
                break;
            case 31:
                handler.handleCid31(sharedRspParam);
                // Handle-then-ack, as for cid 26; the same order is used for 35, 37, 41, 46, 49,
                // 53, 55, 64, 70 and 81.
                handler.ack(sharedRspParam);
                break;
            case 32:
                handler.handleCid32(sharedRspParam);
                break;
            case 33:
                handler.handleCid33(sharedRspParam);
                break;
            case 34:
                handler.handleCid34(sharedRspParam);
                break;
            case 35:
                handler.handleCid35(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 36:
                handler.handleCid36(sharedRspParam);
                break;
            case 37:
                handler.handleCid37(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 38:
                handler.handleCid38(sharedRspParam);
                break;
            case 39:
                handler.handleCid39(sharedRspParam);
                break;
            case 40:
                handler.handleCid40(sharedRspParam);
                break;
            case 41:
                handler.handleCid41(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 42:
                handler.handleCid42(sharedRspParam);
                break;
            case 43:
                handler.handleCid43(sharedRspParam);
                break;
            case 44:
                handler.handleCid44(sharedRspParam);
                break;
            case 45:
                handler.handleCid45(sharedRspParam);
                break;
            case 46:
                handler.handleCid46(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 47:
                handler.handleCid47(sharedRspParam);
                break;
            case 48:
                handler.handleCid48(sharedRspParam);
                break;
            case 49:
                handler.handleCid49(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 50:
                handler.handleCid50(sharedRspParam);
                break;
            case 52:
                handler.handleCid52(sharedRspParam);
                break;
            case 53:
                handler.handleCid53(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 54:
                handler.handleCid54(sharedRspParam);
                break;
            case 55:
                handler.handleCid55(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 56:
                handler.handleCid56(sharedRspParam);
                break;
            case 57:
                handler.handleCid57(sharedRspParam);
                break;
            case 58:
                handler.handleCid58(sharedRspParam);
                break;
            case 59:
                // Here the ack is sent before handleCid59 runs, so it goes out even if handling
                // then fails; 86, 91 and 95 follow the same order.
                handler.ack(sharedRspParam);
                handler.handleCid59(sharedRspParam);
                break;
            case 60:
                handler.handleCid60(sharedRspParam);
                break;
            case 61:
                handler.handleCid61(sharedRspParam);
                break;
            case 62:
                handler.handleCid62(sharedRspParam);
                break;
            case 63:
                handler.handleCid63(sharedRspParam);
                break;
            case 64:
                handler.handleCid64(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 65:
                handler.handleCid65(sharedRspParam);
                break;
            case 66:
                handler.handleCid66(sharedRspParam);
                break;
            case 67:
                handler.handleCid67(sharedRspParam);
                break;
            case 68:
                handler.handleCid68(sharedRspParam);
                break;
            case 70:
                handler.handleCid70(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 71:
                handler.handleCid71(sharedRspParam);
                break;
            case 72:
                handler.handleCid72(sharedRspParam);
                break;
            case 73:
                handler.handleCid73(sharedRspParam);
                break;
            case 81:
                handler.handleCid81(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 82:
                handler.handleCid82(sharedRspParam);
                break;
            case 83:
                handler.handleCid83(sharedRspParam);
                break;
            case 84:
                handler.handleCid84(sharedRspParam);
                break;
            case 85:
                handler.handleCid85(sharedRspParam);
                break;
            case 86:
                handler.ack(sharedRspParam);
                handler.handleCid86(sharedRspParam);
                break;
            case 87:
                handler.handleCid87(sharedRspParam);
                break;
            case 89:
                handler.handleCid89(sharedRspParam);
                break;
            case 90:
                handler.handleCid90(sharedRspParam);
                break;
            case 91:
                handler.ack(sharedRspParam);
                handler.handleCid91(sharedRspParam);
                break;
            case 92:
                handler.handleCid92(sharedRspParam);
                break;
            case 94:
                handler.handleCid94(sharedRspParam);
                break;
            case 95:
                handler.ack(sharedRspParam);
                handler.handleCid95(sharedRspParam);
                break;
            case 96:
                handler.handleCid96(sharedRspParam);
                break;
            case 97:
                handler.handleCid97(sharedRspParam);
                break;
            // Any other cid, including 51, 69, 74 to 80, 88, 93 and anything outside 16 to 97, is
            // dropped without handling or acknowledgment.
            default:
                break;
        }
    }

    /**
     * Returns ContentHandler.getInstance(), the same accessor that initialised the handler field.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ContentHandler.getInstance();
    }
}
