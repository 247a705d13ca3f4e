package com.baidu.location;

import android.location.Location;

/**
 * A plain stand-in for Baidu's location SDK, which is a device and server service that can't be had
 * here: one fix from Android's LocationManager, with the city and address from Geocoder when asked
 * for. Android has no Baidu city codes, so the city code is the place's postal code.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String cityCode;
    private final Address address;

    BDLocation(int locType, Location fix, android.location.Address place) {
        this.locType = locType;
        this.latitude = fix.getLatitude();
        this.longitude = fix.getLongitude();
        this.radius = fix.getAccuracy();
        this.city = place == null ? null : place.getLocality();
        this.cityCode = place == null ? null : place.getPostalCode();
        this.address = new Address(place == null ? null : place.getAddressLine(0));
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

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public Address getAddress() {
        return address;
    }
}
