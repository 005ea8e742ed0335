/*
 * Shows friend search results in a ListView, each row with a display name and a head image. The
 * list starts empty, so getCount is valid before setData.
 */
package com.rentevan.imlib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {
    private List<UserEntity> mList = new ArrayList<>();

    /**
     * Replaces the list reference without copying it and without calling notifyDataSetChanged.
     */
    public void setData(List<UserEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.search_friend_item, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        UserEntity user = mList.get(position);
        holder.title.setText(user.getUserNameOrIid());
        // Users with a head image show its thumbnail by file id; the others fall back to the app
        // logo drawable.
        if (user.isHasHead()) {
            holder.headView.displayThumbHead(user.getHeadFileId());
        } else {
            holder.headView.displayImageRes(R.drawable.impart_icon_app_logo);
        }

        return view;
    }

    public final class ViewHolder {
        HeadView headView;
        TextView title;

        public ViewHolder(View view) {
            headView = (HeadView) view.findViewById(R.id.head_view);
            title = (TextView) view.findViewById(R.id.user_name);
            // The holder tags itself onto the row view, which lets getView take it back from
            // recycled views.
            view.setTag(this);
        }
    }

}
