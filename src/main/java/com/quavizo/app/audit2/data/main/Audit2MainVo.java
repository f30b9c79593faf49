/*
 * Empty type with no fields or methods, so its instances differ only by their class.
 */
package com.quavizo.app.audit2.data.main;

public class Audit2MainVo {
}
