/*
 * Fetches lesson lists for a module screen: by category, type and page, purchased lessons,
 * collections and an organization's lessons, plus banners and sub-categories, all through one
 * callback. Most list replies are unpacked as a Pair and sent to the same handleModuleLesson, so
 * the view sees one shape whichever request produced them. List failures go to showError with the
 * reply's error code, while banner and category replies pass the raw UIData on.
 */
package com.sydaren.impart.presenter;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.LessonModuleContract;

import java.util.List;

public class LessonModulePresenter extends BaseAbsPresenter<LessonModuleContract.View> implements LessonModuleContract.Presenter
{
    public LessonModulePresenter(LessonModuleContract.View view)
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
    public void reqModuleLesson(long categoryId, int type, int page)
    {
        YueyunClient.getArticalService().reqOtherClassRoom(categoryId,type,page, mCallBack);
    }

    @Override
    public void reqSubscibeLesson(long categoryId, int page)
    {
        YueyunClient.getArticalService().reqPurchasedLessonList(categoryId,page, mCallBack);
    }

    @Override
    public void reqLessonCollectionList(long categoryId)
    {
        YueyunClient.getArticalService().reqLessonCollectionList(categoryId, mCallBack);
    }

    @Override
    public void reqLessonBannerList()
    {
        YueyunClient.getArticalService().reqLessonBannerList(mCallBack);
    }

    @Override
    public void reqCategory(int categoryId)
    {
        // Takes an int id, while the other requests take long category ids.
        YueyunClient.getArticalService().reqCategory(categoryId, mCallBack);
    }

    @Override
    public void reqOrgStewardLessonList(long orgId, String category)
    {
        YueyunClient.getArticalService().reqOrgStewardLessonList(orgId, category, mCallBack);
    }

    /**
     * Drops replies once the view is null; completeRefresh runs first for every reply.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>()
    {
        @Override
        public void notifyCallBack(UIData uiData)
        {
            if (view != null)
            {
                view.completeRefresh();
                // Compared against this numeric literal rather than an ArticalDefine constant, and
                // handled like the other list replies.
                if (uiData.getFuncId() == 402653225)
                {
                    if(uiData.isRspSuccess()){
                        // Raw cast: data that is not a Pair throws ClassCastException here, and
                        // the Pair's contents are not checked before handleModuleLesson.
                        Pair cache = (Pair) uiData.getData();
                        view.handleModuleLesson(cache);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_MY_CRS) {
                    if(uiData.isRspSuccess()){
                        Pair cache = (Pair) uiData.getData();
                        view.handleModuleLesson(cache);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CON_COLLECT_LIST) {
                    if(uiData.isRspSuccess()){
                        Pair cache = (Pair) uiData.getData();
                        view.handleModuleLesson(cache);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ROLL_LESSONS) {
                    // Passed on without a success check, unlike the list branches, so
                    // handleLessonBannerList must check it itself.
                    view.handleLessonBannerList(uiData);
                } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_TAG_COURSE) {
                    // a category's lessons, keyed by the time cursor sent (an Integer; the view takes a Long)
                    if(uiData.isRspSuccess()){
                        Pair<Integer, List<CurriculumEntity>> page = (Pair) uiData.getData();
                        // The cast unboxes the Integer and widens it, so a first of 20 becomes
                        // 20L; a null first would throw NullPointerException.
                        view.handleModuleLesson(new Pair<>((long) page.first, page.second));
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                }else if(uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_SECOND_TAGS)
                {
                    // Like the banner branch, this passes the raw UIData on unchecked.
                    view.handleCategory(uiData);
                }else if(uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_LESSON_LIST)
                {
                    // Organization lesson pages share the handler and Pair shape of the other
                    // module lists.
                    if(uiData.isRspSuccess()){
                        Pair cache = (Pair) uiData.getData();
                        view.handleModuleLesson(cache);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                }
            }
        }
    };
}
