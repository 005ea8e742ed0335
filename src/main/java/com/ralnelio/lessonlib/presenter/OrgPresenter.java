/*
 * Loads organisation categories, a paged list of organisations for one category, and a banner
 * through RequestUtils. Only getOrgansByType handles every outcome: success and empty results both
 * end the refresh and send the list or null together with page, and a failure ends the refresh
 * alone. The other two methods act only on success.
 */
package com.ralnelio.lessonlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.lessonlib.contract.OrgContract;
import com.ralnelio.sdklib.been.OrgBannerBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.OrgSortBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;

import java.util.List;

public class OrgPresenter extends BaseAbsPresenter<OrgContract.View> implements OrgContract.Presenter {

    public OrgPresenter(OrgContract.View view) {
        super(view);
    }

    @Override
    public void getOrganTypes() {
        // An empty or failed category answer leaves the view untouched, including its refresh
        // state.
        RequestUtils.getOrganTypes(mContext, new MyObserver<List<OrgSortBeen>>(mContext) {
            @Override
            public void onSuccess(List<OrgSortBeen> orgSortBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleOrganTypes(orgSortBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getOrgansByType(int subjectTypeId, int page) {
        RequestUtils.getOrgansByType(mContext, subjectTypeId, page, new MyObserver<List<OrgBeen>>(mContext) {
            @Override
            public void onSuccess(List<OrgBeen> orgBeen) {
                if (view != null) {
                    view.completeRefresh();
                    // page is the value captured from this call, so the view can tell which
                    // request the list belongs to. For example, a call for page 2 delivers (list,
                    // 2).
                    view.handleOrgansByType(orgBeen, page);
                }
            }

            @Override
            public void onDateEmpty() {
                if (view != null) {
                    view.completeRefresh();
                    // A null list with the page lets the view handle an empty page, for example as
                    // the end of paging, as distinct from a failure, which sends no data.
                    view.handleOrgansByType(null, page);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                if (view != null) {
                    view.completeRefresh();
                }
            }
        });
    }

    @Override
    public void getOrganBanner() {
        // The banner is a single object rather than a list. Empty and failed answers do nothing.
        RequestUtils.getOrganBanner(mContext, new MyObserver<OrgBannerBeen>(mContext) {
            @Override
            public void onSuccess(OrgBannerBeen orgBannerBeen) {
                if (view != null) {
                    view.completeRefresh();
                    view.handleOrganBanner(orgBannerBeen);
                }
            }

            @Override
            public void onDateEmpty() {

            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {

            }
        });
    }
}
