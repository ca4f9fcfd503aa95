// Stand-in for the Baidu Map SDK's MapStatusUpdate; not the vendor's code.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
