/*
 * Bridges a web page in a WebView to native actions: the @JavascriptInterface methods close the
 * splash through an event bus, open a URL in another app, finish the activity, start a barcode or
 * QR scan, and request a location. Location results travel back to the page through loadJS, which
 * wraps a call on the Angular scope of the 'mainBody' element in a javascript: URL. loadUrl then
 * loads that URL on the UI thread.
 */
package alnetor.com.trace;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.common.scan.CaptureActivity;
import com.ixtezo.commonlib.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridApi {
    public static final String Close_Splash_Action = "Close_Splash_Action";
    private Activity context;
    private WebView webView;
    /**
     * Request code handed to CaptureActivity.startCapture along with the chosen code type.
     */
    public static final int QR_CODE_REQUEST = 0x79;



    public HybridApi(Activity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void toMainPage() {
        // Carries no data; whatever listens for Close_Splash_Action on the default bus decides
        // what closing the splash means.
        EventBus.getDefault().fireEvent(Close_Splash_Action);

    }

    @JavascriptInterface
    public void openUrl(String url) {

        // ACTION_VIEW lets the system choose the app for the URI. If no installed app handles it,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void exitApp() {

        // Finishes only the host activity, not the process.
        context.finish();
    }


    @JavascriptInterface
    public void getQRCode(String params) {
        JSONObject json;
        try {
            // Expects JSON such as {"type":"1"}. "1" selects ONE_CODE and any other string selects
            // QR_CODE, so {"type":"2"} gives QR_CODE. Bad JSON or a missing "type" throws
            // JSONException, which is logged, and no scan starts.
            json = new JSONObject(params);
            String type = json.getString("type");
            final String codeType = "1".equals(type) ? CaptureActivity.ONE_CODE : CaptureActivity.QR_CODE;
            // Methods called from page script do not run on the UI thread, so starting the scan
            // screen is posted to it.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CaptureActivity.startCapture(context, QR_CODE_REQUEST, codeType);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @JavascriptInterface
    public void getLocation() {

        // Each call makes its own helper, and that helper reports at most one valid fix before
        // stopping itself.
        LocationHelper locationHelper = new LocationHelper(context);
        locationHelper.startLocation(new LocationHelper.LocationCallback() {

            @Override
            public void onReceiveLocation(BDLocation loc) {

                try {
                    JSONObject jo = new JSONObject();
                    jo.put("lat", loc.getLatitude());
                    jo.put("lng", loc.getLongitude());
                    jo.put("city", loc.getCity());
                    jo.put("addr", loc.getAddress().address);
                    jo.put("citycode", loc.getCityCode());
                    jo.put("radius", loc.getRadius());
                    // For example, this produces onLocation({"lat":...,"lng":...,"city":...}) for
                    // loadJS to call on the page scope.
                    loadJS("onLocation(" + jo.toString() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadUrl(final String urlStr) {
        // The WebView must be driven from the UI thread, so the load is posted there; any
        // exception is only logged.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    webView.loadUrl(urlStr);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    public void loadJS(String jsMethod) {
        // loadJS("onLocation({...})") loads
        // javascript:angular.element(document.getElementById('mainBody')).scope().onLocation({...}).
        loadUrl("javascript:angular.element(document.getElementById('mainBody')).scope()." + jsMethod);
    }

}
