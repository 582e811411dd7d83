// Stand-in for the app's server: login, profile, home, trading lists, market, issue and news endpoints, HTML pages.
package cn.cydatec.art.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import cn.cydatec.art.stub.Store.Artist;
import cn.cydatec.art.stub.Store.Artwork;
import cn.cydatec.art.stub.Store.Classify;
import cn.cydatec.art.stub.Store.Consult;
import cn.cydatec.art.stub.Store.Issue;
import cn.cydatec.art.stub.Store.Link;
import cn.cydatec.art.stub.Store.Order;
import cn.cydatec.art.stub.Store.User;
import cn.cydatec.art.stub.StubServer.Req;

import static cn.cydatec.art.stub.Store.date;
import static cn.cydatec.art.stub.Store.now;
import static cn.cydatec.art.stub.StubServer.*;

/** Endpoints: each static method's name is its path with '$' for '/' (see StubServer.register). */
class Api {
    private static final Random RND = new Random();

    /** A copy of l sorted descending by a public numeric field of its elements. */
    static <T> List<T> sort(List<T> l, final String field) {
        List<T> c = new ArrayList<T>(l);
        Collections.sort(c, new Comparator<T>() {
            public int compare(T a, T b) { return Double.compare(num(b, field), num(a, field)); }
        });
        return c;
    }
    private static double num(Object o, String field) {
        try { return ((Number) o.getClass().getField(field).get(o)).doubleValue(); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }
    static <T> List<T> top(List<T> l, int n) { return l.size() > n ? new ArrayList<T>(l.subList(0, n)) : l; }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    private static Fail pfail(String m) { return new Fail(pi(400, m)); }
    private static User byMobile(Req r, String m) {
        for (User u : r.s.users) if (u.mobile.equals(m)) return u;
        return null;
    }
    private static Map<String, Object> login(Req r, User u) {
        u.last_login_time = now();
        return map("status", "200", "message", "登录成功", "data", map("token", r.s.newToken(u)));
    }

    // ---- login ----
    static Object login$sms(Req r) {
        String m = r.str("mobile");
        check(md5(m + "SIGN_SALT_PLACEHOLDER").equalsIgnoreCase(r.str("sign")), "签名错误");
        check(m.matches("1\\d{10}"), "手机号格式不正确");
        Store.Sms old = r.s.sms.get(m);
        check(old == null || now() - old.time >= 60000L, "请稍后再试");
        Store.Sms s = new Store.Sms();
        s.code = String.format("%06d", RND.nextInt(1000000));
        s.time = now();
        r.s.sms.put(m, s);
        log("sms code for " + m + ": " + s.code);
        return map("status", "200", "message", "发送成功", "data", map("second", 60));
    }

    static Object login$register(Req r) {
        String name = r.str("username"), m = r.str("mobile"), invite = r.str("invite_code");
        if (name.isEmpty()) throw pfail("请输入用户名");
        for (User u : r.s.users) if (u.username.equals(name)) throw pfail("用户名已存在");
        if (!m.matches("1\\d{10}")) throw pfail("手机号格式不正确");
        if (byMobile(r, m) != null) throw pfail("手机号已注册");
        if (r.str("password").length() < 6) throw pfail("密码长度最小6位");
        User inviter = null;
        for (User u : r.s.users) if (u.invite_code.equalsIgnoreCase(invite)) inviter = u;
        if (!invite.isEmpty() && inviter == null) throw pfail("邀请码不存在");
        if (!r.s.useCode(m, r.str("code"))) throw pfail("验证码错误");
        User u = new User();
        u.uid = u.invest.uid = r.s.id();
        u.username = u.invest.name = name;
        u.mobile = m;
        u.password = r.str("password");
        u.belong_id = inviter == null ? 0 : inviter.uid;
        u.create_time = u.update_time = u.last_login_time = now();
        String code;
        do {
            code = "";
            for (int i = 0; i < 6; i++) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32));
        } while (inviteTaken(r, code));
        u.invite_code = code;
        r.s.users.add(u);
        return pi(200, "注册成功");
    }
    private static boolean inviteTaken(Req r, String code) {
        for (User u : r.s.users) if (u.invite_code.equals(code)) return true;
        return false;
    }

    static Object login$mobile_login(Req r) {
        User u = byMobile(r, r.str("mobile"));
        check(u != null, "该手机号未注册");
        check(r.s.useCode(u.mobile, r.str("code")), "验证码错误");
        return login(r, u);
    }

    static Object login$username_login(Req r) {
        String n = r.str("username");
        for (User u : r.s.users)
            if ((u.username.equals(n) || u.mobile.equals(n)) && u.password.equals(r.p.get("password"))) return login(r, u);
        throw fail("用户名或密码错误");
    }

    static Object push$push_save(Req r) {
        r.user().registration_id = r.str("registration_id");
        return msg("保存成功");
    }

    // ---- user ----
    static Object user$user_info(Req r) {
        User u = r.user();
        Store.Invest i = u.invest;
        return ok(map("uid", u.uid, "username", u.username, "mobile", u.mobile, "group_id", u.group_id, "belong_id", u.belong_id,
                "status", u.status, "invite_code", u.invite_code, "create_time", date(u.create_time), "update_time", date(u.update_time),
                "last_login_time", date(u.last_login_time), "unread_notice_num", r.s.unread(u.uid),
                "invest", map("uid", u.uid, "sex", i.sex, "name", i.name, "avatar", r.img(i.avatar), "credit", i.credit,
                        "precedence", i.precedence, "identity", i.identity, "picture", r.img(i.picture))));
    }

    private static void newPassword(Req r, User u) {
        check(r.str("new_password").equals(r.str("affirm_password")), "两次密码不一致");
        check(r.str("new_password").length() >= 6, "密码长度最小6位");
        u.password = r.str("new_password");
        u.update_time = now();
    }
    static Object user$set_password(Req r) {
        newPassword(r, r.user());
        return msg("修改成功");
    }
    static Object user$modification_password(Req r) {
        User u = r.user();
        check(u.password.equals(r.str("old_password")), "原密码错误");
        newPassword(r, u);
        return msg("修改成功");
    }

    static Object user$save_avatar(Req r) {
        User u = r.user();
        String b = r.str("base64");
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(b.substring(b.indexOf(',') + 1).replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        check(img.length > 0, "图片无效");
        String path = "avatar/" + u.uid + "-" + now() + ".jpg";
        r.s.uploads.put(path, img);
        u.invest.avatar = path;
        return map("status", "200", "message", "上传成功", "data", map("avatar", r.img(path)));
    }

    static Object user$datum_update(Req r) {
        User u = r.user();
        if (r.p.containsKey("name")) u.invest.name = r.str("name");
        if (r.p.containsKey("sex")) u.invest.sex = r.str("sex");
        if (r.p.containsKey("identity")) u.invest.identity = r.str("identity");
        u.update_time = now();
        return msg("修改成功");
    }

    private static List<Link> links(Req r, int uid, String kind) {
        List<Link> l = new ArrayList<Link>();
        for (Link k : r.s.links) if (k.uid == uid && k.kind.equals(kind)) l.add(k);
        return sort(l, "create_time");
    }
    private static List<User> invited(Req r, int uid) {
        List<User> l = new ArrayList<User>();
        for (User u : r.s.users) if (u.belong_id == uid) l.add(u);
        return sort(l, "create_time");
    }
    static Object user$member_center(Req r) {
        User u = r.user();
        return ok(map("invest_number", invited(r, u.uid).size(), "counselor_number", links(r, u.uid, "counselor").size(),
                "artist_number", links(r, u.uid, "artist").size(), "artwork_number", links(r, u.uid, "artwork").size()));
    }
    static Object user$invest_list(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (User u : r.page(invited(r, r.user().uid)))
            l.add(map("create_time", date(u.create_time), "invest", map("avatar", r.img(u.invest.avatar), "name", u.invest.name)));
        return ok(l);
    }
    static Object user$counselor_list(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Link k : r.page(links(r, r.user().uid, "counselor"))) {
            User c = r.s.user(k.ref);
            l.add(map("create_time", date(k.create_time), "counselor", map("avatar", r.img(c.invest.avatar), "name", r.s.userName(c.uid))));
        }
        return ok(l);
    }
    static Object user$artist_list(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Link k : r.page(links(r, r.user().uid, "artist"))) {
            Artist a = Store.find(r.s.artists, k.ref);
            l.add(map("create_time", date(k.create_time), "artist", map("artist_id", a.artist_id, "avatar", r.img(a.avatar), "name", a.name)));
        }
        return ok(l);
    }
    static Object user$artwork_list(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Link k : r.page(links(r, r.user().uid, "artwork"))) {
            Artwork a = r.s.artwork(k.ref);
            l.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture), "create_time", date(k.create_time)));
        }
        return ok(l);
    }

    // ---- home ----
    static Object home$mobile(Req r) { return ok(map("mobile", r.s.service_mobile)); }

    static Object home$slide(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Store.Slide s : r.s.slides) l.add(map("picture", r.img(s.picture), "consult_id", s.consult_id));
        return ok(l);
    }
    static Object home$activity(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (String p : r.s.activities) l.add(map("picture", r.img(p)));
        return ok(l);
    }
    static Object home$artwork_classify(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Classify c : top(sort(r.s.classifies, "percentage"), 6)) l.add(map("classify_id", c.classify_id, "name", c.name, "percentage", c.percentage));
        return ok(l);
    }
    static Object home$artwork(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Artwork a : top(sort(r.s.artworks, "percentage"), 6)) l.add(map("artwork_id", a.artwork_id, "title", a.title, "percentage", a.percentage));
        return ok(l);
    }
    static Object home$artist(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Artist a : top(sort(r.s.artists, "percentage"), 6)) l.add(map("artist_id", a.artist_id, "name", a.name, "percentage", a.percentage));
        return ok(l);
    }
    static Object home$new_artwork(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Artwork a : r.page(sort(r.s.artworks, "create_time"))) {
            Artist ar = Store.find(r.s.artists, a.artist_id);
            l.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture), "size", a.size, "current_price", a.current_price,
                    "pattern", String.valueOf(a.pattern()), "artist", ar == null ? null : map("name", ar.name),
                    "classify", map("name", Store.find(r.s.classifies, a.classify_id).name)));
        }
        return ok(l);
    }
    static Object home$consult_classify(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Store.CClassify c : r.s.consult_classifies) l.add(map("classify_id", c.classify_id, "name", c.name, "picture", r.img(c.picture)));
        return ok(l);
    }
    static Object home$search(Req r) {
        String k = r.str("keyword").toLowerCase();
        List<Object> aw = new ArrayList<Object>(), cs = new ArrayList<Object>();
        if (!k.isEmpty()) {
            for (Artwork a : r.s.artworks)
                if (a.title.toLowerCase().contains(k)) aw.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture)));
            for (Consult c : r.s.consults)
                if (c.title.toLowerCase().contains(k)) cs.add(map("consult_id", c.consult_id, "title", c.title, "picture", r.img(c.picture)));
        }
        return ok(map("artwork", aw, "consult", cs));
    }
    static Object home$artist_list(Req r) {
        Artist a = Store.find(r.s.artists, r.i("artist_id"));
        check(a != null, "艺术家不存在");
        List<Artwork> all = new ArrayList<Artwork>();
        for (Artwork w : sort(r.s.artworks, "create_time")) if (w.artist_id == a.artist_id) all.add(w);
        List<Object> l = new ArrayList<Object>();
        for (Artwork w : r.page(all)) l.add(map("artwork_id", w.artwork_id, "title", w.title, "picture", r.img(w.picture), "current_price", w.current_price));
        return ok(map("name", a.name, "avatar", r.img(a.avatar), "excerpt", a.excerpt, "artwork", l));
    }

    // ---- trading ----
    static Object trading$artwork_classify(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Classify c : top(r.s.classifies, 8)) l.add(map("classify_id", c.classify_id, "name", c.name));
        return ok(l);
    }
    static Object trading$artwork_plate(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Store.Plate p : r.s.plates) l.add(map("plate_id", p.plate_id, "name", p.name, "picture", r.img(p.picture)));
        return ok(l);
    }
    static Object trading$artwork(Req r) { return artworks(r, false); }
    static Object trading$auction_artwork(Req r) { return artworks(r, true); }
    private static Object artworks(Req r, boolean auctions) {
        int plate = r.i("plate_id"), filter = r.i("status"), cls = r.i("classify_id");
        List<Artwork> all = new ArrayList<Artwork>();
        for (Artwork a : sort(r.s.artworks, "create_time"))
            if ((plate == 0 || a.plate_id == plate) && (filter == 0 || a.filter == filter) && (cls == 0 || a.classify_id == cls)
                    && (!auctions || Store.AUC.equals(a.state))) all.add(a);
        List<Object> l = new ArrayList<Object>();
        for (Artwork a : r.page(all))
            l.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture), "current_price", a.current_price,
                    "pattern", a.pattern(), "size", a.size, "status", a.tradeStatus(), "uid", a.uid, "buy_deposit", a.invite_rate,
                    "deadline_time", auctions ? date(a.deadline_time) : null));
        return ok(l);
    }

    // ---- market ----
    private static List<Object> rows(List<?> l, String nameKey) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : l) {
            if (o instanceof Artwork) {
                Artwork a = (Artwork) o;
                out.add(map("artwork_id", a.artwork_id, nameKey, a.title, "index", a.index, "percentage", a.percentage));
            } else if (o instanceof Classify) {
                Classify c = (Classify) o;
                out.add(map("classify_id", c.classify_id, "name", c.name, "index", c.index, "percentage", c.percentage));
            } else {
                Artist a = (Artist) o;
                out.add(map("artist_id", a.artist_id, "name", a.name, "index", a.index, "percentage", a.percentage));
            }
        }
        return out;
    }
    static Object market$market(Req r) {
        return ok(map("index", map("index", r.s.market.index, "percentage", r.s.market.percentage),
                "artwork", rows(top(sort(r.s.artworks, "percentage"), 5), "name"),
                "artwork_classify", rows(top(sort(r.s.classifies, "percentage"), 5), "name"),
                "info_artist", rows(top(sort(r.s.artists, "percentage"), 5), "name")));
    }
    static Object market$info_artist(Req r) { return ok(rows(r.page(sort(r.s.artists, "percentage"), 15), "name")); }
    static Object market$artwork(Req r) { return ok(rows(r.page(sort(r.s.artworks, "percentage"), 15), "title")); }
    static Object market$artwork_classify(Req r) { return ok(rows(r.page(sort(r.s.classifies, "percentage"), 15), "name")); }

    // ---- issue ----
    static Object issue$new_product(Req r) {
        r.user();
        List<Object> l = new ArrayList<Object>();
        for (Issue i : r.page(sort(r.s.issues, "issue_id")))
            l.add(map("issue_id", i.issue_id, "title", i.title, "describe", i.describe, "picture", r.img(i.picture), "end_time", date(i.end_time)));
        return ok(l);
    }
    static Object issue$product_detail(Req r) {
        r.user();
        Issue i = Store.find(r.s.issues, r.i("issue_id"));
        check(i != null, "发售活动不存在");
        List<Object> l = new ArrayList<Object>();
        for (int id : i.artworks) {
            Artwork a = r.s.artwork(id);
            boolean sold = a.uid != 0 || !Store.FIX.equals(a.state), ended = i.end_time < now();
            l.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture), "type", sold || ended ? 2 : 1,
                    "current_price", a.current_price, "reason", sold ? "已售出" : ended ? "已结束" : "", "size", a.size));
        }
        return ok(l);
    }

    // ---- consult ----
    static Object consult$consult_list(Req r) {
        List<Consult> all = new ArrayList<Consult>();
        for (Consult c : sort(r.s.consults, "create_time")) if (c.classify_id == r.i("classify_id")) all.add(c);
        List<Object> l = new ArrayList<Object>();
        for (Consult c : r.page(all))
            l.add(map("consult_id", c.consult_id, "title", c.title, "picture", r.img(c.picture), "create_time", date(c.create_time), "hits", c.hits));
        return ok(l);
    }
    static Object consult$consult_slide(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Consult c : sort(r.s.consults, "create_time"))
            if (c.classify_id == r.i("classify_id") && c.slide) l.add(map("consult_id", c.consult_id, "picture", r.img(c.picture)));
        return ok(l);
    }

    // ---- HTML pages ----
    private static String pct(double index, int p) {
        return "<p>当前指数 <b>" + index + "</b>，涨跌幅 <b style=\"color:" + (p >= 0 ? "#C62828" : "#2E7D32") + "\">" + (p > 0 ? "+" : "") + p + "%</b></p>";
    }
    private static String img(Req r, String rel) { return "<img src=\"" + esc(r.img(rel)) + "\" alt=\"\">"; }

    static Object trading$artwork_detail_web(Req r) {
        Artwork a = r.s.artwork(r.i("artwork_id"));
        if (a == null) return notFound();
        Artist ar = Store.find(r.s.artists, a.artist_id);
        return page(a.title, img(r, a.picture) + "<table><tr><td>尺寸</td><td>" + esc(a.size) + "</td></tr><tr><td>艺术家</td><td>"
                + esc(ar == null ? "佚名" : ar.name) + "</td></tr><tr><td>分类</td><td>" + esc(Store.find(r.s.classifies, a.classify_id).name)
                + "</td></tr><tr><td>板块</td><td>" + esc(Store.find(r.s.plates, a.plate_id).name) + "</td></tr></table>"
                + (ar == null ? "" : "<p>" + esc(ar.excerpt) + "</p>"));
    }
    static Object trading$price_charts_web(Req r) {
        Artwork a = r.s.artwork(r.i("artwork_id"));
        if (a == null) return notFound();
        List<Order> deals = new ArrayList<Order>();
        for (Order o : r.s.orders) if (o.artwork_id == a.artwork_id && o.status >= 1 && o.status <= 7) deals.add(o);
        deals = sort(deals, "pay_time");
        Collections.reverse(deals);
        List<String> labels = new ArrayList<String>();
        double[] v = new double[deals.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = Store.r2(deals.get(i).price / (1 + a.buy_brokerage));
            labels.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(deals.get(i).pay_time)));
        }
        return page(a.title + " 成交价", "<p>当前价格 <b>" + a.current_price + "</b></p>" + svg(labels, v));
    }
    static Object trading$index_charts_web(Req r) {
        Artwork a = r.s.artwork(r.i("artwork_id"));
        if (a == null) return notFound();
        return page(a.title + " 指数", pct(a.index, a.percentage) + svg(months(12), Store.series(2000 + a.artwork_id, a.index, a.percentage)));
    }
    static Object trading$deposit_agreement(Req r) {
        return page("保证金协议", "<p>一、竞拍人参与竞拍前须缴纳保证金，金额以拍品页面所示为准。</p><p>二、竞拍未中标的，拍卖结束后保证金可申请退回至账户余额。</p>"
                + "<p>三、中标人须按时支付订单，支付完成后保证金可退回；逾期未支付的，保证金不予退回。</p>"
                + "<p>四、卖家全权委托挂售或接受邀约须缴纳卖家保证金，交易完成或挂售结束后可退回。</p><p>五、邀约人须缴纳邀约保证金，邀约被拒绝或成交订单支付后可退回。</p>");
    }
    static Object trading$open_rule(Req r) {
        return page("开户规则", "<p>一、用户须使用本人手机号注册并完成实名认证。</p><p>二、交易前请设置6位数字交易密码，用于余额支付与提现。</p>"
                + "<p>三、提现须绑定本人银行卡，提现申请经审核后到账。</p><p>四、平台收取的买方佣金以艺术品详情所示比例为准。</p>");
    }
    static Object home$artist_charts_web(Req r) {
        Artist a = Store.find(r.s.artists, r.i("artist_id"));
        if (a == null) return notFound();
        return page(a.name + " 指数", pct(a.index, a.percentage) + svg(months(12), Store.series(a.artist_id, a.index, a.percentage)));
    }
    static Object home$artist_detail_web(Req r) {
        Artist a = Store.find(r.s.artists, r.i("artist_id"));
        if (a == null) return notFound();
        return page(a.name, img(r, a.avatar) + "<p>" + esc(a.excerpt) + "</p>");
    }
    static Object market$index_charts_web(Req r) {
        Store.Market m = r.s.market;
        return page("市场指数", pct(m.index, m.percentage) + svg(months(m.series.length), m.series));
    }
    static Object market$classify_charts_web(Req r) {
        Classify c = Store.find(r.s.classifies, r.i("classify_id"));
        if (c == null) return notFound();
        return page(c.name + " 指数", pct(c.index, c.percentage) + svg(months(12), Store.series(1000 + c.classify_id, c.index, c.percentage)));
    }
    static Object consult$consult_detail_web(Req r) {
        Consult c = Store.find(r.s.consults, r.i("consult_id"));
        if (c == null) return notFound();
        c.hits++;
        return page(c.title, "<p class=\"m\">" + date(c.create_time) + " · 阅读 " + c.hits + "</p>" + img(r, c.picture) + c.body);
    }
}
