/*
 * Wraps a Baidu LocationClient that the constructor configures and registers a listener on.
 * startLocation stores a callback and starts requests every 3000 ms. Each fix is kept as the last
 * location. A GPS, offline or network fix is also passed to the callback and stops the client, so
 * one start yields at most one callback.
 */
package alnetor.com.trace;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {


    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    /**
     * Holds the latest fix of any type, including invalid ones, and is null until the first fix
     * arrives.
     */
    private BDLocation location;
    private Context context;
    private LocationCallback locationCallback;

    public LocationHelper(Context context) {
        this.context = context;
        initBDLocationClient();
    }

    public void startLocation(LocationCallback locationCallback) {
        // A later call replaces the callback, so only the newest caller receives the fix.
        this.locationCallback = locationCallback;
        this.mLocationClient.start();
    }

    public void stopLocation() {
        this.mLocationClient.stop();
    }


    public BDLocation getLastLocation() {
        return location;
    }

    public interface LocationCallback {
        void onReceiveLocation(BDLocation loc);
    }

    public class MyLocationListener implements BDLocationListener {

        public MyLocationListener() {

        }

        @Override
        public void onReceiveLocation(BDLocation loc) {
            // Stored before the validity check, so getLastLocation can return a failed fix too.
            location = loc;

            int ltype = loc.getLocType();
            boolean isValidLocation = ltype == BDLocation.TypeGpsLocation ||
                    ltype == BDLocation.TypeOffLineLocation ||
                    ltype == BDLocation.TypeNetWorkLocation;

            if (isValidLocation && locationCallback != null) {
                locationCallback.onReceiveLocation(location);
                // Stopping after the first valid fix ends the 3000 ms repeat.
                stopLocation();
            }
        }

    }

    private void initBDLocationClient() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(context);
        mMyLocationListener = new MyLocationListener();
        // 注册监听函数
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式为低功耗
        // bd09ll means the latitude and longitude are in Baidu's own coordinate system.
        option.setCoorType("bd09ll"); // 百度经纬度坐标
        // Requests repeat at this interval until a valid fix calls stopLocation.
        option.setScanSpan(3000);// 设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);// 需要地址信息
        option.setProdName("eeplat_trace_app");
        mLocationClient.setLocOption(option);// 设置定位参数
    }

}
