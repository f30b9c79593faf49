// Stand-in for the app's backend: the "api" handlers of the stub server, each computing its reply from
// the in-memory data and the request. Not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.str;

class Api {
    /** A handler's refusal; its message becomes the error reply's msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    interface H {
        JsonElement run(Map<String, String> p);
    }

    final JsonObject db;
    final String mode;
    String base = "";
    int uploads = 1;
    private final Map<String, H> h = new HashMap<>();
    /** Id field of each collection. */
    private static final Map<String, String> ID = Map.ofEntries(Map.entry("games", "gameid"), Map.entry("users", "uid"),
            Map.entry("comments", "cid"), Map.entry("replies", "rid"), Map.entry("questions", "qid"), Map.entry("answers", "aid"),
            Map.entry("goods", "gid"), Map.entry("coupons", "coupon_id"), Map.entry("cards", "cardid"), Map.entry("news", "id"),
            Map.entry("servers", "id"), Map.entry("messages", "id"), Map.entry("tasks", "tid"), Map.entry("pics", "id"),
            Map.entry("accounts", "id"), Map.entry("xh", "id"), Map.entry("collections", "id"), Map.entry("swipers", "id"),
            Map.entry("integral", "id"), Map.entry("orders", "orderid"), Map.entry("rents", "id"), Map.entry("tryplay", "flag_id"));

    /** Page apis that serve another api's page. */
    private static final Map<String, String> ALIAS = Map.of("marketv2_recommend_page2", "marketv2_recommend_page",
            "market2024_jx_home_page", "jx_home_page");

    /** Lists whose readers take a missing list (data null), not an empty one, for "nothing on this page". */
    private static final List<String> EMPTY_AS_NULL = List.of("gamelist", "trade_goods_list", "market_game_news", "market_coupon_list");

    Api(JsonObject db, String mode) {
        this.db = db;
        this.mode = mode;
        register();
    }

    JsonObject call(Map<String, String> p) {
        String name = p.getOrDefault("api", "");
        H handler = h.get(name);
        try {
            if (handler == null) throw new Fail("unknown api: " + name);
            JsonElement r = handler.run(p);
            if (EMPTY_AS_NULL.contains(name) && r.isJsonArray() && r.getAsJsonArray().isEmpty()) r = JsonNull.INSTANCE;
            JsonObject o = isReply(r) ? (JsonObject) r : ok(r);
            return (JsonObject) abs(o);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("msg", f.getMessage());
            return o;
        }
    }

    // ---------------------------------------------------------------- the api table

