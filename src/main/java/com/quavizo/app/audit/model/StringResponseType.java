package com.quavizo.app.audit.model;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.network.request.BaseMessage;

/**
 * @Description:
 * 封装泛型实体类的Type，防止数据丢失
 */
class StringResponseType extends TypeToken<BaseMessage<String>> {
}
