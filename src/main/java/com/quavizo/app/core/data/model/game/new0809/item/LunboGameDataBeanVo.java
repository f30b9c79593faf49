/*
 * Holds a public list of DataBean entries, each a GameInfoVo subclass that adds nothing.
 */
package com.quavizo.app.core.data.model.game.new0809.item;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

public class LunboGameDataBeanVo {
    public List<DataBean> data;

    public static class DataBean extends GameInfoVo {
    }
}