    private void register() {
        // Pages of the main modules: the data file's template, with "@coll:ids" references filled from the data.
        for (String a : List.of("marketv2_recommend_page", "marketv2_recommend_page2", "marketv2_tuku_index",
                "marketv2_shiping_page", "marketv2_kaifu", "marketv2_game_group", "marketv2_trading_page", "market_index_page",
                "market_recommend_page", "market_group_page", "jx_home_page", "market2024_jx_home_page", "market2024_trade_home1",
                "market2024_trade_home2", "market2024_trade_home3", "market2024_trade_home_module", "trade_search_page",
                "game_hall_config", "kefu_info", "market_kefu", "game_selection_list")) {
            h.put(a, p -> page(a, p));
        }
        // The same paged listing on different collections: api -> collection, request field=item field filters.
        table("gamelist", "games", "genre_id", "game_type", "keyword=gamename");
        for (String a : List.of("gamelist_page", "market2024_gamelist_page", "gamelist_jx", "market2024_gamelist_jx")) {
            table(a, "games", "genre_id", "game_type", "keyword=gamename", "search=gamename", "kw=gamename|otherGameName", "gamename");
        }
        table("coupon_648", "games", "genre_id", "game_type", "has_648");
        h.put("market_coupon_list", p -> pageOf(all("coupons", c -> match(c, p, "gameid")
                && match(find("games", s(c, "gameid")), p, "genre_id")), "coupons", p)); // by the coupon's game's genre
        h.put("market_game_card", p -> pageOf(all("games", g -> match(g, p, "gameid", "genre_id", "game_type")
                && count("cards", "gameid", s(g, "gameid")) > 0), "games", p));
        table("gameinfo_part_coupon", "coupons", "gameid");
        table("coupon_list", "coupons", "gameid");
        table("comment_game_list", "comments", "gameid", "user_id=uid");
        table("comment_reply_list", "replies", "cid");
        table("market_content_reply_list", "replies", "cid");
        table("comment_my_question_list", "questions", "user_id=uid");
        table("market_game_news", "news");
        table("market_game_news_qq", "news", "typeid");
        table("serverlist", "servers", "dt", "game_type", "gameid");
        table("marketv2_tuku_list", "pics");
        table("ad_swiper_list", "swipers", "id=group");
        for (String a : List.of("bt_game_index", "cg_game_index", "h5_game_index", "dj_game_index")) {
            int type = List.of("bt", "cg", "h5", "dj").indexOf(a.substring(0, 2)) + 1;
            h.put(a, p -> gameIndex(a, type, p));
        }
        h.put("module_circle_data", p -> { // the user's circles (favourite games) and the others
            JsonObject me = optUser(p), d = new JsonObject();
            d.add("user", pageOf(all("games", g -> me != null && has(me, "favorites", g.get("gameid"))), "games", p));
            d.add("recommended", pageOf(all("games", g -> me == null || !has(me, "favorites", g.get("gameid"))), "games", p));
            return d;
        });
        h.put("market_qa_ranking", p -> { // games by how much is asked about them
            List<JsonObject> gs = all("games", g -> true);
            gs.sort(Comparator.comparingInt(g -> -count("questions", "gameid", s(g, "gameid"))));
            return pageOf(gs, "games", p);
        });
        h.put("sub_home_page_data", p -> {
            JsonObject d = (JsonObject) expand(db.getAsJsonObject("pages").get("sub_home_page_data"), p);
            JsonArray posts = new JsonArray();
            for (JsonElement e : pageOf(all("games", g -> true), "games", p)) {
                JsonObject g = e.getAsJsonObject(), o = new JsonObject();
                for (String[] f : new String[][]{{"gameid", "gameid"}, {"gamename", "gamename"}, {"pic", "bg_pic"}, {"title", "game_summary"}, {"comment_count", "comment_count"}}) o.add(f[0], g.get(f[1]));
                o.addProperty("url", "/files/post" + s(g, "gameid") + ".html"); // the post's page
                o.addProperty("praise_count", all("comments", c -> s(c, "gameid").equals(s(g, "gameid"))).stream().mapToInt(c -> i(c, "like_count")).sum());
                posts.add(o);
            }
            d.add("data", posts);
            return d;
        });
        h.put("sub_community_page_data", p -> { // comments most liked first, or newest first with sort=newest
            List<JsonObject> cs = all("comments", c -> match(c, p, "gameid"));
            cs.sort(Comparator.comparingLong(c -> "newest".equals(p.get("sort")) ? -i(c, "add_time") : -i(c, "like_count")));
            JsonArray list = new JsonArray();
            for (JsonElement e : pageOf(cs, "comments", p)) {
                JsonObject c = e.getAsJsonObject(), o = new JsonObject(), ui = c.getAsJsonObject("community_info").deepCopy();
                ui.add("username", find("users", s(c, "uid")).get("username"));
                o.add("user_info", ui);
                JsonObject g = first("games", x -> s(x, "gameid").equals(s(c, "gameid"))); // none for circle posts
                if (g != null) o.add("gameinfo", view("games", g, p));
                o.add("comment_info", c);
                list.add(o);
            }
            return list;
        });

        // Look-ups by id.
        h.put("gameinfo", this::gameInfo);
        h.put("market2024_gameinfo", this::gameInfo);
        // The game filter request posts no api at all: it gets the filter data (genres, hot search words).
        h.put("", p -> page("game_hall_config", p));
        h.put("game_container", p -> {
            JsonObject c = find("collections", need(p, "id"));
            JsonObject d = new JsonObject();
            d.add("title", c.get("title"));
            d.add("description", c.get("description"));
            d.add("list", expand(c.get("games"), p));
            return d;
        });
        h.put("comment_info", p -> view("comments", find("comments", need(p, "cid")), p));
        h.put("comment_question_info", p -> {
            JsonObject q = view("questions", find("questions", need(p, "qid")), p);
            q.add("answerlist", pageOf(all("answers", a -> s(a, "qid").equals(p.get("qid"))), "answers", p));
            return q;
        });
        h.put("comment_game_question_list", p -> {
            JsonObject d = new JsonObject();
            d.addProperty("can_question", 1);
            d.addProperty("answer_count", all("answers", a -> s(find("questions", s(a, "qid")), "gameid").equals(p.get("gameid"))).size());
            d.add("question_list", pageOf(all("questions", q -> s(q, "gameid").equals(need(p, "gameid"))), "questions", p));
            return d;
        });
        h.put("trade_goods_info", p -> view("goods", find("goods", need(p, "gid")), p));
        h.put("community_user_center", p -> {
            JsonObject x = find("users", p.getOrDefault("user_id", p.getOrDefault("uid", ""))), u = view("users", x, p);
            u.add("community_info", ci(x, optUser(p)));
            JsonArray track = new JsonArray();
            arrOf(x, "favorites").forEach(id -> track.add(view("games", find("games", id.getAsString()), p)));
            u.add("game_track_list", track);
            u.addProperty("game_track_count", track.size());
            return u;
        });
        h.put("comment_user_list", p -> {
            String uid = p.getOrDefault("user_id", p.get("uid"));
            JsonObject d = new JsonObject();
            List<JsonObject> mine = all("comments", c -> s(c, "uid").equals(uid));
            JsonObject info = pub(find("users", uid));
            ci(find("users", uid), optUser(p)).entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            d.add("community_info", info);
            d.addProperty("count", mine.size());
            d.add("list", pageOf(mine, "comments", p));
            return d;
        });
        h.put("comment_question_answer_center", p -> {
            String uid = p.getOrDefault("user_id", p.get("uid"));
            JsonObject d = new JsonObject();
            d.addProperty("question_count", count("questions", "uid", uid));
            d.addProperty("answer_count", count("answers", "uid", uid));
            d.add("community_info", ci(find("users", uid), optUser(p)));
            d.add("question_list", pageOf(all("questions", q -> s(q, "uid").equals(uid)), "questions", p));
            return d;
        });
        h.put("realname_check", p -> {
            JsonObject u = user(p), d = new JsonObject();
            boolean has = !s(u, "real_name").isEmpty();
            d.addProperty("status", has ? 1 : 0);
            d.addProperty("real_name", s(u, "real_name"));
            d.addProperty("id_card", s(u, "idcard"));
            return d;
        });

        // Users: login, register, passwords, profile.
        h.put("login", p -> {
            String name = need(p, "username"), pwd = need(p, "password");
            JsonObject u = first("users", x -> name.equals(s(x, "username")) || name.equals(s(x, "mobile")));
            if (u == null) throw new Fail("用户不存在");
            if (!pwd.equals(s(u, "password"))) throw new Fail("密码错误");
            return session(u);
        });
        h.put("auto_login", p -> {
            JsonObject u = find("users", need(p, "uid"));
            if (!need(p, "auth").equals(s(u, "auth"))) throw new Fail("登录已过期，请重新登录");
            return session(u);
        });
        h.put("account_register", p -> {
            String name = need(p, "username"), pwd = need(p, "password");
            if (p.containsKey("repassword") && !pwd.equals(p.get("repassword"))) throw new Fail("两次密码不一致");
            return session(newUser(name, "", pwd));
        });
        h.put("mobile_register", p -> {
            String mobile = need(p, "mobile");
            code(p);
            return session(newUser(mobile, mobile, need(p, "password")));
        });
        h.put("send_code", p -> {
            String mobile = need(p, "mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            if ("2".equals(p.get("type")) && first("users", x -> mobile.equals(s(x, "mobile"))) == null) throw new Fail("该手机号未绑定账号");
            JsonObject d = new JsonObject();
            d.addProperty("mobile", mobile);
            d.addProperty("expire", 60);
            return d;
        });
        h.put("get_pwd", p -> {
            String mobile = need(p, "mobile");
            code(p);
            JsonObject u = first("users", x -> mobile.equals(s(x, "mobile")));
            if (u == null) throw new Fail("该手机号未绑定账号");
            u.addProperty("password", pwd(p.getOrDefault("newpwd", p.get("password"))));
            return msg("密码已重置");
        });
        h.put("bound_mobile", p -> {
            JsonObject u = user(p);
            String mobile = need(p, "mobile");
            code(p);
            if (first("users", x -> mobile.equals(s(x, "mobile")) && x != u) != null) throw new Fail("该手机号已绑定其他账号");
            u.addProperty("mobile", mobile);
            return msg("绑定成功");
        });
        h.put("cert_add", p -> {
            JsonObject u = user(p);
            String name = need(p, "real_name"), id = need(p, "idcard");
            if (!id.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号格式不正确");
            u.addProperty("real_name", name);
            u.addProperty("idcard", id);
            return msg("实名认证成功");
        });
        h.put("user_nick_apply", p -> {
            user(p).addProperty("nickname", need(p, "nickname"));
            return msg("昵称已修改");
        });
        h.put("user_icon_apply", p -> {
            user(p).addProperty("user_icon", need(p, "upload_user_icon"));
            return msg("头像已修改");
        });
        h.put("user_info", p -> {
            JsonObject u = user(p), d = pub(u);
            d.add("token", u.get("token"));
            d.add("auth", u.get("auth"));
            return d;
        });

        // Favourites, likes, comments, questions, replies.
        h.put("game_favorite", p -> toggle(user(p), "favorites", find("games", need(p, "gameid")).get("gameid"), true, "已收藏"));
        h.put("game_favorite_cancel", p -> toggle(user(p), "favorites", find("games", need(p, "gameid")).get("gameid"), false, "已取消收藏"));
        h.put("comment_like", p -> {
            JsonObject c = find("comments", need(p, "cid"));
            JsonObject r = toggle(user(p), "likes", c.get("cid"), true, "点赞成功");
            c.addProperty("like_count", i(c, "like_count") + 1);
            return r;
        });
        h.put("comment_add", p -> add("comments", user(p), p, "cid", need(p, "gameid").equals(s(db, "circle_gameid"))
                ? db.get("circle_gameid") : find("games", p.get("gameid")).get("gameid"), "gameid", "content", "pic_list"));
        h.put("comment_del", p -> {
            JsonObject c = mine(user(p), find("comments", need(p, "cid")));
            db.getAsJsonArray("comments").remove(c);
            all("replies", r -> s(r, "cid").equals(s(c, "cid"))).forEach(db.getAsJsonArray("replies")::remove);
            return msg("已删除");
        });
        h.put("comment_question_add", p -> add("questions", user(p), p, "qid", find("games", need(p, "gameid")).get("gameid"),
                "gameid", "content"));
        h.put("comment_question_answer", p -> add("answers", user(p), p, "aid", find("questions", need(p, "qid")).get("qid"),
                "qid", "content"));
        for (String a : List.of("comment_reply_add", "market_content_reply_add")) {
            h.put(a, p -> {
                JsonObject u = user(p);
                String to = p.getOrDefault("to_rid", p.getOrDefault("rid", ""));
                JsonObject r = add("replies", u, p, "rid", find("comments", need(p, "cid")).get("cid"), "cid", "content");
                if (!to.isEmpty() && !"0".equals(to)) last("replies").addProperty("to_uid", s(find("replies", to), "uid"));
                return r;
            });
        }

        // Sign-in, tasks, integral.
        for (String a : List.of("community_sign_page", "community_sign_page_v2")) h.put(a, p -> signPage(user(p)));
        for (String a : List.of("community_sign", "community_sign_v2")) {
            h.put(a, p -> {
                JsonObject u = user(p);
                String today = LocalDate.now().toString();
                if (has(u, "signs", new JsonPrimitive(today))) throw new Fail("今天已经签到过了");
                arrOf(u, "signs").add(today);
                int reward = db.getAsJsonObject("sign").get("reward").getAsInt();
                integral(u, reward, "每日签到");
                JsonObject d = signPage(u);
                d.addProperty("reward_integral", reward);
                return d;
            });
        }
        h.put("community_newbie_tasklist", p -> {
            JsonObject u = user(p);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject t : all("tasks", t -> true)) {
                JsonObject v = t.deepCopy();
                v.addProperty("status", state(u, t));
                list.add(v);
            }
            return StubServer.arr(list);
        });
        h.put("community_finished_task", p -> {
            JsonObject u = user(p), t = find("tasks", need(p, "tid"));
            if (state(u, t) == 0) obj(u, "tasks").addProperty(s(t, "tid"), 1);
            return msg("任务已完成");
        });
        h.put("community_task_reward", p -> {
            JsonObject u = user(p), t = find("tasks", need(p, "tid"));
            int st = state(u, t);
            if (st == 0) throw new Fail("任务尚未完成");
            if (st == 2) throw new Fail("奖励已领取");
            obj(u, "tasks").addProperty(s(t, "tid"), 2);
            integral(u, i(t, "integral"), s(t, "title"));
            return msg("领取成功，获得" + i(t, "integral") + "积分");
        });
        h.put("community_integral_balance", p -> {
            JsonObject u = user(p);
            String type = p.getOrDefault("type", "0");
            JsonObject d = new JsonObject();
            d.addProperty("integral", i(u, "integral"));
            d.add("list", pageOf(all("integral", x -> s(x, "uid").equals(s(u, "uid"))
                    && ("0".equals(type) || type.equals(i(x, "integral") > 0 ? "1" : "2"))), "integral", p));
            return d;
        });

        // Cards and game accounts.
        h.put("getcard", p -> {
            JsonObject u = user(p), c = find("cards", need(p, "cardid"));
            JsonObject got = obj(u, "cards");
            if (!got.has(s(c, "cardid"))) {
                JsonArray codes = arrOf(c, "codes");
                if (codes.size() == 0) throw new Fail("礼包已领完");
                got.add(s(c, "cardid"), codes.remove(0));
                c.addProperty("libaokucun", codes.size());
            }
            JsonObject d = new JsonObject(), r = ok(d);
            d.add("card", got.get(s(c, "cardid")));
            r.add("msg", c.get("cardname"));
            return r;
        });
        h.put("market_get_account", p -> {
            JsonObject g = find("games", need(p, "gameid"));
            if (p.containsKey("hire_hour")) {
                user(p);
                if (first("accounts", a -> s(a, "gameid").equals(s(g, "gameid")) && s(a, "hire_hour").equals(p.get("hire_hour"))) == null) {
                    throw new Fail("没有该时长的账号");
                }
                return unpaid();
            }
            JsonObject u = user(p), r = first("rents", x -> s(x, "uid").equals(s(u, "uid")) && s(x, "gameid").equals(s(g, "gameid")));
            if (r == null) { // a free account of the game, kept in the user's account log
                r = new JsonObject();
                int id = nextId("rents");
                r.addProperty("id", id);
                r.add("uid", u.get("uid"));
                r.add("gameid", g.get("gameid"));
                r.addProperty("username", "acc" + s(g, "gameid") + "_" + id);
                r.addProperty("password", Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8));
                r.addProperty("server", "1");
                r.add("servername", g.get("server_str"));
                r.addProperty("logtime", now()); // seconds
                r.addProperty("state", "1");
                db.getAsJsonArray("rents").add(r);
            }
            return view("rents", r, p);
        });
        h.put("market_get_account_log", p -> {
            JsonObject u = user(p);
            return pageOf(all("rents", r -> s(r, "uid").equals(s(u, "uid"))), "rents", p);
        });

        // Trade: goods list, sell (check, code, add, edit, off), order and pay.
        h.put("trade_goods_list", p -> {
            String uid = "1".equals(p.get("type")) || "my".equals(p.get("scene")) ? s(user(p), "uid") : null;
            List<JsonObject> gs = all("goods", g -> !"off".equals(s(g, "status")) && match(g, p, "gameid", "genre_id", "goods_type")
                    && (uid != null || !"review".equals(s(g, "status"))) // goods under review: only in the seller's records
                    && (uid == null ? !p.containsKey("scene") || s(g, "scene").equals(p.get("scene")) : s(g, "uid").equals(uid))
                    && (!p.containsKey("keyword") || s(g, "goods_title").contains(p.get("keyword"))));
            String order = p.getOrDefault("orderby", ""); // price_up: cheapest first, price_down: dearest first
            if (order.startsWith("price_")) gs.sort(Comparator.comparingDouble(g -> Double.parseDouble(s(g, "goods_price")) * (order.equals("price_down") ? -1 : 1)));
            return pageOf(gs, "goods", p);
        });
        h.put("trade_user_game", p -> {
            JsonObject u = user(p);
            return StubServer.arr(all("games", g -> first("xh", x -> s(x, "uid").equals(s(u, "uid"))
                    && s(x, "gameid").equals(s(g, "gameid"))) != null).stream().map(g -> (JsonElement) view("games", g, p)).toList());
        });
        h.put("trade_user_xhlist", p -> {
            JsonObject u = user(p);
            return StubServer.arr(all("xh", x -> s(x, "uid").equals(s(u, "uid")) && s(x, "gameid").equals(need(p, "gameid"))));
        });
        h.put("trade_add_check", p -> {
            if (s(user(p), "real_name").isEmpty()) throw new Fail("请先完成实名认证");
            return msg("可以出售");
        });
        h.put("trade_get_code", p -> {
            user(p);
            find("games", need(p, "gameid"));
            JsonObject d = new JsonObject();
            d.add("code", db.get("sms_code"));
            return d;
        });
        h.put("trade_goods_add", p -> sell(p, null));
        h.put("trade_goods_edit", p -> sell(p, find("goods", need(p, "gid"))));
        h.put("trade_goods_off", p -> {
            JsonObject g = mine(user(p), find("goods", need(p, "gid")));
            g.addProperty("status", "off");
            return msg("已下架");
        });
        h.put("trade_goods_order", p -> {
            JsonObject u = user(p), g = find("goods", need(p, "gid"));
            if (!"on".equals(s(g, "status"))) throw new Fail("商品已售出或已下架");
            if (s(g, "uid").equals(s(u, "uid"))) throw new Fail("不能购买自己的商品");
            JsonObject o = new JsonObject();
            o.addProperty("orderid", "T" + (db.getAsJsonArray("orders").size() + 1001));
            o.add("gid", g.get("gid"));
            o.add("uid", u.get("uid"));
            o.add("amount", g.get("goods_price"));
            o.addProperty("pay_status", "unpaid");
            db.getAsJsonArray("orders").add(o);
            JsonObject d = new JsonObject(); // the pay stand-in: the order stays unpaid, a failure with its message
            d.add("orderid", o.get("orderid"));
            d.addProperty("pay_status", "unpaid");
            d.addProperty("pay_url", "");
            JsonObject r = ok(d);
            r.addProperty("status", "unpaid");
            r.addProperty("msg", "支付暂不可用，订单未支付");
            return r;
        });
        h.put("trade_pay_cancel", p -> {
            JsonObject o = find("orders", need(p, "orderid"));
            if (!s(o, "uid").equals(s(user(p), "uid"))) throw new Fail("订单不存在");
            o.addProperty("pay_status", "cancelled");
            return msg("订单已取消");
        });
        // Other payments: money card, member card - the pay stand-in answers unpaid.
        for (String a : List.of("money_card_buy", "member_card_buy")) h.put(a, p -> {
            user(p);
            return unpaid();
        });

        // VIP centre, member card, lottery, money card, birthday reward, account cancellation.
        h.put("member_card_info", p -> { // status 1: a member of card card_id; month_status 1: this month's coupon to claim, 2: claimed
            JsonObject u = user(p), d = new JsonObject();
            boolean member = !s(u, "vip_expiry").isEmpty();
            d.add("card_info", db.getAsJsonObject("vip").get("card_info"));
            d.addProperty("status", member ? 1 : 0);
            d.addProperty("card_id", i(u, "vip_card_id"));
            d.addProperty("expiry", s(u, "vip_expiry"));
            d.addProperty("month_status", !member ? 0 : has(u, "month_coupons", str(LocalDate.now().toString().substring(0, 7))) ? 2 : 1);
            return d;
        });
        h.put("month_coupon", p -> {
            JsonObject u = user(p);
            if (s(u, "vip_expiry").isEmpty()) throw new Fail("请先开通会员卡");
            JsonElement month = str(LocalDate.now().toString().substring(0, 7));
            if (has(u, "month_coupons", month)) throw new Fail("本月已领取");
            arrOf(u, "month_coupons").add(month);
            return msg("领取成功");
        });
        h.put("member_lottery", p -> {
            JsonObject u = user(p), vip = db.getAsJsonObject("vip");
            if (drewToday(u)) throw new Fail("今天已经抽过了，明天再来");
            int cost = i(vip, "lottery_cost");
            if (i(u, "integral") < cost) throw new Fail("积分不足");
            JsonArray prizes = vip.getAsJsonArray("lottery"), log = arrOf(u, "lottery_log");
            JsonObject prize = prizes.get(log.size() % prizes.size()).getAsJsonObject().deepCopy();
            integral(u, -cost, "抽奖");
            prize.addProperty("add_time", now());
            prize.add("uid", u.get("uid"));
            prize.add("user_nickname", u.get("nickname"));
            log.add(prize);
            return prize;
        });
        h.put("member_lottery_log", p -> arrOf(user(p), "lottery_log").deepCopy());
        h.put("member_index", p -> { // the page, with the member state of the user
            JsonObject d = (JsonObject) page("member_index", p), u = optUser(p);
            String exp = u == null ? "" : s(u, "vip_expiry");
            d.addProperty("status", exp.isEmpty() ? 0 : 1);
            d.addProperty("expiry_time", exp.isEmpty() ? 0 : LocalDate.parse(exp).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
            d.addProperty("day_status", u != null && !drewToday(u) ? 1 : 0); // 1: may draw today
            return d;
        });
        h.put("money_card_info", p -> {
            JsonObject d = new JsonObject();
            d.addProperty("user_card_expiry_time", i(user(p), "money_card_expiry"));
            return d;
        });
        h.put("birthday_reward", p -> {
            JsonObject u = user(p);
            String st = birthday(u);
            if (!List.of("now", "repair").contains(st)) throw new Fail(Map.of("is_get", "生日礼包已领取", "no_super_user", "请先开通会员",
                    "no_cert", "请先实名认证").getOrDefault(st, "请在生日月份领取"));
            int amount = i(db.getAsJsonObject("vip"), "birthday_integral");
            u.addProperty("birthday_reward", LocalDate.now().toString());
            integral(u, amount, "生日礼包");
            JsonObject d = new JsonObject();
            d.addProperty("title", "生日礼包");
            d.addProperty("amount", amount);
            return d;
        });
        h.put("super_birthday_reward", p -> {
            JsonObject d = new JsonObject();
            d.addProperty("status", birthday(user(p)));
            d.add("info", db.getAsJsonObject("vip").get("birthday_info"));
            return d;
        });
        h.put("coupon_get", p -> {
            JsonObject u = user(p);
            JsonElement id = find("coupons", need(p, "coupon_id")).get("coupon_id");
            if (has(u, "coupons", id)) throw new Fail("优惠券已领取");
            arrOf(u, "coupons").add(id);
            return msg("领取成功");
        });
        h.put("account_cancel", p -> {
            JsonObject u = user(p);
            // A user the data gives a cancel_code gets it for the application, which that code (or the SMS code) confirms.
            if (!p.containsKey("code") && u.has("cancel_code")) {
                JsonObject d = new JsonObject();
                d.add("code", u.get("cancel_code"));
                return d;
            }
            if (p.containsKey("code") && !need(p, "code").equals(s(u, "cancel_code"))) code(need(p, "code"), s(u, "mobile"));
            u.addProperty("cancelled", LocalDate.now().toString());
            u.remove("token");
            return msg("账号已注销");
        });

        // Messages and friends.
        h.put("comment_user_interaction", p -> {
            JsonObject u = user(p);
            return pageOf(all("messages", m -> "interactive".equals(s(m, "kind")) && s(m, "uid").equals(s(u, "uid"))), "messages", p);
        });
        h.put("msg_gamechange", p -> {
            long since = Long.parseLong(p.getOrDefault("logtime", "0"));
            return pageOf(all("messages", m -> "game".equals(s(m, "kind")) && i(m, "logtime") > since), "messages", p);
        });
        h.put("msg_kefumsg", p -> pageOf(all("messages", m -> "kefu".equals(s(m, "kind"))
                && (!p.containsKey("id") || s(m, "type").equals(p.get("id")))), "messages", p));
        h.put("market_my_friends", p -> {
            JsonObject u = user(p);
            return pageOf(all("users", x -> has(u, "friends", x.get("uid"))), "users", p);
        });
        h.put("market_friend_recommend_list", p -> { // logged out: everyone
            JsonObject u = optUser(p);
            return ranked(pageOf(all("users", x -> u == null || x != u && !has(u, "friends", x.get("uid"))), "users", p), p);
        });
        h.put("market_friend_add", p -> {
            JsonObject f = find("users", need(p, "friend_uid"));
            return toggle(user(p), "friends", f.get("uid"), !"0".equals(p.getOrDefault("type", "1")) && !"2".equals(p.get("type")),
                    "操作成功");
        });

        // Customer service: the questions of a question type; the user's chat (ordinary or VIP), each message answered automatically.
        h.put("kefu_question_list", p -> {
            String id = need(p, "type_id");
            for (JsonElement t : db.getAsJsonObject("pages").getAsJsonObject("kefu_info").getAsJsonArray("typeList")) {
                if (s(t.getAsJsonObject(), "id").equals(id)) return arrOf(t.getAsJsonObject(), "questions").deepCopy();
            }
            throw new Fail("不存在的type_id: " + id);
        });
        h.put("kefu_chat_list", p -> arrOf(user(p), "1".equals(p.get("vip")) ? "kefu_vip_chat" : "kefu_chat").deepCopy());
        h.put("kefu_chat_send", p -> {
            JsonArray chat = arrOf(user(p), "1".equals(p.get("vip")) ? "kefu_vip_chat" : "kefu_chat");
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) throw new Fail("内容不能为空");
            String reply = "您好，已收到您的消息，" + ("1".equals(p.get("vip")) ? "VIP专属客服将优先为您处理" : "客服将在"
                    + db.getAsJsonObject("pages").getAsJsonObject("kefu_info").getAsJsonArray("online_time").get(0).getAsString() + "内回复您");
            for (String[] m : new String[][]{{content, "0"}, {reply, "1"}}) {
                JsonObject o = new JsonObject();
                o.addProperty("content", m[0]);
                o.addProperty("is_kefu", Integer.parseInt(m[1]));
                chat.add(o);
            }
            return msg("已发送");
        });

        // Try-play: the tasks of a game's try-play, its gifts and coupons to claim, the user's record and reward notice.
        h.put("tryplay_info", p -> view("tryplay", find("tryplay", need(p, "flag_id")), p));
        h.put("tryplay_gifts", p -> {
            JsonObject t = first("tryplay", x -> s(x, "flaginfo_id").equals(need(p, "flaginfo_id")) && s(x, "gameid").equals(need(p, "gameid")));
            if (t == null) throw new Fail("该游戏没有试玩活动");
            return expand(t.get("gifts"), p);
        });
        h.put("tryplay_coupons", p -> {
            JsonObject t = first("tryplay", x -> s(x, "gameid").equals(need(p, "gameid")));
            if (t == null) throw new Fail("该游戏没有试玩活动");
            return expand(t.get("coupons"), p);
        });
        h.put("tryplay_coupon_list", p -> { // status 0: to claim, 1: claimed
                user(p);
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject t : all("tryplay", x -> true)) {
                for (JsonElement c : expand(t.get("coupons"), p).getAsJsonArray()) {
                    if ((i(c.getAsJsonObject(), "has_get") == 1) == "1".equals(p.getOrDefault("status", "0"))) cs.add(find("coupons", s(c.getAsJsonObject(), "coupon_id")));
                }
            }
            return pageOf(cs, "coupons", p);
        });
        h.put("tryplay_record", p -> {
            JsonObject u = user(p);
            return pageOf(all("tryplay", t -> t.getAsJsonArray("tasks").asList().stream()
                    .anyMatch(k -> has(u, "tryplay_done", k.getAsJsonObject().get("id")))), "tryplay", p);
        });
        h.put("tryplay_reward_notice", p -> {
            JsonArray notes = new JsonArray();
            for (JsonObject u : all("users", x -> x.has("tryplay_done"))) {
                for (JsonObject t : all("tryplay", x -> true)) {
                    for (JsonElement k : t.getAsJsonArray("tasks")) {
                        if (has(u, "tryplay_done", k.getAsJsonObject().get("id"))) {
                            notes.add(u.get("nickname").getAsString() + " 完成「" + s(t, "title") + "」获得" + s(k.getAsJsonObject(), "reward"));
                        }
                    }
                }
            }
            return notes;
        });

