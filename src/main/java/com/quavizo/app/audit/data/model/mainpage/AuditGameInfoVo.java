/*
 * Game record that appears on its own and in lists, and holds its own like_game_list of further
 * AuditGameInfoVo, so one instance can nest others. It implements Serializable, as do its nested
 * CardlistBean and GameLabelsBean and the album, figure-push and description types it uses. Fields
 * are read through getters, and only CardlistBean has setters, for card and is_get_card. Two
 * methods derive values: getGameDesVo pairs game_description with screenshot in a new
 * AuditGameDesVo, and showDiscount ranks the two discount fields as 0, 1 or 2.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;

import java.io.Serializable;
import java.util.List;

public class AuditGameInfoVo implements Serializable {
    /**
     * The per-game cards, each a CardlistBean; is_get_card can be changed in place through its
     * setter without rebuilding this list.
     */
    private List<CardlistBean> cardlist;
    private int comment_count;
    /**
     * discount and flash_discount are floats that showDiscount tests against the open range 0 to
     * 10; a value of 0, 10 or more counts as no discount.
     */
    private float discount;
    private GameLabelsBean first_label;
    private float flash_discount;
    private AuditGameAlbumListVo gameAlbumListVo;
    private AuditGameAlbumVo gameAlbumVo;
    /**
     * game_description and screenshot have no getters of their own; they are read only as a pair
     * through getGameDesVo.
     */
    private String game_description;
    private List<String> screenshot;
    private String gameDownloadTag;
    private GameExtraVo gameExtraVo;
    private AuditGameFigurePushVo gameFigurePushVo;
    private String game_download_error;
    private String game_download_url;
    /**
     * The full label list; first_label is a separate field, and nothing here keeps it equal to
     * this list's first item.
     */
    private List<AuditGameInfoVo.GameLabelsBean> game_labels;
    private String game_summary;
    private int game_type;
    private String gameicon;
    private int gameid;
    private String gamename;
    private String gamename1;
    private String gamename2;
    private String genre_str;
    private int is_deny;
    private int is_favorite;
    /**
     * Games of the same type, so Java serialization of one game also writes every game in this
     * list and, in turn, their own lists.
     */
    private List<AuditGameInfoVo> like_game_list;
    private int max_rate;
    private float need_rmb;
    private int play_count;
    private int tp_type;
    private String video_pic;
    private String video_url;

    public List<CardlistBean> getCardlist() {
        return cardlist;
    }

    public int getComment_count() {
        return comment_count;
    }

    public float getDiscount() {
        return discount;
    }

    public GameLabelsBean getFirst_label() {
        return first_label;
    }

    public float getFlash_discount() {
        return flash_discount;
    }

    public AuditGameAlbumListVo getGameAlbumListVo() {
        return gameAlbumListVo;
    }

    public AuditGameAlbumVo getGameAlbumVo() {
        return gameAlbumVo;
    }

    /** The reply's description and screenshots, which the intro section shows together. */
    public AuditGameDesVo getGameDesVo() {
        // A new AuditGameDesVo is built on each call, but it holds this object's screenshot list
        // itself, so a change made through the returned object also reaches this one.
        return new AuditGameDesVo(game_description, screenshot);
    }

    public String getGameDownloadTag() {
        return gameDownloadTag;
    }

    public GameExtraVo getGameExtraVo() {
        return gameExtraVo;
    }

    public AuditGameFigurePushVo getGameFigurePushVo() {
        return gameFigurePushVo;
    }

    public String getGame_download_error() {
        return game_download_error;
    }

    public String getGame_download_url() {
        return game_download_url;
    }

    public List<AuditGameInfoVo.GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getGameicon() {
        return gameicon;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGamename1() {
        return gamename1;
    }

    public String getGamename2() {
        return gamename2;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getIs_deny() {
        return is_deny;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public List<AuditGameInfoVo> getLike_game_list() {
        return like_game_list;
    }

    public int getMax_rate() {
        return max_rate;
    }

    public float getNeed_rmb() {
        return need_rmb;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getTp_type() {
        return tp_type;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    /** 2 when a flash discount applies, 1 for a plain discount, 0 for none. */
    public int showDiscount() {
        // flash_discount is checked first and wins: a flash of 3.5 with a discount of 8 gives 2.
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        // Reached when flash_discount is 0 or outside the range, for example 12; then a discount
        // of 8 gives 1, while a discount of 10 or 0 gives 0, since both bounds are exclusive.
        return discount > 0 && discount < 10 ? 1 : 0;
    }

    /**
     * One card entry; card and is_get_card have setters, so both can be updated on the existing
     * object after it is filled, while the other fields stay read-only.
     */
    public static class CardlistBean implements Serializable {
        private String card;
        private String cardcontent;
        private int cardid;
        private String cardname;
        private int is_get_card;
        private String libaokucun;

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getCardcontent() {
            return cardcontent;
        }

        public int getCardid() {
            return cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public int getIs_get_card() {
            return is_get_card;
        }

        public void setIs_get_card(int is_get_card) {
            this.is_get_card = is_get_card;
        }

        public String getLibaokucun() {
            return libaokucun;
        }
    }

    /**
     * A label made of a name and a background color string; this one type serves both first_label
     * and every entry of game_labels.
     */
    public static class GameLabelsBean implements Serializable {
        private String bgcolor;
        private String label_name;

        public String getBgcolor() {
            return bgcolor;
        }

        public String getLabel_name() {
            return label_name;
        }
    }
}
