package com.sydaren.impart.base.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Locating through the system's location providers: between start and stop every fix (the last
 * known one first), with the address the platform geocoder gives for it, goes to the registered
 * listeners.
 */
public class LocationService {

    private final LocationManager mLocationManager;
    private final Geocoder mGeocoder;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationService(Context context) {
        mGeocoder = new Geocoder(context.getApplicationContext());
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                }
                mLocationManager.requestLocationUpdates(provider, 2000, 0, mSystemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: nothing is delivered
        }
    }

    public void stop() {
        mLocationManager.removeUpdates(mSystemListener);
    }

    // The geocoder may wait on the network, so it runs off the main thread; the fix goes back to
    // the main thread for the listeners (those still registered then).
    private void deliver(final Location location) {
        final BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        bdLocation.setAddrStr(found.get(0).getAddressLine(0));
                    }
                } catch (IOException e) {
                    // no geocoder service: the fix goes on without an address
                }
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                            listener.onReceiveLocation(bdLocation);
                        }
                    }
                });
            }
        });
    }
}
