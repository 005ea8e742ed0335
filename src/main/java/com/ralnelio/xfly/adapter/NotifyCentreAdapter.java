/*
 * Binds a mixed list of notification entries into one row layout, choosing the avatar, title, body
 * and action button by the runtime type of each entry: friend invitations, circle comment or reply
 * messages, and lesson notices. The presenter resolves user IDs to display names and receives the
 * accept request when the invite button is tapped, while the context supplies the localized
 * strings. Only invitation rows show the button; the other two kinds hide it.
 */
package com.ralnelio.xfly.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.NotifyCentreContract;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;

import java.util.List;

public class NotifyCentreAdapter extends BaseQuickAdapter<INotifyEntry, BaseViewHolder> {

    /**
     * Every row that shows a user name asks this presenter for it, and invite rows send their
     * accept request through it.
     */
    private final NotifyCentreContract.Presenter mPresenter;
    private Context mContext;

    public NotifyCentreAdapter(Context context, List<INotifyEntry> datas, NotifyCentreContract.Presenter presenter) {
        super(R.layout.adapter_irem_notify_centre, datas);
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, INotifyEntry item) {

        final HeadView headView = helper.getView(R.id.headView);
        final TextView tvMessageTitle = helper.getView(R.id.tv_message_title);
        final TextView tvMessageContent = helper.getView(R.id.tv_message_content);
        final TextView tvInvite = helper.getView(R.id.tv_invite);

        // Each branch sets the button's visibility itself because row views are recycled, so a
        // view that last showed an invite must not keep its button.
        if (item instanceof FriendInvite) {
            final FriendInvite friendInvite = (FriendInvite) item;
            headView.displayThumbHead(String.valueOf(friendInvite.getUserId()));

            tvMessageTitle.setText(mPresenter.getUserName(friendInvite.getUserId()));
            tvMessageContent.setText(mContext.getString(R.string.str_add_friend_notify));

            tvInvite.setVisibility(View.VISIBLE);

            // Status 1 is treated as accepted: the label switches to the consented text with a
            // different background, and the click handler below then sends nothing.
            tvInvite.setText(friendInvite.getStatus() == 1 ? mContext.getString(R.string.str_consented) : mContext.getString(R.string.str_consent));
            tvInvite.setBackgroundResource(friendInvite.getStatus() == 1 ? R.drawable.drawable_pub_circle_select : R.drawable.drawable_pub_circle_selected);
            tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read when the user clicks rather than when the row is bound,
                    // so an invite whose status changed after binding is not sent again.
                    if (friendInvite.getStatus() != 1) {
                        mPresenter.reqReplyFriendInvite(true, friendInvite.getUserId(), friendInvite.getUserName());
                    }
                }
            });

        } else if (item instanceof NotifyMessageEntity) {
            NotifyMessageEntity notifyMessageEntity = (NotifyMessageEntity) item;
            headView.displayThumbHead(String.valueOf(notifyMessageEntity.getUserID()));

            tvMessageTitle.setText(mContext.getString(R.string.circie_message));
            // The body is the sender's name followed by a suffix chosen by notify type: type 1
            // uses the circle-comment text and any other type uses the reply-to-comment text.
            tvMessageContent.setText(mPresenter.getUserName(notifyMessageEntity.getUserID()) + (notifyMessageEntity.getNotifyType() == 1 ? mContext.getString(R.string.str_comment_circie) : mContext.getString(R.string.str_replay_comment)));

            tvInvite.setVisibility(View.GONE);
        } else if (item instanceof CurriculumEntity) {
            CurriculumEntity curriculumEntity = (CurriculumEntity) item;
            headView.displayImageRes(R.mipmap.impart_icon_lesson_new_notify);

            tvMessageTitle.setText(mContext.getString(R.string.str_lesson_notify));

            // Course names longer than six characters are cut to their first six and given "..."
            // as the second format argument. For example, a nine-character name shows its first
            // six characters plus "...", while a four-character name passes whole with an empty
            // suffix.
            if (curriculumEntity != null && !TextUtils.isEmpty(curriculumEntity.getCurriculumName())){
                tvMessageContent.setText(String.format(mContext.getString(R.string.str_lesson_notify_content),
                        curriculumEntity.getCurriculumName().length() > 6 ? curriculumEntity.getCurriculumName().substring(0,6):curriculumEntity.getCurriculumName(),
                        curriculumEntity.getCurriculumName().length() > 6 ?"...":""));
            }

            tvInvite.setVisibility(View.GONE);
        }
    }
}
