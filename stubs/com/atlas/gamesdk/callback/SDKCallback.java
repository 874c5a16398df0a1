/*
 * Part of the stand-in for the publisher's sign-in and billing SDK: the answer to a call.
 */
package com.atlas.gamesdk.callback;

import java.util.Map;

public interface SDKCallback {
    void onResult(int state, Map<String, String> info);
}
