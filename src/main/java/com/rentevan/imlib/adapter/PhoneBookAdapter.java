/*
 * Binds phone-book contacts into a pinyin-grouped list, with an action button per row for
 * inviting, adding or showing an existing friend. The base class supplies the section index
 * (mStartIndexList, getStartIndex, setIndexList), and convert uses it to show a letter header only
 * on the first row of each group. The button's state comes from the user id and the friend
 * service. Clicks are forwarded to an InviteOnClickListener that the caller registers through
 * setInviteOnClickListener.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;
import com.sydaren.impart.base.pinyin.BasePinYinAdapter;

import java.util.List;

public class PhoneBookAdapter extends BasePinYinAdapter {

    /**
     * Null until setInviteOnClickListener is called; while null, button clicks do nothing.
     */
    private InviteOnClickListener mInviteOnClickListener;

    public PhoneBookAdapter(Context context,@Nullable List<HavePinEntry> data) {
        super(R.layout.adapter_photobook_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final HavePinEntry item) {

        // Every item in the list must be a UserEntity, or this cast throws ClassCastException.
        final UserEntity user = (UserEntity) item;

        helper.setText(R.id.name, user.getUserName());

        // The section is found from the upper-cased first character of the pinyin, so the pinyin
        // must be non-empty.
        int section = getStartIndex(item.getPinyin().toUpperCase().charAt(0));

        // A row is the first of its section when the stored start position (the entry's second
        // component) equals this row's adapter position. Only that row shows the header, and
        // setGone with true makes the header visible.
        if(mStartIndexList.get(section).second == helper.getAdapterPosition()) {
            helper.setGone(com.example.baselib.R.id.txt_lable, true);
            String lable = getLableText(user, section);
            helper.setText(com.example.baselib.R.id.txt_lable, lable);
        } else {
            helper.setGone(com.example.baselib.R.id.txt_lable, false);
        }

        // A user id of 0 gets the invite style, and its click passes the cell phone number rather
        // than an id. Other ids get the added or add style, depending on the friend service.
        if (user.getUserId() == 0) {
            helper.setBackgroundRes(R.id.tvInvite, R.drawable.drawable_label_selected_bg);
            helper.setText(R.id.tvInvite, "邀请");
            helper.setTextColor(R.id.tvInvite, mContext.getResources().getColor(R.color.white));
        } else if (YueyunClient.getFriendService().isFriend(user.getUserId())) {
            helper.setBackgroundRes(R.id.tvInvite, R.color.white);
            helper.setText(R.id.tvInvite, "已添加");
            helper.setTextColor(R.id.tvInvite, Color.parseColor("#9D9D9D"));
        } else {
            helper.setBackgroundRes(R.id.tvInvite, R.drawable.drawable_label_select_bg);
            helper.setText(R.id.tvInvite, "添加");
            helper.setTextColor(R.id.tvInvite, mContext.getResources().getColor(R.color.color_ffcc33));
        }

        final TextView tvInvite = helper.getView(R.id.tvInvite);
        // The listener is set again on every bind because row views are recycled, so each click
        // acts on the user bound to this row.
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInviteOnClickListener != null) {
                    if(user.getUserId() == 0) {
                        mInviteOnClickListener.inviteClick(user.getCellPhone());
                    } else {
                        // The sent style is applied to this view only. The next bind recomputes
                        // the label from isFriend, so the row shows the add state again until the
                        // friend service reports the user as a friend.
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

    /**
     * Stores the given list without copying it and rebuilds the section start positions so the
     * lookups in convert match the new data. No redraw is triggered here.
     */
    public void updateData(List<? extends HavePinEntry> data) {
        mData = (List<HavePinEntry>) data;
        setIndexList();
    }

    public void setInviteOnClickListener(InviteOnClickListener inviteOnClickListener) {
        mInviteOnClickListener = inviteOnClickListener;
    }

    public interface InviteOnClickListener {
        void inviteClick(String cellphone);
        void addFriend(int userId);
    }
}
