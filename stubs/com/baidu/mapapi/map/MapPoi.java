// Stand-in for Baidu map com.baidu.mapapi.map.MapPoi (not served): a point of interest tapped on the map.
package com.baidu.mapapi.map;

public class MapPoi {
}
