/*
 * Runs requests through HttpUtil backed by a KJLoader against a LocalServer that answers "/a" and
 * "/b" with "{}". The tests check that cancel drops only the callback for the cancelled URL, and
 * that params holding a file are posted as multipart form data with each field and the file in its
 * own part.
 */
package com.ixtezo.commonlib.http.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixtezo.commonlib.BaseModelTest;
import com.ixtezo.commonlib.HttpUtil;
import com.ixtezo.commonlib.LocalServer;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.RequestMethod;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KJLoaderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final KJLoader loader = new KJLoader();
    private LocalServer server;
    private HttpUtil http;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().answer("/a", 200, "{}").answer("/b", 200, "{}");
        // The existing HttpUtil is destroyed first so the following getInstance installs this
        // test's loader.
        HttpUtil.getInstance(ctx).destroy();
        http = HttpUtil.getInstance(ctx, loader);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cancelDropsOnlyThatUrlsPendingRequest() throws Exception {
        BaseModelTest.Rec dropped = new BaseModelTest.Rec(), kept = new BaseModelTest.Rec();
        http.request(RequestMethod.POST, server.url("/a"), new HttpParams(), dropped);
        http.request(RequestMethod.POST, server.url("/b"), new HttpParams(), kept);
        loader.cancel(server.url("/a"));
        // Both requests still reach the server; the wait ends once kept has its reply.
        LocalServer.idleUntil(() -> kept.ui != null && server.received.size() == 2);
        // The pause and main-looper flush give any late callback for dropped a chance to run
        // before checking that it got none.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dropped.ui == null && dropped.err == null);
    }

    @Test
    public void paramsWithFilesGoOutAsMultipart() throws Exception {
        File file = new File(ctx.getCacheDir(), "up.txt");
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));
        HttpParams params = new HttpParams();
        params.getParamsMap().put("k", "v");
        params.putFileParam("data", file);
        BaseModelTest.Rec rec = new BaseModelTest.Rec();
        http.request(RequestMethod.POST, server.url("/a"), params, rec);
        LocalServer.idleUntil(() -> rec.ui != null);
        LocalServer.Received r = server.received.get(0);
        assertTrue(r.headers.get("Content-Type").get(0).startsWith("multipart/form-data; boundary="));
        String body = r.bodyText();
        // Each part carries its name in a form-data header, a blank line, then the value; the file
        // part adds its filename and a binary content type.
        assertTrue(body.contains("name=\"k\"\r\n\r\nv\r\n"));
        assertTrue(body.contains("name=\"data\"; filename=\"up.txt\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nhello\r\n"));
    }
}
