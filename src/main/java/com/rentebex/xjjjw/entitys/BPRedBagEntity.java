/*
 * Empty outer class holding an empty nested BPBean.
 */
package com.rentebex.xjjjw.entitys;

public class BPRedBagEntity {

    public static class BPBean {
    }
}
