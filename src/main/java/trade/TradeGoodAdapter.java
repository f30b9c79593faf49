package trade;

import android.content.Context;

import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder1;

/** A goods row of a game's trade tab, drawn like the trade list's rows; the page handles clicks. */
public class TradeGoodAdapter extends AopTradeItemHolder1 {
    public TradeGoodAdapter(Context context) {
        super(context);
    }
}
