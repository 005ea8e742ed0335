/*
 * Lazily created singleton that runs one LocationService at a time and forwards each Baidu
 * location callback to the caller's ThirdLocationListener. locate replaces any running service and
 * listener. cancleLocate stops the service and clears both. cancleLocate needs a prior locate,
 * because it uses the service directly and then sets it to null.
 */
package com.sydaren.impart.base.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Description:百度地图第三方库管理
 */
public class ThirdMapManager {

    private static ThirdMapManager instance;

    private Context mContext;

    private LocationService mLocationService;

    private ThirdMapManager()
    {}

    public synchronized static ThirdMapManager getInstance()
    {
        if (null == instance)
        {
            instance = new ThirdMapManager();
        }
        return instance;
    }
    
    private ThirdLocationListener mLocationListener;
    /**
     * Shared by every service this manager creates. It forwards a ThirdLocation only when both
     * latitude and longitude are nonzero; a null location or a zero coordinate is reported as
     * null. Nothing is forwarded after cancleLocate clears mLocationListener.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (mLocationListener != null) {
				YLog.d("LIUMENGYULOCATION:" + location);
				if (location != null
						&& location.getLatitude() != 0
						&& location.getLongitude() != 0) {
					ThirdLocation thirdLocation = new ThirdLocation(location);
					mLocationListener.onReceive(thirdLocation);
				} else {
					mLocationListener.onReceive(null);
				}
			}
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
			
		}

		@Override
		public void onLocDiagnosticMessage(int arg0, int arg1, String arg2) {
			
		}
	};
    
    /**
     * Builds a new LocationService on every call, first unregistering and stopping any earlier
     * service that is still running.
     */
    public void locate(ThirdLocationListener listener, Context context)
	{
    	// The old service is detached and stopped so that only the newly created service reports
    	// to mListener.
    	if (mLocationService != null)
    	{
    		mLocationService.unregisterListener(mListener);
    		mLocationService.stop();
    	}
    	mContext = context;
    	mLocationService = new LocationService(mContext);
		mLocationListener = listener;
		mLocationService.registerListener(mListener);
		mLocationService.start();
		
	}
	public void cancleLocate()
	{
		// Requires a service started by locate; calling this twice in a row reaches a null
		// mLocationService on the second call.
		mLocationService.unregisterListener(mListener);
		mLocationService.stop();
		mLocationService = null;
		mLocationListener = null;
	}
}
