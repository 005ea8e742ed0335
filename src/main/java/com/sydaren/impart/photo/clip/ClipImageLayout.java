/*
 * Stacks a zoomable image view under a crop-frame view, both filling the layout. Padding and
 * height-to-width ratio are passed to both, so the frame the user sees matches the region clip()
 * returns. saveToLocal crops and writes the result as JPEG at quality 80.
 */
package com.sydaren.impart.photo.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;
	

	/**
	 * In dp; converted to pixels before reaching the children, so 20 dp applies from the
	 * constructor until setHorizontalPadding is called.
	 */
	private int mHorizontalPadding = 20;
	
	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		mZoomImageView = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);

		android.view.ViewGroup.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mZoomImageView, lp);
		// Added second, so the frame draws over the image.
		this.addView(mClipImageView, lp);
		// 计算padding的px
		calcuHorizontalPadding(mHorizontalPadding);

	}

	private void calcuHorizontalPadding(int horizontalPadding)
	{
		float radiusPx = TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding,
						getResources().getDisplayMetrics());
		mZoomImageView.setHorizontalPadding((int) radiusPx);
		mClipImageView.setHorizontalPadding((int) radiusPx);
	}

	public void setImageDrawable(int resId)
	{
		mZoomImageView.setImageDrawable(getResources().getDrawable(resId));
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		mZoomImageView.setImageBitmap(bitmap);
	}

	public void clear()
	{
		mZoomImageView.setImageBitmap(null);
	}
	
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.mHorizontalPadding = mHorizontalPadding;
		calcuHorizontalPadding(mHorizontalPadding);
	}

	/**
	 * 设置隐藏ClipImageBorderView
	 */
	public void setClipImageBorderViewHide(boolean flag)
	{
		// Only hides; passing false leaves visibility unchanged.
		if (flag)
		{
			mClipImageView.setVisibility(View.INVISIBLE);
		}
	}

	public void setHWScale(double scale)
	{
		mClipImageView.setHVScale(scale);
		mZoomImageView.setHVScale(scale);
	}

	/**
	 * 保存到地址
	 */
	public String saveToLocal(String desPath)
	{
		Bitmap bitmap = mZoomImageView.clip();
		if (bitmap == null) 
		{
			return null;
		}
		
		FileOutputStream fos = null;
		try
		{
			// Only the text after the last "/" goes to YFileHelper.getFile; a null desPath throws
			// here and so also returns null.
			fos = new FileOutputStream(YFileHelper.getFile(desPath.substring(desPath.lastIndexOf("/")+1),true));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(fos != null)
			{
				try
				{
					fos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Returns the path it was given, not the file that YFileHelper resolved.
		return desPath;
	}

}
