/*
 * A mutable wrapper that stores one MainHomePageDataVo.DateBean by reference; getDateBean returns
 * null until setDateBean is called.
 */
package app.homedata;

import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;

public class HomeDateHolder13 {
    private MainHomePageDataVo.DateBean dateBean;

    public MainHomePageDataVo.DateBean getDateBean() {
        return dateBean;
    }

    public void setDateBean(MainHomePageDataVo.DateBean dateBean) {
        this.dateBean = dateBean;
    }
}
