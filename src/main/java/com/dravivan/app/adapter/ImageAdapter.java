/*
 * Supplies the cells of an image grid from a list of strings. Each entry is either a name that
 * YFileHelper turns into a file path, or the marker "-1", which shows a take-photo layout instead
 * of an image. The list arrives through setImages, not the constructor, so getCount reports zero
 * until it is set.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;

	private List<String> images;

	public void setImages(List<String> images) {
		this.images = images;
	}

	public ImageAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return images == null?0:images.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Views are recycled. A fresh inflation creates a ViewHolder, which stores itself as the
		// view's tag, and a reused convertView gets its holder back from that tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_image_view, null);
			mViewHolder = new ViewHolder(convertView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		String mImgUrl = images.get(position);
		// The placeholder cell hides the image and shows the take-photo layout. The other branch
		// reverses both visibilities, which matters because a recycled cell may still be in the
		// opposite state.
		if ((mImgUrl).equals("-1")){
			Glide.with(mContext).load(R.drawable.impart_icon_pub_circle_bg).into(mViewHolder.img);
			mViewHolder.llTakePhoto.setVisibility(View.VISIBLE);
			mViewHolder.img.setVisibility(View.GONE);
		}else {
			mViewHolder.llTakePhoto.setVisibility(View.GONE);
			mViewHolder.img.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(YFileHelper.getPathByName(mImgUrl)).into(mViewHolder.img);
		}
		return convertView;
	}


	static class ViewHolder {
		private LinearLayout llTakePhoto;
		private ImageView img;
		public ViewHolder(View view) {
			img = (ImageView) view.findViewById(R.id.image);
			llTakePhoto = (LinearLayout) view.findViewById(R.id.ll_take_photo);
			view.setTag(this);
		}
	}


}
