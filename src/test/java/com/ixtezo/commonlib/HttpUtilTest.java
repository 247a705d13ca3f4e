/*
 * Tests HttpUtil's GET query building and file downloads against LocalServer. FileRec records
 * progress as {size, current} pairs, the number of completions, the final path and any error.
 */
package com.ixtezo.commonlib;

import static org.junit.Assert.*;

import android.content.Context;

import com.ixtezo.commonlib.http.BaseFileCallBack;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.RequestMethod;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    static class FileRec implements BaseFileCallBack {
        /**
         * Thread-safe, so progress reports from any thread can be collected.
         */
        final List<long[]> loads = new CopyOnWriteArrayList<>();
        int done;
        String path;
        ErrorInfo err;

        public void onLoading(long size, long current) { loads.add(new long[]{size, current}); }

        public void onDataResponseInBackGround(String path, String url) { }

        public void onDataResponse(String path, String url) { done++; this.path = path; }

        public void onDataFailResponse(ErrorInfo e, String url) { err = e; }

        public Type getBeanClazz() { return String.class; }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Drops whatever an earlier test left in the shared HttpUtil.
        HttpUtil.getInstance(ctx).destroy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getSendsParamsInQueryStringAndParsesReply() {
        server.answer("/g", 200, "{\"count\":5}");
        HttpParams params = new HttpParams();
        params.getParamsMap().put("q", "a b");
        // The null value must be dropped and the space form-encoded as "+", giving exactly q=a+b.
        params.getParamsMap().put("none", null);
        BaseModelTest.Rec rec = new BaseModelTest.Rec();
        HttpUtil.getInstance(ctx).request(RequestMethod.GET, server.url("/g"), params, rec);
        LocalServer.idleUntil(() -> rec.ui != null);
        LocalServer.Received r = server.received.get(0);
        // The recorded uri keeps the query string as sent.
        assertEquals("GET /g?q=a+b", r.method + " " + r.uri);
        assertEquals(5, rec.ui.count);
    }

    @Test
    public void downloadWritesFileReportingProgressOrFailsWhenMissing() throws Exception {
        // 50000 bytes from a fixed seed, so every run sends the same data; the test expects more
        // than one progress report for it.
        byte[] data = new byte[50000];
        new Random(1).nextBytes(data);
        server.answer("/f", 200, "application/octet-stream", data);
        File file = new File(ctx.getCacheDir(), "f.bin");
        File missing = new File(ctx.getCacheDir(), "m.bin");
        FileRec rec = new FileRec(), miss = new FileRec();
        HttpUtil.getInstance(ctx).download(server.url("/f"), file.getPath(), rec);
        HttpUtil.getInstance(ctx).download(server.url("/missing"), missing.getPath(), miss);
        // Both downloads run at once, and the wait is for both outcomes.
        LocalServer.idleUntil(() -> rec.path != null && miss.err != null);

        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), rec.path);
        assertEquals(1, rec.done);
        assertTrue(rec.loads.size() > 1);
        // The last report must show the full size as both total and current: {50000, 50000}.
        assertArrayEquals(new long[]{50000, 50000}, rec.loads.get(rec.loads.size() - 1));
        // The unanswered path gets LocalServer's default 404, which must become the error code.
        assertEquals(404, miss.err.errorCode);
        // A failed download must leave no file behind.
        assertFalse(missing.exists());
    }
}
