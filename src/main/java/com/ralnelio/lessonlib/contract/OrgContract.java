package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.OrgBannerBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.OrgSortBeen;

import java.util.List;

/**
 * <p>功能:机构接口 </p>
 */
public interface OrgContract {

    /**
     * Organisation screen: one banner object, the types, and the organisations of one type.
     */
    interface View extends BaseView<Presenter> {

        void handleOrganBanner(OrgBannerBeen response);

        void handleOrganTypes(List<OrgSortBeen> response);

        /**
         * The page sent arrives with the list, so the view can replace or append.
         */
        void handleOrgansByType(List<OrgBeen> response, int page);

    }

    interface Presenter extends BasePresenter {

        void getOrganBanner();

        void getOrganTypes();

        /**
         * The result arrives through handleOrgansByType.
         */
        void getOrgansByType(int subjectTypeId, int page);
    }
}
