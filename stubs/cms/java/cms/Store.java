// Stand-in for the CMS's data and endpoint logic: the tables of seed.json, changed by the calls.
package cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static final int PAGE = 8, COMMENT_PAGE = 5;
    final JsonObject db;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();

    Store(JsonObject seed) {
        db = seed;
        // columns, modules, banners, settings
        route("index/getindexnavlist", p -> ok(tableOf("columns")));
        route("subsys/moduler/getindexcolnum", p -> ok(db.get("indexcolnum")));
        route("subsys/moduler/getmultilist", p -> ok(tableOf("bianming")));
        route("head/get_moduler", p -> ok(tableOf("modules")));
        route("head/get_banners", p -> ok(banners(0)));
        route("app/getotherinterface", p -> ok(db.get("urls")));
        route("app/getstartimgs", p -> ok(tableOf("startimgs")));
        route("app/getisopenvc", p -> ok(obj("isopen", db.get("isopenvc"))));
        route("special/getspeciallist", p -> ok(arr(rows("subjects", x -> num(p, "lmid") == 0 || intOf(x, "lmid") == num(p, "lmid")))));
        route("special/getallspecialinfolist", p -> ok(obj("items", news(inSubject(num(p, "lmid")), 0))));
        route("special/getallspecialinfomore", p -> ok(news(inSubject(num(p, "lmid")), num(p, "id"))));
        route("index/getindexinfo", p -> {
            JsonObject d = obj("items", news(x -> true, 0));
            d.add("banners", banners(0));
            return ok(d);
        });
        route("index/getindexinfomore", p -> ok(news(x -> true, num(p, "id"))));
        route("subsys/side/getinfolistbycid", p -> ok(arr(page(rows("life", x -> intOf(x, "cid") == num(p, "cid")), num(p, "id"), PAGE))));
        route("subsys/side/getinfolistmore", p -> ok(arr(page(rows("life", x -> intOf(x, "cid") == num(p, "cid")), num(p, "id"), PAGE))));
        route("subsys/side/getdetail", p -> {
            JsonObject l = find("life", num(p, "id"));
            if (l == null) return fail("内容不存在");
            JsonObject d = l.deepCopy();
            for (String k : new String[]{"diggers", "favers"}) d.remove(k);
            d.addProperty("comment", rows("comments", c -> intOf(c, "sideid") == intOf(l, "id")).size());
            return ok(d);
        });
        route("subsys/side/viewside", p -> {
            JsonObject l = find("life", num(p, "id"));
            if (l == null) return fail("内容不存在");
            l.addProperty("hits", intOf(l, "hits") + 1);
            return ok(null);
        });
        route("subsys/side/getsideuserinfo", p -> {
            JsonObject me = user(p), l = find("life", num(p, "id"));
            if (me == null || l == null) return fail(me == null ? "请先登录" : "内容不存在");
            JsonObject d = obj("digg", new JsonPrimitive(has(l, "diggers", me) ? 1 : 0));
            d.addProperty("fav", has(l, "favers", me) ? 1 : 0);
            return ok(d);
        });
        route("subsys/side/diggside", p -> mark(p, "life", "diggers"));
        route("subsys/side/favoriteside", p -> mark(p, "life", "favers"));
        route("subsys/side/getsidecomment", p -> comments(p, 0, "life", "sideid"));
        route("subsys/side/getsidecommentmore", p -> comments(p, num(p, "plid"), "life", "sideid"));
        route("subsys/side/commentside", p -> {
            JsonObject me = user(p), l = find("life", num(p, "id"));
            if (me == null || l == null) return fail(me == null ? "请先登录" : "内容不存在");
            if (strOf(p, "content").trim().isEmpty()) return fail("评论内容不能为空");
            add("comments", "sideid", l.get("id"), "uid", me.get("id"), "content", new JsonPrimitive(p.get("content"))).add("diggers", new JsonArray());
            return ok(null);
        });
        route("subsys/vc/getvckeywordlist", p -> ok(tableOf("vckeywords")));
        route("subsys/vc/openfunction", p -> {
            JsonObject k = find("vckeywords", num(p, "id"));
            if (k == null) return fail("功能不存在");
            k.addProperty("opens", intOf(k, "opens") + 1);
            return ok(null);
        });
        route("live/getlist", p -> ok(arr(rows("live", x -> strOf(x, "type").equals(p.get("type"))))));
        route("live/getprogramlist", p -> {
            JsonObject l = find("live", num(p, "id"));
            return l == null ? fail("频道不存在") : ok(l.get("programs"));
        });
        // columns and articles
        route("news/getsublmlist", p -> lmInfo(p, num(p, "haslist") == 1));
        route("news/getlminfolist", p -> lmInfo(p, true));
        route("news/getlminfomore", p -> ok(news(inLm(num(p, "lmid")), num(p, "id"))));
        route("head/get_inforlist", p -> ok(news(x -> true, 0)));
        route("head/get_inforlistmore", p -> ok(news(x -> true, num(p, "id"))));
        route("news/searchinfolist", p -> ok(news(titleHas(p.get("key")), 0)));
        route("news/searchinfomore", p -> ok(news(titleHas(p.get("key")), num(p, "id"))));
        route("news/gethotsearchlist", p -> ok(obj("keywords", tableOf("hotkeywords"))));
        route("news/getrelatelist", p -> {
            JsonObject n = find("news", num(p, "id"));
            return n == null ? fail("内容不存在") : ok(news(x -> intOf(x, "lmid") == intOf(n, "lmid") && x != n, 0));
        });
        route("news/getnewsdetail", p -> {
            JsonObject n = find("news", num(p, "id"));
            if (n == null) return fail("内容不存在");
            n.addProperty("hits", intOf(n, "hits") + 1);
            JsonObject d = item(n);
            d.add("content", n.get("content"));
            JsonObject pub = find("publishers", intOf(n, "publishid"));
            d.addProperty("publishname", pub == null ? "" : strOf(pub, "name"));
            return ok(d);
        });
        route("news_user/getnewsuserinfo", p -> {
            JsonObject me = user(p), n = find("news", num(p, "id"));
            if (me == null || n == null) return fail(me == null ? "请先登录" : "内容不存在");
            view(me, n);
            JsonObject d = obj("digg", new JsonPrimitive(has(n, "diggers", me) ? 1 : 0));
            d.addProperty("fav", has(n, "favers", me) ? 1 : 0);
            return ok(d);
        });
        route("news_user/diggnews", p -> mark(p, "news", "diggers"));
        route("news_user/favoritenews", p -> mark(p, "news", "favers"));
        route("comment/diggcomment", p -> mark(p, "comments", "diggers"));
        route("zone/diggzone", p -> mark(p, "zone", "diggers"));
        // comments
        route("news_user/getnewscomment", p -> comments(p, 0));
        route("news_user/getnewscommentmore", p -> comments(p, num(p, "plid")));
        route("news_user/commentnews", p -> {
            JsonObject me = user(p), n = find("news", num(p, "id"));
            if (me == null || n == null) return fail(me == null ? "请先登录" : "内容不存在");
            if (strOf(p, "content").trim().isEmpty()) return fail("评论内容不能为空");
            JsonObject c = add("comments", "newsid", n.get("id"), "uid", me.get("id"), "content", new JsonPrimitive(p.get("content")));
            c.add("diggers", new JsonArray());
            return ok(null);
        });
        // a reply: the comment shows the latest reply (replyusername, replycontent) and counts them
        route("reply/replycomment", p -> {
            JsonObject me = user(p), c = find("comments", num(p, "id"));
            if (me == null || c == null) return fail(me == null ? "请先登录" : "评论不存在");
            if (strOf(p, "content").trim().isEmpty()) return fail("回复内容不能为空");
            c.addProperty("replys", intOf(c, "replys") + 1);
            c.addProperty("replyusername", strOf(me, "nick"));
            c.addProperty("replycontent", p.get("content"));
            return ok(null);
        });
        route("member/deletecomment", p -> {
            JsonObject me = user(p), c = find("comments", num(p, "id"));
            if (me == null || c == null) return fail(me == null ? "请先登录" : "评论不存在");
            if (intOf(c, "uid") != intOf(me, "id")) return fail("只能删除自己的评论");
            tableOf("comments").remove(c);
            return ok(null);
        });
        // users
        route("user/login", p -> {
            List<JsonObject> u = rows("users", x -> strOf(x, "name").equals(p.get("name")) && strOf(x, "pwd").equalsIgnoreCase(strOf(p, "pwd")));
            return u.isEmpty() ? fail("用户名或密码错误") : ok(obj("sid", u.get(0).get("sid")));
        });
        route("user/getphonechecknum", p -> {
            if (!strOf(p, "phone").matches("1\\d{10}")) return fail("手机号码格式不正确");
            codes.put(p.get("phone"), String.format("%06d", new Random().nextInt(1000000)));
            return ok(null);
        });
        route("user/phoneregister", p -> {
            String code = codes.get(strOf(p, "phone"));
            if (code == null || !code.equals(p.get("code"))) return fail("验证码错误");
            if (strOf(p, "name").isEmpty() || strOf(p, "pwd").isEmpty()) return fail("用户名和密码不能为空");
            if (!rows("users", x -> strOf(x, "name").equals(p.get("name"))).isEmpty()) return fail("用户名已存在");
            codes.remove(p.get("phone"));
            JsonObject u = add("users", "name", new JsonPrimitive(p.get("name")), "pwd", new JsonPrimitive(p.get("pwd").toLowerCase()),
                    "mobile", new JsonPrimitive(p.get("phone")), "nick", new JsonPrimitive(p.get("name")), "sid", new JsonPrimitive(UUID.randomUUID().toString()));
            for (String k : new String[]{"sex", "mail", "userface"}) u.addProperty(k, "");
            u.addProperty("integral", 0);
            return ok(obj("sid", u.get("sid")));
        });
        route("user/userinfo", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("用户不存在");
            JsonObject d = me.deepCopy();
            d.remove("pwd");
            d.add("uid", me.get("id"));
            return ok(d);
        });
        route("upublish/getuserinfo", p -> {
            JsonObject u = find("users", num(p, "uid"));
            return u == null ? fail("用户不存在") : ok(pubUser(u, user(p)));
        });
        route("upublish/getmyuserinfo", p -> {
            JsonObject me = user(p);
            return me == null ? fail("请先登录") : ok(pubUser(me, me));
        });
        // publishers, follows, fans
        route("ipublish/getclasslist", p -> ok(tableOf("careclasses")));
        route("ipublish/getmyfollows", p -> {
            JsonObject me = user(p);
            int cid = num(p, "cid");
            if (cid == -1 && me == null) return fail("请先登录");
            JsonArray a = new JsonArray();
            for (JsonObject x : rows("publishers", x -> cid == -1 ? following(me, "p", intOf(x, "id")) : intOf(x, "cid") == cid || cid == 0))
                a.add(pick(x, "id", "name", "logo", "description"));
            return ok(a);
        });
        route("ipublish/getpublishinfo", p -> {
            JsonObject pub = find("publishers", num(p, "id"));
            if (pub == null) return fail("账号不存在");
            JsonObject d = pub.deepCopy();
            List<JsonObject> own = rows("news", x -> intOf(x, "publishid") == intOf(pub, "id"));
            d.addProperty("follow", following(user(p), "p", intOf(pub, "id")) ? 1 : 0);
            d.addProperty("publishs", own.size());
            d.addProperty("fans", rows("follows", x -> strOf(x, "kind").equals("p") && intOf(x, "target") == intOf(pub, "id")).size());
            d.addProperty("diggs", own.stream().mapToInt(x -> x.getAsJsonArray("diggers").size()).sum());
            return ok(d);
        });
        route("ipublish/getlminfolist", p -> ok(news(byPublisher(p), 0)));
        route("ipublish/getlminfomore", p -> ok(news(byPublisher(p), num(p, "plid"))));
        route("ipublish/follow", p -> follow(p, "p", "publishers"));
        route("epublish/follow", p -> follow(p, "u", "users"));
        route("ipublish/getfanslist", p -> fans(p, "p", true, 0));
        route("ipublish/getfansmore", p -> fans(p, "p", true, num(p, "plid")));
        route("epublish/getfanslist", p -> fans(p, "u", true, 0));
        route("epublish/getfansmore", p -> fans(p, "u", true, num(p, "plid")));
        route("epublish/getfollows", p -> fans(p, "u", false, 0));
        route("epublish/getfollowsmore", p -> fans(p, "u", false, num(p, "plid")));
        route("epublish/getmyfollows", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            p.put("id", strOf(me, "id"));
            return fans(p, "u", false, 0, Integer.MAX_VALUE);
        });
        // circle
        route("zone/getzoneclasslist", p -> ok(tableOf("zoneclasses")));
        route("epublish/getzoneinfolist", p -> zone(p, 0));
        route("upublish/getzoneinfomore", p -> zone(p, num(p, "lid")));
        route("zone/addzone", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            if (find("zoneclasses", num(p, "zoneid")) == null) return fail("圈子不存在");
            if (strOf(p, "imgs").isEmpty() && strOf(p, "mediaurl").isEmpty()) return fail("请选择要发布的文件");
            JsonArray imgs = new JsonArray();
            Arrays.stream(strOf(p, "imgs").split(",")).filter(u -> !u.isEmpty()).forEach(imgs::add);
            add("zone", "zoneid", new JsonPrimitive(num(p, "zoneid")), "uid", me.get("id"), "content", new JsonPrimitive(strOf(p, "content")),
                    "imgs", imgs, "mediaurl", new JsonPrimitive(strOf(p, "mediaurl"))).add("diggers", new JsonArray());
            return ok(null);
        });
        // messages
        route("message/getmsgcount", p -> {
            JsonObject me = user(p);
            return me == null ? fail("请先登录") : ok(obj("count", new JsonPrimitive(rows("messages", x -> intOf(x, "touid") == intOf(me, "id") && intOf(x, "status") == 0).size())));
        });
        route("message/getmymessage", p -> messages(p, 0));
        route("message/getmymessagemore", p -> messages(p, num(p, "id")));
        route("message/read", p -> {
            JsonObject me = user(p), m = find("messages", num(p, "id"));
            if (me == null || m == null || intOf(m, "touid") != intOf(me, "id")) return fail(me == null ? "请先登录" : "消息不存在");
            if (intOf(m, "status") == 0) m.addProperty("readtime", now());
            m.addProperty("status", 1);
            return ok(null);
        });
        route("message/send", p -> {
            JsonObject me = user(p), to = find("users", num(p, "touid"));
            if (me == null || to == null) return fail(me == null ? "请先登录" : "用户不存在");
            if (strOf(p, "title").trim().isEmpty()) return fail("标题不能为空");
            JsonObject m = add("messages", "fromuid", me.get("id"), "touid", to.get("id"), "title", new JsonPrimitive(strOf(p, "title")), "content", new JsonPrimitive(strOf(p, "content")));
            m.addProperty("readtime", 0);
            m.addProperty("status", 0);
            return ok(null);
        });
        // tip-offs (port 9090), uploads (port 8205; the server puts the stored files' urls in "urls")
        route("baoliao/getmylist", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            JsonObject e = env(1, "ok");
            e.add("list", arr(page(rows("baoliao", x -> strOf(x, "ugcuid").equals(strOf(me, "id"))), num(p, "lid"), PAGE)));
            return e;
        });
        route("ApiUps/zone", this::uploaded);
        // the "my" page: the user's favourites, comments, likes and history; sign-in, points, help requests
        route("member/getmylist", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            JsonArray a = new JsonArray();
            for (JsonObject n : page(rows("news", mine(me, strOf(p, "type"))), 0, Integer.MAX_VALUE)) {
                JsonObject o = item(n);
                List<JsonObject> said = myComments(me, n);
                if (strOf(p, "type").equals("comment")) o.addProperty("des", strOf(said.get(said.size() - 1), "content")); // the latest one
                a.add(o);
            }
            return ok(a);
        });
        route("member/deletemylist", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            List<String> ids = Arrays.asList(strOf(p, "ids").split(","));
            String type = strOf(p, "type"), table = type.equals("comment") ? "comments" : "views";
            for (JsonObject n : rows("news", mine(me, type))) {
                if (!strOf(p, "ids").equals("all") && !ids.contains(strOf(n, "id"))) continue;
                if (type.matches("favorite|digg")) n.getAsJsonArray(type.equals("digg") ? "diggers" : "favers").remove(me.get("id"));
                else rows(table, x -> intOf(x, "uid") == intOf(me, "id") && intOf(x, "newsid") == intOf(n, "id")).forEach(tableOf(table)::remove);
            }
            return ok(null);
        });
        route("sign/getsigninfo", p -> {
            JsonObject me = user(p);
            return me == null ? fail("请先登录") : ok(sign(me, 0));
        });
        route("sign/sign", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            if (strOf(me, "signdate").equals(LocalDate.now().toString())) return fail("今天已经签到过了");
            me.addProperty("signdays", strOf(me, "signdate").equals(LocalDate.now().minusDays(1).toString()) ? intOf(me, "signdays") + 1 : 1);
            me.addProperty("signdate", LocalDate.now().toString());
            me.addProperty("integral", intOf(me, "integral") + 5);
            add("credits", "uid", me.get("id"), "title", new JsonPrimitive("每日签到"), "integral", new JsonPrimitive(5));
            return ok(sign(me, 5));
        });
        route("credit/getcreditlist", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            JsonObject d = obj("integral", me.get("integral"));
            d.add("list", arr(page(rows("credits", x -> intOf(x, "uid") == intOf(me, "id")), 0, Integer.MAX_VALUE)));
            return ok(d);
        });
        route("myhelp/gethelplist", p -> {
            JsonObject me = user(p);
            int type = num(p, "type");
            if (me == null && type != 0) return fail("请先登录");
            JsonObject e = env(1, "ok");
            e.add("list", arr(page(rows("help", x -> type == 0 || (type == 1 ? strOf(x, "ugcuid").equals(strOf(me, "id")) : has(x, "followers", me))), 0, Integer.MAX_VALUE)));
            return e;
        });
        route("common/getvolunteerlist", p -> ok(news(x -> tableOf("volunteer").contains(x.get("id")), 0)));
        route("common/uploadbaoliao", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            if (strOf(p, "content").trim().isEmpty() && strOf(p, "urls").isEmpty()) return fail("请输入爆料内容");
            JsonArray files = new JsonArray();
            for (String u : strOf(p, "urls").split(",")) {
                if (u.isEmpty()) continue;
                JsonObject f = obj("filepath", new JsonPrimitive(u));
                f.addProperty("thumbnail", u);
                files.add(f);
            }
            JsonObject b = add("baoliao", "ugcuid", new JsonPrimitive(strOf(me, "id")), "ugcuname", me.get("nick"), "ugcuface", me.get("userface"),
                    "content", new JsonPrimitive(strOf(p, "content")), "attachlist", files);
            b.add("addtime", b.get("time"));
            return ok(null);
        });
        // the XWM centre: the articles of the user's services, joins and applications (type)
        route("xwm/getmylist", p -> {
            JsonObject me = user(p);
            if (me == null) return fail("请先登录");
            return ok(news(x -> !rows("xwm", m -> intOf(m, "uid") == intOf(me, "id") && strOf(m, "type").equals(strOf(p, "type")) && intOf(m, "newsid") == intOf(x, "id")).isEmpty(), num(p, "id")));
        });
        route("app/getappversion", p -> ok(db.get("appversion")));
    }

    private void route(String path, Function<Map<String, String>, JsonObject> f) {
        routes.put(path, f);
    }

    // ---- endpoint helpers

    private JsonObject lmInfo(Map<String, String> p, boolean withItems) {
        int lmid = num(p, "lmid");
        JsonObject d = new JsonObject();
        d.add("lmlist", arr(rows("lm", x -> intOf(x, "pid") == lmid)));
        if (withItems) d.add("items", news(inLm(lmid), 0));
        if (num(p, "hasbanner") == 1) d.add("banners", banners(lmid));
        return ok(d);
    }

    /** The banners of a column; the home page's are those of column 0. */
    private JsonArray banners(int lmid) {
        return arr(rows("banners", x -> intOf(x, "lmid") == lmid));
    }

    private Predicate<JsonObject> inLm(int lmid) {
        return x -> intOf(x, "lmid") == lmid || rows("lm", l -> intOf(l, "id") == intOf(x, "lmid") && intOf(l, "pid") == lmid).size() > 0;
    }

    private Predicate<JsonObject> inSubject(int id) {
        JsonObject sj = find("subjects", id);
        return x -> sj != null && sj.getAsJsonArray("newsids").contains(x.get("id"));
    }

    private Predicate<JsonObject> titleHas(String key) {
        return x -> key != null && !key.isEmpty() && strOf(x, "title").contains(key);
    }

    private Predicate<JsonObject> byPublisher(Map<String, String> p) {
        return x -> intOf(x, "publishid") == num(p, "publishid") && (num(p, "lmid") == 0 || intOf(x, "lmid") == num(p, "lmid"));
    }

    private JsonArray news(Predicate<JsonObject> f, int after) {
        JsonArray a = new JsonArray();
        for (JsonObject n : page(rows("news", f), after, PAGE)) a.add(item(n));
        return a;
    }

    private JsonObject item(JsonObject n) {
        JsonObject o = n.deepCopy();
        for (String k : new String[]{"content", "diggers", "favers"}) o.remove(k);
        o.addProperty("comment", rows("comments", c -> intOf(c, "newsid") == intOf(n, "id")).size());
        o.addProperty("diggs", n.getAsJsonArray("diggers").size());
        return o;
    }

    private JsonObject comments(Map<String, String> p, int after) {
        return comments(p, after, "news", "newsid");
    }

    /** A page of the comments on the row id of table (their key names that row). */
    private JsonObject comments(Map<String, String> p, int after, String table, String key) {
        if (find(table, num(p, "id")) == null) return fail("内容不存在");
        JsonObject me = user(p);
        JsonArray a = new JsonArray();
        for (JsonObject c : page(rows("comments", x -> intOf(x, key) == num(p, "id")), after, COMMENT_PAGE)) {
            JsonObject o = withUser(c, "uid", "username", "userface", me);
            o.addProperty("isself", me != null && intOf(c, "uid") == intOf(me, "id") ? 1 : 0);
            for (String k : new String[]{"replyusername", "replycontent"}) if (!o.has(k)) o.addProperty(k, "");
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject zone(Map<String, String> p, int after) {
        int uid = num(p, "uid"), zoneid = num(p, "zoneid");
        JsonObject me = user(p);
        JsonArray a = new JsonArray();
        for (JsonObject c : page(rows("zone", x -> (uid == 0 || intOf(x, "uid") == uid) && (zoneid == 0 || intOf(x, "zoneid") == zoneid)), after, PAGE))
            a.add(withUser(c, "uid", "username", "userface", me));
        return ok(a);
    }

    private JsonObject messages(Map<String, String> p, int after) {
        JsonObject me = user(p);
        if (me == null) return fail("请先登录");
        JsonArray a = new JsonArray();
        for (JsonObject m : page(rows("messages", x -> intOf(x, "touid") == intOf(me, "id")), after, PAGE)) a.add(withUser(m, "fromuid", "fromuname", "fromuserface", me));
        return ok(a);
    }

    /** A copy of a row (minus its likers, plus diggs/isdigg for the caller) with the name and face of the user in uidKey. */
    private JsonObject withUser(JsonObject row, String uidKey, String nameKey, String faceKey, JsonObject me) {
        JsonObject o = row.deepCopy(), u = find("users", intOf(row, uidKey));
        if (row.has("diggers")) {
            o.remove("diggers");
            o.addProperty("diggs", row.getAsJsonArray("diggers").size());
            o.addProperty("isdigg", has(row, "diggers", me) ? 1 : 0);
        }
        o.addProperty(nameKey, u == null ? "" : strOf(u, "nick"));
        o.addProperty(faceKey, u == null ? "" : strOf(u, "userface"));
        return o;
    }

    private JsonObject mark(Map<String, String> p, String table, String key) {
        JsonObject me = user(p), row = find(table, num(p, "id"));
        if (me == null || row == null) return fail(me == null ? "请先登录" : "内容不存在");
        JsonArray a = row.getAsJsonArray(key);
        a.remove(me.get("id"));
        if (num(p, "type") == 1) a.add(me.get("id"));
        return ok(null);
    }

    private JsonObject follow(Map<String, String> p, String kind, String table) {
        JsonObject me = user(p), target = find(table, num(p, "id"));
        if (me == null || target == null) return fail(me == null ? "请先登录" : "关注对象不存在");
        if (kind.equals("u") && target == me) return fail("不能关注自己");
        rows("follows", x -> strOf(x, "kind").equals(kind) && intOf(x, "uid") == intOf(me, "id") && intOf(x, "target") == intOf(target, "id")).forEach(tableOf("follows")::remove);
        if (num(p, "type") == 1) add("follows", "uid", me.get("id"), "kind", new JsonPrimitive(kind), "target", target.get("id"));
        return ok(null);
    }

    /** Users following id (fansOf) or followed by id, one page after the follow record plid. */
    private JsonObject fans(Map<String, String> p, String kind, boolean fansOf, int after) {
        return fans(p, kind, fansOf, after, PAGE);
    }

    private JsonObject fans(Map<String, String> p, String kind, boolean fansOf, int after, int size) {
        int id = num(p, "id");
        if (find(kind.equals("p") ? "publishers" : "users", id) == null) return fail("账号不存在");
        JsonArray a = new JsonArray();
        for (JsonObject f : page(rows("follows", x -> strOf(x, "kind").equals(kind) && intOf(x, fansOf ? "target" : "uid") == id), after, size)) {
            JsonObject o = pick(f, "id");
            o.add("uid", f.get(fansOf ? "uid" : "target"));
            a.add(withUser(o, "uid", "username", "userface", null));
        }
        return ok(a);
    }

    private JsonObject pubUser(JsonObject u, JsonObject me) {
        JsonObject d = pick(u, "id", "userface", "integral");
        d.add("name", u.get("nick"));
        d.addProperty("fans", rows("follows", x -> strOf(x, "kind").equals("u") && intOf(x, "target") == intOf(u, "id")).size());
        d.addProperty("follows", rows("follows", x -> strOf(x, "kind").equals("u") && intOf(x, "uid") == intOf(u, "id")).size());
        d.addProperty("follow", following(me, "u", intOf(u, "id")) ? 1 : 0);
        return d;
    }

    private boolean following(JsonObject me, String kind, int target) {
        return me != null && !rows("follows", x -> strOf(x, "kind").equals(kind) && intOf(x, "uid") == intOf(me, "id") && intOf(x, "target") == target).isEmpty();
    }

    private JsonObject uploaded(Map<String, String> p) {
        if (strOf(p, "urls").isEmpty()) return fail("没有上传文件");
        JsonObject d = new JsonObject();
        JsonArray a = new JsonArray();
        for (String u : p.get("urls").split(",")) a.add(u);
        d.add("url", a.get(0));
        d.add("urls", a);
        return ok(d);
    }

    /** The article page asks for getnewsuserinfo when a logged-in user opens it: a view for the user's history. */
    private void view(JsonObject me, JsonObject n) {
        rows("views", x -> intOf(x, "uid") == intOf(me, "id") && intOf(x, "newsid") == intOf(n, "id")).forEach(tableOf("views")::remove);
        add("views", "uid", me.get("id"), "newsid", n.get("id"));
    }

    /** Whether the user favourited, liked, commented on or viewed (type) a news row. */
    private Predicate<JsonObject> mine(JsonObject me, String type) {
        switch (type) {
            case "favorite": return x -> has(x, "favers", me);
            case "digg": return x -> has(x, "diggers", me);
            case "comment": return x -> !myComments(me, x).isEmpty();
            default: return x -> !rows("views", v -> intOf(v, "uid") == intOf(me, "id") && intOf(v, "newsid") == intOf(x, "id")).isEmpty();
        }
    }

    private List<JsonObject> myComments(JsonObject me, JsonObject n) {
        return rows("comments", c -> intOf(c, "uid") == intOf(me, "id") && intOf(c, "newsid") == intOf(n, "id"));
    }

    /** Today's sign-in state: signed today or not, the days in a row, the points just earned. */
    private JsonObject sign(JsonObject me, int integral) {
        boolean today = strOf(me, "signdate").equals(LocalDate.now().toString());
        JsonObject d = obj("issign", new JsonPrimitive(today ? 1 : 0));
        d.addProperty("days", today || strOf(me, "signdate").equals(LocalDate.now().minusDays(1).toString()) ? intOf(me, "signdays") : 0);
        d.addProperty("integral", integral);
        return d;
    }

    // ---- data helpers

    JsonObject user(Map<String, String> p) {
        List<JsonObject> u = rows("users", x -> strOf(x, "sid").equals(p.get("sid")));
        return u.isEmpty() ? null : u.get(0);
    }

    JsonArray tableOf(String table) {
        return db.getAsJsonArray(table);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : tableOf(table)) if (f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String table, int id) {
        List<JsonObject> l = rows(table, x -> intOf(x, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row with the next id and the current time; kv are key, value pairs. */
    private JsonObject add(String table, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", rows(table, x -> true).stream().mapToInt(x -> intOf(x, "id")).max().orElse(0) + 1);
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], (JsonElement) kv[k + 1]);
        o.addProperty(table.equals("users") ? "regtime" : "time", now());
        tableOf(table).add(o);
        return o;
    }

    /** Newest first: the rows with an id below after (all when after is 0), at most size of them. */
    static List<JsonObject> page(List<JsonObject> rows, int after, int size) {
        return rows.stream().filter(x -> after <= 0 || intOf(x, "id") < after).sorted((a, b) -> intOf(b, "id") - intOf(a, "id")).limit(size).collect(Collectors.toList());
    }

    static boolean has(JsonObject row, String key, JsonObject me) {
        return me != null && row.getAsJsonArray(key).contains(me.get("id"));
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.get(k));
        return r;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    static int intOf(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String strOf(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String strOf(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(strOf(p, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject env(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = env(1, "ok");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        return env(0, message);
    }
}
