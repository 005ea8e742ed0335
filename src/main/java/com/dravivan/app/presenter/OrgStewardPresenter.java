/*
 * Loads the data for the organization steward home screen: organizations by type, categories, the
 * user's collected organizations and the header logo. It also listens for collection pushes. Each
 * request replies through mCallBack, which ends the view's refresh and chooses the view handler by
 * function id, handing over the raw UIData. initNotify builds mNotifyCallBack, registNotify
 * subscribes it to the collection function id on the article service, and unRegistNotify removes
 * it. initNotify must run before registNotify, or a null callback would be registered.
 */
package com.dravivan.app.presenter;

import com.dravivan.app.contract.OrgStewardContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

/**
 * 机构管家Presenter
 */
public class OrgStewardPresenter extends BaseAbsPresenter<OrgStewardContract.View> implements OrgStewardContract.Presenter {

    public OrgStewardPresenter(OrgStewardContract.View view) {
        super(view);
    }

    private INotifyCallBack mNotifyCallBack;

    @Override
    protected void initNotify() {
        super.initNotify();

        // This is a raw INotifyCallBack, so its argument is cast to UIData. A push is forwarded to
        // the view only when its function id is the collection one.
        mNotifyCallBack = new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object object) {
                UIData uiData = (UIData) object;
                if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_COLLECT){//机构收藏推送
                    ImpartOrgEntity entity  = (ImpartOrgEntity) uiData.getData();
                    // The view check comes after the cast, so a push that arrives while the view
                    // is detached is read but not delivered.
                    if (view != null){
                        view.handleOrgCollection(entity);
                    }
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        YueyunClient.getArticalService().registNotifiers(mNotifyCallBack, ArticalDefine.FUN_ID_CMD_ORG_COLLECT);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getArticalService().unRegistNotifiers(mNotifyCallBack, ArticalDefine.FUN_ID_CMD_ORG_COLLECT);
    }

    /**
     * Request replies come through this callback; collection pushes go to mNotifyCallBack instead,
     * even though both use the collection function id.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // When the view is gone, completeRefresh is skipped too.
            if (OrgStewardPresenter.this.view == null)return;
            OrgStewardPresenter.this.view.completeRefresh();
            // There is no isRspSuccess check here, so each handler receives the UIData as it is,
            // failures included.
            if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_LIST_BY_TYPE){
                view.handleOrganizationList(data);
            }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_FIRST_TAG){//获取分类
                view.handleOrgCategory(data);
            }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_USER_COLLECT_ORG){
                view.handleCollectioList(data);
            }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_BANNER){//机构主页logo
                view.handleOrgStewardHeadLogo(data);
            }
        }
    };

    @Override
    public void reqOrganizationList(int companyId, int articalType) {
        YueyunClient.getArticalService().reqOrganizationList(companyId,articalType,mCallBack);
    }

    @Override
    public void reqOrgCategory() {
        YueyunClient.getArticalService().reqOrgCategory(mCallBack);
    }

    @Override
    public void reqCollectionOrgList(long userId) {
        YueyunClient.getArticalService().reqCollectionOrg(userId,mCallBack);
    }

    @Override
    public void reqOrgStewardHeadLogo() {
        YueyunClient.getArticalService().reqOrgStewardHeadLogo(mCallBack);
    }
}
