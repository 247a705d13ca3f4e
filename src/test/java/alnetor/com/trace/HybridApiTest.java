/*
 * Robolectric tests of HybridApi, the bridge between a WebView page and native features: the
 * close-splash event, opening URLs, exiting, starting a barcode scan and reporting a location.
 * setUp builds a fresh activity, WebView and API for each test. The Geocoder is shadowed so
 * reverse geocoding always returns one fixed place. Asynchronous outcomes are awaited with
 * idleUntil, which pumps the main looper until a condition holds.
 */
package alnetor.com.trace;

import static com.ixtezo.commonlib.LocalServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.common.scan.CaptureActivity;
import com.ixtezo.commonlib.eventbus.Event;
import com.ixtezo.commonlib.eventbus.EventBus;
import com.ixtezo.commonlib.eventbus.OnEventListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HybridApiTest.PlaceGeocoder.class)
public class HybridApiTest {
    /**
     * Prefix of the javascript: URLs the API loads to call a function on the page's Angular scope.
     * The location test strips it, plus "onLocation(" and the final ")", to get the JSON argument.
     */
    private static final String PAGE = "javascript:angular.element(document.getElementById('mainBody')).scope().";

    /** Answers every reverse geocoding with one place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address place = new Address(Locale.CHINA);
            place.setLocality("Hangzhou");
            place.setAddressLine(0, "1 Lake Road");
            place.setPostalCode("310000");
            return Collections.singletonList(place);
        }
    }

    private Activity activity;
    private WebView webView;
    private HybridApi api;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it can start other
        // activities and be finished.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        api = new HybridApi(activity, webView);
    }

    private static class Names implements OnEventListener {
        /**
         * A thread-safe list, so the test's polling condition can read it whichever thread
         * delivers the event.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        public boolean doInBg(Event event) {
            return true;
        }

        public boolean doInUI(Event event) {
            return seen.add(event.getName());
        }
    }

    @Test
    public void toMainPageFiresCloseSplashAndReplaysItToLateListenersThatAsk() {
        EventBus bus = EventBus.getDefault();
        // The default bus is process-wide, so it is cleared before and after the test to keep out
        // listeners and stored events from other tests.
        bus.clearAll();
        Names early = new Names();
        bus.registerListener(HybridApi.Close_Splash_Action, early);
        api.toMainPage();
        // Delivery is asynchronous, so the main looper is pumped until the early listener has the
        // event.
        idleUntil(() -> !early.seen.isEmpty());
        assertEquals(Collections.singletonList(HybridApi.Close_Splash_Action), early.seen);

        Names replayed = new Names();
        Names fresh = new Names();
        // Registered with false, this listener must not get the earlier event. The next one,
        // registered with true, must get it replayed.
        bus.registerListener(HybridApi.Close_Splash_Action, fresh, false);
        bus.registerListener(HybridApi.Close_Splash_Action, replayed, true);
        idleUntil(() -> !replayed.seen.isEmpty());
        // Checked only after the replayed listener got its event, so fresh has had the same chance
        // to receive one.
        assertTrue(fresh.seen.isEmpty());
        // Replaying to a late listener must not deliver the event a second time to listeners
        // already registered.
        assertEquals(1, early.seen.size());
        bus.clearAll();
    }

    @Test
    public void openUrlViewsTheUriAndExitAppFinishes() {
        api.openUrl("http://127.0.0.1/x");
        // The shadow records started intents instead of launching them, so the ACTION_VIEW intent
        // can be inspected directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/x", intent.getDataString());

        api.exitApp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getQRCodeStartsTheScanForTheTypeAndIgnoresBadParams() {
        // Type "1" must select the one-dimensional scan mode and "2" the QR mode. Each case
        // launches CaptureActivity for result with request code 0x79.
        String[][] cases = {{"{\"type\":\"1\"}", CaptureActivity.ONE_CODE}, {"{\"type\":\"2\"}", CaptureActivity.QR_CODE}};
        for (String[] c : cases) {
            api.getQRCode(c[0]);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(0x79, started.requestCode);
            assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(c[1], started.intent.getStringExtra(CaptureActivity.TYPE));
        }
        // Unparseable params must start nothing, so no started-for-result activity is recorded.
        api.getQRCode("not json");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void getLocationSendsTheFirstNetworkFixToThePageAndStops() throws Exception {
        ShadowLocationManager manager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        api.getLocation();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setAccuracy(40);
        // The fix goes to the registered listeners. The answer reaches the page asynchronously,
        // hence the wait on the WebView's last loaded URL.
        manager.simulateLocation(fix);
        idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);

        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PAGE + "onLocation(") && url.endsWith(")"));
        // Cuts the JSON argument out of PAGE + "onLocation(" ... ")".
        JSONObject jo = new JSONObject(url.substring(PAGE.length() + "onLocation(".length(), url.length() - 1));
        assertEquals(30.25, jo.getDouble("lat"), 0);
        assertEquals(120.5, jo.getDouble("lng"), 0);
        assertEquals("Hangzhou", jo.getString("city"));
        assertEquals("1 Lake Road", jo.getString("addr"));
        assertEquals("310000", jo.getString("citycode"));
        // radius carries the fix's accuracy of 40.
        assertEquals(40, jo.getDouble("radius"), 0);
        // No listener may remain once the first fix is reported, so updates stop after one answer.
        assertTrue(manager.getLocationUpdateListeners().isEmpty());
    }
}
