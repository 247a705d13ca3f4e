package com.baidu.location;

/**
 * A plain stand-in for Baidu's location SDK, which is a device and server service that can't be had
 * here: the address is the first line Android's Geocoder gives for the fix, or null.
 */
public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
