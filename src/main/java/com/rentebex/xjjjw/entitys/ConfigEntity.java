/*
 * Config wrapper whose nested bean holds the try-out switch.
 */
package com.rentebex.xjjjw.entitys;

public class ConfigEntity {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {
        private boolean tryout_open;//试玩开关

        public boolean isTryout_open() {
            return tryout_open;
        }
    }
}
