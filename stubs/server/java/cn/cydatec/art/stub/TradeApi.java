// Stand-in for the app's server: notices and invitations, addresses, cards, follows, wallet, collection, orders,
// deposits, artwork detail, entrust listing, payments (pay/*) and the balance payment (ye_async/*) of API.md.
package cn.cydatec.art.stub;

import static cn.cydatec.art.stub.Store.*;
import static cn.cydatec.art.stub.StubServer.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Endpoints: each static method name is the path with '$' for '/' (see StubServer.register). Payments stay
 *  pending: no app call confirms one; only the balance payments pay an order at once. */
public class TradeApi {

    // ---- helpers ----
    /** Numeric field f of o (int, long or double). */
    static double g(Object o, String f) {
        try { return o.getClass().getField(f).getDouble(o); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    /** The rows of l whose field f is v (all when f is null), sorted by keys descending ("+key" ascending), then newest id first. */
    static <T> List<T> by(List<T> l, String f, int v, final String... keys) {
        List<T> c = new ArrayList<T>();
        for (T t : l) if (f == null || g(t, f) == v) c.add(t);
        Collections.sort(c, new Comparator<T>() {
            public int compare(T a, T b) {
                for (String k : keys) {
                    String n = k.replace("+", "");
                    int x = Double.compare(g(b, n), g(a, n));
                    if (x != 0) return k.startsWith("+") ? -x : x;
                }
                return a instanceof Id ? ((Id) b).id() - ((Id) a).id() : 0;
            }
        });
        return c;
    }

    static Artwork art(Req r) {
        Artwork a = r.s.artwork(r.i("artwork_id"));
        check(a != null, "艺术品不存在");
        return a;
    }

    static Follow follow(Store s, int uid, int artworkId) {
        for (Follow f : s.follows) if (f.uid == uid && f.artwork_id == artworkId) return f;
        return null;
    }

    /** The caller's pending invitation `notice_id`. */
    static Notice invitation(Req r) {
        User u = r.user();
        Notice n = find(r.s.notices, r.i("notice_id"));
        check(n != null && n.uid == u.uid && n.type == 2 && n.invite_status == 3, "该邀约已处理");
        return n;
    }

    /** address/card default (delete false) or delete: the caller's row `key`; the default is status 1, the caller's others 2;
     *  deleting the default makes the newest remaining one default. */
    static <T extends Id> Object mark(Req r, List<T> l, String key, boolean delete, String none, String done) {
        User u = r.user();
        T e = find(l, r.i(key));
        check(e != null && g(e, "uid") == u.uid, none);
        if (delete) {
            l.remove(e);
            List<T> rest = by(l, "uid", u.uid, "create_time");
            if (g(e, "status") != 1 || rest.isEmpty()) return msg(done);
            e = rest.get(0);
        }
        try {
            for (T o : l) if (g(o, "uid") == u.uid) o.getClass().getField("status").setInt(o, o == e ? 1 : 2);
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
        return msg(done);
    }

    /** The caller's own address `address_id`. */
    static int address(Req r, User u) {
        Address a = find(r.s.addresses, r.i("address_id"));
        check(a != null && a.uid == u.uid, "请选择收货地址");
        return a.address_id;
    }

    /** Form field `type`: 1 Alipay, 2 WeChat. */
    static int payType(Req r) {
        int t = r.i("type");
        check(t == 1 || t == 2, "不支持的支付方式");
        return t;
    }

    /** A pending payment of `amount` for an order or deposit, answered with the pay reply of its method. */
    static Object pay(Req r, User u, int type, String kind, int ref, String number, double amount, String subject) {
        Payment p = new Payment();
        p.order_number = number; p.kind = kind; p.ref = ref; p.uid = u.uid; p.type = type; p.amount = r2(amount); p.create_time = now();
        r.s.payments.add(p);
        String sign = String.format("%08x%08x", number.hashCode(), (subject + p.amount).hashCode());
        Object data = type == 1
                ? "app_id=2021000000000001&biz_content=" + GSON.toJson(map("out_trade_no", number, "total_amount", String.format("%.2f", p.amount),
                        "subject", subject)) + "&sign=" + sign
                : map("appid", "wx0000000000000001", "partnerid", "1900000001", "prepayid", "wx" + number, "package", "Sign=WXPay",
                        "noncestr", sign, "timestamp", String.valueOf(p.create_time / 1000), "sign", sign.toUpperCase());
        return map("status", "200", "message", "", "order_number", number, "data", data);
    }

    /** A new unpaid deposit (status 0) and its payment. */
    static Object deposit(Req r, User u, int type, String kind, Artwork a, double cash, double price, int pattern, int noticeId) {
        Deposit d = new Deposit();
        d.id = r.s.id(); d.kind = kind; d.uid = u.uid; d.artwork_id = a.artwork_id; d.deposit_cash = r2(cash); d.price = price;
        d.pattern = pattern; d.notice_id = noticeId; d.order_number = r.s.number("D"); d.create_time = now();
        r.s.deposits.add(d);
        return pay(r, u, type, "deposit", d.id, d.order_number, d.deposit_cash, a.title + " 保证金");
    }

    /** What the buyer pays for a at `price`: the price plus brokerage. */
    static double orderPrice(Artwork a, double price) {
        return r2(price * (1 + a.buy_brokerage));
    }

    /** A new unpaid order (status 8) of buyer for a at `price` plus brokerage; the artwork waits for it. */
    static Order order(Store s, int buyer, Artwork a, int pattern, double price, int addressId) {
        Order o = new Order();
        o.order_id = s.id(); o.order_number = s.number("O"); o.uid = buyer; o.seller_uid = a.uid; o.artwork_id = a.artwork_id;
        o.pattern = pattern; o.price = orderPrice(a, price); o.address_id = addressId; o.entrust = a.entrust;
        o.status = 8; o.create_time = now();
        s.orders.add(o);
        a.state = WAIT;
        return o;
    }

    static Object payOrder(Req r, User u, int type, Order o) {
        return pay(r, u, type, "order", o.order_id, r.s.number("P"), o.price, r.s.artwork(o.artwork_id).title);
    }

    /** Order done (6): buyer owns the artwork (INV at the sale price), seller gets the price without brokerage. */
    static void complete(Store s, Order o, boolean delivered) {
        Artwork a = s.artwork(o.artwork_id);
        double price = r2(o.price / (1 + a.buy_brokerage));
        o.status = 6;
        a.uid = o.uid; a.state = INV; a.current_price = price;
        if (delivered) a.entrust = 0;
        User seller = s.user(o.seller_uid);
        if (seller != null) s.money(seller, 3, price);
        Deposit d = s.deposit("sell", o.seller_uid, a.artwork_id, 3);
        if (d != null) d.status = 2;
    }

    /** The caller's order `order_id` as buyer or seller, in status st. */
    static Order myOrder(Req r, boolean buyer, int st) {
        User u = r.user();
        Order o = find(r.s.orders, r.i("order_id"));
        check(o != null && (buyer ? o.uid : o.seller_uid) == u.uid && o.status == st, "订单状态不允许此操作");
        return o;
    }

    /** The caller's deposit of kind with id param `key` in status st. */
    static Deposit myDeposit(Req r, String kind, String key, int st, String m) {
        User u = r.user();
        Deposit d = find(r.s.deposits, r.i(key));
        check(d != null && d.uid == u.uid && d.kind.equals(kind) && d.status == st, m);
        return d;
    }

    static Object deposits(Req r, String kind, String key) {
        List<Deposit> ds = new ArrayList<Deposit>();
        for (Deposit d : by(r.s.deposits, "uid", r.user().uid, "create_time")) if (d.kind.equals(kind) && d.status != 0) ds.add(d);
        List<Object> l = new ArrayList<Object>();
        for (Deposit d : r.page(ds))
            l.add(map(key, d.id, "create_time", date(d.create_time), "deposit_cash", d.deposit_cash, "status", d.status,
                    "order", map("order_number", d.order_number), "artwork", map("title", r.s.artwork(d.artwork_id).title)));
        return ok(l);
    }

    static Object refund(Req r, String kind, String key) {
        Deposit d = myDeposit(r, kind, key, 2, "保证金不可退回");
        d.status = 1;
        r.s.money(r.user(), 3, d.deposit_cash);
        return msg("退回成功");
    }

    static Object delete(Req r, String kind, String key) {
        r.s.deposits.remove(myDeposit(r, kind, key, 1, "只能删除已退回的记录"));
        return msg("删除成功");
    }

    static Object orders(Req r, String party) {
        List<Object> l = new ArrayList<Object>();
        List<Order> os = new ArrayList<Order>();
        for (Order o : by(r.s.orders, party, r.user().uid, "create_time")) if (o.pattern == r.i("pattern")) os.add(o);
        for (Order o : r.page(os)) {
            Artwork a = r.s.artwork(o.artwork_id);
            l.add(map("order_id", o.order_id, "order_number", o.order_number, "create_time", date(o.create_time), "status", o.status,
                    "price", o.price, "artwork_id", o.artwork_id, "entrust", o.entrust,
                    "artwork", map("title", a.title, "picture", r.img(a.picture), "artwork_id", a.artwork_id)));
        }
        return ok(l);
    }

    /** The caller's INV artwork for a listing: entrust 2 needs the seller deposit (deposit true), others list directly. */
    static Artwork sellable(Req r, boolean deposit) {
        User u = r.user();
        Artwork a = r.s.artwork(r.i("artwork_id"));
        check(a != null && a.uid == u.uid && INV.equals(a.state), "该艺术品不可上架");
        check(deposit == (a.entrust == 2), deposit ? "该艺术品不可上架" : "请先支付保证金");
        check(r.d("current_price") > 0, "出售价格无效");
        return a;
    }

    // ---- home ----
    static Object home$notice(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Notice n : r.page(by(r.s.notices, "uid", r.user().uid, "update_time")))
            l.add(map("notice_id", n.notice_id, "type", n.type, "content", n.content, "update_time", date(n.update_time), "status", n.read ? 2 : 1));
        return ok(l);
    }

    static Object home$notice_detail(Req r) {
        User u = r.user();
        Notice n = find(r.s.notices, r.i("notice_id"));
        check(n != null && n.uid == u.uid, "通知不存在");
        n.read = true;
        if (n.type != 2) return ok(map("type", n.type, "content", n.content, "update_time", date(n.update_time)));
        Artwork a = r.s.artwork(n.artwork_id);
        return ok(map("type", 2, "content", n.content, "offer_price", n.offer_price, "artwork_id", n.artwork_id, "invite_status", n.invite_status,
                "update_time", date(n.update_time), "empty_deposit", n.empty_deposit,
                "artwork", map("picture", r.img(a.picture), "title", a.title, "entrust", String.valueOf(a.entrust))));
    }

    static Object home$invite_select(Req r) {
        Notice n = invitation(r);
        Artwork a = r.s.artwork(n.artwork_id);
        String owner = r.s.userName(n.uid);
        if (r.i("invite_status") == 1) {
            check(a.entrust != 2, "请先支付保证金");
            n.invite_status = 1;
            List<Address> ad = by(r.s.addresses, "uid", n.from_uid, "+status", "create_time");
            order(r.s, n.from_uid, a, 1, n.offer_price, ad.isEmpty() ? 0 : ad.get(0).address_id);
            r.s.notice(n.from_uid, owner + " 同意了您对《" + a.title + "》的邀约，请在订单中完成支付");
        } else {
            n.invite_status = 2;
            a.state = INV;
            Deposit d = r.s.deposit("invite", n.from_uid, a.artwork_id, 3);
            if (d != null) d.status = 2;
            r.s.notice(n.from_uid, owner + " 拒绝了您对《" + a.title + "》的邀约，邀约保证金可退回");
        }
        return msg("操作成功");
    }

    static Object home$send_invite(Req r) {
        User u = r.user();
        Artwork a = art(r);
        check(INV.equals(a.state) && a.uid == r.i("receive_uid"), "该艺术品不可邀约");
        check(a.uid != u.uid, "不能邀约自己的藏品");
        check(r.d("offer_price") > 0, "邀约价格无效");
        Notice n = r.s.notice(a.uid, r.s.userName(u.uid) + " 出价邀约您的藏品《" + a.title + "》");
        n.type = 2; n.from_uid = u.uid; n.artwork_id = a.artwork_id; n.offer_price = r2(r.d("offer_price")); n.invite_status = 3;
        n.empty_deposit = r.s.deploy.buy_deposit;
        a.state = ING;
        return msg("邀约发送成功");
    }

    // ---- addresses, cards, follows ----
    static Object user$address_list(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Address a : by(r.s.addresses, "uid", r.user().uid, "+status", "create_time"))
            l.add(map("address_id", a.address_id, "name", a.name, "mobile", a.mobile, "address", a.address, "status", a.status));
        return ok(l);
    }

    static Object user$address_add(Req r) {
        User u = r.user();
        for (String k : new String[]{"name", "mobile", "province", "city", "county", "address"}) check(!r.str(k).isEmpty(), "请输入完整的信息");
        Address a = new Address();
        a.address_id = r.s.id(); a.uid = u.uid; a.name = r.str("name"); a.mobile = r.str("mobile"); a.create_time = now();
        a.address = r.str("province") + r.str("city") + r.str("county") + " " + r.str("address");
        a.status = by(r.s.addresses, "uid", u.uid).isEmpty() ? 1 : 2;
        r.s.addresses.add(a);
        return msg("添加成功");
    }

    static Object user$address_default(Req r) { return mark(r, r.s.addresses, "address_id", false, "地址不存在", "设置成功"); }
    static Object user$address_delete(Req r) { return mark(r, r.s.addresses, "address_id", true, "地址不存在", "删除成功"); }

    static Object user$card_list(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Card c : by(r.s.cards, "uid", r.user().uid, "+status", "create_time"))
            l.add(map("card_id", c.card_id, "name", c.name, "number", c.number, "opening_bank", c.opening_bank, "status", c.status));
        return ok(l);
    }

