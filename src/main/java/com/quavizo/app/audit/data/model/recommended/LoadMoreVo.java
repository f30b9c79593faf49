/*
 * Empty type with no fields or methods, so its instances differ only by their class.
 */
package com.quavizo.app.audit.data.model.recommended;

public class LoadMoreVo {
}
