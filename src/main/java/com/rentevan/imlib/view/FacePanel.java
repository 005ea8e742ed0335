/*
 * Drives an emoji panel made of a row of group tabs and a ViewPager of grids, one page per emoji
 * group. Static-emoji taps are turned into text keys, written into the bound EditText at the
 * cursor, and the whole text is re-rendered as rich text. GIF-emoji taps go to an outside listener
 * set through setOnItemClickListener. Tabs, pages and group indexes all follow the order of
 * EmotionManager.getGiflist(). Static grids and tabs carry the group's icon resource id as their
 * tag, and getViewIndex maps it back to a group index.
 */
package com.rentevan.imlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.SimpleAdapter;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;
import com.sydaren.impart.base.emoji.EmotionManager;
import com.sydaren.impart.base.emoji.EmotionUtil;
import com.sydaren.impart.base.emoji.GifEmotion;
import com.sydaren.impart.base.emoji.IEmotion;
import com.sydaren.impart.base.emoji.StaticEmotion;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class FacePanel implements AdapterView.OnItemClickListener{
	
	
	private Context context;
	private 	EditText etContent;
	private View container;
	private ViewPager facePager;
	private RadioGroup radios;
	/**
	 * The panel width, used to size static emoji cells.
	 */
	private int width;
	private ViewGroup mFaceChoose;
	private List<View> faceGrids = new ArrayList<View>(3);
	private DialogHelper mDialogHelper = new DialogHelper();
	
	/**
	 * The container must hold the tab layout and the pager. The panel starts hidden.
	 */
	public FacePanel(Context context,View container,EditText etContent,int width){
		this.context = context;
		this.container = container;
		this.etContent = etContent;
		this.width = width;
		hideFace();
		initFaceGrid();
	}
	
	public void showFace(){
		container.setVisibility(View.VISIBLE);
	}
	
	public void hideFace(){
		container.setVisibility(View.GONE);
	}
	
	public boolean isShow(){
		return container.getVisibility() == View.VISIBLE;
	}
	
	@SuppressLint("InflateParams")
	private void initFaceGrid(){
		mFaceChoose = (ViewGroup) container.findViewById(R.id.face_type_choose_layout);
		facePager = (ViewPager) container.findViewById(R.id.pager_face);
		// Each GIF or static group adds one tab and one page in the same pass. This keeps tab i
		// and page i on the same group.
		for (IEmotion i : EmotionManager.getGiflist()) {
			if(IEmotion.TYPE_GIF == i.getType()) {
				GifEmotion gifEmotion = (GifEmotion) i;
				addChooser(gifEmotion.getFaceIconId());
				faceGrids.add(createGridView(gifEmotion.getKeyArrayResId(), gifEmotion.getVid()));
			} else if(StaticEmotion.TYPE_STATIC == i.getType()) {
				StaticEmotion staticEmotion = (StaticEmotion) i;
				// A static grid is tagged with its group's icon id, so onItemClick can find the
				// group's index from the grid.
				GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.face_grid_layout, null);
				gridView.setTag(staticEmotion.getFaceIconId());
				addChooser(staticEmotion.getFaceIconId());
				gridView.setAdapter(new FaceAdapter(staticEmotion.getEmotionCount(), staticEmotion.getStartId()));
				gridView.setOnItemClickListener(this);
				faceGrids.add(gridView);
			}
		}
		
		facePager.setAdapter(new PageAdapter(faceGrids));
		facePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			
			@Override
			public void onPageSelected(int position) {
				onSelectItemChange(position);
			}
		});
		
		// Highlights the first tab at start, because the page listener fires only on later
		// changes.
		onSelectItemChange(0);
	}
	
	private void addChooser(int resId) {
		View chooser = LayoutInflater.from(context).inflate(R.layout.include_item_face_layout, null);
		ImageView head = (ImageView) ResourceUtil.findViewById(chooser, R.id.face_icon);
		head.setImageResource(resId);
		// The tag stores the icon id, so a tap can look up the group index and move the pager
		// there.
		chooser.setTag(resId);
		chooser.setOnClickListener(onclickListener);
		mFaceChoose.addView(chooser);
	}
	
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			facePager.setCurrentItem(getViewIndex((int) v.getTag()), true);
		}
	};
	
	/**
	 * Builds a GIF page with 4 columns and 15 dp row spacing. The grid is wrapped in a FrameLayout
	 * with 20 px top and bottom margins. Its adapter is not a FaceAdapter, so taps go to the
	 * outside listener.
	 */
	private View createGridView(int keyArrayResId, int vId){//动图
		GridView facesGrid = (GridView) LayoutInflater.from(context).inflate(R.layout.face_grid_layout, null);
		GifFaceAdapter adapter = new GifFaceAdapter(context);
		adapter.setvId(vId);
		String[] facesList = context.getResources().getStringArray(keyArrayResId);
		List<String> data = new ArrayList<String>();
		for (String key : facesList) {
			data.add(key);
		}
		adapter.setData(data);
		facesGrid.setNumColumns(4);
		facesGrid.setVerticalSpacing(mDialogHelper.dp2px(context, 15));
		facesGrid.setAdapter(adapter);
		facesGrid.setOnItemClickListener(this);
		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 20;
		params.bottomMargin = 20;
		params.gravity = Gravity.CENTER;
		facesGrid.setLayoutParams(params);
		frameLayout.addView(facesGrid);
		return frameLayout;
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener;
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// A static grid is known by its FaceAdapter. Any other grid is forwarded, and the tap is
		// dropped when no outside listener is set.
		if(parent.getAdapter() instanceof FaceAdapter){
			FaceAdapter adapter = (FaceAdapter) parent.getAdapter();
			handleFaceClick(etContent, adapter, position, getViewIndex((int) parent.getTag()));
		} else if(null != mOnItemClickListener) {
			mOnItemClickListener.onItemClick(parent, view, position, id);
		}
	}
	
	/**
	 * 处理表情
	 * @param msgEdit 输入框
	 * @param fAdapter 表情适配器
	 * @param position 点击位置
	 * @param show 表情组下标
	 */
	protected void handleFaceClick(EditText msgEdit, FaceAdapter fAdapter, int position, int show) {
		// The last cell of a static grid is a delete key. It sends a key-down DEL to the field
		// instead of inserting text.
		if(position == fAdapter.getCount() - 1){//如果是删除按钮
			msgEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			return;
		}
		int selectStart;//光标开始位置
		
		//长度控制
		final int LEN = 256;
		// Example: with 251 characters, 251 + 6 = 257 > 256, so the tap is ignored.
		if(extendLimit(msgEdit, LEN)) {
			return;
		}
		
		StaticEmotion emotion = (StaticEmotion) EmotionManager.getGiflist().get(show);
		// getItem returns startId + position, so this gives back the position. With startId 100
		// and position 5, the item is 105 and the index is 5 into the group's first key array.
		int index = fAdapter.getItem(position) - emotion.getStartId();
		selectStart = msgEdit.getSelectionStart();//光标位置

		String[] faceKey = context.getResources().getStringArray(emotion.getEmotionKeyIds().get(0));
		// A selection start of -1 means no cursor, so the key is appended. Otherwise it is
		// inserted at the cursor.
		if(selectStart == -1){//末尾
			msgEdit.append(faceKey[index]);
		}else{//指定位置,通过Editable完成
			Editable edit = msgEdit.getEditableText();//获取msgEdit内容
			edit.insert(selectStart, faceKey[index]);//插入字串
		}
		
		// The whole text is rebuilt as rich text at text size + 2, so earlier keys render as
		// images too. The cursor then moves to the end, even after a mid-text insert.
		msgEdit.setText(EmotionUtil.createRichText(msgEdit.getText().toString(), context, (int) msgEdit.getTextSize() + 2));
		msgEdit.setSelection(msgEdit.getText().length());
	}
	
	/**
	 * 长度是否超限
	 * @param msgEdit 输入框
	 * @param len 长度上限
	 * @return 再插入一个表情是否超出上限
	 */
	protected boolean extendLimit(EditText msgEdit, final int len) {
		return msgEdit.getText().toString().length() + 6 > len;
	}
	
	/**
	 * Clears the field and container references. showFace, hideFace and isShow read container, so
	 * they must not be called after release.
	 */
	public void release(){
		etContent = null;	
		container = null;
		faceGrids.clear();
	}
	
	private void onSelectItemChange(int index) {
		// With no tabs, getChildAt(0) would be null, so the method returns early.
		if(0 == mFaceChoose.getChildCount()) {
			return;
		}
		
		for(int i=0; i<mFaceChoose.getChildCount(); i++) {
			View view = mFaceChoose.getChildAt(i);
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		mFaceChoose.getChildAt(index).setBackgroundResource(R.color.line_space);
	}
	
	/**
	 * A linear search over the group list by icon id. An unknown id falls back to 0, the first
	 * group.
	 */
	int getViewIndex(int resourceId) {
		List<IEmotion> groupList = EmotionManager.getGiflist();
		for(int i=0; i<groupList.size(); i++) {
			if(groupList.get(i).getFaceIconId() == resourceId) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Serves views built once in advance. Pages are added and removed but never recreated. Each
	 * view is its own key, so isViewFromObject compares identity. saveState returns null, so no
	 * pager state is kept.
	 */
	public class PageAdapter extends PagerAdapter{
		
		private List<View> views;
		
		public PageAdapter(List<View> views) {
			this.views = views;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			((ViewPager)container).removeView(views.get(position));
		}
		
		@Override
		public void finishUpdate(View container) {}
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public void startUpdate(View arg0) {}
	}

	/**
	 * Each item is baseIdx + position, used both as the drawable resource id shown in a cell and
	 * as the offset into the key array.
	 */
	protected class FaceAdapter extends BaseAdapter{
		int count = 0;
		int baseIdx = 0;
		public FaceAdapter(int count, int baseIdx) {
			this.count = count;
			this.baseIdx = baseIdx;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Integer getItem(int position) {
			return baseIdx + position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		private int getItemWidth(){
			// Example: a panel width of 700 gives 100-px square cells.
			return width/7 ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new cell is inflated only when there is no recycled view. Recycled cells reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.face_normal_item_layout, parent,false);
				AbsListView.LayoutParams lp =new AbsListView.LayoutParams(getItemWidth(), getItemWidth());
				convertView.setLayoutParams(lp);
				convertView.setBackgroundResource(R.drawable.transparent_gray_drawable);
				holder = new ViewHolder();
				holder.head = (ImageView)convertView.findViewById(R.id.img_face);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The last position always shows the delete icon, matching the delete handling in
			// handleFaceClick.
			if(position == count - 1){
				holder.head.setImageResource(R.drawable.emotion043);
			}else{
				holder.head.setImageResource(getItem(position));
			}
			return convertView;
		}
		
		class ViewHolder {
			ImageView head;
		}
	}
	
	public class GifFaceAdapter extends SimpleAdapter{
		
		int vId;

		public GifFaceAdapter(Context context) {
			super(context);
		}

		public int getvId() {
			return vId;
		}

		public void setvId(int vId) {
			this.vId = vId;
		}

		@Override
		protected int getViewStyle() {
			return R.layout.face_item_layout;
		}

		@Override
		protected void updateView(ISimpleViewHolder holder, int position) {
			ViewHolder vh = (ViewHolder) holder;
			String fid = (String) getItem(position);
			// The drawable is looked up by name as key + "_" + vId. For example, key "smile" with
			// vId 2 looks up "smile_2".
			vh.head.setImageResource(YResource.getDrawableId(fid + "_" + vId));
		}

		@Override
		protected ISimpleViewHolder getViewHolder(View convertView) {
			ViewHolder vh = new ViewHolder();
			vh.head = (ImageView) convertView.findViewById(R.id.img_face);
			return vh;
		}
		
		class ViewHolder implements ISimpleViewHolder{
			ImageView head;
		}
	}
	
}
