/*
 * Supplies an AdapterView such as a GridView with image tiles built from a list of stored names,
 * where the marker entry "-1" becomes a take-photo tile instead of an image. Views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.ralnelio.lessonlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralnelio.lessonlib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.util.List;

public class PubCircleImageAdapter extends BaseAdapter {


    private List<String> images;
    private Context mContext;
    /**
     * Only swaps the list reference; notifyDataSetChanged must follow for the widget to redraw.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
    public PubCircleImageAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is shown before setImages is called.
        return images == null? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view gets a ViewHolder that tags itself onto the view; a recycled view reads that
        // tag back.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_image_view, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String imgUrl = images.get(position);
        // Both visibilities are set in each branch because a recycled view may last have shown the
        // other kind of tile.
        if (imgUrl.equals("-1")) {
            Glide.with(mContext).load(R.mipmap.impart_icon_pub_circle_bg).into(viewHolder.img);
            viewHolder.llTakePhoto.setVisibility(View.VISIBLE);
            viewHolder.img.setVisibility(View.GONE);
        } else {
            viewHolder.llTakePhoto.setVisibility(View.GONE);
            viewHolder.img.setVisibility(View.VISIBLE);
            // Stored names are turned into loadable paths by YFileHelper.getPathByName.
            Glide.with(mContext).load(YFileHelper.getPathByName(imgUrl)).into(viewHolder.img);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView img;
        private LinearLayout llTakePhoto;

        public ViewHolder(View view) {
            img = view.findViewById(R.id.image);
            llTakePhoto = view.findViewById(R.id.ll_take_photo);


            view.setTag(this);
        }
    }
}
