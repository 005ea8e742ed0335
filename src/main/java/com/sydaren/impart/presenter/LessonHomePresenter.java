/*
 * Loads four sections of the lesson home page: handpicked lessons, the recommended classroom
 * module, the banner list and headlines. Each section has its own article-service request, and all
 * of them share one callback that routes replies to the view by function id.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.LessonHomeContract;

public class LessonHomePresenter extends BaseAbsPresenter<LessonHomeContract.View> implements LessonHomeContract.Presenter
{
    public LessonHomePresenter(LessonHomeContract.View view)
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


    /**
     * Because replies are routed by id, these four requests do not depend on the order in which
     * they are sent.
     */
    @Override
    public void reqHandpickLesson()
    {
        YueyunClient.getArticalService().reqRecommendYXHandpick(mCallBack);
    }

    @Override
    public void reqHandpickLessonModule()
    {
        YueyunClient.getArticalService().reqRecommendLessClassRoom(mCallBack);
    }

    @Override
    public void reqLessonBannerList()
    {
        YueyunClient.getArticalService().reqLessonBannerList(mCallBack);
    }

    @Override
    public void reqImpartHeadLine()
    {
        YueyunClient.getArticalService().reqImpartHeadLine(mCallBack);
    }

    /**
     * Raw UIData is forwarded without checking isRspSuccess, so each view handler must check
     * success itself. completeRefresh runs for every reply while the view exists, even one no
     * branch matches.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>()
    {
        @Override
        public void notifyCallBack(UIData uiData)
        {
            if (view != null)
            {
                view.completeRefresh();
                if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_CHOICE_COURSE)
                {
                    view.handleHandpickLesson(uiData);
                } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_REC_COURSE_LIST)
                {
                    view.handleHandpickLessonModule(uiData);
                }else if(uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ROLL_LESSONS)
                {
                    view.handleLessonBannerList(uiData);
                }else if(uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_SELECT_NEWS)
                {
                    view.handleImpartHeadLine(uiData);
                }
            }
        }
    };
}
