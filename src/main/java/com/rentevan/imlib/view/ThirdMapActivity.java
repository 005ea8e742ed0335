/*
 * Shows one or more markers passed in through the starting Intent on a Baidu map, each with a
 * popup that describes it. The Intent carries either a single Parcelable marker, which gets a
 * text-only popup, or a Serializable list, which gets a richer popup with image, time, type and
 * id. Each marker's fields are copied into its Marker extra Bundle when it is added and read back
 * by loadItemData when the popup is opened. One inflated popup view is reused for every marker.
 * The lock and isFinish flag make closing the screen through the popup or title happen at most
 * once; tapping the rich popup broadcasts the marker id under the caller's action and finishes.
 */
package com.rentevan.imlib.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.location.ThirdLocation;
import com.sydaren.impart.base.location.ThirdMapMarker;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;
import com.ralnelio.baselib.image.loader.YImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThirdMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, View.OnClickListener {
	
	
	protected MapView mMapView;
	protected BaiduMap mBaiduMap;

	private BitmapDescriptor mSelfBitmapDescriptor;
	private List<ThirdMapMarker> mMarkers = new ArrayList<ThirdMapMarker>();
	private View view;
	/**
	 * Set in getMarkerIntent before any marker is added, because addMarkerToMap decides from it
	 * which fields to store and getViewHolder decides which layout to inflate.
	 */
	private boolean mIsShowPop;//true:组合消息, false:位置消息
	private static final String STR_IMG = "bitmap";
	private static final String STR_TIME = "time";
	private static final String STR_TYPE = "type";
	private static final String STR_ID = "id";
	/**
	 * The zero-length array serves only as a monitor guarding isFinish and the closing paths.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Once true, later popup taps, map clicks and title-back clicks return without acting.
	 */
	private boolean isFinish = false;
	/**
	 * The starting Intent's action, reused as the broadcast action when the rich popup is tapped;
	 * if it is null, that tap does nothing.
	 */
	private String mAction;
	
	public static final String STR_TITLE = "title";
	public static final String STR_MARKER_LIST = "markerlist";
	public static final String STR_MARKER = "marker";
	
	private static final String STR_TXT = "txt";
	
	private InfoWindow mInfoWindow;
	
	protected TextView textTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thirdmap);
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	
	protected void initView() {
		TitleModule TitleModule = new TitleModule(findViewById(R.id.title_container));
		TitleModule.setActionTitle("位置");
		TitleModule.initActionMode(true, false, true, false, false);
		TitleModule.setEvent(this);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);//缩放等级
		mBaiduMap.setMapStatus(msu);
	}
	
	protected void initData() {
		
		// Needs mBaiduMap, so initView must run first.
		getMarkerIntent(getIntent());//数据处理
		
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
				hideInfoWindows();
				
			}
		});
	}
	
	/**
	 * Returns null when no icon is given, so callers get no Marker for that case.
	 */
	protected Marker addMarker(LatLng llm, BitmapDescriptor bitmapDescriptor) {
		if (bitmapDescriptor == null) {
			return null;
		}
		MarkerOptions option = new MarkerOptions().position(llm).icon(bitmapDescriptor)
				.zIndex(9).draggable(true);
		return (Marker) mBaiduMap.addOverlay(option);
	}
	
	/**
	 * 显示当前地图的位置
	 * @param llm
	 * @param bitmapDescriptor
	 */
	protected void animateToSelf(LatLng llm, BitmapDescriptor bitmapDescriptor) {
		// Turns on the my-location icon with the given bitmap, then animates the map centre to llm
		// while keeping the zoom set in initView.
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
		mBaiduMap.setMyLocationConfigeration(config);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(llm);
		mBaiduMap.animateMapStatus(mapStatusUpdate);
	}
	
	/**
	 * Null checks and nulling the fields make a repeated call harmless; an exception from the map
	 * view's own teardown is logged instead of thrown.
	 */
	protected void release() {
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mBaiduMap.clear();
			mBaiduMap = null;
		}
		if (mMapView != null) {
			try {
				mMapView.onDestroy();
				mMapView = null;
			} catch (Exception e) {
				YLog.e(e);
			}
		}
	}
	
	private void addMarkerToMap(ThirdMapMarker marker, boolean anim) {
		if (marker == null) {
			return;
		}
		Marker self_marker;
		ThirdLocation loc = marker.getmLoc();
		
		// The stored position is treated as COMMON coordinates and converted to Baidu map
		// coordinates before the marker is placed.
		LatLng llm = new LatLng(loc.getLatitude(), loc.getLongitude());
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.COMMON);
		// 待转换坐标
		converter.coord(llm);
		LatLng desLatLng = converter.convert();
		mSelfBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		self_marker = addMarker(desLatLng, mSelfBitmapDescriptor);
		// The keys written here are the same ones loadItemData reads back when the popup is shown.
		Bundle data = new Bundle();
		if (marker.getmText() != null) {
			data.putString(STR_TXT, marker.getmText());//显示文本消息
		}
		// Only list mode stores image path, time, type and id; single-marker mode keeps just the
		// text.
		if (mIsShowPop) {
			data.putString(STR_IMG, marker.getmBitmapPath());
			if (marker.getmTime() != null) {
				data.putString(STR_TIME, marker.getmTime());
			}
			data.putInt(STR_TYPE, marker.getType());
			data.putString(STR_ID, marker.getId());
		}
		self_marker.setExtraInfo(data);
		// Only the first or single marker passes true, so the map centres on it and its popup
		// opens at once.
		if (anim) {
			animateToSelf(desLatLng, mSelfBitmapDescriptor);
			loadItemData(self_marker, getViewHolder());
		}
	}
	
	/**
	 *  获取数据
	 * @param intent
	 */
	private void getMarkerIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		mAction = intent.getAction();
		ThirdMapMarker marker = intent.getParcelableExtra(STR_MARKER);
		if (marker != null) {
			mIsShowPop = false;
			addMarkerToMap(marker, true);
			return;
		}
		Serializable mSerializableExtra = intent.getSerializableExtra(STR_MARKER_LIST);
		if (mSerializableExtra == null) {
			return;
		}
		mMarkers.addAll((ArrayList<ThirdMapMarker>) mSerializableExtra);
		if (!mMarkers.isEmpty()) {
			mIsShowPop = true;
			// For a list of three markers, index 0 is centred and popped up, and indexes 1 and 2
			// are only drawn.
			for (int i = 0; i < mMarkers.size(); i++) {
				if (i == 0) {
					addMarkerToMap(mMarkers.get(i), true);
				} else {
					addMarkerToMap(mMarkers.get(i), false);
				}
			}
			// The click listener is registered only in list mode, so a single marker's popup
			// cannot be reopened by tapping it.
			mBaiduMap.setOnMarkerClickListener(this);
		}
	}
	
	private void hideInfoWindows() {
		synchronized (lock) {
			if (isFinish) {
				return;
			}
			if (mBaiduMap == null) {
				return;
			}
			mBaiduMap.hideInfoWindow();
		}
	}
	
	/**
	 * Inflates the popup once and caches the holder in the view's tag; the layout is fixed by
	 * mIsShowPop at the first call. The text-only layout fills only holder.text, and loadItemData
	 * uses the other fields only in list mode.
	 */
	private ViewHolder getViewHolder() {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			if (mIsShowPop) {
				view = View.inflate(getApplicationContext(), R.layout.rm_popup_layout, null);
				holder.popup = (LinearLayout) view.findViewById(R.id.popup);
				holder.imgBack = (ImageView) view.findViewById(R.id.img_back);
				holder.imgFront = (ImageView) view.findViewById(R.id.img_front);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.text = (TextView) view.findViewById(R.id.txt);//显示文本消息
				holder.popup.setClickable(true);
			} else {
				view = View.inflate(getApplicationContext(), R.layout.rm_text_popup_layout, null);
				holder.text = (TextView) view.findViewById(R.id.txt);//显示文本消息
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		return holder;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes the tap on the marker.
		synchronized (lock) {
			if (isFinish) {
				return true;
			}
			loadItemData(marker, getViewHolder());
			return true;
		}
	}

	/**
	 * Fills the shared popup view from the marker's extras and shows it anchored at the marker's
	 * position.
	 */
	private void loadItemData(Marker marker, ViewHolder holder) {
		Bundle extraInfo = marker.getExtraInfo();
		String id = null;
		String text = null;
		// Text mode reads extraInfo without a null check; addMarkerToMap always attaches a Bundle.
		if (!mIsShowPop) { 	
			text = extraInfo.getString(STR_TXT, "").trim();
			holder.text.setText(text);
		} else {
			if (extraInfo != null) {
				text = extraInfo.getString(STR_TXT, "").trim();
				holder.text.setText(text);//文本消息
				int type = extraInfo.getInt(STR_TYPE);//类型
				String bitmappath = extraInfo.getString(STR_IMG);
				// An empty path clears the back image; the audio and other-type branches then put
				// a default picture there.
				if (TextUtils.isEmpty(bitmappath)) {
					holder.imgBack.setImageBitmap(null);
				}
				holder.imgFront.setVisibility(View.VISIBLE);
				// For example, type 3 with empty text and a non-empty path shows the video label,
				// loads the thumbnail and puts the play icon in front.
				if (type == 2) {
					// 语音
					if (TextUtils.isEmpty(text)) {
						text = getString(R.string.str_type_audio);
						holder.text.setText(text);
					}
					holder.imgFront.setBackgroundResource(R.drawable.icon_sound);
					holder.imgBack.setImageResource(R.drawable.pic_audio_default_map);
				} else if (type == 3) {
					// 视频
					if (TextUtils.isEmpty(text)) {
						text = getString(R.string.str_type_video);
						holder.text.setText(text);
					}
					if (!TextUtils.isEmpty(bitmappath)) {
						showImgFile(bitmappath, type, holder.imgBack);
					}
					holder.imgFront.setBackgroundResource(R.drawable.play);
				} else if (type == 1) {
					// 图片
					if (TextUtils.isEmpty(text)) {
						text = getString(R.string.str_type_photo);
						holder.text.setText(text);
					}
					if (!TextUtils.isEmpty(bitmappath)) {
						showImgFile(bitmappath, type, holder.imgBack);
					}
					holder.imgFront.setVisibility(View.GONE);
				} else {
					//其他类型
					holder.imgFront.setBackgroundResource(R.drawable.icon_txt);
					holder.imgBack.setImageResource(R.drawable.pic_txt_default_map);
				}
				String time = extraInfo.getString(STR_TIME);
				if (!TextUtils.isEmpty(time)) {
					holder.time.setText(time);
				} else {
					holder.time.setText("");
				}
				id = extraInfo.getString(STR_ID);
			} else {
				holder.text.setText("");
			}
			// Copied to a final local so the click listener can capture it; it stays null when the
			// extras are missing.
			final String markerId = id;
			// Listeners are replaced on every call, so each tap sends the id of the marker shown
			// last.
			holder.popup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mAction != null) {
						synchronized (lock) {
							if (isFinish) {
								return;
							}
							// The flag is set before broadcasting, so a second tap cannot send
							// another broadcast.
							isFinish = true;
							Intent start = new Intent();
							start.setAction(mAction);
							start.putExtra(STR_ID, markerId);
							sendBroadcast(start);
							finish();
						}
					}
				}
			});
			// Tapping the image only closes the popup, without leaving the screen.
			holder.imgBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBaiduMap.hideInfoWindow();
				}
			});
		}
		
		LatLng ll = marker.getPosition();
		// The -50 offset places the popup above the marker's anchor point.
		mInfoWindow = new InfoWindow(view, ll, -50);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}


	@Override
	public  void onClick(View v) {
		if (v.getId() == R.id.left_event_latout) {
			finish();
		}
		
	}
	
	public void onTitleLeftClick(View v) {
		synchronized (lock) {
			if (isFinish) {
				return;
			}
			isFinish = true;
			// The map click listener is removed before finishing so a late map click does nothing.
			mBaiduMap.setOnMapClickListener(null);
			finish();
			overridePendingTransition(0, R.anim.push_right_out);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The back key closes the screen without setting isFinish or taking the lock.
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}
	
	private static final class ViewHolder{
		LinearLayout popup;
		ImageView imgBack;
		ImageView imgFront;
		TextView time;
		TextView text;//文本消息
	}
	
	public void showImgFile(String path,final int type,final ImageView view) {	
		// Loads a thumbnail of the file at path into the given view through the shared image
		// loader.
		YImageLoader.getInstance().displayThumbImage(path, view);
	}
}
