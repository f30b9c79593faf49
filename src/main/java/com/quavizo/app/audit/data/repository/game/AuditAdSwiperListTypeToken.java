/*
 * Named Gson TypeToken that captures AdSwiperListVo as a reusable Type.
 */
package com.quavizo.app.audit.data.repository.game;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;

class AuditAdSwiperListTypeToken extends TypeToken<AdSwiperListVo> {
}
