package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;

/** Top game carousel of the get-account page (_ljq): the same carousel as the _ljq_trade page. */
public class AopGetAcc1topItemHolder_ljq extends AopGetAcc1topItemHolder_ljq_trade {
    public AopGetAcc1topItemHolder_ljq(Context context) {
        super(context);
    }
}
