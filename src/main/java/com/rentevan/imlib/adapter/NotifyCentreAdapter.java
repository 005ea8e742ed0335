/*
 * Fills the notification centre list with three kinds of INotifyEntry: friend invites, circle
 * comment notices and lesson notices. convert first stores the row's views in fields. It then
 * dispatches on the entry's runtime class to an update method that writes into those fields, so
 * they hold meaning only during the current convert call. Friend rows can accept an invite through
 * the presenter.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevan.imlib.R;
import com.rentevan.imlib.contract.NotifyCentreContract;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

/**
 * 通知中心adapter
 */

public class NotifyCentreAdapter extends BaseQuickAdapter<INotifyEntry, BaseViewHolder> {
    private final NotifyCentreContract.Presenter mPresenter;
    private Context mContext;

    /**
     * Point at the row currently being bound; each convert overwrites them before any update
     * method runs.
     */
    private HeadView mHeadView;
    private TextView mTvMessageTitle;
    private TextView mTvMessageContent;
    private TextView mTvInvite;

    public NotifyCentreAdapter(Context mContext, @Nullable List<INotifyEntry> data, NotifyCentreContract.Presenter presenter) {
        super(R.layout.adapter_irem_notify_centre, data);
        this.mContext = mContext;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, INotifyEntry item) {
        mHeadView = (HeadView) helper.getView(R.id.headView);
        mTvMessageTitle = (TextView) helper.getView(R.id.tv_message_title);
        mTvMessageContent = (TextView) helper.getView(R.id.tv_message_content);
        mTvInvite = (TextView) helper.getView(R.id.tv_invite);
        // Reset on every bind because lesson rows hide the head; without this, a recycled lesson
        // row would keep it hidden.
        mHeadView.setVisibility(View.VISIBLE);

        // An entry of any other class gets only this reset, and the rest of the recycled row keeps
        // its earlier text.
        if (item instanceof FriendInvite) {
            upDateFriend(((FriendInvite) item));
        } else if (item instanceof NotifyMessageEntity) {
            upDateCircleComment(((NotifyMessageEntity) item));
        } else if (item instanceof CurriculumEntity) {
            upDateLesson((CurriculumEntity) item);
        }

    }

    private void upDateLesson(CurriculumEntity item) {
        // INVISIBLE, unlike GONE, keeps the head's space in the layout.
        mHeadView.setVisibility(View.INVISIBLE);
        mTvMessageTitle.setText(mContext.getString(R.string.str_lesson_notify));
        if (item != null && !TextUtils.isEmpty(item.getCurriculumName())) {
            // Course names longer than six characters are cut and given an ellipsis: "Intro to
            // Java" becomes "Intro " plus "...", while "Math" passes whole with an empty suffix.
            mTvMessageContent.setText(String.format(mContext.getString(R.string.str_lesson_notify_content), item.getCurriculumName().length() > 6 ? item.getCurriculumName().substring(0, 6) : item.getCurriculumName(), item.getCurriculumName().length() > 6 ? "..." : ""));
        } else {
            mTvMessageContent.setText("");
        }
        mTvInvite.setVisibility(View.GONE);
    }

    private void upDateCircleComment(NotifyMessageEntity item) {
        mHeadView.displayThumbHead(item.getUserID());
        mTvMessageTitle.setText(mContext.getString(R.string.circie_message));
        // Notify type 1 appends the comment wording to the user's name; any other type appends the
        // reply wording.
        mTvMessageContent.setText(mPresenter.getUserName(item.getUserID()) + (item.getNotifyType() == 1 ? mContext.getString(R.string.str_comment_circie) : mContext.getString(R.string.str_replay_comment)));
        mTvInvite.setVisibility(View.GONE);
    }

    private void upDateFriend(final FriendInvite friendInvite) {
        mHeadView.displayThumbHead(friendInvite.getUserId());
        mTvMessageTitle.setText(mPresenter.getUserName(friendInvite.getUserId()));
        mTvMessageContent.setText(mContext.getString(R.string.str_add_friend_notify));
        mTvInvite.setVisibility(View.VISIBLE);
        // Status 1 marks an accepted invite, shown with the consented text and its background; any
        // other status shows the consent text and style.
        mTvInvite.setText(friendInvite.getStatus() == 1 ? mContext.getString(R.string.str_consented) : mContext.getString(R.string.str_consent));
        mTvInvite.setBackgroundResource(friendInvite.getStatus() == 1 ? R.drawable.drawable_pub_circle_select : R.drawable.drawable_pub_circle_selected);
        mTvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepted invites ignore clicks; otherwise the presenter is asked to accept
                // (true) with the inviter's id and name, and this click alone changes neither the
                // entry nor the row.
                if (friendInvite.getStatus() == 1)
                    return;

                mPresenter.reqReplyFriendInvite(true, friendInvite.getUserId(), friendInvite.getUserName());
            }
        });
    }
}
