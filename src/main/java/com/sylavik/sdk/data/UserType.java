/*
 * Login kinds. Their names are saved in settings and read back with valueOf, so a renamed constant
 * no longer matches values that were already saved.
 */
package com.sylavik.sdk.data;

public enum UserType {
    ANYNOMOUS_TYPE, FACEBOOK_TYPE, GOOGLE_TYPE
}
