/*
 * Reuses the whole game hall, including the genre strip, the requests and the paging. It only
 * swaps the game row holder for AopNewGameNormalItemHolder_trade; the empty marker and the
 * fragment tag stay as in the parent.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;

import com.branelix.games.R;
import com.quavizo.app.aprajna.view.main.holder.AopNewGameNormalItemHolder_trade;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import holder.EmptyDataHolder;

/** The game hall of the trade pages: its game rows open the trade detail page. */
public class AopNewMainGameFragment_trade extends AopNewMainGameFragment {

    public static AopNewMainGameFragment_trade newInstance(int gameType) {
        // Same game_type key as the parent's newInstance, because the inherited initView reads it.
        Bundle args = new Bundle();
        args.putInt("game_type", gameType);
        AopNewMainGameFragment_trade fragment = new AopNewMainGameFragment_trade();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(GameInfoVo.class, new AopNewGameNormalItemHolder_trade(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }
}
