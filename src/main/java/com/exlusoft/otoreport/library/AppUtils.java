/*
 * Small static checks used by the home code: screen width in pixels and substring tests. There are
 * also two instance methods: a JSON array test, and requestApi, which form-encodes eleven fixed
 * fields, posts them to setting.server and parses the reply as one JSON object. requestApi blocks
 * on the network, and MainActivity calls it on AsyncTaskRunner's background thread.
 */
package com.exlusoft.otoreport.library;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the home screens and the one call to the app's server.
 */
public class AppUtils {
    /**
     * Field names in the order of requestApi's parameters. Index i here names value i of the
     * values array, so both must change together.
     */
    private static final String[] REQUEST_FIELDS = {"idmember", "regid", "cmd", "data1", "data2", "token",
            "data3", "cellid", "lac", "mcc", "mnc"};

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the pipe-wrapped list, such as "|a|b|", holds key as a whole entry. */
    public static boolean isListed(String key, String wrappedList) {
        // "|a|b|" holds "a", but "|ab|" does not, because a pipe must follow the key. An empty key
        // matches only a list that contains "||".
        return wrappedList.contains("|" + key + "|");
    }

    public static boolean containsText(String text, String part) {
        return text.contains(part);
    }

    /**
     * Parses the whole text as an array: "[]" gives true, while an object text, plain words or ""
     * give false.
     */
    public boolean isJsonArray(String text) {
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Posts the fields to the server address of {@link setting} and returns its JSON answer, or
     * null when the server can't be reached or answers no JSON.
     */
    public JSONObject requestApi(String idmember, String regid, String cmd, String data1, String data2, String token,
                                 String data3, String cellid, String lac, String mcc, String mnc) {
        String[] values = {idmember, regid, cmd, data1, data2, token, data3, cellid, lac, mcc, mnc};
        StringBuilder form = new StringBuilder();
        // Builds "idmember=AG001&regid=&cmd=sldr2&..." with each value URL-encoded. A null value
        // makes encode throw before any connection is made, and that exception is not caught here.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) form.append('&');
            form.append(REQUEST_FIELDS[i]).append('=').append(URLEncoder.encode(values[i], StandardCharsets.UTF_8));
        }
        try {
            // setting.server is read on every call, so a change to it takes effect on the next
            // request.
            HttpURLConnection connection = (HttpURLConnection) new URL(setting.server).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Enabling output makes the connection a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written and its stream closed before reading. getInputStream throws
            // IOException on an error status, which ends in null below.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
            }
            // An answer that is not a JSON object, such as an HTML page or a top-level array,
            // throws JSONException and gives null.
            return new JSONObject(answer.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException | JSONException e) {
            Log.e("AppUtils", "request " + cmd + " failed", e);
            return null;
        }
    }
}
