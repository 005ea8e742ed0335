/*
 * Callback that receives a location result, or null when no usable fix was obtained.
 */
package com.sydaren.impart.base.location;

/**
 * Description:定位监听
 */
public interface ThirdLocationListener
{
    public void onReceive(ThirdLocation location);
}
