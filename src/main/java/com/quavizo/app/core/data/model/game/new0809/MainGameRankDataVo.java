/*
 * Adds no members of its own; it is a BaseVo under a distinct type name.
 */
package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.BaseVo;

public class MainGameRankDataVo extends BaseVo {
}
