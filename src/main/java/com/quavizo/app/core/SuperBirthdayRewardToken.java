/*
 * A Gson type token for parsing JSON into SuperBirthdayRewardVo.
 */
package com.quavizo.app.core;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.user.newvip.SuperBirthdayRewardVo;

class SuperBirthdayRewardToken extends TypeToken<SuperBirthdayRewardVo> {
}
