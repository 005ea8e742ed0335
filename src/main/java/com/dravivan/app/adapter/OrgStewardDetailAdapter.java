/*
 * Binds comment rows for a steward detail list. Each row shows the commenter's head, nickname,
 * text, relative time and a row of hot icons for the score, plus an optional reply block. Reply
 * details are requested lazily through the presenter the first time a row with a reply ID is
 * bound. The presenter also tracks which replies have been praised, so setPresenter has to run
 * before rows are bound.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.app.contract.OrgStewardDeatilContract;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.OrgStewardComment;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.HashSet;
import java.util.List;

public class OrgStewardDetailAdapter extends BaseQuickAdapter<OrgStewardComment, BaseViewHolder> {

    private OrgStewardDeatilContract.Presenter mPresenter;

    /**
     * Holds reply IDs already requested, so rebinding a recycled or scrolled-back row does not
     * request the same reply again. Entries are never removed, so each ID is requested at most
     * once per adapter.
     */
    private HashSet<String> reqReplyID = new HashSet<>();

    public OrgStewardDetailAdapter(Context mContext,@Nullable List<OrgStewardComment> data) {
        super(R.layout.layout_adapter_org_steward_detail_item, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, final OrgStewardComment item) {
        TextView tvReplyContent = helper.getView(R.id.tvReplyContent);
        TextView tvReplyParise = helper.getView(R.id.tvReplyParise);

        // setGone shows the view when the flag is true, so the title block appears only on the row
        // at adapter position 1.
        helper.setGone(R.id.llTitle,helper.getAdapterPosition() == 1);
        LinearLayout ll = helper.getView(R.id.llScore);
        helper.setGone(R.id.rlReply,!TextUtils.isEmpty(item.getReplyID()));
        HeadView headView = helper.getView(R.id.commentUserHeadView);
        headView.displayThumbHead(item.getCommentUserID());
        helper.setText(R.id.tvCommentUserName, YueyunClient.getFriendService().getUserNick(item.getCommentUserID()));
        helper.setText(R.id.tvCommentContent,item.getCommentContent());
        helper.setGone(R.id.tvScore,item.getScore() != 0);
        helper.setText(R.id.tvCommentTime, DateUtil.getTimeRange(item.getTimestamp()));

        int score = item.getScore();

        // Cleared first because row views are recycled. A score of 3 then yields exactly three
        // icons, and a score of zero or below yields none.
        ll.removeAllViews();
        for (int i = 0 ; i < score ; i++) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(R.drawable.impart_icon_hot);
            icon.setPadding(0,0,5,0);
            ll.addView(icon);
        }

        if(!TextUtils.isEmpty(item.getReplyID()) && mPresenter != null && !reqReplyID.contains(item.getReplyID())) {
            reqReplyID.add(item.getReplyID());
            // Sends the reply ID together with this row's current adapter position.
            mPresenter.reqOrgSrewardReply(item.getReplyID(),helper.getAdapterPosition());
        }

        if(!TextUtils.isEmpty(item.getReplyName())) {
            StringBuffer sb = new StringBuffer();
            // Builds "name回复 :content". The span below colors only the first name-length
            // characters, so a 3-character name colors indices 0 to 3.
            sb.append(item.getReplyName()).append("回复 :").append(item.getReplyContent());
            tvReplyContent.setText(sb.toString());

            SpannableString spannableString  = new SpannableString(sb.toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC33")),0,item.getReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvReplyContent.setText(spannableString);

            // The praise icon switches to the filled variant when the presenter already holds this
            // reply ID as praised.
            tvReplyParise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(mPresenter.containPariseId(item.getReplyID()) ? R.drawable.impart_icon_circle_parised : R.drawable.impart_icon_circle_parise),null,null,null);
            tvReplyParise.setCompoundDrawablePadding(8);
            tvReplyParise.setText(String.valueOf(item.getReplyPraise()));

            tvReplyParise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local count is raised and the praise request sent only when addPariseId
                    // returns true. The position is read at click time, not at bind time.
                    if(mPresenter.addPariseId(item.getReplyID())) {
                        item.setReplyPraise(item.getReplyPraise() + 1);
                        mPresenter.reqLeavePraise(item.getReplyID(),helper.getAdapterPosition());
                    }
                }
            });

        }



    }


    /**
     * While this is null, convert skips reply fetching for rows with a reply ID.
     */
    public void setPresenter(OrgStewardDeatilContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
