/*
 * Part of the OkGo replacement: posts a form over HTTP on its own thread and answers the callback
 * on the main thread, as OkGo does.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.JSONCallback;
import com.lzy.okgo.model.Response;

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
import java.util.LinkedHashMap;
import java.util.Map;

public class PostRequest {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public void execute(final JSONCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, while OkGo queues calls through OkHttp's shared
        // dispatcher and also calls onStart and onFinish on the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response<JSONObject> response = post();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }
                });
            }
        }).start();
    }

    private Response<JSONObject> post() {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                return new Response<JSONObject>(null, new IOException("HTTP " + code + " for " + url));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            connection.disconnect();
            JSONObject json;
            try {
                json = new JSONObject(body.toString("UTF-8"));
            } catch (JSONException e) {
                // A body that is not JSON still ends in onSuccess, with a null body, whereas in
                // OkGo a failed conversion ends in onError.
                json = null;
            }
            return new Response<JSONObject>(json, null);
        } catch (IOException e) {
            return new Response<JSONObject>(null, e);
        }
    }
}
