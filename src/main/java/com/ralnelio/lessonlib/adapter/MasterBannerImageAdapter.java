/*
 * Feeds TeacherBeen entries to a youth banner, one slide per teacher. onCreateHolder inflates the
 * same adapter_banner_image_item layout the lesson banner uses. onBindView loads the teacher's
 * logo through Glide with the context passed to the constructor.
 */
package com.ralnelio.lessonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MasterBannerImageAdapter extends BannerAdapter<TeacherBeen, MasterBannerImageAdapter.BannerViewHolder> {
    /**
     * Held for the Glide calls in onBindView.
     */
    private Context mContext;

    public MasterBannerImageAdapter(List<TeacherBeen> data, Context context) {
        super(data);
        mContext = context;
    }

    //创建ViewHolder，可以用布局填充器解析
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the view correct layout params while
        // leaving attachment to the banner's RecyclerView.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_banner_image_item, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, TeacherBeen data, int position, int size) {
        // Unlike the lesson banner, the image id here comes from getLogoId.
        Glide.with(mContext).load("http://img.lessons.example/" + data.getLogoId()).into(holder.imageView);
    }

    //＝＝＝＝下面的ViewHolder其实是自定义的，也可以自己再整个工具类。
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // Found once per holder so binds reuse it.
            imageView = view.findViewById(R.id.iv_logo);
        }
    }
}
