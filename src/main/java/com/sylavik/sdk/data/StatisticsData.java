/*
 * Form fields for a statistics request: login name, server code, time and sign, in that order.
 */
package com.sylavik.sdk.data;

public class StatisticsData extends RequestEntity {

    public StatisticsData(String loginName, String serverCode, String time, String sign) {
        params.put("loginName", loginName);
        params.put("serverCode", serverCode);
        params.put("time", time);
        params.put("sign", sign);
    }
}
