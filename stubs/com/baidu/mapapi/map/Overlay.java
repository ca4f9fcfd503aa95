// Stand-in for the Baidu Map SDK's Overlay (base of Marker and Polyline); not the vendor's code.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
