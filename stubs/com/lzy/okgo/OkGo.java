/*
 * Replacement for the OkGo HTTP library (not served on the registries), with only the members
 * that this project calls. The system property okgo.host, when set (for instance
 * http://127.0.0.1:8080), replaces the scheme and host of each URL.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest post(String url) {
        // Rewriting the host from okgo.host happens only here; OkGo itself sends the URL as given.
        String host = System.getProperty("okgo.host");
        if (host != null && !host.isEmpty()) {
            url = url.replaceFirst("^[a-zA-Z]+://[^/]+", host);
        }
        return new PostRequest(url);
    }
}
