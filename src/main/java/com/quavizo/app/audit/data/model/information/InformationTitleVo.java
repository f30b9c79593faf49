/*
 * Empty type with no fields or methods, so it holds no data.
 */
package com.quavizo.app.audit.data.model.information;

public class InformationTitleVo {
}
