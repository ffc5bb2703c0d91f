package com.rentebex.xjjjw.entitys;

import com.google.gson.JsonElement;

/**
 * The server's common answer: code 1 is success, msg says why otherwise, and data is unpacked by
 * each caller.
 */
public class BaseEntity {
    private int code;
    private String msg;
    /**
     * Kept as a raw JSON tree so each caller can parse data into its own type.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
