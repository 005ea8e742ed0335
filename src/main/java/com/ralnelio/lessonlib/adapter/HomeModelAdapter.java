/*
 * Binds a list of HomeModalBeen items into rows, each showing a logo loaded with Glide and the
 * item's category as its title. The list is supplied through setData after construction. Until
 * then getCount reports zero, so no row is built. getView inflates a row only when no recycled
 * view is offered. It keeps the row's child views in a ViewHolder stored as the view's tag, so
 * recycled rows skip the lookups.
 */
package com.ralnelio.lessonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.HomeModalBeen;

import java.util.List;

public class HomeModelAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeModalBeen> mData;

    /**
     * Only swaps the reference, so the owner must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void setData(List<HomeModalBeen> mData) {
        this.mData = mData;
    }

    public HomeModelAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the layout's own parameters while
            // leaving the list view to attach the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_model_item,parent,false);
            holder.iv_model_logo = convertView.findViewById(R.id.iv_model_logo);
            holder.tv_model_title = convertView.findViewById(R.id.tv_model_title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeModalBeen modalBeen = mData.get(position);

        // The logo id is appended to a fixed image base address to form the load target.
        Glide.with(mContext).load("http://img.lessons.example/" + modalBeen.getLogoId()).into(holder.iv_model_logo);
        holder.tv_model_title.setText(modalBeen.getCategory());
        return convertView;
    }

    static class ViewHolder{
        ImageView iv_model_logo;
        TextView tv_model_title;
    }
}
