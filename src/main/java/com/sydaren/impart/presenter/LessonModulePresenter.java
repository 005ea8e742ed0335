package com.sydaren.impart.presenter;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.LessonModuleContract;

import java.util.List;

/**
 * Lesson list screen; four different list requests all feed handleModuleLesson with a Pair result.
 */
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

    /** Lessons a page of a category's list holds. */
    public static final int PAGE_SIZE = 10;

    @Override
    public void reqModuleLesson(long page, int categoryId, int type)
    {
        // The paged list requests share one callback, so replies for different pages or categories
        // are not told apart here. page counts from 0, the server's pages from 1.
        YueyunClient.getArticalService().reqOtherClassRoom(categoryId, (int) page + 1, PAGE_SIZE, mCallBack);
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
        YueyunClient.getArticalService().reqCategory(categoryId, mCallBack);
    }

    @Override
    public void reqOrgStewardLessonList(long orgId, String category)
    {
        YueyunClient.getArticalService().reqOrgStewardLessonList(orgId, category, mCallBack);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>()
    {
        @Override
        public void notifyCallBack(UIData uiData)
        {
            if (view != null)
            {
                view.completeRefresh();
                // For list ids, success hands the data on cast to Pair; a different data type
                // would throw ClassCastException.
                if (uiData.getFuncId() == 402653225)
                {
                    // On failure only the error code goes to the view, not the UIData.
                    if(uiData.isRspSuccess()){
                        Pair cache = (Pair) uiData.getData();
                        view.handleModuleLesson(cache);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                } else if (uiData.getFuncId() == 402653216) {
                    if(uiData.isRspSuccess()){
                        Pair cache = (Pair) uiData.getData();
                        view.handleModuleLesson(cache);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                } else if (uiData.getFuncId() == 402653251) {
                    if(uiData.isRspSuccess()){
                        Pair cache = (Pair) uiData.getData();
                        view.handleModuleLesson(cache);
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                } else if (uiData.getFuncId() == 402653259) {
                    // Banner and category replies go on without a success check; those handlers
                    // must check it themselves.
                    view.handleLessonBannerList(uiData);
                } else if (uiData.getFuncId() == 402653285) {
                    // a category's lessons, keyed by the server's page (from 1)
                    if(uiData.isRspSuccess()){
                        Pair<Integer, List<CurriculumEntity>> page = (Pair) uiData.getData();
                        view.handleModuleLesson(new Pair<>(page.first - 1L, page.second));
                    }else{
                        view.showError(uiData.getErrorCode());
                    }
                }else if(uiData.getFuncId() == 402653224)
                {
                    view.handleCategory(uiData);
                }else if(uiData.getFuncId() == 402653262)
                {
                    // The org lesson list reply is handled the same way as the other list replies.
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
