/*
 * Builds the header view for an organisation list from a layout inflated without a parent, binds
 * its banner and label row, and hands the view out through getView. updateLabels fills the row
 * with one tappable label per sort entry, with dividers between them, and highlights the first
 * label. onClick moves the highlight to the tapped label and posts its entry as an ORG_LABEL event
 * on the default EventBus. searchOrg handles the two bound buttons, and updateBanner loads the
 * banner image. Label clicks only act on entries set by the last updateLabels call.
 */
package com.ralnelio.lessonlib.header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.util.ActivityRouter;
import com.sydaren.impart.util.UIUtils;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.view.WebViewActivity;
import com.ralnelio.sdklib.been.OrgBannerBeen;
import com.ralnelio.sdklib.been.OrgSortBeen;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrgHeader implements View.OnClickListener{

    private final Context mContext;
    private final View mView;
    /**
     * Currently selected sort entry. updateLabels sets it to the first entry and onClick replaces
     * it; an empty list leaves the previous value in place.
     */
    private OrgSortBeen mOrgSortBeen;
    /**
     * Kept index-aligned with mLabelView: label i shows entry i, and onClick relies on this to map
     * a tapped view back to its entry.
     */
    private List<OrgSortBeen> mOrgSortBeens = new ArrayList<>();
    private List<View> mLabelView = new ArrayList<>();
    @BindView(R.id.iv_org_banner)
    ImageView iv_org_banner;
    @BindView(R.id.llLabel)
    LinearLayout mLlabel;

    public OrgHeader(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_org_header,null);
        //绑定控件
        ButterKnife.bind(this,mView);
    }

    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_appointment, R.id.tvMessage})
    public void searchOrg(View view) {

        if (view.getId() == R.id.tv_appointment) {
            Intent intent=new Intent(mContext,WebViewActivity.class);
            intent.putExtra("URL","http://file.lessons.example:9050/uxWeb/html/release/quickOrder.html");
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.tvMessage) {
            // Chat needs a logged-in user, so a logged-out user is sent to the login screen and
            // the chat is not opened.
            if (!YueyunClient.isLoginStatus()) {
                ActivityRouter.jump(mContext, "com.ralnelio.loginlib.view.LoginActivity");
                return;
            }
            //客服专员的用户ID
            Bundle bundle = new Bundle();
            bundle.putInt("USER_ID", 50010);
            bundle.putString("USER_NAME", "客服");
            ActivityRouter.jump(mContext, "com.ralnelio.imlib.view.SingleChatActivity", bundle);
        }

    }

    public View getView() {
        return mView;
    }

    public void updateLabels(List<OrgSortBeen> mOrgSortBeens) {
        // All three are cleared before rebuilding so that old labels and entries cannot shift the
        // indexes onClick depends on.
        this.mOrgSortBeens.clear();
        this.mLabelView.clear();
        this.mLlabel.removeAllViews();
        this.mOrgSortBeens.addAll(mOrgSortBeens);
        for (int i = 0; i < mOrgSortBeens.size(); i++) {
            OrgSortBeen orgSortBeen = mOrgSortBeens.get(i);
            TextView textView = new TextView(mContext);
            textView.setPadding(UIUtils.dp2px(10),UIUtils.dp2px(5),UIUtils.dp2px(10),UIUtils.dp2px(5));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setText(orgSortBeen.getTypeName());
            // Only the first label starts highlighted; the others keep the default TextView colour
            // until a label is tapped.
            if (i == 0) {
                mOrgSortBeen = orgSortBeen;
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_FFCC33));
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(UIUtils.dp2px(10), 0, 0, 0);
            // Only the labels go into mLabelView, not the dividers. The row's child indexes
            // therefore differ from entry indexes, and onClick searches this list instead.
            mLabelView.add(textView);

            // Each label passes this header as its click listener, so every label tap is handled
            // by onClick.
            mLlabel.addView(textView);
            textView.setOnClickListener(this);

            //分割线
            if (i != mOrgSortBeens.size() -1) {
                // A divider is added after every label except the last, so n labels give 2n-1
                // children. For example, 3 labels give 5 children.
                TextView divider = new TextView(mContext);
                divider.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_FFCC33));
                divider.setWidth(UIUtils.dp2px(1));
                divider.setHeight(UIUtils.dp2px(12));
                mLlabel.addView(divider);
            }

        }
    }

    @Override
    public void onClick(View v) {

        // Compares every label with the tapped view: the match turns highlighted and the rest turn
        // grey. An event is posted only for the match, so a view that is not in the list only
        // greys out all labels.
        for (int i = 0; i < mLabelView.size(); i++) {
            TextView textView = (TextView) mLabelView.get(i);
            if (v == textView) {
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_FFCC33));
                mOrgSortBeen = mOrgSortBeens.get(i);
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.ORG_LABEL,mOrgSortBeen));
            }else {
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
            }
        }

    }

    public void updateBanner(OrgBannerBeen orgBannerBeen) {
        // The image address is a fixed base with the banner's logo id appended.
        Glide.with(mContext).load("http://img.lessons.example/" + orgBannerBeen.getLogoId()).into(iv_org_banner);
    }
}
