/*
 * Named TypeToken subclass that captures BaseVo as the type Gson should parse.
 */
package com.quavizo.app.audit.data.repository.transaction;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.BaseVo;

class BaseVoTypeTokenOne extends TypeToken<BaseVo> {


}
