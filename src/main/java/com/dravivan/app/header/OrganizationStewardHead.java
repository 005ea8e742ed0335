/*
 * Builds the header of the organization list page. It has a row of category labels, a
 * customer-service message button, an appointment button, and an optional logo image that links to
 * a page. `updateLabels` builds one label per category and selects the first. Tapping a label
 * highlights it, stores it as the current category, and asks the presenter for page 1 of
 * organizations in that category.
 */
package com.dravivan.app.header;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;
import com.dravivan.app.R;
import com.dravivan.app.contract.OrgStewardContract;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CategoryEntity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationStewardHead implements View.OnClickListener {
    private final Context mContext;
    private final View mView;
    private final OrgStewardContract.Presenter mPresenter;
    private final ImageView mIvHeadView;
    /**
     * `mLabels` and `mLabelView` are parallel lists: index i in each refers to the same category.
     * `onClick` relies on this to find the category for the tapped view.
     */
    private List<CategoryEntity> mLabels = new ArrayList<>();
    private List<View> mLabelView = new ArrayList<>();
    private final LinearLayout mLlLabel;
    /**
     * Currently selected category. It stays null until `updateLabels` receives a non-empty list.
     */
    private CategoryEntity mCategoryEntity;

    public OrganizationStewardHead(Context context, OrgStewardContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
        mView = LayoutInflater.from(context)
                .inflate(R.layout.head_hoelder_organization_steward, null);
        mIvHeadView = (ImageView) mView.findViewById(R.id.ivHeadView);
        mLlLabel = (LinearLayout) mView.findViewById(R.id.llLabel);
        mView.findViewById(R.id.tvMessage).setOnClickListener(this);
        mView.findViewById(R.id.tv_appointment).setOnClickListener(this);
    }

    public View getView() {
        return mView;
    }

    /**
     * All three containers are cleared before rebuilding. Dividers sit only between labels, so n
     * labels give 2n−1 children in `mLlLabel` but n entries in `mLabelView`. For example, 3 labels
     * give 5 children.
     */
    public void updateLabels(List<CategoryEntity> labels) {
        mLabels.clear();
        mLabelView.clear();
        mLlLabel.removeAllViews();
        mLabels.addAll(labels);
        for (int i = 0; i < mLabels.size(); i++) {
            CategoryEntity categoryEntity = mLabels.get(i);
            TextView tv = new TextView(mContext);
            tv.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(5), UIUtils.dp2px(10), UIUtils
                    .dp2px(5));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            tv.setText(categoryEntity.getCategoryName());
            // Only the first label is highlighted and chosen by default. No request is made here,
            // so the caller loads that category's first page itself.
            if (i == 0) {
                mCategoryEntity = categoryEntity;
                tv.setTextColor(ContextCompat.getColor(mContext, R.color
                        .color_ffcc33));
            }
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            ll.setMargins(UIUtils.dp2px(10), 0, 0, 0);

            mLabelView.add(tv);
            mLlLabel.addView(tv);
            // Label taps reach the `else` branch of `onClick`, because labels have no view ID
            // matching the two buttons.
            tv.setOnClickListener(this);

            if (i != mLabels.size() - 1) {
                TextView line = new TextView(mContext);
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffcc33));
                line.setWidth(UIUtils.dp2px(1));
                line.setHeight(UIUtils.dp2px(12));
                mLlLabel.addView(line);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMessage) {
            SingleChatActivity.jump(mContext, mContext.getString(R.string.str_service_id));
        } else if (v.getId() == R.id.tv_appointment) {
            // The appointment page URL gets the signed-in user's ID as the `iid` query parameter.
            BaseWebViewActivity.startWebViewActivity(mContext, mContext.getString(R.string.str_shortcut_appointment),
                    OkHttpUtils.getOrderUrl() + "?iid=" + YueyunClient.getSelfId(), "", 2);
        } else {
            // Views are matched by identity. The tapped label turns highlighted and triggers a
            // page-1 request, and every other label turns grey.
            for (int i = 0; i < mLabelView.size(); i++) {
                TextView tv = (TextView) mLabelView.get(i);
                if (v == tv) {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color
                            .color_ffcc33));
                    mCategoryEntity = mLabels.get(i);
                    mPresenter.reqOrganizationList(mCategoryEntity.getCategoryID(), 1);
                } else {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color
                            .color_666666));
                }
            }
        }
    }

    public CategoryEntity getSelectLabelData() {
        return mCategoryEntity;
    }

    /**
     * The pair holds the logo URL first and the redirect URL second, and null hides the image. The
     * listener is replaced on each call.
     */
    public void updateHeadLogo(Pair<String, String> logoPair) {
        if (logoPair != null) {
            mIvHeadView.setVisibility(View.VISIBLE);
            String logoUrl = logoPair.first;
            final String redirectUrl = logoPair.second;
            Glide.with(mContext).load(OkHttpUtils.getPhotoForQiNiu(logoUrl)).into(mIvHeadView);
            mIvHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        // The user ID is joined with "&", so the redirect URL is expected to
                        // already carry a query string. An empty redirect makes the tap do
                        // nothing.
                        BaseWebViewActivity.startWebViewActivity(mContext, "", redirectUrl + "&iid=" + YueyunClient
                                        .getSelfId(), "",
                                2);
                    }
                }
            });
        } else {
            mIvHeadView.setVisibility(View.GONE);
        }
    }
}
