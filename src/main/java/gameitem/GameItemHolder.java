package gameitem;

import android.content.Context;

import com.quavizo.app.aprajna.view.main.holder.AopNewGameNormalItemHolder;

/** A game row of the game selection list: the normal game row, opening the game's detail. */
public class GameItemHolder extends AopNewGameNormalItemHolder {
    public GameItemHolder(Context context) {
        super(context);
    }
}
