package xc;

import android.content.Context;

import com.quavizo.app.aprajna.view.main.holder.AopNewGameNormalItemHolder;

/** A game row of the birthday reward's game list: the normal game row, opening the game's detail. */
public class GameInfoViewHolder extends AopNewGameNormalItemHolder {
    public GameInfoViewHolder(Context context) {
        super(context);
    }
}
