// Stand-in for Baidu map com.baidu.mapapi.map.MapStatusUpdate (not served): a change of map centre or zoom.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
}
