package com.quavizo.app.audit.model;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.PostAdData;
import com.quavizo.app.network.request.BaseMessage;

/**
 * @Description:
 * 封装泛型实体类的Type，防止数据丢失
 */
class PostAdResponseType extends TypeToken<BaseMessage<PostAdData>> {
}
