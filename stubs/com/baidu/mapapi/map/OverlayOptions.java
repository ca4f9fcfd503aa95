// Stand-in for the Baidu Map SDK's OverlayOptions; not the vendor's code.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** The overlay BaiduMap.addOverlay puts on the map. */
    abstract Overlay newOverlay();
}
