package com.quavizo.app.core.data.model.mainpage.navigation;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;

import java.util.List;

public class NewGameNavigationListVo extends BaseVo {
    private List<GameNavigationVo> data;

    public List<GameNavigationVo> getData() {
        return data;
    }

    public static class SearchListBean {
        private String search_word;
        private String visible_word;

        public String getSearch_word() {
            return search_word;
        }

        public String getVisible_word() {
            return visible_word;
        }
    }
}
