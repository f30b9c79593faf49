/*
 * Forwards each request for game, coupon, card, ranking, home-page and trade data to the inherited
 * mRepository, passing the caller's listener on so that results come back through it. Every method
 * first checks mRepository for null and does nothing when it is absent. In that case this class
 * never calls the listener. The class holds no fields of its own, and parameters such as the maps
 * are handed over unchanged.
 */
package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import com.quavizo.app.aprajna.request.AopMainGetAccountRepository;
import com.mvvm.base.BaseViewModel;

import java.util.Map;

import listener.OnNetWorkListener;

/**
 * 游戏账号
 */
public class AopMainGetAccountViewModel extends BaseViewModel<AopMainGetAccountRepository> {

    /**
     * The constructor only passes the Application to BaseViewModel. mRepository is not assigned
     * anywhere in this class, which is why every method below guards against it being null.
     */
    public AopMainGetAccountViewModel(Application application) {
        super(application);
    }

    /**
     * The game id goes to the repository as an int, unlike the map-based calls below that take
     * string key/value parameters.
     */
    public void gameinfoPartCoupon(int gameid, final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.gameinfoPartCoupon(gameid, onNetWorkListener);
        }
    }

    public void getAdSwiperList(String showSpot, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getAdSwiperList(showSpot,onNetWorkListener);
        }
    }

    /**
     * The map is handed over as is: its keys and values are not checked here, so an empty or null
     * map reaches the repository unchanged.
     */
    public void getCoupon648(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getCoupon648(map,onNetWorkListener);
        }
    }

    public void getCouponList(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getCouponList(map,onNetWorkListener);
        }
    }

    public void getGameCardList(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameCardList(map,onNetWorkListener);
        }
    }

    //游戏大厅分类列表
    public void getGameHallList(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameHallList(onNetWorkListener);
        }
    }

    /**
     * getGameList, getGameList1, getGameListJx and getGameListVo each pass their map to the
     * repository method of the same name. The caller chooses among them, since this class adds no
     * branching.
     */
    public void getGameList(Map<String,String> paramMap, final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameList(paramMap,onNetWorkListener);
        }
    }

    public void getGameList1(Map<String,String> paramMap, final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameList1(paramMap,onNetWorkListener);
        }
    }

    public void getGameListJx(Map<String,String> paramMap, final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameListJx(paramMap,onNetWorkListener);
        }
    }

    public void getGameListVo(Map<String,String> map, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameListVo(map,onNetWorkListener);
        }
    }

    /**游戏排行榜*/
    public void getGameRankingList(int rankType, int page, int rows, OnNetWorkListener onNetWorkListener) {
        // Paging values are forwarded without range checks, so a page or rows of zero or below
        // reaches the repository exactly as given.
        if (mRepository != null) {
            mRepository.getGameRankingList(rankType,page,rows,onNetWorkListener);
        }
    }

    //游戏账号首页数据
    public void getJxHomePageData(OnNetWorkListener onNetWorkListener){
        if(mRepository != null){
            mRepository.getJxHomePageData(onNetWorkListener);
        }
    }

    //首页1
    public void getMainPage1(final OnNetWorkListener onNetWorkListener) {
        // The four home-page loaders take only a listener. When the repository is missing, a
        // screen waiting on that listener to leave its loading state gets no answer from here.
        if (mRepository != null) {
            mRepository.getMainPage1(onNetWorkListener);
        }

    }

    //首页2
    public void getMainPage2(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage2(onNetWorkListener);
        }

    }

    //首页3
    public void getMainPage3(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage3(onNetWorkListener);
        }

    }

    //首页4
    public void getMainPage4(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage4(onNetWorkListener);
        }

    }

    /**
     * This method and getTradeSearchPage have the same names and signatures as those in
     * AopMainTradeViewModel, but they forward to this class's own repository type.
     */
    public void getTradeGoodList1(Map<String,String> paramMap, final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeGoodList1(paramMap,onNetWorkListener);
        }
    }

    //交易搜索
    public void getTradeSearchPage(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeSearchPage(onNetWorkListener);
        }
    }
}
