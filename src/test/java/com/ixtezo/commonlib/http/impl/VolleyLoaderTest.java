/*
 * Runs HttpUtil with a VolleyLoader against a LocalServer, posting through a BaseModel and issuing
 * a GET directly. The tests check that POST params go out as a form body with their headers, that
 * GET params join the URL query, that a JSON reply is parsed into the callback bean, and that an
 * unparsable reply or an HTTP 500 reports Error_Parser or Error_Server.
 */
package com.ixtezo.commonlib.http.impl;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ixtezo.commonlib.BaseModel;
import com.ixtezo.commonlib.BaseModelTest.Rec;
import com.ixtezo.commonlib.HttpUtil;
import com.ixtezo.commonlib.LocalServer;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.RequestMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolleyLoaderTest {
    private LocalServer server;
    private BaseModel model;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpUtil.getInstance(activity).destroy();
        // Destroying the instance first lets this call install a VolleyLoader built on the
        // application context.
        HttpUtil.getInstance(activity.getApplicationContext(), new VolleyLoader());
        // An empty anonymous subclass is enough to call the request helpers BaseModel provides.
        model = new BaseModel(activity) { };
    }

    @After
    public void tearDown() {
        // getInstance(null) is used here to fetch the instance already created in setUp.
        HttpUtil.getInstance(null).destroy();
        server.stop();
    }

    @Test
    public void postGoesThroughVolleyAndParsesBean() {
        server.answer("/p", 200, "{\"count\":7}");
        HttpParams params = new HttpParams();
        params.getParamsMap().put("name", "a");
        params.getHeaderMap().put("X-Token", "t");
        Rec rec = new Rec();
        model.requestPost(server.url("/p"), params, rec);
        LocalServer.idleUntil(() -> rec.ui != null);
        LocalServer.Received r = server.received.get(0);
        // Even a single pair is followed by an ampersand.
        assertEquals("name=a&", r.bodyText());
        assertEquals("t", r.headers.get("X-Token").get(0));
        assertEquals(7, rec.ui.count);
    }

    @Test
    public void getSendsParamsAsQuery() {
        server.answer("/order", 200, "{\"count\":5}");
        HttpParams params = new HttpParams();
        params.getParamsMap().put("id", "G-1");
        params.getParamsMap().put("qty", "5");
        Rec rec = new Rec();
        HttpUtil.getInstance(null).request(RequestMethod.GET, server.url("/order?v=1"), params, rec);
        LocalServer.idleUntil(() -> rec.ui != null);
        String uri = server.received.get(0).uri;
        // The existing query v=1 is kept and the params are appended after an ampersand; their
        // order is not checked.
        assertTrue(uri, uri.startsWith("/order?v=1&") && uri.contains("id=G-1") && uri.contains("qty=5"));
        assertEquals(5, rec.ui.count);
    }

    @Test
    public void unparsableReplyGives12AndServerErrorGives101() {
        server.answer("/bad", 200, "not json").answer("/err", 500, "{}");
        Rec bad = new Rec(), err = new Rec();
        model.requestPost(server.url("/bad"), null, bad);
        model.requestPost(server.url("/err"), null, err);
        // Both requests run at once; the wait ends when each has reported an error.
        LocalServer.idleUntil(() -> bad.err != null && err.err != null);
        assertEquals(ErrorInfo.Error_Parser, bad.err.errorCode);
        assertEquals(ErrorInfo.Error_Server, err.err.errorCode);
    }
}
