/*
 * Wraps a DataBean that holds one BannerVo cover and a list of GameInfoVo entries. Callers read
 * data first, then the cover and the list from it, and each of these is null when unset.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.banner.BannerVo;

import java.util.List;

public class GameSelectionItemVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** A cover banner above the selected games. */
    public static class DataBean {
        private BannerVo cover;
        private List<GameInfoVo> list;

        public BannerVo getCover() {
            return cover;
        }

        public List<GameInfoVo> getList() {
            return list;
        }
    }
}