    static Object user$card_add(Req r) {
        User u = r.user();
        String no = r.str("number");
        check(no.matches("\\d{15,19}"), "请输入正确的银行卡");
        List<Card> mine = by(r.s.cards, "uid", u.uid);
        for (Card c : mine) check(!c.number.equals(no), "该银行卡已添加");
        Card c = new Card();
        c.card_id = r.s.id(); c.uid = u.uid; c.name = r.str("name"); c.number = no; c.opening_bank = r.str("opening_bank");
        c.status = mine.isEmpty() ? 1 : 2; c.create_time = now();
        r.s.cards.add(c);
        return msg("添加成功");
    }

    static Object user$card_default(Req r) { return mark(r, r.s.cards, "card_id", false, "银行卡不存在", "设置成功"); }
    static Object user$card_delete(Req r) { return mark(r, r.s.cards, "card_id", true, "银行卡不存在", "删除成功"); }

    static Object user$attention_list(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Follow f : r.page(by(r.s.follows, "uid", r.user().uid, "create_time"))) {
            Artwork a = r.s.artwork(f.artwork_id);
            l.add(map("attention_id", f.attention_id, "artwork_id", f.artwork_id, "artwork", a == null ? null : map("title", a.title, "picture", r.img(a.picture))));
        }
        return ok(l);
    }

    static Object user$attention_add(Req r) {
        User u = r.user();
        Artwork a = art(r);
        check(follow(r.s, u.uid, a.artwork_id) == null, "已关注");
        Follow f = new Follow();
        f.attention_id = r.s.id(); f.uid = u.uid; f.artwork_id = a.artwork_id; f.create_time = now();
        r.s.follows.add(f);
        return msg("关注成功");
    }

    static Object user$attention_delete(Req r) {
        Follow f = follow(r.s, r.user().uid, r.i("artwork_id"));
        check(f != null, "未关注");
        r.s.follows.remove(f);
        return msg("取消关注成功");
    }

    // ---- wallet ----
    static Object user$finance(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Finance f : r.page(by(r.s.finances, "uid", r.user().uid, "create_time")))
            l.add(map("type", f.type, "status", f.status, "money", f.money, "create_time", date(f.create_time)));
        return ok(l);
    }

    static Object user$withdraw_deposit(Req r) {
        User u = r.user();
        check(u.trade_password != null && !u.trade_password.isEmpty(), "请先设置交易密码");
        check(u.trade_password.equals(r.str("password")), "交易密码错误");
        Card c = find(r.s.cards, r.i("card_id"));
        check(c != null && c.uid == u.uid, "请选择银行卡");
        double p = r2(r.d("price"));
        check(p > 0 && p <= u.balance, "余额不足");
        Withdrawal w = new Withdrawal();
        w.deposit_id = r.s.id(); w.uid = u.uid; w.card_id = c.card_id; w.price = p; w.create_time = now();
        r.s.withdrawals.add(w);
        r.s.money(u, 2, -p);
        return msg("提现成功");
    }

    static Object user$withdraw_deposit_record(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Withdrawal w : r.page(by(r.s.withdrawals, "uid", r.user().uid, "create_time"), 15))
            l.add(map("deposit_id", w.deposit_id, "price", w.price, "status", w.status, "explain", w.explain, "create_time", date(w.create_time)));
        return ok(l);
    }

    static Object user$withdraw_deposit_record_delete(Req r) {
        User u = r.user();
        Withdrawal w = find(r.s.withdrawals, r.i("deposit_id"));
        check(w != null && w.uid == u.uid, "记录不存在");
        check(w.status != 1, "审核中的记录不能删除");
        r.s.withdrawals.remove(w);
        return msg("删除成功");
    }

    static Object user$transaction_password(Req r) {
        User u = r.user();
        check(r.str("mobile").equals(u.mobile), "手机号与账号不符");
        check(r.str("password").matches("\\d{6}"), "交易密码为6位数字");
        check(r.s.useCode(u.mobile, r.str("code")), "验证码错误");
        u.trade_password = r.str("password");
        return msg("设置成功");
    }

    static Object user$modification_transaction_password(Req r) {
        User u = r.user();
        check(u.trade_password != null && u.trade_password.equals(r.str("password")), "原交易密码错误");
        check(r.str("new_password").matches("\\d{6}"), "交易密码为6位数字");
        u.trade_password = r.str("new_password");
        return msg("修改成功");
    }

    static Object trading$auction_detail(Req r) {
        User u = r.user();
        return ok(map("balance", u.balance, "password", u.trade_password == null || u.trade_password.isEmpty() ? "" : "1"));
    }

    static Object ye_async$fixed_non_payment_async(Req r) {
        Order o = find(r.s.orders, r.i("order_id"));
        check(o != null && o.status == 8, "订单不存在");
        User b = r.s.user(o.uid);
        check(b.trade_password != null && b.trade_password.equals(r.str("password")), "交易密码错误");
        return balancePay(r, b, o);
    }

    /** Pays o from its buyer b's balance (余额不足 when short): balance − price, a finance row, order status 1. */
    static Object balancePay(Req r, User b, Order o) {
        check(b.balance >= o.price, "余额不足");
        r.s.money(b, 2, -o.price);
        o.status = 1;
        o.pay_time = now();
        // the paid order frees the buyer's held auction (winner) / invite deposit on it
        for (Deposit d : r.s.deposits)
            if (d.uid == o.uid && d.artwork_id == o.artwork_id && d.status == 3 && !d.kind.equals("sell")) d.status = 2;
        return msg("支付成功");
    }

    // ---- collection ----
    static Object user$collection_list(Req r) {
        User u = r.user();
        List<Object> l = new ArrayList<Object>();
        List<Artwork> own = new ArrayList<Artwork>();
        boolean listed = r.str("type").equals("1");
        for (Artwork a : by(r.s.artworks, "uid", u.uid, "create_time")) if ((a.pattern() > 0) == listed) own.add(a);
        if (listed) {
            for (Artwork a : r.page(own))
                l.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture), "current_price", a.current_price,
                        "status", a.tradeStatus(), "audit", a.audit, "reason", a.reason));
            return ok(l);
        }
        // bought, waiting for the buyer's 实物交割 / 委托 choice
        for (Order o : by(r.s.orders, "uid", u.uid, "create_time"))
            if (o.status == 1 && !own.contains(r.s.artwork(o.artwork_id))) own.add(r.s.artwork(o.artwork_id));
        for (Artwork a : r.page(own)) {
            int st = 1;
            String cd = null;
            for (Order o : r.s.orders) {
                if (o.artwork_id != a.artwork_id) continue;
                if (o.uid == u.uid && o.status == 1) { st = 3; cd = date(o.pay_time + 7 * 86400000L); }
                else if (o.status >= 2 && o.status <= 5 && st != 3) st = 4;
            }
            l.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture), "current_price", a.current_price,
                    "status", st, "count_down", cd));
        }
        return ok(l);
    }

    static Object user$collection_update(Req r) {
        User u = r.user();
        Artwork a = r.s.artwork(r.i("artwork_id"));
        if (a == null || a.uid != u.uid || a.pattern() == 0) return pi(400, "藏品不存在");
        if (r.d("price") <= 0) return pi(400, "价格无效");
        a.current_price = r2(r.d("price"));
        a.audit = 1;
        return pi(200, "修改成功");
    }

    // ---- bids, orders, deposits ----
    static Object user$auction_record(Req r) {
        User u = r.user();
        Map<Integer, Bid> best = new LinkedHashMap<Integer, Bid>();
        for (Bid b : by(r.s.bids, "uid", u.uid, "price", "time")) if (!best.containsKey(b.artwork_id)) best.put(b.artwork_id, b);
        List<Object> l = new ArrayList<Object>();
        for (Bid b : r.page(by(new ArrayList<Bid>(best.values()), null, 0, "time"))) {
            Set<Integer> bidders = new HashSet<Integer>();
            for (Bid x : r.s.bids(b.artwork_id)) bidders.add(x.uid);
            l.add(map("title", r.s.artwork(b.artwork_id).title, "price", b.price, "count", bidders.size(),
                    "status", r.s.topBid(b.artwork_id).uid == u.uid ? 1 : 2, "time", date(b.time)));
        }
        return ok(l);
    }

    static Object user$buy_order(Req r) { return orders(r, "uid"); }
    static Object user$sell_order(Req r) { return orders(r, "seller_uid"); }

    static Object user$entrust_affirm(Req r) {
        Order o = myOrder(r, true, 1);
        if (r.i("status") == 2) complete(r.s, o, false);
        else o.status = o.entrust == 0 ? 2 : 3;
        return msg("请求成功");
    }

    static Object user$affirm_send(Req r) {
        myOrder(r, false, 2).status = 5;
        return msg("确认成功");
    }

    static Object user$affirm_collect(Req r) {
        complete(r.s, myOrder(r, true, 5), true);
        return msg("确认成功");
    }

    static Object user$deposit_auction(Req r) { return deposits(r, "auction", "deposit_id"); }
    static Object user$deposit_sell(Req r) { return deposits(r, "sell", "sell_id"); }
    static Object user$deposit_invite(Req r) { return deposits(r, "invite", "invite_id"); }
    static Object user$auction_refund(Req r) { return refund(r, "auction", "deposit_id"); }
    static Object user$sell_refund(Req r) { return refund(r, "sell", "sell_id"); }
    static Object user$invite_refund(Req r) { return refund(r, "invite", "invite_id"); }
    static Object user$auction_delete(Req r) { return delete(r, "auction", "deposit_id"); }
    static Object user$sell_delete(Req r) { return delete(r, "sell", "sell_id"); }
    static Object user$invite_delete(Req r) { return delete(r, "invite", "invite_id"); }

    // ---- trading, entrust ----
    static Object trading$artwork_detail(Req r) {
        User u = r.optUser();
        Artwork a = art(r);
        boolean auc = AUC.equals(a.state);
        Bid top = r.s.topBid(a.artwork_id);
        int auction = 3;
        List<Object> rec = new ArrayList<Object>();
        if (auc) for (Bid b : r.s.bids(a.artwork_id)) {
            rec.add(map("name", r.s.userName(b.uid), "price", b.price, "create_time", date(b.time)));
            if (u != null && a.ended() && b.uid == u.uid) auction = top.uid == u.uid ? 1 : 2;
        }
        return ok(map("type", a.detailType(), "status", a.tradeStatus(), "uid", a.uid, "title", a.title, "picture", r.img(a.picture),
                "current_price", a.current_price, "range", a.range, "buy_deposit", auc ? a.bid_deposit : a.invite_rate,
                "buy_brokerage", a.buy_brokerage, "pattern", a.pattern(),
                "payment", u != null && r.s.deposit("auction", u.uid, a.artwork_id, 3) != null ? 1 : 2, "auction", auction,
                "attention", u != null && follow(r.s, u.uid, a.artwork_id) != null ? 1 : 2,
                "deadline_time", auc ? date(a.deadline_time) : null, "auction_record", rec));
    }

    static Object entrust$artwork(Req r) {
        List<Object> l = new ArrayList<Object>();
        for (Artwork a : by(r.s.artworks, "uid", r.user().uid, "create_time"))
            if (INV.equals(a.state) && a.entrust > 0)
                l.add(map("artwork_id", a.artwork_id, "title", a.title, "picture", r.img(a.picture), "entrust", a.entrust));
        return ok(map("artwork", l, "deploy", r.s.deploy));
    }

    static Object entrust$artwork_sell(Req r) {
        Artwork a = sellable(r, false);
        Deploy d = r.s.deploy;
        double p = r2(r.d("current_price"));
        a.current_price = p;
        a.audit = 1;
        if (r.i("pattern") == 1) {
            a.state = FIX;
        } else {
            a.state = AUC;
            a.range = r2(p * d.range);
            a.bid_deposit = r2(p * d.buy_deposit);
            a.deadline_time = now() + d.sell_period * 86400000L;
            for (Iterator<Bid> i = r.s.bids.iterator(); i.hasNext(); ) if (i.next().artwork_id == a.artwork_id) i.remove();
        }
        return msg("上架成功");
    }

    // ---- pay ----
    static Object pay$auction_bid(Req r) {
        User u = r.user();
        Artwork a = art(r);
        check(AUC.equals(a.state) && !a.ended(), "竞拍已结束");
        check(a.uid != u.uid, "不能竞拍自己的藏品");
        check(r.s.deposit("auction", u.uid, a.artwork_id, 3) != null, "请先缴纳保证金");
        Bid top = r.s.topBid(a.artwork_id);
        double p = r2(r.d("price"));
        check(p > 0 && p >= r2(top == null ? a.current_price : top.price + a.range), "出价低于最低加价");
        Bid b = new Bid();
        b.bid_id = r.s.id(); b.uid = u.uid; b.artwork_id = a.artwork_id; b.price = p; b.time = now();
        r.s.bids.add(b);
        return msg("出价成功");
    }

    static Object pay$auction_deposit_add(Req r) {
        User u = r.user();
        Artwork a = art(r);
        check(AUC.equals(a.state) && !a.ended(), "竞拍已结束");
        check(a.uid != u.uid, "不能竞拍自己的藏品");
        check(r.s.deposit("auction", u.uid, a.artwork_id, 3) == null, "已缴纳保证金");
        return deposit(r, u, payType(r), "auction", a, a.bid_deposit, 0, 0, 0);
    }

    static Object pay$sell_deposit_add(Req r) {
        Artwork a = sellable(r, true);
        double p = r2(r.d("current_price"));
        return deposit(r, r.user(), payType(r), "sell", a, p * r.s.deploy.buy_deposit, p, r.i("pattern") == 1 ? 1 : 2, 0);
    }

    static Object pay$invite_deposit_add(Req r) {
        User u = r.user();
        Artwork a = art(r);
        check(INV.equals(a.state), "该艺术品不可邀约");
        check(a.uid != u.uid, "不能邀约自己的藏品");
        double p = r2(r.d("current_price"));
        check(p > 0, "邀约价格无效");
        return deposit(r, u, payType(r), "invite", a, p * a.invite_rate, p, 0, 0);
    }

    static Object pay$invite_sell_deposit_add(Req r) {
        Notice n = invitation(r);
        return deposit(r, r.user(), payType(r), "sell", r.s.artwork(n.artwork_id), n.offer_price * n.empty_deposit, n.offer_price, 1, n.notice_id);
    }

    static Object pay$auction_order_add(Req r) {
        User u = r.user();
        Artwork a = art(r);
        check(!WAIT.equals(a.state), "订单已存在");
        Bid top = r.s.topBid(a.artwork_id);
        check(a.ended() && top != null && top.uid == u.uid, "您未中标");
        return newOrder(r, u, a, 2, top.price);
    }

    static Object pay$order_add(Req r) {
        User u = r.user();
        Artwork a = art(r);
        check(FIX.equals(a.state), "该艺术品不可购买");
        check(a.uid != u.uid, "不能购买自己的藏品");
        return newOrder(r, u, a, 1, a.current_price);
    }

    /** The caller's new order for a, by form field `type`: 1 Alipay or 2 WeChat (a pending payment), or 3 paid from
     *  the balance at once, where 余额不足 creates nothing. */
    static Object newOrder(Req r, User u, Artwork a, int pattern, double price) {
        int ad = address(r, u);
        if (r.i("type") != 3) return payOrder(r, u, payType(r), order(r.s, u.uid, a, pattern, price, ad));
        check(u.balance >= orderPrice(a, price), "余额不足");
        return balancePay(r, u, order(r.s, u.uid, a, pattern, price, ad));
    }

    static Object pay$fixed_order_pay(Req r) {
        User u = r.user();
        Order o = find(r.s.orders, r.i("order_id"));
        check(o != null && o.uid == u.uid && o.status == 8, "订单状态不允许支付");
        int ad = address(r, u), t = payType(r);
        o.address_id = ad;
        return payOrder(r, u, t, o);
    }

    /** The caller's payment `order_number` of kind. */
    static Payment payment(Req r, String kind) {
        User u = r.user();
        for (Payment p : r.s.payments) if (p.order_number.equals(r.str("order_number")) && p.kind.equals(kind) && p.uid == u.uid) return p;
        throw fail("订单不存在");
    }

    static Object pay$order_delete(Req r) {
        Payment p = payment(r, "order");
        Order o = find(r.s.orders, p.ref);
        check(o != null && o.status == 8 && !p.paid, "订单已支付");
        r.s.orders.remove(o);
        for (Iterator<Payment> i = r.s.payments.iterator(); i.hasNext(); ) {
            Payment x = i.next();
            if (x.kind.equals("order") && x.ref == o.order_id) i.remove();
        }
        r.s.artwork(o.artwork_id).state = o.pattern == 1 ? FIX : AUC;
        return msg("未支付");
    }

    static Object pay$deposit_order_delete(Req r) {
        Payment p = payment(r, "deposit");
        Deposit d = find(r.s.deposits, p.ref);
        check(d != null && d.status == 0 && !p.paid, "保证金已支付");
        r.s.deposits.remove(d);
        r.s.payments.remove(p);
        return msg("删除成功");
    }
}
