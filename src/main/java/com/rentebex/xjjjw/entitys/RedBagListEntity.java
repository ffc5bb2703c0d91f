/*
 * Gson fills list with three groups read under the keys online, free and lp, and SerializedName
 * maps each numeric JSON key onto its _$n field. NetWorkUtil.getRedBagList parses the server's
 * data into this type and stores it in Constants.sRedBagListBean, replacing any earlier copy.
 */
package com.rentebex.xjjjw.entitys;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Red-bag amounts by position: online 1..5, free 1..10 (lists), lucky wheel 1..5.
 */
public class RedBagListEntity {
    /**
     * Null when the JSON has no list key, so getList can return null.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * A group whose key is missing stays null.
     */
    public static class ListBean {
        private OnlineBean online;
        private FreeBean free;
        /**
         * lp is read as LpBean, which inherits all five getters from OnlineBean.
         */
        private LpBean lp;

        public OnlineBean getOnline() {
            return online;
        }

        public FreeBean getFree() {
            return free;
        }

        public LpBean getLp() {
            return lp;
        }
    }

    /**
     * An int whose key is absent keeps Java's default of 0, so a missing position reads as an
     * amount of 0 rather than failing the parse.
     */
    public static class OnlineBean {
        @SerializedName("1")
        private int _$1;
        @SerializedName("2")
        private int _$2;
        @SerializedName("3")
        private int _$3;
        @SerializedName("4")
        private int _$4;
        @SerializedName("5")
        private int _$5;

        public int get_$1() {
            return _$1;
        }

        public int get_$2() {
            return _$2;
        }

        public int get_$3() {
            return _$3;
        }

        public int get_$4() {
            return _$4;
        }

        public int get_$5() {
            return _$5;
        }
    }

    /**
     * Each position here holds a list of amounts; a missing key makes that getter return null, not
     * an empty list.
     */
    public static class FreeBean {
        @SerializedName("1")
        private List<Integer> _$1;
        @SerializedName("2")
        private List<Integer> _$2;
        @SerializedName("3")
        private List<Integer> _$3;
        @SerializedName("4")
        private List<Integer> _$4;
        @SerializedName("5")
        private List<Integer> _$5;
        @SerializedName("6")
        private List<Integer> _$6;
        @SerializedName("7")
        private List<Integer> _$7;
        @SerializedName("8")
        private List<Integer> _$8;
        @SerializedName("9")
        private List<Integer> _$9;
        @SerializedName("10")
        private List<Integer> _$10;

        public List<Integer> get_$1() {
            return _$1;
        }

        public List<Integer> get_$2() {
            return _$2;
        }

        public List<Integer> get_$3() {
            return _$3;
        }

        public List<Integer> get_$4() {
            return _$4;
        }

        public List<Integer> get_$5() {
            return _$5;
        }

        public List<Integer> get_$6() {
            return _$6;
        }

        public List<Integer> get_$7() {
            return _$7;
        }

        public List<Integer> get_$8() {
            return _$8;
        }

        public List<Integer> get_$9() {
            return _$9;
        }

        public List<Integer> get_$10() {
            return _$10;
        }
    }

    // 转盘的五个金额，与在线红包同一结构
    public static class LpBean extends OnlineBean {
    }
}
