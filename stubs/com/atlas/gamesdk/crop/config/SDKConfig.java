/*
 * Part of the stand-in for the publisher's sign-in and billing SDK: the game's SDK settings, with
 * placeholder values.
 */
package com.atlas.gamesdk.crop.config;

public class SDKConfig {
    public static String PRODUCTID = "1000";
    public static String SECRETKEY = "placeholder-secret-key";
    public static String PID = "1";
    public static String PTCODE = "global";
}
