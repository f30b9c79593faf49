package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;

/** Top game carousel of the get-account page (style 1): the same carousel as the _ljq_trade page. */
public class AopGetAcc1topItemHolder extends AopGetAcc1topItemHolder_ljq_trade {
    public AopGetAcc1topItemHolder(Context context) {
        super(context);
    }
}
