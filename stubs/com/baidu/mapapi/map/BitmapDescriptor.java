// Stand-in for the Baidu Map SDK's BitmapDescriptor; not the vendor's code.
// Holds the image; null when its asset could not be read.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
