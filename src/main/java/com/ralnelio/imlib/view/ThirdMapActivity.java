/*
 * Shows location markers on a Baidu map, with a popup info window for the chosen marker. The
 * launching intent carries either one parcelable marker, which gets a plain text popup, or a
 * serializable list, which gets a richer popup with a thumbnail, time, type icon and tap action.
 * getMarkerIntent picks the mode, sets mIsShowPop, adds the markers, and centers and opens the
 * first one. A single inflated popup view is cached and reused for every marker. The lock and
 * isFinish pair stop clicks from being handled once the screen has begun finishing.
 */
package com.ralnelio.imlib.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.image.loader.YImageLoader;
import com.ralnelio.baselib.location.ThirdLocation;
import com.ralnelio.baselib.location.ThirdMapMarker;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThirdMapActivity extends QBaseActivity implements BaiduMap.OnMarkerClickListener, View.OnClickListener,
        TitleView.OnBaseTitleClick {
    protected BaiduMap mBaiduMap;
    protected MapView mMapView;
    @BindView(R.id.title_view)
    TitleView title_view;
    protected TextView textTitle;
    private BitmapDescriptor mSelfBitmapDescriptor;
    /**
     * Public intent extra keys: one ThirdMapMarker as a parcelable under STR_MARKER, or an
     * ArrayList of them as a serializable under STR_MARKER_LIST.
     */
    public static final String STR_MARKER = "marker";
    public static final String STR_MARKER_LIST = "markerlist";
    private List<ThirdMapMarker> mMarkers = new ArrayList<>();
    /**
     * Keys of the per-marker extra-info Bundle that loadItemData reads back; STR_ID also names the
     * id extra in the broadcast.
     */
    private static final String STR_TXT = "txt";
    private static final String STR_IMG = "bitmap";
    private static final String STR_TIME = "time";
    private static final String STR_ID = "id";
    private static final String STR_TYPE = "type";
    public static final String STR_TITLE = "title";
    /**
     * False for a single-marker intent and true for a list; it picks the popup layout and which
     * Bundle keys are filled.
     */
    private boolean mIsShowPop;
    /**
     * Action of the launching intent, reused as the broadcast action when the rich popup is
     * tapped; when null, tapping the popup does nothing.
     */
    private String mAction;
    /**
     * Zero-length array used only as the monitor that guards isFinish.
     */
    private byte[] lock = new byte[0];
    /**
     * Set when finishing starts from the title back button or a popup tap; after that, marker
     * clicks, map-click hides and popup taps return early.
     */
    private boolean isFinish = false;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_thirdmap;
    }

    @Override
    protected void loadView() {
        initView();
    }

    @Override
    protected void loadData() {
        initData();
    }


    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The MapView must receive the activity's lifecycle calls; the null check covers the view
        // after release has cleared it.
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
        title_view.setTitle("位置");
        title_view.setOnBaseTitleClick(this);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // animateToSelf later changes only the center, so this zoom level of 15 stays in effect.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Markers are placed from the intent first, then any tap on empty map closes the open info
     * window.
     */
    protected void initData() {
        getMarkerIntent(getIntent());
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                hideInfoWindows();
            }

            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
    }

    /**
     * Returns null without touching the map when no icon is given.
     */
    protected Marker addMarker(LatLng ll, BitmapDescriptor bdDecriptor) {
        if (bdDecriptor == null) {
            return null;
        }
        MarkerOptions options = new MarkerOptions()
                .position(ll)//设置位置
                .icon(bdDecriptor)//设置图标样式
                .zIndex(9)// 设置marker所在层级
                .draggable(true);// 设置手势拖拽;
        return (Marker) mBaiduMap.addOverlay(options);
    }

    /**
     * Sets the my-location display with the given icon, then animates the center to ll while
     * keeping the current zoom.
     */
    protected void animateToSelf(LatLng ll, BitmapDescriptor bdDecriptor) {
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, bdDecriptor));

        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(mapStatus);
    }

    /**
     * Nulling mBaiduMap makes hideInfoWindows a no-op afterwards; if MapView.onDestroy throws, the
     * error is logged and mMapView stays set.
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

    private void addMarkerToMap(ThirdMapMarker markerlocation, boolean isAnimate) {
        if (markerlocation == null) {
            return;
        }
        ThirdLocation thirdLocation = markerlocation.getmLoc();
        // Marker coordinates are converted from the SDK's COMMON coordinate type before placement,
        // so the shown point is the converted one.
        LatLng point = new LatLng(thirdLocation.getLatitude(), thirdLocation.getLongitude());
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(point);
        LatLng converDesLatlng = converter.convert();

        // A new descriptor from the same resource is made on every call and replaces the field.
        mSelfBitmapDescriptor = BitmapDescriptorFactory.
                fromResource(R.mipmap.icon_marka);
        Marker selfMarker = addMarker(converDesLatlng, mSelfBitmapDescriptor);

        // Text is stored whenever present; image path, time, type and id are stored only in list
        // mode, where the rich popup reads them.
        Bundle bundle = new Bundle();
        if (markerlocation.getmText() != null) {
            bundle.putString(STR_TXT, markerlocation.getmText());
        }

        if (mIsShowPop) {
            bundle.putString(STR_IMG, markerlocation.getmBitmapPath());
            if (markerlocation.getmTime() != null) {
                bundle.putString(STR_TIME, markerlocation.getmTime());
            }
            bundle.putInt(STR_TYPE, markerlocation.getType());
            bundle.putString(STR_ID, markerlocation.getId());
        }

        selfMarker.setExtraInfo(bundle);
        // Only the animated marker gets its popup opened at once; the others wait for a marker
        // click.
        if (isAnimate) {
            animateToSelf(converDesLatlng, mSelfBitmapDescriptor);
            loadItemData(selfMarker, getViewHolder());
        }
    }

    /**
     * A single marker takes precedence: the list extra is read only when STR_MARKER is absent.
     */
    private void getMarkerIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        mAction = intent.getAction();

        ThirdMapMarker ml = intent.getParcelableExtra(STR_MARKER);
        if (ml != null) {
            mIsShowPop = false;
            addMarkerToMap(ml, true);
        } else {
            Serializable serializable = intent.getSerializableExtra(STR_MARKER_LIST);
            if (serializable == null) {
                return;
            }

            mMarkers.addAll((ArrayList<ThirdMapMarker>) serializable);
            if (!mMarkers.isEmpty()) {
                mIsShowPop = true;
                // For a list of three, marker 0 is centered with its popup shown, while markers 1
                // and 2 are only placed.
                for (int i = 0; i < mMarkers.size(); i++) {
                    if (i == 0) {
                        addMarkerToMap(mMarkers.get(i), true);
                    } else {
                        addMarkerToMap(mMarkers.get(i), false);
                    }
                }
                // Marker clicks are handled only in list mode, so in single-marker mode tapping
                // the marker does not reopen a closed popup.
                mBaiduMap.setOnMarkerClickListener(this);
            }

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
     * In text mode only the text field is filled; the other fields stay null.
     */
    private static final class ViewHolder {
        LinearLayout popup;
        ImageView imgBack;
        ImageView imgFront;
        TextView time;
        TextView text;
    }

    /**
     * The popup is inflated once into the view field and its holder is kept in the view tag; the
     * layout follows mIsShowPop at the first call, which getMarkerIntent has already set.
     */
    private ViewHolder getViewHolder() {
        // 缓存处理
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            if (mIsShowPop) {
                view = View.inflate(getApplicationContext(), R.layout.rm_popup_layout, null);
                holder.popup = (LinearLayout) view.findViewById(R.id.popup);
                holder.imgBack = (ImageView) view.findViewById(R.id.img_back);
                holder.imgFront = (ImageView) view.findViewById(R.id.img_front);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.text = (TextView) view.findViewById(R.id.txt);
                holder.popup.setClickable(true);
            } else {
                view = View.inflate(getApplicationContext(), R.layout.rm_text_popup_layout, null);
                holder.text = (TextView) view.findViewById(R.id.txt);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return holder;
    }

    /**
     * Returning true consumes the click, including when the screen is finishing.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        synchronized (lock) {
            if (isFinish) {
                return true;
            }
            // 缓存处理
            ViewHolder holder = getViewHolder();

            loadItemData(marker, holder);
        }
        return true;
    }

    private View view;
    private InfoWindow mInfoWindow;

    /**
     * In text mode the Bundle is used without a null check, relying on addMarkerToMap setting one
     * on every marker.
     */
    private void loadItemData(Marker marker, ViewHolder holder) {
        final Bundle bundle = marker.getExtraInfo();

        String id = null;
        if (!mIsShowPop) {
            String txt = bundle.getString(STR_TXT, "").trim();
            holder.text.setText(txt);
        } else {
            if (bundle != null) {
                String txt = bundle.getString(STR_TXT, "").trim();
                holder.text.setText(txt);
                int type = bundle.getInt(STR_TYPE);
                String bitmap = bundle.getString(STR_IMG);
                // The holder is shared across markers, so an empty path clears the previous
                // marker's image.
                if (TextUtils.isEmpty(bitmap)) {
                    holder.imgBack.setImageBitmap(null);
                }
                holder.imgFront.setVisibility(View.VISIBLE);
                // Type 2 shows the audio placeholder, 3 a video thumbnail with a play overlay, 1 a
                // photo thumbnail with no overlay, and any other value the text placeholder.
                if (type == 2) {
                    if (TextUtils.isEmpty(txt)) {
                        holder.text.setText(getString(R.string.str_type_audio));
                    }
                    holder.imgFront.setBackgroundResource(R.mipmap.icon_sound);
                    holder.imgBack.setImageResource(R.mipmap.pic_audio_default_map);
                } else if (type == 3) {
                    if (TextUtils.isEmpty(txt)) {
                        holder.text.setText(getString(R.string.str_type_video));
                    }
                    if (!TextUtils.isEmpty(bitmap)) {
                        showImgFile(bitmap, type, holder.imgBack);
                    }
                    holder.imgFront.setBackgroundResource(R.mipmap.play);
                } else if (type == 1) {
                    if (TextUtils.isEmpty(txt)) {
                        holder.text.setText(getString(R.string.str_type_photo));
                    }
                    if (!TextUtils.isEmpty(bitmap)) {
                        showImgFile(bitmap, type, holder.imgBack);
                    }
                    holder.imgFront.setVisibility(View.GONE);
                } else {
                    holder.imgFront.setBackgroundResource(R.mipmap.icon_txt);
                    holder.imgBack.setImageResource(R.mipmap.pic_txt_default_map);
                }

                String time = bundle.getString(STR_TIME);
                if (!TextUtils.isEmpty(time)) {
                    holder.time.setText(time);
                } else {
                    holder.time.setText("");
                }

                id = bundle.getString(STR_ID);
            } else {
                holder.text.setText("");
            }

            // The id is copied to a final local so the listener sends this marker's id; the
            // listener is replaced on each load.
            final String itemId = id;
            holder.popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAction != null) {
                        synchronized (lock) {
                            if (isFinish) {
                                return;
                            }
                            // isFinish is set before broadcasting, so a second tap cannot send the
                            // id twice.
                            isFinish = true;
                            Intent intent = new Intent();
                            intent.setAction(mAction);
                            intent.putExtra(STR_ID, itemId);
                            sendBroadcast(intent);
                            finish();
                        }
                    }
                }
            });

            holder.imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the thumbnail closes the popup instead of sending the id.
                    mBaiduMap.hideInfoWindow();
                }
            });
        }

        LatLng ll = marker.getPosition();
        // 显示infowindow
        mInfoWindow = new InfoWindow(view, ll, -50);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_left) {     // 返回
            finish();
        }
    }

    /**
     * Marks finishing under the lock and detaches the map-click listener before finishing with a
     * slide-out transition.
     */
    public void onTitleLeftClick(View view) {
        synchronized (lock) {
            if (isFinish) {
                return;
            }
            isFinish = true;
            mBaiduMap.setOnMapClickListener(null);
            finish();
            overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    /**
     * Uses the same transition as the title back button but does not set isFinish.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }


    /**
     * Loads a thumbnail of the file at filePath into imgBack through the shared image loader.
     */
    public void showImgFile(String filePath, int type, ImageView imgBack) {
        YImageLoader.getInstance().displayThumbImage(filePath, imgBack);
    }
}
