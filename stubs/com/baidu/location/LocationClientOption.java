package com.baidu.location;

import android.location.LocationManager;

/**
 * A plain stand-in for Baidu's location SDK, which is a device and server service that can't be had
 * here: fixes come from Android's LocationManager and addresses from Geocoder. Only the members that
 * LocationHelper and HybridApi call are here; the coordinate type and product name are ignored, so
 * fixes stay in Android's WGS-84.
 */
public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving(LocationManager.NETWORK_PROVIDER);

        final String provider;

        LocationMode(String provider) {
            this.provider = provider;
        }
    }

    LocationMode locationMode;
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setProdName(String prodName) {
    }
}
