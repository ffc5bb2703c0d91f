/*
 * Carries an integer code and an optional payload between parts of the app, using the code values
 * defined in EventCode. Each constructor sets the code and at most one payload, either data or the
 * map, and leaves the other null. A receiver therefore has to know from the code which getter
 * holds the payload.
 */
package com.rentebex.xjjjw;

import java.util.Map;

public class MessageEvent {
    private int code;
    private Object data;
    private Map<String, Object> mMap;

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getMap() {
        return mMap;
    }

    public MessageEvent(int pcode, Map<String, Object> pMap) {
        this.code = pcode;
        this.mMap = pMap;

    }

    public MessageEvent(int pcode, Object pObject) {
        this.code = pcode;
        this.data = pObject;

    }

    /**
     * The array is stored in data, so getData returns it typed as Object and the receiver must
     * cast it back to Object[].
     */
    public MessageEvent(int pcode, Object[] pObjects) {
        this.code = pcode;
        this.data = pObjects;
    }

    public MessageEvent(int pcode) {
        this.code = pcode;
    }

    /**
     * The codes are non-final static ints, so they are not compile-time constants and cannot serve
     * as switch case labels. Compare them with equality instead. Each value in this set is
     * distinct, and 5 belongs to Add_World_Msg even though it is declared after 6 and 7.
     */
    public static class EventCode {
        public static int Refresh_BP = 1;//刷新免费红包
        public static int Refresh_Online = 2;
        public static int Get_Invite_Info = 3;
        public static int Get_Invite_Tx_List = 4;
        public static int Add_City_Msg = 6;
        public static int Add_Family_Msg = 7;
        public static int Add_World_Msg = 5;

        public static int Get_Hb_World_Group = 8;
        public static int Get_Hb_City_Group = 9;
        public static int Get_Hb_Family_Group = 10;

        public static int Refresh_UserInfo = 11;//刷新个人信息

        public static int Refresh_Limit = 12;
        public static int Play_Hb_Anim = 13;//是否开启顶部红包的动画

        public static int Refresh_Download_Progress = 14;//刷新Apk下载的进度
        public static int Get_Download_Info = 15;//获得要下载的信息
        public static int Get_RedBag_Config = 16;//相关配置表

        public static int Refresh_Last_Open_App = 17;//刷新前往后台最后打开的app

        public static int Checked_Had_Install_New_App = 18;//已有新版app
        public static int Bind_Wx = 90;//绑定微信
        public static int RefreshDebugView = 100;//调试页面数据
    }

}
