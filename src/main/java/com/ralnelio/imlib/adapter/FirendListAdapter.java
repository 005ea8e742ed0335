/*
 * Binds user entries to friend-list rows with an avatar, a name and a letter header that appears
 * only on the first row of each pinyin-initial group. getSectionForPosition gives a row's initial,
 * and getPositionForSection finds the first row with that initial, so the data must be sorted by
 * pinyin for each group to sit under a single header. The name starts as the user's nick. For a
 * friend it is then replaced with a remark-based label.
 */
package com.ralnelio.imlib.adapter;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;

import java.util.List;
import java.util.Locale;

public class FirendListAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> implements SectionIndexer {
    public FirendListAdapter(List<UserEntity> data) {
        super(R.layout.adapter_friend_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserEntity userEntity) {
        HeadView headView = helper.getView(R.id.head_view);
        headView.displayThumbHead(String.valueOf(userEntity.getUserId()));

        // Example: with pinyin "li", "liu" and "wang", rows 0 and 2 show "L" and "W", and row 1
        // hides its header.
        int section = getSectionForPosition(helper.getAdapterPosition());
        if (helper.getAdapterPosition() == getPositionForSection(section)) {
            helper.setGone(R.id.txt_lable, false);
            char first = (char) section;
            // Null or empty pinyin shows "#", matching the '#' section.
            helper.setText(R.id.txt_lable, TextUtils.isEmpty(userEntity.getPinyin()) ? "#" : String.valueOf((userEntity.getPinyin().toUpperCase()).charAt(0)));
        } else {
            helper.setGone(R.id.txt_lable, true);
        }


        // The nick is shown at once. The friend lookup runs on a pool thread, and for friends the
        // label is then set on the main thread if the row still shows the same user.
        helper.getView(R.id.tv_userName).setTag(userEntity);
        helper.setText(R.id.tv_userName, YueyunClient.getFriendService().getUserNick(userEntity.getUserId()));
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // Android views may only be touched on the main thread, so only the friend check
                // and query run here, and the result is posted back through the main handler.
                if (YueyunClient.getFriendService().isFriend(userEntity.getUserId())) {
                    final UserEntity friend = YueyunClient.getFriendService().queryFriend(userEntity.getUserId());
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (helper.getView(R.id.tv_userName).getTag() != userEntity) {
                                return;
                            }
                            // An empty remark keeps the nick; otherwise the remark is followed by
                            // the nick in parentheses, so remark "A" and nick "B" give "A(B)".
                            helper.setText(R.id.tv_userName, TextUtils.isEmpty(friend.getRemarkName()) ? YueyunClient.getFriendService().getUserNick(userEntity.getUserId()) : friend.getRemarkName() + "(" + YueyunClient.getFriendService().getUserNick(userEntity.getUserId()) + ")");
                        }
                    });
                }
            }
        });
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the mapping between positions and sections is
        // implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // '*' maps to the top. Any other value is found by a linear scan that returns the first
        // row with that initial, or -1 if none has it. convert calls this for every bound row.
        if (sectionIndex == '*') {
            return 0;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                int first = getSectionForPosition(i);
                if (first == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the upper-cased first pinyin character, or '#' for empty pinyin.
        String pinyin = getData().get(position).getPinyin();
        return TextUtils.isEmpty(pinyin) ? '#' : pinyin.toUpperCase(Locale.CHINESE).charAt(0);
    }

}
