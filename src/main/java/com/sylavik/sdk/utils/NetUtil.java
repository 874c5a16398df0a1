/*
 * Defines the callback every request uses: success with parsed data, or error with a message.
 */
package com.sylavik.sdk.utils;

public class NetUtil {

    public interface DataCallback<T> {
        void callbackSuccess(T data);

        void callbackError(String error);
    }
}
