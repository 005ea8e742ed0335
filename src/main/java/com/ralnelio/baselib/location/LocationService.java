/*
 * Gives a one-shot location. Each start() reads, on a pool thread, the last known location of the
 * first enabled provider that has one and looks up an address for it. It then posts a single
 * BDLocation to the main thread, where the listeners registered at that moment receive it. No
 * updates are requested, so another fix needs another start(); stop() only forgets the listeners.
 */
package com.ralnelio.baselib.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务: 取系统最近一次的定位, 交给注册的监听 (没有定位时经纬度为 0)
 */
public class LocationService {

    private final Context mContext;
    /**
     * The list is not synchronized; registering, unregistering, stop() and the delivery loop all
     * touch it, and the delivery loop runs on the main thread.
     */
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();

    public LocationService(Context context) {
        // Only the application context is kept, so a service created from an Activity does not
        // hold on to that Activity.
        this.mContext = context.getApplicationContext();
    }

    public void registerListener(BDAbstractLocationListener listener) {
        // A null or already registered listener is ignored, so each listener is called once per
        // fix.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // 逆地理编码可能要等网络, 所以在后台线程里取定位和地址, 再回到主线程交给 (那时仍注册的) 监听
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = new BDLocation();
                LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                if (manager != null) {
                    try {
                        // Only enabled providers are asked, in the order getProviders returns
                        // them; the first one with a stored location wins, and no others are
                        // consulted.
                        for (String provider : manager.getProviders(true)) {
                            Location location = manager.getLastKnownLocation(provider);
                            if (location != null) {
                                result.setLatitude(location.getLatitude());
                                result.setLongitude(location.getLongitude());
                                // The address may be null while the coordinates are still set.
                                result.setAddrStr(address(location));
                                break;
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The copy lets a listener unregister itself from inside
                        // onReceiveLocation.
                        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                            listener.onReceiveLocation(result);
                        }
                    }
                });
            }
        });
    }

    /** 逆地理编码: 系统 Geocoder 给的第一个地址 (没有时为 null) */
    private String address(Location location) {
        try {
            // At most one address is asked for; the call can block, which is why address() only
            // runs on the pool thread.
            List<Address> found = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }

    public void stop() {
        // A start() whose result is still pending delivers to nobody once the list is cleared.
        mListeners.clear();
    }
}
