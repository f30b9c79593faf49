/*
 * A Gson type token for parsing JSON into BirthdayRewardVo.
 */
package com.quavizo.app.core;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.user.newvip.BirthdayRewardVo;

class BirthdayRewardToken extends TypeToken<BirthdayRewardVo> {
}
