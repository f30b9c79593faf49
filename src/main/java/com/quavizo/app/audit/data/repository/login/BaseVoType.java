/*
 * Gson type token for BaseVo; LoginRepository.resetPassword parses its replies with it.
 */
package com.quavizo.app.audit.data.repository.login;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.BaseVo;

class BaseVoType extends TypeToken<BaseVo>{}
