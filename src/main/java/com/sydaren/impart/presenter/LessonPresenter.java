/*
 * Requests two lesson lists from the article service, the lesson classification list and the
 * rolling lesson banner list, and hands each reply to the view. Both requests share one callback,
 * mCallBack, which tells the replies apart by function id. The notify hooks only call the base
 * class.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.LessonContract;

public class LessonPresenter extends BaseAbsPresenter<LessonContract.View> implements LessonContract.Presenter {
    public LessonPresenter(LessonContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
    }

    @Override
    protected void registNotify() {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if(null == view) {
                return;
            }

            // completeRefresh runs for every reply before routing, including ids neither branch
            // matches, so the view is told the refresh is done even when no handler gets the
            // reply.
            view.completeRefresh();

            // Failed replies are not filtered here: the whole UIData goes to the view, which must
            // check isRspSuccess itself.
            if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_FIRST_TAG) {
                view.handleLessonClassify(data);
            } else if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_ROLL_LESSONS) {
                view.handleLessonBannerList(data);
            }
        }
    };

    @Override
    public void reqLessonClassifyList() {
        YueyunClient.getArticalService().reqLessonClassifyList(mCallBack);
    }

    @Override
    public void reqLessonBannerList() {
        YueyunClient.getArticalService().reqLessonBannerList(mCallBack);
    }
}
