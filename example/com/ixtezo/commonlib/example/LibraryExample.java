/*
 * Runs the library's host-side flow as one Robolectric test and prints each result instead of
 * asserting it. A local HTTP server answers posts made through a BaseModel subclass. A form is
 * then built from items and driven by clicks. Last, the HybridApi bridge is called as a page would
 * call it. Results that arrive later are awaited with idleUntil, which pumps the main looper so
 * work posted to it runs.
 */
package com.ixtezo.commonlib.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ixtezo.commonlib.BaseFragmentActivity;
import com.ixtezo.commonlib.BaseModel;
import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.http.BaseCallBack;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.Response;
import com.ixtezo.commonlib.item.view.ItemEditView;
import com.ixtezo.commonlib.item.view.ItemSegmentView;
import com.ixtezo.commonlib.item.view.ItemTagFlow;
import com.ixtezo.commonlib.item.view.ItemTagText;
import com.ixtezo.commonlib.item.view.common.SegmentBar;
import com.ixtezo.commonlib.item.view.content.Item;
import com.ixtezo.commonlib.item.view.content.ItemEdit;
import com.ixtezo.commonlib.item.view.content.ItemSegment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alnetor.com.trace.HybridApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The README's example: the host's part of an app that uses the library, run under Robolectric.
 * It posts through a BaseModel to a small server on 127.0.0.1, fills a form, and calls the
 * WebView bridge as the page would, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /** The server's reply: a user, or a business failure with its text. */
    public static class User implements Response<User> {
        /**
         * Field names match the keys the test server writes: success, result, name and age.
         */
        public boolean success;
        public String result;
        public String name;
        public int age;

        @Override
        public boolean isSuccess() {
            return success;
        }

        @Override
        public String getResult() {
            return result;
        }
    }

    static class UserModel extends BaseModel {
        UserModel(Context context) {
            super(context);
        }

        /**
         * The id goes into the params map, and the server reads it back as the "id" field of a
         * JSON request body.
         */
        void findUser(String url, String id, BaseCallBack<User> callBack) {
            HttpParams params = new HttpParams();
            params.getParamsMap().put("id", id);
            requestPost(url, params, callBack);
        }
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user", exchange -> {
            String id = JSON.parseObject(readAll(exchange.getRequestBody())).getString("id");
            // Id "1" gets a success reply with a name and age; any other id, for example "7", gets
            // success false with result "no user 7".
            String reply = "1".equals(id) ? "{\"success\":true,\"name\":\"Li Lei\",\"age\":30}"
                    : "{\"success\":false,\"result\":\"no user " + id + "\"}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The headers, carrying the exact body length in bytes, must be sent before the body
            // is written; close then ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The port is known only after binding, so the url is built here from the bound address.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";

        // setup drives the activity through its start-up callbacks, so it can serve as the context
        // and as the host for started activities below.
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();

        // 1. A BaseModel posting to the server: the parsed bean, then a failing call's error.
        final AtomicReference<String> outcome = new AtomicReference<>();
        UserModel model = new UserModel(activity);
        // Both branches write into outcome, and the test waits until it becomes non-null.
        BaseCallBack<User> callBack = new BaseCallBack<User>() {
            @Override
            public void onDataResponse(User user, String tag) {
                outcome.set("bean: name=" + user.name + ", age=" + user.age);
            }

            @Override
            public void onDataFailResponse(ErrorInfo errorInfo, String tag) {
                outcome.set("failure: code=" + errorInfo.errorCode + ", text=" + errorInfo.getInfo());
            }
        };
        model.findUser(url, "1", callBack);
        idleUntil(() -> outcome.get() != null);
        // getAndSet(null) clears the first outcome, so the wait for the second call does not pass
        // at once.
        System.out.println(outcome.getAndSet(null));
        model.findUser(url, "7", callBack);
        idleUntil(() -> outcome.get() != null);
        System.out.println(outcome.get());
        // The server is stopped only after both calls have answered, with no delay.
        server.stop(0);

        // 2. A form: typing, a segment tap and a tag selection, read back.
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(form);
        ItemEdit phone = new ItemEdit("phone", "Phone", "123");
        ItemSegment sex = new ItemSegment("sex", "Sex", "m", new String[]{"Male", "Female"}, new String[]{"m", "f"});
        ItemTagFlow colours = new ItemTagFlow(Arrays.<Item>asList(
                new ItemTagText("red"), new ItemTagText("green"), new ItemTagText("blue")));
        // Holders are given the form as parent, but the test adds their views itself, in this
        // order.
        ItemEditView phoneRow = (ItemEditView) phone.newItemViewHolder(activity, form);
        ItemSegmentView sexRow = (ItemSegmentView) sex.newItemViewHolder(activity, form);
        final ItemTagFlow.ItemViewTagFlow colourRow = (ItemTagFlow.ItemViewTagFlow) colours.newItemViewHolder(activity, form);
        form.addView(phoneRow.getItemView());
        form.addView(sexRow.getItemView());
        form.addView(colourRow.getItemView());
        colourRow.setSelectMode(false);
        // Each click toggles the clicked holder's selection; getSelectedList then gives the
        // selected items.
        colourRow.setOnItemClickListener((holder, position) -> colourRow.toggle(holder));

        ((EditText) form.findViewById(R.id.table_value_edit)).setText("13800000000");
        ((SegmentBar) form.findViewById(R.id.table_item_segmentBar)).getChildAt(1).performClick();
        ((ViewGroup) colourRow.getItemView()).getChildAt(2).performClick();
        // Tag values are joined with a space after each one, and trim drops the last space.
        StringBuilder tags = new StringBuilder();
        for (Item tag : colourRow.getSelectedList()) {
            tags.append(((ItemTagText) tag).getValue()).append(' ');
        }
        System.out.println("form: phone=" + phoneRow.getValue() + ", sex=" + sexRow.getValue()
                + ", tags=" + tags.toString().trim());

        // 3. The WebView bridge, called as the page would call it.
        WebView webView = new WebView(activity);
        HybridApi api = new HybridApi(activity, webView);
        // The argument is the JSON text a page would pass; the intent read below shows which
        // activity and which type it started.
        api.getQRCode("{\"type\":\"2\"}");
        // Idling runs work posted to the main looper before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the started activity is recorded, not launched, so its intent can be
        // read back.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("getQRCode started: " + scan.getComponent().getClassName()
                + " for " + scan.getExtras().get("type"));

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled on the shadow before the request, so the fix simulated
        // below comes from an enabled provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        api.getLocation();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setAccuracy(35);
        // The shadow hands this fix to the location listeners registered with the manager.
        shadowOf(locationManager).simulateLocation(fix);
        // The bridge's answer is seen as the last url loaded into the WebView, so the wait ends
        // once one exists.
        idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        System.out.println("getLocation sent: " + shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Reads until read reports no more bytes, then decodes everything read as UTF-8.
     */
    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the main looper until the condition holds, as the app's own looper would. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // After 10000 ms the loop gives up without an error, and the caller goes on with whatever
        // state there is.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The 10 ms sleep gives other threads, such as the HTTP server's, time to make
            // progress between idles.
            Thread.sleep(10);
        }
    }
}
