// Stand-in for Baidu map com.baidu.mapapi.map.BitmapDescriptor (not served): a marker icon (drawable resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
