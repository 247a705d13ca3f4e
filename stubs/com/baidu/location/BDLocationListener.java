package com.baidu.location;

/**
 * A plain stand-in for Baidu's location SDK, which is a device and server service that can't be had
 * here: fixes come from Android's LocationManager and addresses from Geocoder.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
