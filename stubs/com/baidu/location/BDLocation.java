// Stand-in for the Baidu Location SDK's BDLocation; not the vendor's code.
// Made by the stand-in LocationClient from an android.location.Location (or with an error type).
package com.baidu.location;

import android.location.Location;
import android.os.Bundle;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private double latitude;
    private double longitude;
    private float speed;
    private float radius;
    private Address address = new Address("");

    /** 无定位结果，只有错误类型 */
    BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(int locType, Location fix) {
        this.locType = locType;
        // Latitude and longitude keep Android's values, while the Baidu SDK reports them in the
        // coordinate type set on LocationClientOption.
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        speed = fix.getSpeed();
        radius = fix.getAccuracy();
        Bundle extras = fix.getExtras();
        if (extras != null && extras.getString("address") != null) {
            address = new Address(extras.getString("address"));
        }
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }
}
