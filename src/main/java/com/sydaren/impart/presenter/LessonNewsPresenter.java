/*
 * Loads news items for a category and the lesson banner list through one shared callback that
 * routes each reply by function id. News replies are checked for success, with failures sent to
 * showError; banner replies go to the view as raw UIData.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.LessonNewsContract;

public class LessonNewsPresenter extends BaseAbsPresenter<LessonNewsContract.View> implements LessonNewsContract.Presenter
{
    public LessonNewsPresenter(LessonNewsContract.View view)
    {
        super(view);
    }


    @Override
    protected void initNotify()
    {
        super.initNotify();
    }

    @Override
    protected void registNotify()
    {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify()
    {
        super.unRegistNotify();
    }

    @Override
    public void reqLessonNews(long categoryId)
    {
        YueyunClient.getArticalService().reqNewsInformation(categoryId, mCallBack);
    }

    @Override
    public void reqLessonBannerList()
    {
        YueyunClient.getArticalService().reqLessonBannerList(mCallBack);
    }

    /**
     * Ignores replies once the view is null; completeRefresh runs for every reply, matched or not.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>()
    {
        @Override
        public void notifyCallBack(UIData uiData)
        {
            if (view != null)
            {
                view.completeRefresh();
                if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_NEWS_LIST)
                {
                    if(uiData.isRspSuccess()){
                        // The whole UIData is passed on, so the view unpacks the news list itself.
                        view.handleLessonNews(uiData);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ROLL_LESSONS) {
                    view.handleLessonBannerList(uiData);
                }
            }
        }
    };
}
