/*
 * Form fields for a third-party payment query, put in a fixed order: user, product, server, level,
 * sign and time.
 */
package com.sylavik.sdk.data;

public class ThirdPaymentData extends RequestEntity {

    public ThirdPaymentData(String userId, String productId, String serverId, String level, String sign,
                            String time) {
        params.put("userId", userId);
        params.put("productId", productId);
        params.put("serverId", serverId);
        params.put("level", level);
        params.put("sign", sign);
        params.put("time", time);
    }
}
