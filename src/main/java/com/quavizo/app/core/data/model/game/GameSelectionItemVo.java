package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.banner.BannerVo;

public class GameSelectionItemVo extends BaseVo {
    private BannerVo data;

    public BannerVo getData() {
        return data;
    }
}
