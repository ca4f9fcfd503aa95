// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory; not the vendor's code.
// Assets are read through the context SDKInitializer.initialize kept (callers use it before onCreate).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromAsset(String assetName) {
        try (InputStream in = SDKInitializer.getContext().getAssets().open(assetName)) {
            return new BitmapDescriptor(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return new BitmapDescriptor(null);
        }
    }

    /** A copy: the caller recycles its bitmap right after. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
