package app.goods;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavizo.app.aprajna.view.game.BuyOrderFragment;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.BaseFragment;

/** Opens the order and pay page for a goods item of the trade list. */
public class GoodsRouter {

    /** The order page for the goods: its game, picture and price (whole yuan, rounded up). */
    public static BaseFragment newBuyFragment(String gid, String pic, String title, String gameName, String price, String gameId, String gameType) {
        JsonObject game = new JsonObject();
        game.addProperty("gameid", gameId);
        game.addProperty("gamename", gameName);
        game.addProperty("gameicon", pic);
        game.addProperty("game_type", gameType);
        try {
            game.addProperty("need_rmb", (int) Math.ceil(Double.parseDouble(price)));
        } catch (NumberFormatException | NullPointerException e) {
            // no price: the page shows 0
        }
        return BuyOrderFragment.newInstance(new Gson().fromJson(game, AuditGameInfoVo.class));
    }

    /** Pays an order of the goods on the same page; payAction is the page's own (1). */
    public static BaseFragment newPayFragment(String gid, String pic, String title, String gameName, String price, String gameId, String gameType, int payAction) {
        return newBuyFragment(gid, pic, title, gameName, price, gameId, gameType);
    }
}
