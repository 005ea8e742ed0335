/*
 * Serves a lesson's comments, praise, rewards and hour list through the SDK client. Requests that
 * pass mCallBack get their answers back in that one listener, which routes each to a view handler
 * by function id. A second listener, built in initNotify, is registered with the friend service
 * for one notification id and tells the view to reload user data. The praise-id and user-name
 * methods answer synchronously instead of through a callback.
 */
package com.ralnelio.lessonlib.presenter;

import android.util.Pair;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.PlayLessonContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceUtils;

public class PlayLessonPresenter extends BaseAbsPresenter<PlayLessonContract.View> implements PlayLessonContract.Presenter {

    /**
     * A raw-typed listener that is set only in initNotify. The same instance must be passed to
     * both registNotifiers and unRegistNotifiers.
     */
    private INotifyCallBack mNotifyCallBack;

    public PlayLessonPresenter(PlayLessonContract.View view) {
        super(view);
    }

    // dispatches SDK responses to the view by function id
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            // completeRefresh runs for every response that gets past the null check, including ids
            // that none of the branches below match.
            view.completeRefresh();
            if (uiData.getFuncId() == 402653213) {
                if (uiData.isRspSuccess()) {
                    // Only a successful comment-list answer is unpacked: its data is cast to a raw
                    // Pair and passed on as is. A failed one goes to showError with the SDK error
                    // code.
                    Pair commentData = (Pair) uiData.getData();
                    view.handleLessonCommentList(commentData);
                }  else {
                    view.showError(uiData.getErrorCode());
                }
            } else if (uiData.getFuncId() == 402653211) {
                // The post result reaches the view only as its success flag. The other branches
                // pass the whole UIData, so the view reads the outcome and data itself.
                view.handleLessonComment(uiData.isRspSuccess());
            } else if (uiData.getFuncId() == 402653214) {
                view.handleLeaveParise(uiData);
            } else if (uiData.getFuncId() == 570425380) {
                view.handleCoinReward(uiData);
            } else if (uiData.getFuncId() == 570425376) {
                view.handleAliReward(uiData);
            } else if (uiData.getFuncId() == 402653219) {
                view.handleHourList(uiData);
            }
        }
    };


    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                // The argument is cast to UIData with no check, so only UIData may be delivered to
                // this listener.
                int fid = ((UIData) o).getFuncId();
                // user info change notification
                if (fid == 318767616) {
                    view.handleUserChangeNotify();
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // This uses mNotifyCallBack, so initNotify must have run first. The same id is used when
        // unregistering.
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack, 318767616);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack, 318767616);
    }

    /**
     * 获取讲堂评论列表
     * @param lastRowIndex
     * @param lessonId
     */
    @Override
    public void reqLessonCommentList(long lastRowIndex, String lessonId) {
        YueyunClient.getArticalService().reqLeaveCurriculumList(lessonId, lastRowIndex, 1, mCallBack);
    }

    @Override
    public String getUserName(int userId) {
        // A direct lookup in the friend service that returns at once, with no request or callback.
        return YueyunClient.getFriendService().getUserNick(userId);
    }

    /**
     * 提交课程评论
     * @param lessonId
     * @param periodId
     * @param content
     */
    @Override
    public void reqLessonComment(String lessonId, String periodId, String content) {
        YueyunClient.getArticalService().reqLeaveCurriculum(lessonId, periodId, content, mCallBack);
    }

    @Override
    public void reqLeavePraise(String recordID) {
        YueyunClient.getArticalService().reqLeavePraise(recordID, mCallBack);
    }

    /**
     * This and the next two praise-id methods return straight from the article service and do not
     * touch mCallBack.
     */
    @Override
    public boolean addPariseId(String contentId) {
        return YueyunClient.getArticalService().addPariseContentID(contentId);
    }

    @Override
    public void removePariseId(String contentId) {
        YueyunClient.getArticalService().removePariseID(contentId);
    }

    @Override
    public boolean containPariseId(String contentId) {
        return YueyunClient.getArticalService().containPariseID(contentId);
    }

    /**
     *
     * @param price 价格
     * @param tid 打赏对象的id
     * @param type 1:支付宝 2:微信支付 3：ucoin
     */
    @Override
    public void reqReward(int price, String tid, int type) {
        // Any type other than 1, 2 or 3 sends no request and gives the view no answer.
        if (type == 3) {//U币
            YueyunClient.getPropertySercice().rewardUCoin(price, 2, tid, mCallBack);
        } else if (type == 2) { //微信
            String ipAddress = DeviceUtils.getLocalIPv4Address(YueyunClient.getAppContext());
            // This branch passes no callback, so mCallBack receives nothing from it.
            // Integer.parseInt throws NumberFormatException if PRODUCT_ID is not a decimal
            // integer, and the same applies to the branch below.
            YueyunClient.getPropertySercice().weChatBuy(price, Integer.parseInt(YueyunConfigs.PRODUCT_ID), ipAddress, 3, tid);
        } else if (type == 1) { //支付宝
            YueyunClient.getPropertySercice().reqAlipayBuy(price,Integer.parseInt(YueyunConfigs.PRODUCT_ID), 3, tid, 0, mCallBack);
        }
    }

    @Override
    public void reqCurriculumHour(String lessonId) {
        YueyunClient.getArticalService().reqCurriculumHour(lessonId, mCallBack);

    }
}
