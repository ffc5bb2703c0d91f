/*
 * Holds a channel value that is read from JSON through Gson; getEntity wraps the parse.
 */
package com.rentebex.xjjjw.entitys;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ChannelBean {
    private String qd;//渠道

    public String getQd() {
        return qd;
    }

    // 空的或无法解析的内容返回 null
    public static ChannelBean getEntity(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ChannelBean.class);
        } catch (JsonParseException e) {
            // Malformed JSON becomes null, just like empty input, so callers only need to check
            // for null.
            return null;
        }
    }
}
