/*
 * Gson type token that captures InformationListVo so fromJson can read its generic Type.
 */
package com.quavizo.app.audit.data.repository.information;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;

class InformationListType extends TypeToken<InformationListVo>{
}
