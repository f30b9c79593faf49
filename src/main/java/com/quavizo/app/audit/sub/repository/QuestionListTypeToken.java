/*
 * Named Gson type token that captures QaCenterQuestionListVo so its reflected Type can be handed
 * to fromJson.
 */
package com.quavizo.app.audit.sub.repository;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.community.qa.QaCenterQuestionListVo;

class QuestionListTypeToken extends TypeToken<QaCenterQuestionListVo> {
}
