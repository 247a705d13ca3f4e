/*
 * Each request is added to pending and then run on the shared pool. open builds the connection and
 * writes any body. The status then picks a failure, a byte body, or a file streamed by store.
 * deliver posts every result to the main thread and drops the request from pending on its final
 * callback. Cancelling marks requests and removes them, so deliver skips their callbacks, and a
 * download stops reading once cancelled. While streaming, a chunk that brings the count exactly to
 * the content length gets no progress call of its own; the closing call reports it.
 */
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.JsonRequest;
import org.kymjs.kjframe.http.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for KJFrame's KJHttp, which no registry serves, with only the
 * members KJLoader calls. Requests run over HttpURLConnection on a shared pool; the callbacks run
 * on the main thread. A GET sends the form params as the query string; a POST sends the JSON
 * params with getBodyContentType(), or a multipart/form-data body when the params hold files.
 * A non-2xx status gives onFailure(status, message), an I/O error onFailure(-1, message).
 */
public class KJHttp {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    // Requests not yet delivered, so cancel can find them by url.
    private final List<Request<?>> pending = new ArrayList<Request<?>>();

    /**
     * Only the static HttpConfig.TIMEOUT is read; this replacement keeps no cache.
     */
    public KJHttp(HttpConfig config) {
    }

    public Request<byte[]> jsonPost(String url, HttpParams params, HttpCallBack callback) {
        return jsonPost(url, params, true, callback);
    }

    public Request<byte[]> jsonPost(String url, HttpParams params, boolean useCache,
                                    HttpCallBack callback) {
        Request<byte[]> request = new JsonRequest(Request.HttpMethod.POST, url, params, callback);
        request.setShouldCache(useCache);
        doRequest(request);
        return request;
    }

    public Request<byte[]> jsonGet(String url, HttpParams params, HttpCallBack callback) {
        Request<byte[]> request = new JsonRequest(Request.HttpMethod.GET, url, params, callback);
        doRequest(request);
        return request;
    }

    public void doRequest(final Request<?> request) {
        execute(request, null);
    }

    /**
     * Streams the reply into storeFilePath, reporting onLoading(total, soFar) as it goes and
     * ending with onLoading(total, total).
     */
    public void download(String storeFilePath, String url, HttpCallBack callback) {
        execute(new Request<File>(Request.HttpMethod.GET, url, new HttpParams(), callback),
                new File(storeFilePath));
    }

    /**
     * Drops the url's pending requests; they get no callback.
     */
    public void cancel(String url) {
        synchronized (pending) {
            Iterator<Request<?>> it = pending.iterator();
            while (it.hasNext()) {
                Request<?> request = it.next();
                if (request.getUrl().equals(url)) {
                    request.cancel();
                    it.remove();
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (pending) {
            for (Request<?> request : pending) {
                request.cancel();
            }
            pending.clear();
        }
    }

    private void execute(final Request<?> request, final File storeFile) {
        synchronized (pending) {
            pending.add(request);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(request);
                    int status = conn.getResponseCode();
                    if (status < 200 || status > 299) {
                        onFailure(request, status, conn.getResponseMessage());
                    } else if (storeFile == null) {
                        final byte[] data = readAll(conn.getInputStream());
                        deliver(request, true, new Runnable() {
                            @Override
                            public void run() {
                                request.getCallback().onSuccess(data);
                            }
                        });
                    } else {
                        store(request, conn, storeFile);
                    }
                } catch (IOException e) {
                    onFailure(request, -1, e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private HttpURLConnection open(Request<?> request) throws IOException {
        HttpParams params = request.getParams();
        boolean get = request.getMethod() == Request.HttpMethod.GET;
        String url = request.getUrl();
        if (get && !params.getUrlParams().isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(HttpConfig.TIMEOUT);
        conn.setReadTimeout(HttpConfig.TIMEOUT);
        conn.setRequestMethod(get ? "GET" : "POST");
        for (Map.Entry<String, String> e : params.getHeaders().entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        if (!get) {
            conn.setDoOutput(true);
            if (params.getFileParams().isEmpty()) {
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = conn.getOutputStream();
                out.write(params.getJsonParams().getBytes("UTF-8"));
                out.close();
            } else {
                writeMultipart(conn, params);
            }
        }
        return conn;
    }

    private void writeMultipart(HttpURLConnection conn, HttpParams params) throws IOException {
        String boundary = "KJHttp" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(e.getValue());
            out.write(readAll(in));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private void store(final Request<?> request, HttpURLConnection conn, File storeFile)
            throws IOException {
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(storeFile);
        byte[] buf = new byte[8192];
        long soFar = 0;
        int n;
        try {
            while (!request.isCanceled() && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                soFar += n;
                if (soFar != total) {
                    loading(request, false, total, soFar);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        loading(request, true, soFar, soFar);
    }

    private void loading(Request<?> request, boolean finished, final long count,
                         final long current) {
        final HttpCallBack callback = request.getCallback();
        deliver(request, finished, new Runnable() {
            @Override
            public void run() {
                callback.onLoading(count, current);
            }
        });
    }

    private void onFailure(final Request<?> request, final int errorNo, final String msg) {
        deliver(request, true, new Runnable() {
            @Override
            public void run() {
                request.getCallback().onFailure(errorNo, msg);
            }
        });
    }

    /**
     * Runs the callback on the main thread unless the request was cancelled meanwhile.
     */
    private void deliver(final Request<?> request, final boolean finished, final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    synchronized (pending) {
                        pending.remove(request);
                    }
                }
                if (!request.isCanceled()) {
                    callback.run();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
