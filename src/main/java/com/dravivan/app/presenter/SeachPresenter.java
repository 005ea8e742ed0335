/*
 * Runs the search screen's queries for lessons, teachers, news and organizations, plus the
 * famous-teacher and live-lesson lists, all through the article service and one callback. The
 * callback ends the view's refresh and shows the error code on failure. On success it sends every
 * recognised function id to the same handleResultList, so the view has to tell the result kinds
 * apart from the UIData itself. No pushes are subscribed; the notifier hooks only defer to the
 * base class.
 */
package com.dravivan.app.presenter;

import com.dravivan.app.contract.SeachContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

public class SeachPresenter extends BaseAbsPresenter<SeachContract.View> implements SeachContract.Presenter {

    public SeachPresenter(SeachContract.View view) {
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

    /**
     * A successful reply whose function id is not in the chain still ends the refresh, but it
     * reaches no handler.
     */
    private INotifyCallBack<UIData> callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null)return;
            view.completeRefresh();
            if (uiData.isRspSuccess()){ //响应成功
                // This id is compared as a numeric literal rather than a named constant.
                if (uiData.getFuncId() == 402653230){
                    view.handleResultList(uiData);
                }else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_REC_TEA_SEARCH){
                    view.handleResultList(uiData);
                }else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_NEWS_SEARCH){
                    view.handleResultList(uiData);
                }else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_SEARCH){
                    view.handleResultList(uiData);
                }else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_TEACHER_LIST_BY_PAGE){
                    view.handleResultList(uiData);
                }else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_LIVE_LESSONLIST){
                    view.handleResultList(uiData);
                }
            }else{ //失败提示
                view.showError(uiData.getErrorCode());
            }
        }
    };

    @Override
    public void reqSeachLesson(String content, int companyId) {
        YueyunClient.getArticalService().reqSeachLesson(content,companyId,callBack);
    }

    @Override
    public void reqSeachTeacher(String content, int companyId) {
        YueyunClient.getArticalService().reqSearchTeacher(content,companyId,callBack);
    }

    @Override
    public void reqSeachNews(String content, int companyId) {
        YueyunClient.getArticalService().reqSearchNewsInformation(content,companyId,callBack);
    }

    @Override
    public void reqSeachOrganization(String content, int companyId) {
        YueyunClient.getArticalService().reqSeachOrganization(content,companyId,callBack);
    }

    @Override
    public void reqFamousTeacherList(int companyId, int regionId) {
        YueyunClient.getArticalService().reqFamousTeacherList(companyId,regionId,callBack);
    }

    @Override
    public void reqLiveBroadcastList(int companyId, String courseId, int flag) {
        // The fourth argument is always an empty string; callers cannot set it through this
        // presenter.
        YueyunClient.getArticalService().reqLiveBroadcastList(companyId,courseId,flag,"",callBack);
    }
}
