/*
 * Binds the rows of a lesson's message list: author avatar, name, relative time, text, an optional
 * reply line and a praise counter. The presenter supplies reply authors' names and keeps a local
 * set of praised message IDs. Tapping the counter sends a praise request only when addPariseId
 * returns true. The praised icon shows if the item itself is flagged as praised or its ID is
 * already in the presenter's set. Tapping the avatar opens the user's own profile screen, or a
 * contact screen for anyone else, passing that user ID.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.R;
import com.sydaren.impart.contract.PlayLessonContract;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

public class PlayLessonAdapter extends BaseQuickAdapter<LessonLeaveEntity, BaseViewHolder> {

    private List<LessonLeaveEntity> mData;
    private final PlayLessonContract.Presenter mPresenter;

    public PlayLessonAdapter(Context context, @Nullable List<LessonLeaveEntity> data, PlayLessonContract.Presenter presenter) {
        super(R.layout.adapter_lesson_leave_item, data);
        // Context is kept so that string, color and drawable lookups and screen routing all
        // resolve against the context that created the adapter.
        mContext = context;
        mData = data;
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessonLeaveEntity item) {
        HeadView ivHead = helper.getView(R.id.ivHead);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvPraiseCount = helper.getView(R.id.tvPraiseCount);
        // The title view is visible only on the row at adapter position 1. It is set on every bind
        // so that recycled holders moving to other positions hide it again.
        tvTitle.setVisibility(helper.getAdapterPosition() == 1 ? View.VISIBLE : View.GONE);
        ivHead.displayThumbHead(item.getLeaveUserID());
        helper.setText(R.id.tvLeaveUserName, item.getLeaveName());
        helper.setText(R.id.tvLeaveTime, DateUtil.getTimeRange(item.getLeaveTime()));
        helper.setText(R.id.tvLeaveContent, item.getLeaveContent());
        if (TextUtils.isEmpty(item.getReplyContent())) {
            // In this helper the second argument means "visible", so false hides the reply line
            // when there is no reply text.
            helper.setGone(R.id.tvReplyLeaveContent, false);
        } else {
            helper.setGone(R.id.tvReplyLeaveContent, true);
            String userName = mPresenter.getUserName(item.getReplyUserID());
            // The reply line is made of the replier's name, then the reply string resource, then
            // the reply text. For a name "Ann", the span below colors only characters 0 to 2.
            String content = userName + mContext.getString(R.string.str_reply) + item.getReplyContent();
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,
                    R.color.color_ffcc33));
            // The span ends exclusive at the name's length, so the colour stops before the reply
            // string. With an empty name the span has zero length and nothing is coloured.
            spannableString.setSpan(colorSpan, 0, userName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvReplyLeaveContent, spannableString);
        }
        tvPraiseCount.setText(String.valueOf(item.getLeavePraiseCount()));
        tvPraiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides here whether to send the request. No request goes out when
                // addPariseId returns false for this message ID.
                if (mPresenter.addPariseId(item.getLeaveID())) {
                    mPresenter.reqLeavePraise(item.getLeaveID());
                }
            }
        });
        // The icon is taken from either the server flag or the locally recorded ID, so a praise
        // made in this session shows as soon as the row is bound again.
        Drawable drawable = mContext.getResources().getDrawable(item.isPraise() || mPresenter.containPariseId(item
                .getLeaveID()) ? R.drawable.impart_icon_lesson_detail_praised : R.drawable
                .impart_icon_lesson_detail_praise);
        tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Gap in pixels between the icon and the count text.
        tvPraiseCount.setCompoundDrawablePadding(8);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the signed-in user's ID with the author's, to choose between the
                // own-profile screen and the contact screen.
                if (YueyunClient.getSelfId() == item.getLeaveUserID()) {
                    ActivityRouter.jump(mContext, "com.dravivan.app.view.personalcenter.PersonalInfoActivity");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_ID", item.getLeaveUserID());
                    ActivityRouter.jump(mContext, "com.rentevan.imlib.view.ContactInfoActivity", bundle);
                }
            }
        });
    }
}
