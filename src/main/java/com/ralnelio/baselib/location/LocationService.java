package com.ralnelio.baselib.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务: 取系统最近一次的定位, 交给注册的监听 (没有定位时经纬度为 0)
 */
public class LocationService {

    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();

    public LocationService(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        result.setLatitude(location.getLatitude());
                        result.setLongitude(location.getLongitude());
                        break;
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(result);
        }
    }

    public void stop() {
        mListeners.clear();
    }
}
