/*
 * Package-private TypeToken subclass capturing BaseVo; getType() yields the BaseVo type.
 */
package com.quavizo.app.audit.data.repository.transaction;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.BaseVo;

class BaseVoTypeTokenTwo extends TypeToken<BaseVo> {

}
