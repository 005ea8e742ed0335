/*
 * Shows lesson leave messages in a load-more RecyclerView list, handing user-name lookup and
 * praise bookkeeping to a PlayLessonContract.Presenter. convert fills each row from a
 * LessonLeaveEntity and wires its praise counter: a tap asks the presenter to record the leave ID
 * and sends a praise request only when that call returns true. The presenter's recorded IDs also
 * decide the praise icon on later binds, so the icon reflects the presenter's record as well as
 * the entity.
 */
package com.ralnelio.lessonlib.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.contract.PlayLessonContract;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

public class PlayLessonAdapter extends BaseQuickAdapter<LessonLeaveEntity, BaseViewHolder> implements LoadMoreModule {

    private List<LessonLeaveEntity> mData;
    /**
     * Shared by all rows; supplies reply user names and the set of praised leave IDs.
     */
    private final PlayLessonContract.Presenter mPresenter;

    public PlayLessonAdapter(@Nullable List<LessonLeaveEntity> data, PlayLessonContract.Presenter presenter) {
        super(R.layout.adapter_lesson_leave_item, data);
        mData = data;
        mPresenter = presenter;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LessonLeaveEntity item) {
        final HeadView ivHead = helper.getView(R.id.ivHead);
        final TextView praiseCount = helper.getView(R.id.tvPraiseCount);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        // Only the row at adapter position 0 shows the section title.
        tvTitle.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        ivHead.displayThumbHead(String.valueOf(item.getLeaveUserID()));
        helper.setText(R.id.tvLeaveUserName, item.getLeaveName());
        helper.setText(R.id.tvLeaveTime, DateUtil.getTimeRange(item.getLeaveTime()));
        helper.setText(R.id.tvLeaveContent, item.getLeaveContent());
        String content;
        if (TextUtils.isEmpty(item.getReplyContent())) {
            helper.setGone(R.id.tvReplyLeaveContent, true);
        } else {
            helper.setGone(R.id.tvReplyLeaveContent, false);
            // The reply text is the user name, then the str_reply resource, then the reply
            // content; only the leading name is colored.
            String replyName = mPresenter.getUserName(item.getReplyUserID());
            content = replyName + getContext().getString(R.string.str_reply) + item.getReplyContent();
            SpannableString string = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FF9C00));
            // The span runs from index 0 up to the name length, so a four-character name colors
            // characters 0 to 3.
            string.setSpan(colorSpan, 0, replyName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvReplyLeaveContent, string);
        }
        praiseCount.setText(String.valueOf(item.getLeavePraiseCount()));
        praiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praise request is sent only when addPariseId returns true for this leave ID.
                if (mPresenter.addPariseId(item.getLeaveID())) {
                    mPresenter.reqLeavePraise(item.getLeaveID());
                }
            }
        });
        // The praised icon shows when the entity says praised or the presenter already holds the
        // ID, so a leave praised in this session looks praised before isPraise() changes.
        praiseCount.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(item.isPraise() ? R.mipmap.impart_icon_find_praised : (mPresenter.containPariseId(item.getLeaveID()) ? R.mipmap.impart_icon_find_praised : R.mipmap.impart_icon_find_praise)), null, null, null);
        praiseCount.setCompoundDrawablePadding(8);
    }
}
