/*
 * Shows pinyin-sorted friends with avatar and nickname. A letter header appears only on the first
 * row of each initial, using the start positions that the pinyin base adapter keeps in
 * mStartIndexList.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;
import com.sydaren.impart.base.pinyin.BasePinYinAdapter;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

/**
 * 好友adapter
 */

public class FriendListAdapter extends BasePinYinAdapter {

    public FriendListAdapter(final Context mContext, @Nullable List<? extends HavePinEntry> data) {

        super(R.layout.adpater_item_base_pinyin, (List) data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HavePinEntry item) {
        // Every item must be a UserEntity; any other HavePinEntry fails this cast.
        final UserEntity userEntity = (UserEntity) item;

        HeadView mHeadView = (HeadView) helper.getView(R.id.head_view);
        mHeadView.displayThumbHead(((UserEntity) item).getUserId());

        helper.setText(R.id.tv_userName, YueyunClient.getFriendService().getUserNick(userEntity.getUserId()));

        // Needs a non-empty pinyin; its uppercased first character selects the letter group.
        int firstChar = getStartIndex(item.getPinyin().toUpperCase().charAt(0));

        // The header shows only on the group's first position; BaseViewHolder.setGone takes true
        // to mean visible and false to mean gone.
        if (mStartIndexList.get(firstChar).second == helper.getAdapterPosition()) {
            helper.setGone(R.id.txt_lable, true);
            String lableTex = getLableText(userEntity, firstChar);
            helper.setText(R.id.txt_lable, lableTex);
        } else {
            helper.setGone(R.id.txt_lable, false);
        }
    }


    /**
     * Recomputes the letter start positions for the new list but does not notify the view, so the
     * caller refreshes afterwards.
     */
    public void updateData(List<? extends HavePinEntry> data) {
        this.mData = (List<HavePinEntry>) data;
        setIndexList();
    }
}
