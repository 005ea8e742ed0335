/*
 * Binds phone-book contacts to rows with a name, a pinyin-initial header on the first row of each
 * group, and an action button whose state depends on the entry. An entry with user id 0 gets "邀请",
 * which passes its cell phone number to the listener. Other entries show "已添加" when already a
 * friend and "添加" otherwise. Tapping "添加" marks the button "已发送" and asks the listener to add the
 * friend. Taps do nothing until the host sets an InviteOnClickListener.
 */
package com.ralnelio.imlib.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;
import java.util.Locale;

public class PhoneBookAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> implements SectionIndexer {

    private InviteOnClickListener mInviteOnClickListener;

    public PhoneBookAdapter(List<UserEntity> data) {
        super(R.layout.adapter_phone_book_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserEntity user) {

        helper.setText(R.id.name, user.getUserName());
        int section = getSectionForPosition(helper.getAdapterPosition());
        // The header shows only when this row is the first with its initial; empty pinyin shows
        // "#".
        if (helper.getAdapterPosition() == getPositionForSection(section)) {
            helper.setGone(R.id.txt_lable, false);
            char first = TextUtils.isEmpty(user.getPinyin()) ? '#' : user.getPinyin().charAt(0);
            helper.setText(R.id.txt_lable, TextUtils.isEmpty(user.getPinyin()) ? "#" : String.valueOf((user.getPinyin().toUpperCase()).charAt(0)));

        } else {
            helper.setGone(R.id.txt_lable, true);
        }

        // Each branch sets background, text and color together, so a recycled row never keeps
        // another contact's button state.
        if (user.getUserId() == 0) {
            helper.setBackgroundResource(R.id.tvInvite, R.drawable.drawable_label_selected_bg);
            helper.setText(R.id.tvInvite, "邀请");
            helper.setTextColor(R.id.tvInvite, getContext().getResources().getColor(R.color.white));
        } else {
            // Friend state is read at bind time. The "已发送" set by a tap lives only on the view, so
            // a later rebind shows "添加" again while the user is still not a friend.
            if (YueyunClient.getFriendService().isFriend(user.getUserId())) {
                helper.setBackgroundResource(R.id.tvInvite, R.color.white);
                helper.setText(R.id.tvInvite, "已添加");
                helper.setTextColor(R.id.tvInvite, Color.parseColor("#9D9D9D"));
            } else {
                helper.setBackgroundResource(R.id.tvInvite, R.drawable.drawable_label_select_bg);
                helper.setText(R.id.tvInvite, "添加");
                helper.setTextColor(R.id.tvInvite, getContext().getResources().getColor(R.color.color_FFCC33));
            }
        }

        final TextView tvInvite = helper.getView(R.id.tvInvite);
        // A new listener is attached on each bind and captures this row's user, so a recycled
        // button acts on the contact it now shows.
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInviteOnClickListener != null) {
                    if (user.getUserId() == 0) {
                        mInviteOnClickListener.inviteClick(user.getCellPhone());
                    } else {
                        // The friend check is repeated at tap time, so no request is sent for a
                        // contact who became a friend after binding.
                        if (!YueyunClient.getFriendService().isFriend(user.getUserId())) {
                            tvInvite.setBackgroundResource(R.color.white);
                            tvInvite.setText("已发送");
                            tvInvite.setTextColor(Color.parseColor("#9D9D9D"));
                            mInviteOnClickListener.addFriend(user.getUserId());
                        }
                    }
                }
            }
        });

    }

    public void setInviteOnClickListener(InviteOnClickListener l) {
        mInviteOnClickListener = l;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Applies getSectionForPosition's rule inline: '*' gives 0, otherwise the first row whose
        // upper-cased initial matches, else -1.
        if (sectionIndex == '*') {
            return 0;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                String pinyin = getData().get(i).getPinyin();
                char first = TextUtils.isEmpty(pinyin) ? '#' : pinyin.toUpperCase(Locale.CHINESE).charAt(0);
                if (first == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        String pinyin = getData().get(position).getPinyin();
        return TextUtils.isEmpty(pinyin) ? '#' : pinyin.toUpperCase(Locale.CHINESE).charAt(0);
    }

    /**
     * Row button callbacks: inviteClick receives the cell phone of a user id 0 entry, and
     * addFriend receives the user id of a non-friend.
     */
    public interface InviteOnClickListener {
        void inviteClick(String cellPhone);

        void addFriend(int userId);
    }
}
