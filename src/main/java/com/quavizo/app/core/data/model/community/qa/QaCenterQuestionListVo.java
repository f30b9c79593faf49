/*
 * An empty type with no fields, so parsing a reply into it keeps nothing.
 */
package com.quavizo.app.core.data.model.community.qa;

public class QaCenterQuestionListVo {
}
