/*
 * Gson type token for BaseVo, giving its Type for fromJson calls.
 */
package com.quavizo.app.audit.data.repository.login;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.BaseVo;

class BaseVoCaptureType extends TypeToken<BaseVo>{}
