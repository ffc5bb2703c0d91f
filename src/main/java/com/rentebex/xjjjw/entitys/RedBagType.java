/*
 * Has one constant; NetWorkUtil.getRedBag sends its name() as type.
 */
package com.rentebex.xjjjw.entitys;

public enum RedBagType {
    LP//转盘红包
}
