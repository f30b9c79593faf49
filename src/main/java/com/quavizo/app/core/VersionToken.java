/*
 * A Gson type token for parsing JSON into VersionVo.
 */
package com.quavizo.app.core;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.version.VersionVo;

class VersionToken extends TypeToken<VersionVo> {
}
