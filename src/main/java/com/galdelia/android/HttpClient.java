/*
 * Both request methods share encode(), which turns a parameter map into UTF-8 URL-encoded
 * key=value pairs joined by '&'. post() writes that string as a fixed-length body and reports only
 * whether the status was 2xx, letting I/O failures reach the caller. get() appends the string as a
 * query, returns the body collected by read(), and turns every failure into null. Each call opens
 * and disconnects its own connection, so nothing is shared between calls except the timeout
 * constant.
 */
package com.galdelia.android;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HttpURLConnection transport. POST sends the params form-encoded in the body, GET sends
 * them in the query string; any 2xx status counts as success.
 */
public class HttpClient {
    /**
     * Set separately for connecting and for reading, so a stalled server can hold the calling
     * thread for up to 30 seconds in each phase.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * Returns true for a 2xx response. Network failures are thrown to the caller.
     */
    public boolean post(String url, Map<String, String> params, Map<String, String> headers)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Encoding first gives the exact byte count; for example {a=1, b=x y} becomes
            // "a=1&b=x+y", which is 9 bytes, in the map's iteration order.
            byte[] body = encode(params).getBytes("UTF-8");
            // Fixed-length mode sends that byte count as Content-Length and streams the body
            // without buffering it in the connection.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // Reading the status completes the exchange; a 3xx, 4xx or 5xx status returns false
            // rather than throwing.
            int code = connection.getResponseCode();
            Log.d("GaldeliaSDK", "POST " + url + " -> " + code);
            return code >= 200 && code < 300;
        } finally {
            // Runs even when an IOException propagates, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }

    /**
     * Returns the response body for a 2xx response, or null on any other status or failure.
     */
    public String get(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            // With an empty query the URL is used unchanged, so no bare trailing "?" is added.
            connection = (HttpURLConnection) new URL(query.isEmpty() ? url : url + "?" + query).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            Log.d("GaldeliaSDK", "GET " + url + " -> " + code);
            if (code < 200 || code >= 300) {
                return null;
            }
            // The body is read only after a 2xx status; other statuses return null before the
            // input stream is touched.
            return read(connection.getInputStream());
        } catch (Exception e) {
            Log.e("GaldeliaSDK", "GET " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A pair with a null key or a null value is skipped rather than sent as the text
            // "null".
            if (param.getKey() == null || param.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Bytes are collected in 4 KB chunks and decoded as UTF-8 only at the end, so a
            // multibyte character split across two chunks still decodes correctly.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
