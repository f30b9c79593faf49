/*
 * A BaseVo subtype with no members of its own.
 */
package com.quavizo.app.core.data.model.game.search;

import com.quavizo.app.core.data.model.BaseVo;

public class GameSearchDataVo extends BaseVo {
}
