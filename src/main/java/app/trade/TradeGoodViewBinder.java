package app.trade;

import android.content.Context;

import com.quavizo.app.audit.view.transaction.holder2.AuditTradeGoodHolder;

/** A goods row of the audit trade list; a tap opens the goods detail. */
public class TradeGoodViewBinder extends AuditTradeGoodHolder {
    public TradeGoodViewBinder(Context context) {
        super(context);
    }
}
