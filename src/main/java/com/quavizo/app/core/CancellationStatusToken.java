/*
 * A Gson type token for parsing JSON into CancellationVo.
 */
package com.quavizo.app.core;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.user.CancellationVo;

class CancellationStatusToken extends TypeToken<CancellationVo> {
}
