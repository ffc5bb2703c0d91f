/*
 * Receives the RedBagNumberEntity produced by a red-bag number request.
 */
package com.rentebex.xjjjw.interfaces;

import com.rentebex.xjjjw.entitys.RedBagNumberEntity;

public interface NetWorkGetRedBagNumberCallBack {
    void callBack(RedBagNumberEntity data);
}
