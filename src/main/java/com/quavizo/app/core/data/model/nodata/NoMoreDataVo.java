/*
 * An empty marker class with no fields or methods.
 */
package com.quavizo.app.core.data.model.nodata;

public class NoMoreDataVo {
}
