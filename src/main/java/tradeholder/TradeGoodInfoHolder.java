package tradeholder;

import android.content.Context;

import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder1;

/** A goods row of a game's trade tab, drawn like the trade list's rows; the page handles clicks. */
public class TradeGoodInfoHolder extends AopTradeItemHolder1 {
    public TradeGoodInfoHolder(Context context) {
        super(context);
    }
}
