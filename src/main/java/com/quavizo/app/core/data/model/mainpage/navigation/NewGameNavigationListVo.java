/*
 * Carries two lists under data: search word pairs and GameNavigationVo genres. SearchListBean is
 * declared at the outer level rather than inside DataBean, so its full name is
 * NewGameNavigationListVo.SearchListBean.
 */
package com.quavizo.app.core.data.model.mainpage.navigation;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;

import java.util.List;

public class NewGameNavigationListVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SearchListBean> search_list;
        private List<GameNavigationVo> genre_list;

        public List<SearchListBean> getSearch_list() {
            return search_list;
        }

        public List<GameNavigationVo> getGenre_list() {
            return genre_list;
        }
    }

    /**
     * Holds two independent strings; nothing here ties one to the other or fills one from the
     * other.
     */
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
