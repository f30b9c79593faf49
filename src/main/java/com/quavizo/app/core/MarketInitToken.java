/*
 * A Gson type token for parsing JSON into MarketInitVo.
 */
package com.quavizo.app.core;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.splash.MarketInitVo;

class MarketInitToken extends TypeToken<MarketInitVo> {
}
