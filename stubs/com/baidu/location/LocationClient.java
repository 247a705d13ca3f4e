package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in for Baidu's location SDK, which is a device and server service that can't be had
 * here: between start() and stop() it asks Android's LocationManager for a fix every scan span from
 * the provider the mode implies, takes the city and address from Geocoder when the option asks for
 * an address, and hands each fix to the listeners on the main thread.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            android.location.Address place = null;
            if (option.isNeedAddress) {
                try {
                    List<android.location.Address> found = new Geocoder(context)
                            .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        place = found.get(0);
                    }
                } catch (IOException e) {
                    // No geocoder answer: the fix goes on without an address.
                }
            }
            int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            BDLocation location = new BDLocation(type, fix, place);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        locationManager().requestLocationUpdates(option.locationMode.provider, option.scanSpan, 0,
                updates, Looper.getMainLooper());
    }

    public void stop() {
        locationManager().removeUpdates(updates);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
