package app.goods;

import com.quavizo.app.base.BaseFragment;

/** Opens the order and pay page for a goods item of the trade list. */
public class GoodsRouter {

    /** The order page for the goods: its picture, title, game and price. */
    public static BaseFragment newBuyFragment(String gid, String pic, String title, String gameName, String price, String gameId, String gameType) {
        return newPayFragment(gid, pic, title, gameName, price, gameId, gameType, 1);
    }

    /** Pays an order of the goods on the same page; payAction is the page's own (1). */
    public static BaseFragment newPayFragment(String gid, String pic, String title, String gameName, String price, String gameId, String gameType, int payAction) {
        return GoodsOrderFragment.newInstance(gid, pic, title, gameName, price, gameId, gameType, payAction);
    }
}
