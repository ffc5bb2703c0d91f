/*
 * Gson maps the JSON keys "1" to "5" onto five OnLineBean fields, since a Java name cannot start
 * with a digit; a getter returns null when its key is absent from the answer.
 */
package com.rentebex.xjjjw.entitys;

import com.google.gson.annotations.SerializedName;

public class OnlineSignEntity {
    @SerializedName("1")
    private OnLineBean _$1;
    @SerializedName("2")
    private OnLineBean _$2;
    @SerializedName("3")
    private OnLineBean _$3;
    @SerializedName("4")
    private OnLineBean _$4;
    @SerializedName("5")
    private OnLineBean _$5;

    public OnLineBean get_$1() {
        return _$1;
    }

    public OnLineBean get_$2() {
        return _$2;
    }

    public OnLineBean get_$3() {
        return _$3;
    }

    public OnLineBean get_$4() {
        return _$4;
    }

    public OnLineBean get_$5() {
        return _$5;
    }

    public static class OnLineBean {
    }
}
