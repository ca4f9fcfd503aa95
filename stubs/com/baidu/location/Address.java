// Stand-in for the Baidu Location SDK's Address (BDLocation.getAddress()); not the vendor's code.
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
