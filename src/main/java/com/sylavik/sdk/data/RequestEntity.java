/*
 * Holds a request's form fields as an ordered string map. Subclasses fill it in their
 * constructors, and RequestModel exposes it to the network layer.
 */
package com.sylavik.sdk.data;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request.
 */
public class RequestEntity {
    /**
     * LinkedHashMap keeps insertion order, so the fields iterate in the order they were put.
     */
    protected final Map<String, String> params = new LinkedHashMap<String, String>();

    protected RequestEntity() {
    }

    /**
     * Only string values come through: getString gives null for a key that holds another type.
     */
    public RequestEntity(Bundle bundle) {
        for (String key : bundle.keySet()) {
            params.put(key, bundle.getString(key));
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + params;
    }
}
