/*
 * Wraps one shared LocationService so callers can request a position through a single callback.
 * locate builds a fresh service, stores the caller's listener and starts it. The inner Baidu
 * listener turns each result into a ThirdLocation, or null, before passing it on. cancleLocate
 * expects an earlier locate call, since it stops the current service.
 */
package com.ralnelio.baselib.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public class ThirdMapManager {
    private LocationService mLocationService;
    private ThirdLocationListener mLocationListener;
    private Context mContext;

    private static ThirdMapManager instance;

    private ThirdMapManager() {
    }

    public static synchronized ThirdMapManager getInstance() {
        if (instance == null) {
            instance = new ThirdMapManager();
        }
        return instance;
    }

    public void locate(ThirdLocationListener listener, Context context){
        this.mContext = context;
        // Any earlier request is detached and stopped first, so only one service reports to the
        // callback at a time.
        if (mLocationService != null) {
            mLocationService.unregisterListener(mListener);
            mLocationService.stop();
        }
        mLocationService = new LocationService(mContext);
        mLocationListener = listener;
        mLocationService.registerListener(mListener);
        mLocationService.start();
    }

    public void cancleLocate(){
        mLocationService.unregisterListener(mListener);
        mLocationService.stop();
        mLocationService = null;
        mLocationListener = null;
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null != mLocationListener){
                // A missing result, or a latitude or longitude of exactly zero, counts as a failed
                // fix and is reported as null.
                if (bdLocation != null && bdLocation.getLatitude() != 0.0 && bdLocation.getLongitude() != 0.0) {
                    ThirdLocation location = new ThirdLocation(bdLocation);
                    mLocationListener.onReceive(location);
                }else{
                    mLocationListener.onReceive(null);
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiBssid, int hotSpotState) {
        }
    };
}
