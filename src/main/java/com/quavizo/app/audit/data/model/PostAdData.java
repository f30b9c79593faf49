/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.quavizo.app.audit.data.model;

public class PostAdData {
}