        // Start: market init (mode chosen by the data file or the start argument) and version.
        h.put("market_init", p -> {
            JsonObject init = db.getAsJsonObject("market_init");
            String m = mode != null ? mode : p.getOrDefault("mode", s(init, "mode"));
            JsonObject d = init.getAsJsonObject("modes").getAsJsonObject(m);
            if (d == null) throw new Fail("unknown mode: " + m);
            d = d.deepCopy();
            d.addProperty("mode", m);
            d.addProperty("audit", "normal".equals(m) ? 0 : 1);
            d.addProperty("index_model_type", List.of("normal", "audit", "audit2", "next").indexOf(m));
            return d;
        });
        h.put("version", p -> {
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            int have = Integer.parseInt(p.getOrDefault("version_code", "0"));
            v.addProperty("need_update", i(v, "version_code") > have ? 1 : 0);
            return v;
        });
    }

    private static boolean drewToday(JsonObject u) {
        LocalDate today = LocalDate.now();
        return arrOf(u, "lottery_log").asList().stream().anyMatch(e -> java.time.Instant.ofEpochSecond(i(e.getAsJsonObject(), "add_time"))
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().equals(today));
    }

    /**
     * The birthday reward's state for the user: is_get (claimed this year), no_super_user (not a member),
     * no_cert (no ID card), now (the birthday month), repair (the month has passed this year), no_yet.
     */
    private static String birthday(JsonObject u) {
        LocalDate today = LocalDate.now();
        if (s(u, "birthday_reward").startsWith(String.valueOf(today.getYear()))) return "is_get";
        if (s(u, "vip_expiry").isEmpty()) return "no_super_user";
        String id = s(u, "idcard");
        if (id.length() < 18) return "no_cert";
        int month = Integer.parseInt(id.substring(10, 12));
        return month == today.getMonthValue() ? "now" : month < today.getMonthValue() ? "repair" : "no_yet";
    }

    /** Numbers the rows of a page from the page's first place on. */
    private static JsonArray ranked(JsonArray page, Map<String, String> p) {
        int first = (Math.max(1, num(p, 1, "page")) - 1) * Math.max(1, num(p, 10, "pagecount"));
        for (int k = 0; k < page.size(); k++) page.get(k).getAsJsonObject().addProperty("ranking", first + k + 1);
        return page;
    }

    /** Registers a paged listing of a collection; each spec is "field" or "requestField=itemField". */
    private void table(String api, String coll, String... specs) {
        h.put(api, p -> pageOf(all(coll, x -> match(x, p, specs)), coll, p));
    }

    private boolean match(JsonObject x, Map<String, String> p, String... specs) {
        for (String spec : specs) {
            String[] kv = spec.split("=");
            String want = p.get(kv[0]), field = kv.length > 1 ? kv[1] : kv[0];
            if (want == null || want.isEmpty() || "0".equals(want) || "all".equals(want)) continue;
            JsonElement v = x.get(field);
            if (List.of("keyword", "search", "kw").contains(kv[0])) { // text in any of the fields a|b
                if (java.util.Arrays.stream(field.split("\\|")).noneMatch(f -> s(x, f).contains(want))) return false;
            } else if (v == null) {
                return false;
            } else if (v.isJsonArray() ? !v.toString().matches(".*[\\[,\"]" + java.util.regex.Pattern.quote(want) + "[\\],\"].*")
                    : !s(x, field).equals(want)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- family handlers

    private JsonElement page(String api, Map<String, String> p) {
        JsonElement t = db.getAsJsonObject("pages").get(ALIAS.getOrDefault(api, api));
        if (t == null) throw new Fail("page not configured: " + api);
        return expand(t, p);
    }

    /**
     * Audit game home by game type. The selected list (the index's feature rows, then the games of the
     * type, most played first) is paged alike on the index (page 1) and on the later pages (with pagecount).
     * A menu's game list (pagecount without game_type) gets the games of the type alone.
     */
    private JsonElement gameIndex(String api, int type, Map<String, String> p) {
        List<JsonObject> games = all("games", g -> i(g, "game_type") == type);
        games.sort(Comparator.comparingInt(g -> -i(g, "play_count")));
        if (p.containsKey("pagecount") && !p.containsKey("game_type")) return pageOf(games, "games", p);
        JsonObject t = db.getAsJsonObject("pages").getAsJsonObject("game_index");
        List<JsonElement> rows = new ArrayList<>();
        if (t.has("selected_rows")) expand(t.get("selected_rows"), p).getAsJsonArray().forEach(rows::add);
        games.forEach(g -> rows.add(view("games", g, p)));
        JsonArray selected = StubServer.arr(slice(rows, p));
        if (p.containsKey("pagecount")) {
            JsonObject d = new JsonObject();
            d.add("list", selected);
            d.add("selected_list", selected);
            return d;
        }
        JsonObject d = (JsonObject) expand(t, p);
        d.remove("selected_rows");
        d.add("selected_list", selected);
        d.addProperty("max_gameid", games.stream().mapToInt(g -> i(g, "gameid")).max().orElse(0));
        d.addProperty("game_type", type);
        return d;
    }

    private JsonElement gameInfo(Map<String, String> p) {
        JsonObject g = view("games", find("games", need(p, "gameid")), p);
        JsonArray like = new JsonArray(); // games of the same type
        all("games", x -> i(x, "game_type") == i(g, "game_type") && !x.get("gameid").equals(g.get("gameid")))
                .forEach(x -> like.add(view("games", x, p)));
        g.add("like_game_list", like);
        return g;
    }

    private JsonObject signPage(JsonObject u) {
        JsonObject d = db.getAsJsonObject("sign").deepCopy();
        String today = LocalDate.now().toString();
        d.addProperty("today_sign", has(u, "signs", new JsonPrimitive(today)) ? 1 : 0);
        d.addProperty("sign_days", arrOf(u, "signs").size());
        JsonArray days = d.getAsJsonArray("sign_list"); // days of the current 7-day run signed so far
        for (int k = 0; k < days.size(); k++) days.get(k).getAsJsonObject().addProperty("is_signed", k < arrOf(u, "signs").size() % days.size());
        d.addProperty("integral", i(u, "integral"));
        return d;
    }

    private JsonElement sell(Map<String, String> p, JsonObject g) {
        JsonObject u = user(p);
        if (s(u, "real_name").isEmpty()) throw new Fail("请先完成实名认证");
        boolean added = g == null;
        if (added) { // the sell form's fields; the game is named in free text
            for (String f : List.of("game_account", "game_password", "game_name", "game_server", "pay_amount", "price")) need(p, f);
            g = new JsonObject();
            g.addProperty("gid", nextId("goods"));
            g.add("uid", u.get("uid"));
            g.addProperty("scene", "normal");
            g.addProperty("show_time", now());
        } else {
            mine(u, g);
        }
        if (p.containsKey("price") && !p.get("price").matches("\\d+(\\.\\d+)?")) throw new Fail("价格格式不正确");
        JsonObject game = p.containsKey("gameid") ? find("games", p.get("gameid")) : first("games", x -> s(x, "gamename").equals(p.get("game_name")));
        // New and edited goods wait for review, or go on sale at once, as the data's new_goods_status says.
        g.addProperty("status", db.has("new_goods_status") ? db.get("new_goods_status").getAsString() : "on");
        for (String f : List.of("gameid", "game_account", "game_password", "game_name", "game_server", "pay_amount", "price", "title", "description")) {
            if (p.containsKey(f)) g.addProperty(f, p.get(f));
        }
        if (game != null) g.add("gameid", game.get("gameid"));
        if (p.containsKey("game_name")) for (String f : List.of("gamename", "gamename1")) g.addProperty(f, p.get("game_name"));
        if (p.containsKey("game_server")) g.addProperty("server_info", p.get("game_server"));
        if (p.containsKey("price")) g.addProperty("goods_price", p.get("price"));
        if (p.containsKey("title")) g.addProperty("goods_title", p.get("title"));
        if (!g.has("goods_title")) g.addProperty("goods_title", p.getOrDefault("game_name", "") + " " + p.getOrDefault("game_server", ""));
        if (p.containsKey("description")) g.addProperty("goods_description", p.get("description"));
        if (p.containsKey("pay_amount")) g.addProperty("xh_pay_total", p.get("pay_amount"));
        JsonArray pics = arrOf(g, "pics");
        if (p.containsKey("d_pids")) {
            List<String> drop = List.of(p.get("d_pids").split("[,_]"));
            for (int i = pics.size() - 1; i >= 0; i--) {
                if (drop.contains(s(pics.get(i).getAsJsonObject(), "pid"))) pics.remove(i);
            }
        }
        for (String path : uploads(p)) {
            JsonObject pic = new JsonObject();
            pic.addProperty("pid", String.valueOf(uploads * 10 + pics.size()));
            pic.addProperty("pic_path", path);
            pic.addProperty("high_pic_path", path);
            pics.add(pic);
        }
        if (added) db.getAsJsonArray("goods").add(g);
        JsonObject r = ok(view("goods", g, p));
        r.addProperty("msg", "提交成功");
        return r;
    }

    // ---------------------------------------------------------------- users

    private JsonObject optUser(Map<String, String> p) {
        String uid = p.get("uid"), token = p.get("token");
        if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) return null;
        JsonObject u = first("users", x -> s(x, "uid").equals(uid));
        return u != null && token.equals(s(u, "token")) ? u : null;
    }

    /** The user of a user call: uid + token must match a stored session. */
    private JsonObject user(Map<String, String> p) {
        if (p.getOrDefault("uid", "").isEmpty() || p.getOrDefault("token", "").isEmpty()) throw new Fail("请先登录");
        JsonObject u = optUser(p);
        if (u == null) throw new Fail("登录已失效，请重新登录");
        return u;
    }

    private JsonObject newUser(String name, String mobile, String pwd) {
        if (!name.matches("[A-Za-z0-9_]{4,20}")) throw new Fail("用户名需为4-20位字母或数字");
        pwd(pwd);
        if (first("users", x -> name.equals(s(x, "username")) || name.equals(s(x, "mobile"))) != null) throw new Fail("用户名已存在");
        JsonObject u = new JsonObject();
        u.addProperty("uid", nextId("users"));
        u.addProperty("username", name);
        u.addProperty("mobile", mobile);
        u.addProperty("password", pwd);
        u.addProperty("nickname", name);
        u.addProperty("user_icon", "/img/user_" + name + ".png");
        u.addProperty("integral", 0);
        u.addProperty("real_name", "");
        u.addProperty("idcard", "");
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private static String pwd(String pwd) {
        if (pwd == null || pwd.length() < 6) throw new Fail("密码至少6位");
        return pwd;
    }

    /** Hands out a fresh token and answers the user's data. */
    private JsonObject session(JsonObject u) {
        if (u.has("cancelled")) throw new Fail("账号已注销");
        String token = u.has("token") ? s(u, "token") : Long.toHexString(Double.doubleToLongBits(Math.random())) + s(u, "uid");
        u.addProperty("token", token);
        u.addProperty("auth", "auth" + token);
        JsonObject d = pub(u);
        d.addProperty("token", token);
        d.addProperty("auth", s(u, "auth"));
        JsonObject r = ok(d);
        r.addProperty("msg", "登录成功");
        return r;
    }

    /** What others may see of a user (no password, no token). */
    private JsonObject pub(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String f : List.of("uid", "username", "mobile", "nickname", "user_icon", "integral", "real_name", "idcard", "vip_level", "is_seller")) {
            if (u.has(f)) d.add(f, u.get(f));
        }
        d.add("user_nickname", u.get("nickname"));
        d.add("user_id", u.get("uid"));
        d.add("id_card", u.get("idcard"));
        d.addProperty("adult", adult(s(u, "idcard")) ? "yes" : "no");
        d.addProperty("has_cert", s(u, "real_name").isEmpty() ? 0 : 1);
        JsonObject stat = new JsonObject();
        stat.addProperty("comment_verify_count", count("comments", "uid", s(u, "uid")));
        stat.addProperty("answer_verify_count", count("answers", "uid", s(u, "uid")));
        stat.addProperty("faxian_count", all("comments", c -> s(c, "uid").equals(s(u, "uid")) && s(c, "gameid").equals(s(db, "circle_gameid"))).size()); // circle posts
        int praised = 0;
        for (JsonObject c : all("comments", c -> s(c, "uid").equals(s(u, "uid")))) praised += i(c, "like_count");
        stat.addProperty("be_praised_count", praised);
        d.add("community_stat", stat);
        d.addProperty("friend_count", arrOf(u, "friends").size());
        return d;
    }

    /** Whether the ID card number's birth date (digits 7-14) is at least 18 years ago. */
    private static boolean adult(String idcard) {
        try {
            return !LocalDate.parse(idcard.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusYears(18).isAfter(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void code(Map<String, String> p) {
        code(need(p, "code"), p.getOrDefault("mobile", ""));
    }

    /** The code must be the one sent to that mobile: its own from the data, else the common one. */
    private void code(String code, String mobile) {
        JsonElement want = db.getAsJsonObject("codes").get(mobile);
        if (!code.equals(want != null ? want.getAsString() : s(db, "sms_code"))) throw new Fail("验证码错误");
    }

    private void integral(JsonObject u, int amount, String title) {
        u.addProperty("integral", i(u, "integral") + amount);
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId("integral"));
        e.add("uid", u.get("uid"));
        e.addProperty("title", title);
        e.addProperty("integral", amount);
        e.addProperty("add_time", now());
        db.getAsJsonArray("integral").add(e);
    }

    private int state(JsonObject u, JsonObject t) {
        JsonElement v = obj(u, "tasks").get(s(t, "tid"));
        return v == null ? 0 : v.getAsInt();
    }

    private JsonObject toggle(JsonObject u, String list, JsonElement id, boolean on, String done) {
        JsonArray a = arrOf(u, list);
        boolean in = a.contains(id);
        if (on && in) throw new Fail("favorites".equals(list) ? "已经收藏过了" : "likes".equals(list) ? "已经点过赞了" : "已经是好友了");
        if (!on && !in) throw new Fail("favorites".equals(list) ? "尚未收藏" : "不是好友");
        if (on) a.add(id); else a.remove(id);
        return msg(done);
    }

    private JsonObject mine(JsonObject u, JsonObject item) {
        if (!s(item, "uid").equals(s(u, "uid"))) throw new Fail("无权操作");
        return item;
    }

    /** Adds an item owned by the user under the parent id; content may come Base64-encoded. */
    private JsonObject add(String coll, JsonObject u, Map<String, String> p, String idField, JsonElement parent, String parentField, String... fields) {
        String content = need(p, "content");
        try {
            String d = new String(java.util.Base64.getDecoder().decode(content), java.nio.charset.StandardCharsets.UTF_8);
            if (!d.contains("\uFFFD") && content.length() % 4 == 0 && content.length() >= 4) content = d;
        } catch (IllegalArgumentException ignored) {
            // plain text
        }
        if (content.trim().isEmpty()) throw new Fail("内容不能为空");
        JsonObject o = new JsonObject();
        o.addProperty(idField, nextId(coll));
        o.add(parentField, parent);
        o.add("uid", u.get("uid"));
        o.addProperty("content", content);
        o.addProperty("add_time", now());
        if (List.of(fields).contains("pic_list")) o.add("pic_list", StubServer.arr(uploads(p).stream().map(s -> (JsonElement) str(s)).toList()));
        db.getAsJsonArray(coll).add(o);
        JsonObject r = ok(view(coll, o, p));
        r.addProperty("msg", "发布成功");
        return r;
    }

    // ---------------------------------------------------------------- views

    /** An item as the app reads it: the stored fields plus those derived from related data. */
    JsonObject view(String coll, JsonObject x, Map<String, String> p) {
        JsonObject v = x.deepCopy();
        JsonObject me = optUser(p);
        switch (coll) {
            case "games" -> {
                v.addProperty("is_favorite", me != null && has(me, "favorites", x.get("gameid")) ? 1 : 0);
                v.add("game_intro", x.get("game_summary"));
                v.add("genre_name_str", x.get("genre_str"));
                v.addProperty("comment_count", count("comments", "gameid", s(x, "gameid")));
                v.add("user_followed", v.get("is_favorite"));
                v.add("pic", x.get("bg_pic"));
                v.add("label_name", x.getAsJsonObject("first_label").get("label_name"));
                v.add("game_label", v.get("label_name"));
                for (String[] f : new String[][]{{"gamename1", "gamename"}, {"allGamename", "gamename"}, {"gamename2", "otherGameName"}, {"new_pic", "bg_pic"}}) v.add(f[0], x.get(f[1]));
                v.addProperty("gameDownloadTag", "game" + s(x, "gameid"));
                JsonObject extra = new JsonObject(); // what the download keeps to open the installed game
                extra.add("client_package_name", x.get("client_package_name"));
                extra.add("gameid", x.get("gameid"));
                v.add("gameExtraVo", extra);
                JsonArray cards = new JsonArray();
                all("cards", c -> s(c, "gameid").equals(s(x, "gameid"))).forEach(c -> cards.add(view("cards", c, p)));
                v.add("cardlist", cards);
            }
            case "users" -> {
                v = pub(x);
                v.addProperty("friend", me != null && has(me, "friends", x.get("uid")));
                v.addProperty("is_friend", me != null && has(me, "friends", x.get("uid")) ? 1 : 0);
            }
            case "news" -> v.addProperty("date", java.time.Instant.ofEpochSecond(i(x, "add_time")).atZone(java.time.ZoneOffset.ofHours(8)).toLocalDate().toString());
            case "messages" -> {
                v.add("create_time", x.get("add_time"));
                JsonObject from = first("users", y -> s(y, "uid").equals(s(x, "from_uid")));
                if (from != null) v.add("community_info", ci(from, me));
            }
            case "comments", "questions", "answers", "replies", "goods", "coupons", "cards", "servers", "xh", "rents", "tryplay" -> {
                JsonObject g = x.has("gameid") ? first("games", y -> s(y, "gameid").equals(s(x, "gameid"))) : null;
                if (g != null) {
                    for (String f : List.of("gamename", "otherGameName", "gameicon", "game_summary", "genre_str", "game_type", "genre_id", "play_count", "server_str")) {
                        if (!v.has(f) && g.has(f)) v.add(f, g.get(f));
                    }
                    v.add("gamename1", g.get("gamename"));
                }
                JsonObject u = x.has("uid") ? first("users", y -> s(y, "uid").equals(s(x, "uid"))) : null;
                if (u != null && !"goods".equals(coll)) {
                    v.add("community_info", ci(u, me));
                    v.add("user_icon", u.get("user_icon"));
                    v.add("user_nickname", u.get("nickname"));
                    v.add("nickname", u.get("nickname"));
                }
                views(coll, x, v, me, p);
            }
            default -> { }
        }
        return v;
    }

    private void views(String coll, JsonObject x, JsonObject v, JsonObject me, Map<String, String> p) {
        switch (coll) {
            case "comments" -> {
                List<JsonObject> rs = all("replies", r -> s(r, "cid").equals(s(x, "cid")));
                v.addProperty("reply_count", rs.size());
                v.addProperty("me_like", me != null && has(me, "likes", x.get("cid")) ? 1 : 0);
                v.add("release_time", x.get("add_time"));
                v.add("comment_time", x.get("add_time"));
                v.add("genre_name", v.get("genre_str"));
                JsonArray pics = new JsonArray();
                arrOf(x, "pic_list").forEach(u -> {
                    JsonObject pic = new JsonObject();
                    pic.add("pic_path", u);
                    pic.add("high_pic_path", u);
                    pics.add(pic);
                });
                v.add("pics", pics);
                JsonArray rl = new JsonArray();
                // A list row previews three replies; a comment's own page carries the first page of ten.
                rs.stream().limit("comment_info".equals(p.get("api")) ? 10 : 3).forEach(r -> rl.add(view("replies", r, p)));
                v.add("reply_list", rl);
            }
            case "replies" -> {
                v.add("reply_time", x.get("add_time"));
                JsonObject to = x.has("to_uid") ? first("users", y -> s(y, "uid").equals(s(x, "to_uid"))) : null;
                if (to != null) {
                    JsonObject ci = new JsonObject();
                    ci.add("user_icon", to.get("user_icon"));
                    ci.add("user_nickname", to.get("nickname"));
                    v.add("to_community_info", ci);
                    v.add("tonickname", to.get("nickname"));
                }
            }
            case "questions" -> {
                List<JsonObject> as = all("answers", a -> s(a, "qid").equals(s(x, "qid")));
                v.addProperty("a_count", as.size());
                v.addProperty("answer_count", as.size());
                JsonArray al = new JsonArray();
                as.stream().limit(3).forEach(a -> al.add(view("answers", a, p)));
                v.add("answer_list", al);
            }
            case "coupons" -> { // status: 1 to receive, 10 received
                v.addProperty("has_get", me != null && has(me, "coupons", x.get("coupon_id")) ? 1 : 0);
                v.add("id", x.get("coupon_id"));
                v.addProperty("status", i(v, "has_get") == 1 ? 10 : 1);
            }
            case "cards" -> {
                v.addProperty("is_get_card", me != null && obj(me, "cards").has(s(x, "cardid")) ? 1 : 0);
                if (me != null && obj(me, "cards").has(s(x, "cardid"))) v.add("card", obj(me, "cards").get(s(x, "cardid")));
                v.addProperty("libaokucun", arrOf(x, "codes").size());
                v.remove("codes");
            }
            case "goods" -> {
                v.addProperty("isSelled", "sold".equals(s(x, "status")) ? 1 : 0);
                // The detail's codes: 1 waiting for review, 3 on sale, 10 sold, -2 taken off sale.
                v.addProperty("goods_status", switch (s(x, "status")) { case "on" -> 3; case "sold" -> 10; case "off" -> -2; default -> 1; });
                v.addProperty("is_seller", me != null && s(me, "uid").equals(s(x, "uid")) ? 1 : 0);
                v.remove("game_password");
                JsonArray pics = arrOf(x, "pics"), camel = new JsonArray();
                v.add("pic_list", pics.deepCopy());
                for (int k = 0; k < 3; k++) v.addProperty(k == 0 ? "goods_pic" : "goods_pic" + k, k < pics.size() ? s(pics.get(k).getAsJsonObject(), "pic_path") : "");
                v.add("trade_time", x.get("show_time"));
                v.add("verify_time", x.get("show_time"));
                v.add("game_suffix", x.get("server_info"));
                v.add("genre_list", v.get("genre_str"));
                if (p.containsKey("pic")) { // the trade host's list: camel-case names, pictures as picPath
                    for (String[] f : new String[][]{{"goodsTitle", "goods_title"}, {"goodsPrice", "goods_price"}, {"serverInfo", "server_info"}, {"xhPayGameTotal", "xh_pay_total"}}) v.add(f[0], x.get(f[1]));
                }
                pics.forEach(pic -> { // as pic_path and, for the trade host's list, picPath
                    JsonObject c = pic.getAsJsonObject().deepCopy();
                    c.add("picPath", c.get("pic_path"));
                    camel.add(c);
                });
                v.add("pic", camel);
            }
            case "tryplay" -> {
                v.remove("gifts");
                v.remove("coupons");
                for (JsonElement k : v.getAsJsonArray("tasks")) {
                    JsonObject task = k.getAsJsonObject();
                    task.addProperty("status", me != null && has(me, "tryplay_done", task.get("id")) ? 1 : 0);
                }
            }
            case "rents" -> {
                JsonObject a = first("accounts", y -> s(y, "gameid").equals(s(x, "gameid")) && s(y, "hire_hour").equals(s(x, "hire_hour")));
                if (a != null) for (String f : List.of("hire_price", "hire_time")) v.add(f, a.get(f));
                v.add("game_download_url", first("games", y -> s(y, "gameid").equals(s(x, "gameid"))).get("game_download_url"));
            }
            default -> { }
        }
    }

    /** Fills "@coll" (all), "@coll:id,id" (those) and "@coll=id" (one) references of a page template. */
    JsonElement expand(JsonElement t, Map<String, String> p) {
        if (t == null) return null;
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            t.getAsJsonArray().forEach(e -> a.add(expand(e, p)));
            return a;
        }
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            t.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), expand(e.getValue(), p)));
            return o;
        }
        String s = t.isJsonPrimitive() && t.getAsJsonPrimitive().isString() ? t.getAsString() : "";
        if (!s.startsWith("@")) return t.deepCopy();
        String[] kv = s.substring(1).split("[:=]", 2);
        if (!ID.containsKey(kv[0])) return t.deepCopy();
        if (s.contains("=")) return view(kv[0], find(kv[0], kv[1]), p);
        List<String> ids = kv.length > 1 ? List.of(kv[1].split(",")) : null;
        JsonArray a = new JsonArray();
        all(kv[0], x -> ids == null || ids.contains(s(x, ID.get(kv[0])))).forEach(x -> a.add(view(kv[0], x, p)));
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Uploaded picture URLs: file parts pic1..n (or upload_pic1..n). */
    private static List<String> uploads(Map<String, String> p) {
        List<String> l = new ArrayList<>();
        for (String k : List.of("pic", "upload_pic")) for (int i = 1; p.containsKey(k + i); i++) l.add(p.get(k + i));
        return l;
    }

    /** A user's community card as others see it. */
    private JsonObject ci(JsonObject u, JsonObject me) {
        JsonObject ci = new JsonObject();
        ci.add("uid", u.get("uid"));
        ci.add("user_icon", u.get("user_icon"));
        ci.add("user_nickname", u.get("nickname"));
        ci.addProperty("friend", me != null && has(me, "friends", u.get("uid")));
        ci.addProperty("comment_count", count("comments", "uid", s(u, "uid")));
        ci.addProperty("question_verify_count", count("questions", "uid", s(u, "uid")));
        return ci;
    }

    /** Server-relative image and file paths become absolute URLs on this server. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> x.setValue(abs(x.getValue())));
        else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, abs(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/files/"))) {
            return new JsonPrimitive(base + e.getAsString());
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return str(e.getAsNumber()); // numbers go as strings: beans read them as int or String alike
        }
        return e;
    }

    // ---------------------------------------------------------------- data helpers

    JsonArray pageOf(List<JsonObject> items, String coll, Map<String, String> p) {
        JsonArray a = new JsonArray();
        slice(items, p).forEach(x -> a.add(view(coll, x, p)));
        return a;
    }

    /** The page's share of the items: page (from 1) of pagecount items, 10 by default, the same on every page. */
    static <T> List<T> slice(List<T> items, Map<String, String> p) {
        int page = Math.max(1, num(p, 1, "page"));
        int size = Math.max(1, num(p, 10, "pagecount", "pageCount", "page_count", "pagesize", "pageSize"));
        return items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size));
    }

    private static int num(Map<String, String> p, int def, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && v.matches("\\d+")) return Integer.parseInt(v);
        }
        return def;
    }

    List<JsonObject> all(String coll, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(coll);
        if (a != null) a.forEach(e -> {
            if (f.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        });
        return out;
    }

    private JsonObject first(String coll, Predicate<JsonObject> f) {
        List<JsonObject> l = all(coll, f);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject last(String coll) {
        JsonArray a = db.getAsJsonArray(coll);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** The item with that id, or an error naming it. */
    JsonObject find(String coll, String id) {
        JsonObject x = first(coll, o -> s(o, ID.get(coll)).equals(id));
        if (x == null) throw new Fail("不存在的" + ID.get(coll) + ": " + id);
        return x;
    }

    private int count(String coll, String field, String value) {
        return all(coll, x -> s(x, field).equals(value)).size();
    }

    private int nextId(String coll) {
        return all(coll, x -> true).stream().mapToInt(x -> i(x, ID.get(coll))).max().orElse(0) + 1;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数: " + key);
        return v.trim();
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String f) {
        String v = s(o, f);
        return v.matches("-?\\d+") ? Integer.parseInt(v) : 0;
    }

    private static boolean has(JsonObject o, String list, JsonElement v) {
        return arrOf(o, list).contains(v);
    }

    private static JsonArray arrOf(JsonObject o, String f) {
        if (!o.has(f) || !o.get(f).isJsonArray()) o.add(f, new JsonArray());
        return o.getAsJsonArray(f);
    }

    private static JsonObject obj(JsonObject o, String f) {
        if (!o.has(f) || !o.get(f).isJsonObject()) o.add(f, new JsonObject());
        return o.getAsJsonObject(f);
    }

    /** A complete reply as built by ok(): exactly status, msg and data. */
    private static boolean isReply(JsonElement r) {
        return r instanceof JsonObject o && o.size() == 3 && o.has("status") && o.has("msg") && o.has("data");
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject msg(String m) {
        JsonObject o = ok(new JsonObject());
        o.addProperty("msg", m);
        return o;
    }

    /** Payment stand-in: the order stays unpaid, no pay URL is handed out, and the reply is a failure with its message. */
    private static JsonObject unpaid() {
        JsonObject d = new JsonObject();
        d.addProperty("pay_status", "unpaid");
        d.addProperty("pay_url", "");
        JsonObject o = ok(d);
        o.addProperty("status", "unpaid");
        o.addProperty("msg", "支付暂不可用，订单未支付");
        return o;
    }
}
