package com.quavizo.app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

/**
 * The app's router: opens the page that a jump bean (page_type and param) names: a game's detail
 * page in its own activity, or a web page (param target_url) in the browser.
 */
public class AppJumpHelper {

    /** page_type of a game's detail page (param: gameid, game_type). */
    public static final int PAGE_GAME_DETAIL = 1;

    private final Activity activity;

    public AppJumpHelper(Activity activity) {
        this.activity = activity;
    }

    public void jump(AppBaseJumpInfoBean jumpInfo) {
        if (activity == null || jumpInfo == null || jumpInfo.getParam() == null) {
            return;
        }
        AppBaseJumpInfoBean.ParamBean param = jumpInfo.getParam();
        if (String.valueOf(PAGE_GAME_DETAIL).equals(jumpInfo.getPage_type())) {
            FragmentHolderActivity.startFragmentInHolder(activity, AopGameDetailInfoFragment.newInstance(param.getGameid(), param.getGame_type()));
        } else if (!TextUtils.isEmpty(param.getTarget_url())) {
            BrowserActivity.start(activity, param.getTarget_url());
        }
    }

    /** Opens the page an action names: the JSON of a jump bean (page_type and param). */
    public void jumpByAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        try {
            jump(new Gson().fromJson(action, AppBaseJumpInfoBean.class));
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
