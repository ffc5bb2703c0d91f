/*
 * Empty class with no fields or methods.
 */
package com.rentebex.xjjjw.entitys;

public class AliCheckEntity {
}
