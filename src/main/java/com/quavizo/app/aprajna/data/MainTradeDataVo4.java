/*
 * Adds nothing to BaseVo; it only gives this reply its own type.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

public class MainTradeDataVo4 extends BaseVo {
}
