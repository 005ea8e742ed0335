/*
 * Pairs a view and presenter for an organisation listing screen. The presenter requests a head
 * logo, categories, a per-category list and a collected list, each with a UIData callback.
 * handleOrgCollection receives a single organisation entity and has no request here.
 */
package com.dravivan.app.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface OrgStewardContract {

    interface View extends BaseView<Presenter> {

        void handleOrgStewardHeadLogo(UIData uiData);

        void handleOrgCategory(UIData uiData);

        void handleOrganizationList(UIData uiData);

        void handleCollectioList(UIData uiData);

        void handleOrgCollection(ImpartOrgEntity orgEntity);
    }

    interface Presenter extends BasePresenter {

        void reqOrgStewardHeadLogo();

        void reqOrgCategory();

        void reqOrganizationList(int categoryId, int count);

        void reqCollectionOrgList(long flag);
    }
}
