/*
 * Binds each CommentBeen to one row of a RecyclerView list through BaseQuickAdapter, which calls
 * convert for every bound position. Each row shows the commenter's avatar, name, comment text and
 * relative time, plus an optional reply block that appears only when the item carries a reply.
 */
package com.ralnelio.lessonlib.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.CommentBeen;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.HashSet;
import java.util.List;

public class OrgStewardDetailAdapter extends BaseQuickAdapter<CommentBeen, BaseViewHolder> {

    private HashSet<String> reqReplyID = new HashSet<>();

    public OrgStewardDetailAdapter(@Nullable List<CommentBeen> data) {
        super(R.layout.adapter_org_steward_detail_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBeen item) {
        TextView tvReplyContent = helper.getView(R.id.tvReplyContent);
        TextView tvPraiseCount = helper.getView(R.id.tvReplyParise);
        LinearLayout llScore = helper.getView(R.id.llScore);
        // The title strip is shown only at adapter position 1, the first comment below the header.
        helper.setGone(R.id.llTitle, helper.getAdapterPosition() != 1);
        // TextUtils.isEmpty is true for null as well as an empty string, so a comment with no
        // reply hides the whole reply block.
        helper.setGone(R.id.rlReply, TextUtils.isEmpty(item.getReplyComment()));
        tvReplyContent.setText(item.getReplyComment());
        HeadView headView = helper.getView(R.id.commentUserHeadView);
        // The avatar is looked up from the creator value, not from the display name.
        headView.displayThumbHead(item.getCreator());
        helper.setText(R.id.tvCommentUserName, item.getCreatorName());
        helper.setText(R.id.tvCommentContent, item.getComment());
        // The score view is hidden on every row, whatever the item holds.
        helper.setGone(R.id.tvScore, true);
        // The raw time is turned into display text by DateUtil.getTimeRange.
        helper.setText(R.id.tvCommentTime, DateUtil.getTimeRange(item.getTime()));
    }
}
