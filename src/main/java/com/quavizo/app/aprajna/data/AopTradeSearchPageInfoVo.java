/*
 * Adds no fields: the reply is read only through what BaseVo offers.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

public class AopTradeSearchPageInfoVo extends BaseVo {
}
