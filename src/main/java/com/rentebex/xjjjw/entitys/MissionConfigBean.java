/*
 * Declares only an empty nested TaskBean; neither class has fields.
 */
package com.rentebex.xjjjw.entitys;

public class MissionConfigBean {

    public static class TaskBean {
    }
}
