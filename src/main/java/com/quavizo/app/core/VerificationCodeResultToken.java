/*
 * A Gson type token for parsing JSON into VerificationCodeVo.
 */
package com.quavizo.app.core;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;

class VerificationCodeResultToken extends TypeToken<VerificationCodeVo> {
}
