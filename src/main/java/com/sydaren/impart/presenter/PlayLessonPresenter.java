/*
 * Backs lesson playback: comment list, comment post, comment praise, reward and lesson hour
 * requests all go out with one callback, mCallBack, which routes each reply to a view handler by
 * function id. A second raw listener, mNotifyCallBack, is created in initNotify and registered
 * with the friend service for user-change pushes, so initNotify must run before registNotify.
 * Praised ids are kept by the article service; this class only forwards add, remove and contains
 * calls.
 */
package com.sydaren.impart.presenter;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.PlayLessonContract;

public class PlayLessonPresenter extends BaseAbsPresenter<PlayLessonContract.View> implements PlayLessonContract.Presenter {
    public PlayLessonPresenter(PlayLessonContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();

        mNotifyCallBack = new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                UIData uiData = (UIData) o;

                if (uiData.getFuncId() == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY) {
                    // Only the id is checked; no push data is handed to the view.
                    view.handleUserChangeNotify();
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();

        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if(null == view) {
                return;
            }

            view.completeRefresh();

            if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_ANS_LIST) {
                if(data.isRspSuccess()) {
                    // Only a successful reply is cast to Pair; a payload of another type would
                    // throw ClassCastException here.
                    Pair pair = (Pair) data.getData();

                    view.handleLessonCommentList(pair);
                } else {
                    view.showError(data.getErrorCode());
                }
            } else if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_ANS) {
                // Only the success flag reaches the view; the reply's data is not passed on.
                view.handleLessonComment(data.isRspSuccess());

            } else if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_ANS_ZAN) {
                view.handleLeaveParise(data);
            } else if(data.getFuncId() == PropertyDefine.FUNC_ID_MOD_GROUP_REWARD) {
                view.handleCoinReward(data);
            } else if(data.getFuncId() == PropertyDefine.FUNC_ID_MOD_ALI_COURSE_SHOP) {
                view.handleAliReward(data);
            } else if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_PERIOD_IMG_LIST) {
                view.handleHourList(data);
            }
        }
    };

    /**
     * Declared after mCallBack but assigned only in initNotify, so it is null until that runs.
     */
    private INotifyCallBack mNotifyCallBack;

    @Override
    public void reqLessonCommentList(long time, String id) {
        // Argument order differs: the presenter takes (time, id), but the service receives (id,
        // time, 1).
        YueyunClient.getArticalService().reqLeaveCurriculumList(id, time, 1, mCallBack);
    }

    @Override
    public String getUserName(int uid) {
        return YueyunClient.getFriendService().getUserNick(uid);
    }

    @Override
    public void reqLessonComment(String id, String content, String rid) {
        YueyunClient.getArticalService().reqLeaveCurriculum(id, content, rid,mCallBack);
    }

    @Override
    public void reqLeavePraise(String id) {
        YueyunClient.getArticalService().reqLeavePraise(id, mCallBack);
    }

    @Override
    public boolean addPariseId(String id) {
        return YueyunClient.getArticalService().addPariseContentID(id);
    }

    @Override
    public void removePariseId(String id) {
        YueyunClient.getArticalService().removePariseID(id);
    }

    @Override
    public boolean containPariseId(String id) {
        return YueyunClient.getArticalService().containPariseID(id);
    }

    @Override
    public void reqReward(int money, String id, int type) {
        // type picks the payment path: 3 sends a coin reward with mCallBack, 2 goes through
        // weChatBuy, 1 goes through reqAlipayBuy, and any other value sends nothing. For example,
        // type 3 with money 10 calls rewardUCoin(10, 2, id, mCallBack).
        if(type == 3) {
            YueyunClient.getPropertySercice().rewardUCoin(money, 2, id, mCallBack);
        } else if(type == 2) { // 微信支付
            // The device's local IPv4 address is read through the app context and sent with the
            // WeChat order.
            String ip = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());

            // Integer.parseInt throws NumberFormatException if PRODUCT_ID is not a decimal
            // integer; no callback is passed, so no reply from this call reaches mCallBack.
            YueyunClient.getPropertySercice().weChatBuy(money, Integer.parseInt(YueyunConfigs.PRODUCT_ID), ip, 3, id);
        } else if(type == 1) { // 支付宝支付
            YueyunClient.getPropertySercice().reqAlipayBuy(money, Integer.parseInt(YueyunConfigs.PRODUCT_ID), 3, id, 0, mCallBack);
        }
    }

    /**
     * 请求课程课时
     * @param id
     */
    @Override
    public void reqCurriculumHour(String id) {
        // The reply arrives on mCallBack like the others and is routed by the function id it
        // carries.
        YueyunClient.getArticalService().reqCurriculumHour(id, mCallBack);
    }
}
