// Stand-in for the Baidu map SDK's Overlay: the common type of what MapView.getOverlays() holds.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
