/*
 * Binds user search results to rows showing the user's avatar, loaded with the numeric user id as
 * text, and the user name.
 */
package com.ralnelio.imlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

public class SearchFriendAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    public SearchFriendAdapter(List<UserEntity> data) {
        super(R.layout.adapter_search_friend_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity entity) {
        HeadView headView = helper.getView(R.id.headview);
        headView.displayThumbHead(String.valueOf(entity.getUserId()));
        helper.setText(R.id.name, entity.getUserName());

    }
}
