/*
 * Tests BaseModel's requests against LocalServer. It covers the JSON body and header rules of a
 * POST, the parsed bean reaching both callbacks, and the progress dialog. It also checks how
 * business failures, bad JSON, server errors and refused connections map to ErrorInfo codes. Each
 * test drops HttpUtil's shared state first and stops the server afterwards.
 */
package com.ixtezo.commonlib;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ixtezo.commonlib.http.BaseCallBack;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.Response;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
    /**
     * isSuccess drives the business-failure path and getResult supplies its text. ok defaults to
     * true, so a reply without "ok" counts as success.
     */
    public static class Bean implements Response<Bean> {
        public boolean ok = true;
        public String result;
        public int count;

        public boolean isSuccess() { return ok; }

        public String getResult() { return result; }
    }

    public static class Rec extends BaseCallBack<Bean> {
        /**
         * volatile because the callbacks may write these from other threads while the test polls
         * them.
         */
        public volatile Bean bg, ui;
        public ErrorInfo err;

        public void onDataResponseInBackGround(Bean b, String url) { bg = b; }

        public void onDataResponse(Bean b, String url) { ui = b; }

        public void onDataFailResponse(ErrorInfo e, String url) { err = e; }
    }

    private LocalServer server;
    private BaseModel model;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Drops whatever an earlier test left in the shared HttpUtil.
        HttpUtil.getInstance(activity).destroy();
        model = new BaseModel(activity) { };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postSendsJsonBodyParsesBeanAndShowsDialogMeanwhile() {
        server.answer("/p", 200, "{\"count\":3}");
        HttpParams params = new HttpParams();
        params.getParamsMap().put("name", "a");
        // Blank values are added to show they are dropped: the body holds only name, and X-Blank
        // is not sent.
        params.getParamsMap().put("blank", "");
        params.getHeaderMap().put("X-Token", "t");
        params.getHeaderMap().put("X-Blank", "");
        Rec rec = new Rec();
        model.requestPost(server.url("/p"), params, rec);
        // The dialog must be up as soon as requestPost returns, before any reply is handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        LocalServer.idleUntil(() -> rec.ui != null);
        LocalServer.Received r = server.received.get(0);
        assertEquals("{\"name\":\"a\"}", r.bodyText());
        assertEquals("application/json", r.headers.get("Content-Type").get(0));
        assertEquals("t", r.headers.get("X-Token").get(0));
        assertNull(r.headers.get("X-Blank"));
        assertEquals(3, rec.ui.count);
        // The same parsed object must reach the background and the UI callback.
        assertSame(rec.bg, rec.ui);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void businessFailureGivesCode2AndToastsTheResult() {
        server.answer("/p", 200, "{\"ok\":false,\"result\":\"denied\"}");
        Rec rec = new Rec();
        model.requestPost(server.url("/p"), null, rec);
        LocalServer.idleUntil(() -> rec.err != null);
        // A 200 reply whose bean says not successful gives Error_Business. The result text becomes
        // both the error info and a toast, and the background callback is not called.
        assertEquals(ErrorInfo.Error_Business, rec.err.errorCode);
        assertEquals("denied", rec.err.getInfo());
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
        assertNull(rec.bg);
    }

    @Test
    public void badJsonGives12AndServerOrConnectionErrorGives101() throws Exception {
        server.answer("/bad", 200, "not json").answer("/err", 500, "{}");
        // Stopping the new server leaves its port with no listener, so the third request fails to
        // connect.
        LocalServer closed = new LocalServer();
        closed.stop();
        Rec bad = new Rec(), err = new Rec(), down = new Rec();
        model.requestPost(server.url("/bad"), null, bad);
        model.requestPost(server.url("/err"), null, err);
        model.requestPost(closed.url("/x"), null, down);
        LocalServer.idleUntil(() -> bad.err != null && err.err != null && down.err != null);
        assertEquals(ErrorInfo.Error_Parser, bad.err.errorCode);
        assertEquals(ErrorInfo.Error_Server, err.err.errorCode);
        // An HTTP 500 and a refused connection both map to Error_Server.
        assertEquals(ErrorInfo.Error_Server, down.err.errorCode);
        // The one dialog shown for three requests goes only when all three are done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestWithoutDialogLeavesAnotherRequestsDialogShowing() throws Exception {
        server.answer("/p", 200, "{}");
        // Bound with backlog 1 and never accepted: the connection can queue but is never answered,
        // so the first request stays pending for the whole test.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            model.requestPost("http://127.0.0.1:" + silent.getLocalPort() + "/slow", null, new Rec());
            Rec quick = new Rec();
            // The false argument asks for no dialog, and finishing this request must not dismiss
            // the dialog held by the pending one.
            model.request(1, server.url("/p"), null, false, quick);
            LocalServer.idleUntil(() -> quick.ui != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
