// Stand-in for the Baidu Location SDK's BDAbstractLocationListener; not the vendor's code.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
