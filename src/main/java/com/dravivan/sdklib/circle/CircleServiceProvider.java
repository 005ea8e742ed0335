/*
 * Exposes the singleton CircleService to callers through its public IPGCircleService interface.
 */
package com.dravivan.sdklib.circle;

import com.dravivan.sdklib.yueyunsdk.impartcircle.IPGCircleService;

public class CircleServiceProvider {
	public static IPGCircleService getCircleService(){
		return CircleService.getInstance();
	}
}
