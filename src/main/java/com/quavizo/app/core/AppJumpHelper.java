package com.quavizo.app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import androidx.fragment.app.Fragment;

import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.aprajna.view.game.AopGameCollectionListFragment;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.audit.view.game.AuditGameCollectionFragment;
import com.quavizo.app.audit.view.game.AuditGameHomeFragment;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.game.GameSelectionFragment;
import com.quavizo.app.core.view.kefu.KefuFragment;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;

import app.moneycard.MoneyCardBuyFragment;
import config.ApiConfig;

/**
 * The app's router: opens the page that a jump bean's page_type names, with the bean's param, each
 * page in its own activity: 1 a game's detail (gameid, game_type), 2 a game list (game_list_id; the
 * audit collection page in audit mode), 4 a game type's home (game_type), 5 a comment (cid), 6 a
 * news page (newsid; the server's files/news{id}.html), 7 the VIP centre, 8 严选新游, 9 customer
 * service, 10 the money card's purchase (card_type, card_name, amount). Any other page type with a
 * target_url (3: a web page) opens that address in the browser.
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
        Fragment page = null;
        switch (jumpInfo.getPage_type() == null ? "" : jumpInfo.getPage_type()) {
            case "1":
                page = AopGameDetailInfoFragment.newInstance(param.getGameid(), param.getGame_type());
                break;
            case "2":
                page = AppConfig.isAuditMode ? AuditGameCollectionFragment.newInstance(param.getGame_list_id())
                        : AopGameCollectionListFragment.newInstance(param.getGame_list_id());
                break;
            case "4":
                page = AuditGameHomeFragment.newInstance(param.getGame_type());
                break;
            case "5":
                page = AopCommentDetailFragment.newInstance(String.valueOf(param.getCid()));
                break;
            case "6":
                BrowserActivity.start(activity, ApiConfig.getBaseUrl() + "files/news" + param.getNewsid() + ".html");
                return;
            case "7":
                page = VipCenterFragment.newInstance(true);
                break;
            case "8":
                page = new GameSelectionFragment();
                break;
            case "9":
                page = KefuFragment.newInstance(1);
                break;
            case "10":
                page = MoneyCardBuyFragment.newInstance(param.getCard_type(), param.getCard_name(), param.getAmount(), 0);
                break;
        }
        if (page != null) {
            FragmentHolderActivity.startFragmentInHolder(activity, page);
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
