/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.rentebex.xjjjw.entitys;

public class OneWayCallBackEntity {
}
