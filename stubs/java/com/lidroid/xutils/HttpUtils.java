// Stand-in for the HTTP library's client: GET/POST and file downloads over HttpURLConnection on a
// small pool of background threads, with every callback posted to the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    static final int TIMEOUT_MS = 15000;
    private static final long PROGRESS_INTERVAL_MS = 100;

    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-worker-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private long defaultCacheExpiry;

    /** Kept only as a setting: this client caches nothing, so every request reaches the server. */
    public void configDefaultHttpCacheExpiry(long expiry) {
        this.defaultCacheExpiry = expiry;
    }

    public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Both send and download return nothing in this stub, so a running request cannot be
     * cancelled. The library's versions return a handler for that.
     */
    public void send(final HttpMethod method, String url, RequestParams params,
            final RequestCallBack<String> callBack) {
        String query = params == null ? "" : params.buildQueryString();
        final String fullUrl = query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        final byte[] body = method == HttpMethod.POST
                ? (params == null ? "" : params.buildBody()).getBytes(StandardCharsets.UTF_8)
                : null;
        begin(callBack, fullUrl);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setUseCaches(false);
                    conn.setRequestMethod(method.name());
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setFixedLengthStreamingMode(body.length);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    }
                    int code = conn.getResponseCode();
                    if (code < 200 || code > 299) {
                        postFailure(callBack, new HttpException(code,
                                "HTTP " + code + " " + conn.getResponseMessage()));
                        return;
                    }
                    String text = new String(readAll(conn.getInputStream()), charsetOf(conn.getContentType()));
                    postSuccess(callBack, new ResponseInfo<String>(text));
                } catch (IOException | RuntimeException e) {
                    // Any I/O or runtime failure is reported at once with status 0, because each
                    // request is tried only once here. The library's client retries failed
                    // requests before it calls onFailure.
                    postFailure(callBack, new HttpException(0, e.toString(), e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** Tells the callback its URL, then calls its onStart on the main thread. */
    private static void begin(final RequestCallBack<?> callBack, String url) {
        callBack.setRequestUrl(url);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    /**
     * Streams url into the file target. With autoResume an existing file is continued with a Range
     * request when the server allows it; with autoRename the file takes the name the server gives
     * in Content-Disposition (in the same folder).
     */
    public void download(final String url, final String target, final boolean autoResume,
            final boolean autoRename, final RequestCallBack<File> callBack) {
        begin(callBack, url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    File file = new File(target);
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null && !parent.isDirectory()) {
                        parent.mkdirs();
                    }
                    long existing = autoResume && file.isFile() ? file.length() : 0;
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setUseCaches(false);
                    if (existing > 0) {
                        conn.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code < 200 || code > 299) {
                        postFailure(callBack, new HttpException(code,
                                "HTTP " + code + " " + conn.getResponseMessage()));
                        return;
                    }
                    boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                    long current = append ? existing : 0;
                    long length = conn.getContentLengthLong();
                    long total = length >= 0 ? current + length : -1;
                    long lastReport = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                                lastReport = now;
                                postLoading(callBack, total >= 0 ? total : current, current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    postLoading(callBack, total >= 0 ? total : current, current);
                    if (autoRename) {
                        file = renameFromServer(file, conn.getHeaderField("Content-Disposition"));
                    }
                    postSuccess(callBack, new ResponseInfo<File>(file));
                } catch (IOException | RuntimeException e) {
                    postFailure(callBack, new HttpException(0, e.toString(), e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static File renameFromServer(File file, String disposition) {
        if (disposition == null) {
            return file;
        }
        int i = disposition.toLowerCase(Locale.ROOT).indexOf("filename=");
        if (i < 0) {
            return file;
        }
        String name = disposition.substring(i + "filename=".length()).trim();
        int semicolon = name.indexOf(';');
        if (semicolon >= 0) {
            name = name.substring(0, semicolon).trim();
        }
        name = new File(name.replace("\"", "")).getName();
        if (name.isEmpty() || name.equals(file.getName())) {
            return file;
        }
        File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
        if (renamed.exists()) {
            renamed.delete();
        }
        return file.renameTo(renamed) ? renamed : file;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The charset named in a Content-Type header, or UTF-8. */
    static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    String name = part.substring("charset=".length()).replace("\"", "").trim();
                    try {
                        return Charset.forName(name);
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** Runs r now when on the main thread, else posts it to the main thread. */
    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    static void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private static void postFailure(final RequestCallBack<?> callBack, final HttpException e) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private static void postLoading(final RequestCallBack<?> callBack, final long total, final long current) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }
}
