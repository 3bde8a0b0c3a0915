package com.LanroDor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.LanroDor.data.DAO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Network and preference helpers. The two loaders block, so call them off the main thread.
 */
public class Tools {
    private static final String PREFS = "prefs";
    private static final String KEY_USER = "user";
    private static final String KEY_COUNTRY = "ucountry";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * GETs url and returns the body as UTF-8 text. Throws when the connection fails or the status
     * is not 2xx; never returns null.
     */
    public static String loadUrl(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(CONNECT_TIMEOUT);
            con.setReadTimeout(READ_TIMEOUT);
            con.setRequestMethod("GET");
            return readBody(con);
        } finally {
            con.disconnect();
        }
    }

    /**
     * POSTs json.toString() as a UTF-8 JSON body and returns the reply body, with the same rules
     * as loadUrl.
     */
    public static String loadpostUrl(String url, JSONObject json) throws Exception {
        byte[] body = json.toString().getBytes("UTF-8");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(CONNECT_TIMEOUT);
            con.setReadTimeout(READ_TIMEOUT);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setFixedLengthStreamingMode(body.length);
            OutputStream out = con.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return readBody(con);
        } finally {
            con.disconnect();
        }
    }

    /**
     * Shared by both loaders: checks the status, then reads the whole body as UTF-8.
     */
    private static String readBody(HttpURLConnection con) throws IOException {
        int status = con.getResponseCode();
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status + " for " + con.getURL());
        }
        InputStream in = con.getInputStream();
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The name the user comments under, "" when none was saved yet.
     */
    public static String getuser(Context context) {
        return prefs(context).getString(KEY_USER, "");
    }

    public static void setuser(Context context, String user) {
        prefs(context).edit().putString(KEY_USER, user).apply();
    }

    /**
     * The saved country; the first time (or while the saved value is empty) it is asked from the
     * server through DAO.getcountry, trimmed, saved and returned. Makes a network call then, so run
     * it off the main thread; a failure reaches the caller and nothing is saved.
     */
    public static String getucountry(Context context) throws Exception {
        String country = prefs(context).getString(KEY_COUNTRY, "");
        if (!country.isEmpty()) {
            return country;
        }
        country = DAO.getcountry().trim();
        prefs(context).edit().putString(KEY_COUNTRY, country).apply();
        return country;
    }
}
