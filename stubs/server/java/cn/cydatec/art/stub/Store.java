// Stand-in for the app's server: the in-memory state (entities of API.md "Server state"), seeded from stub/seed.json.
package cn.cydatec.art.stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** All server state. Times are epoch millis (seed: "yyyy-MM-dd HH:mm:ss", "now" or offsets like "-3d", "+2h", "-30m"). */
public class Store {
    public interface Id { int id(); }

    public static class Invest { public int uid, credit, precedence; public String sex = "", name = "", avatar = "", identity = "", picture = ""; }
    public static class User implements Id {
        public int uid, group_id = 1, belong_id, status = 1;
        public String username, mobile, password, trade_password, invite_code, registration_id = "";
        public double balance;
        public long create_time, update_time, last_login_time;
        public Invest invest = new Invest();
        public int id() { return uid; }
    }
    public static class Address implements Id {
        public int address_id, uid, status = 2; public String name, mobile, address; public long create_time;
        public int id() { return address_id; }
    }
    public static class Card implements Id {
        public int card_id, uid, status = 2; public String name = "", number, opening_bank = ""; public long create_time;
        public int id() { return card_id; }
    }
    public static class Artist implements Id {
        public int artist_id, percentage; public String name, avatar, excerpt; public double index;
        public int id() { return artist_id; }
    }
    public static class Classify implements Id {
        public int classify_id, percentage; public String name; public double index;
        public int id() { return classify_id; }
    }
    public static class Plate implements Id { public int plate_id; public String name, picture; public int id() { return plate_id; } }
    /** News category. */
    public static class CClassify implements Id { public int classify_id; public String name, picture; public int id() { return classify_id; } }
    public static class Consult implements Id {
        public int consult_id, classify_id, hits; public String title, picture, body; public boolean slide; public long create_time;
        public int id() { return consult_id; }
    }
    public static class Slide { public String picture; public int consult_id; }
    public static class Artwork implements Id {
        public int artwork_id, artist_id, classify_id, plate_id, filter, uid, entrust, percentage, audit = 1;
        public String title, picture, size, state = INV, reason = "";
        public double current_price, buy_brokerage = 0.05, invite_rate = 0.1, range, bid_deposit, index;
        public long deadline_time, create_time;
        public int id() { return artwork_id; }
        /** trading/artwork `status`: INV 1, FIX/AUC 2, ING 3, WAIT 4. */
        public int tradeStatus() { return INV.equals(state) ? 1 : ING.equals(state) ? 3 : WAIT.equals(state) ? 4 : 2; }
        /** trading/artwork `pattern`: FIX 1, AUC 2, else 0. */
        public int pattern() { return FIX.equals(state) ? 1 : AUC.equals(state) ? 2 : 0; }
        /** trading/artwork_detail `type`: FIX 1, AUC 2, INV 3, ING 4, WAIT 5 (its `status` is tradeStatus()). */
        public int detailType() { return FIX.equals(state) ? 1 : AUC.equals(state) ? 2 : INV.equals(state) ? 3 : ING.equals(state) ? 4 : 5; }
        public boolean ended() { return AUC.equals(state) && deadline_time < now(); }
    }
    public static class Deploy { public double buy_deposit = 0.1, range = 0.05; public int sell_period = 30; }
    public static class Follow implements Id { public int attention_id, uid, artwork_id; public long create_time; public int id() { return attention_id; } }
    public static class Bid implements Id { public int bid_id, uid, artwork_id; public double price; public long time; public int id() { return bid_id; } }
    /** Pending third-party payment: `kind` "order" (ref = order_id) or "deposit" (ref = deposit id). */
    public static class Payment {
        public String order_number, kind; public int uid, ref, type; public double amount; public boolean paid; public long create_time;
    }
    /** `kind` auction / sell / invite; status 0 unpaid, 3 held, 2 refundable, 1 refunded. price/pattern: a sell
     *  deposit's listing, or an invite deposit's offer; notice_id: the invitation (invite) or accepted notice (sell). */
    public static class Deposit implements Id {
        public int id, uid, artwork_id, status, pattern, notice_id; public String kind, order_number; public double deposit_cash, price;
        public long create_time;
        public int id() { return id; }
    }
    public static class Order implements Id {
        public int order_id, uid, seller_uid, artwork_id, pattern, address_id, entrust, status;
        public String order_number; public double price; public long create_time, pay_time;
        public int id() { return order_id; }
    }
    public static class Withdrawal implements Id {
        public int deposit_id, uid, card_id, status = 1; public double price; public String explain = ""; public long create_time;
        public int id() { return deposit_id; }
    }
    public static class Finance implements Id { public int finance_id, uid, type, status = 1; public double money; public long create_time; public int id() { return finance_id; } }
    public static class Notice implements Id {
        public int notice_id, uid, type = 1, from_uid, artwork_id, invite_status; public String content; public boolean read;
        public double offer_price, empty_deposit; public long update_time;
        public int id() { return notice_id; }
    }
    public static class Issue implements Id {
        public int issue_id; public String title, describe, picture; public long end_time; public List<Integer> artworks = new ArrayList<Integer>();
        public int id() { return issue_id; }
    }
    public static class Market { public double index; public int percentage; public double[] series = new double[0]; }
    /** Member-centre links of a user: kind "counselor" (ref = uid), "artist" (ref = artist_id), "artwork" (ref = artwork_id). */
    public static class Link { public int uid, ref; public String kind; public long create_time; }
    public static class Sms { public String code; public long time; public boolean used; }

    public static final String INV = "INV", FIX = "FIX", AUC = "AUC", ING = "ING", WAIT = "WAIT";

    // ---- seeded state (names = seed.json keys) ----
    public String service_mobile = "400-000-0000";
    public Deploy deploy = new Deploy();
    public Market market = new Market();
    public List<User> users = new ArrayList<User>();
    public List<Address> addresses = new ArrayList<Address>();
    public List<Card> cards = new ArrayList<Card>();
    public List<Artist> artists = new ArrayList<Artist>();
    public List<Classify> classifies = new ArrayList<Classify>();
    public List<Plate> plates = new ArrayList<Plate>();
    public List<CClassify> consult_classifies = new ArrayList<CClassify>();
    public List<Consult> consults = new ArrayList<Consult>();
    public List<Slide> slides = new ArrayList<Slide>();
    public List<String> activities = new ArrayList<String>();
    public List<Artwork> artworks = new ArrayList<Artwork>();
    public List<Follow> follows = new ArrayList<Follow>();
    public List<Bid> bids = new ArrayList<Bid>();
    public List<Payment> payments = new ArrayList<Payment>();
    public List<Deposit> deposits = new ArrayList<Deposit>();
    public List<Order> orders = new ArrayList<Order>();
    public List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    public List<Finance> finances = new ArrayList<Finance>();
    public List<Notice> notices = new ArrayList<Notice>();
    public List<Issue> issues = new ArrayList<Issue>();
    public List<Link> links = new ArrayList<Link>();
    // ---- runtime state ----
    public Map<String, Integer> tokens = new HashMap<String, Integer>();
    public Map<String, Sms> sms = new HashMap<String, Sms>();
    /** Uploaded files by path under /img/ (e.g. "avatar/1-1714550000.jpg"). */
    public Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private int seq = 1000, num;

    /** A fresh store from the classpath seed. */
    public static Store load() {
        JsonDeserializer<Long> time = new JsonDeserializer<Long>() {
            public Long deserialize(JsonElement e, Type t, JsonDeserializationContext c) {
                return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : parseTime(e.getAsString());
            }
        };
        InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("/stub/seed.json"), StandardCharsets.UTF_8);
        return new GsonBuilder().registerTypeAdapter(long.class, time).registerTypeAdapter(Long.class, time).create().fromJson(in, Store.class);
    }

    static long parseTime(String s) {
        if (s.equals("now")) return now();
        char u = s.charAt(s.length() - 1);
        if (s.charAt(0) == '+' || s.charAt(0) == '-') {
            long n = Long.parseLong(s.substring(s.charAt(0) == '+' ? 1 : 0, s.length() - 1));
            return now() + n * (u == 'd' ? 86400000L : u == 'h' ? 3600000L : u == 'm' ? 60000L : 1000L);
        }
        try { return fmt().parse(s).getTime(); } catch (ParseException x) { throw new IllegalArgumentException(s); }
    }

    private static SimpleDateFormat fmt() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); }
    public static long now() { return System.currentTimeMillis(); }
    /** "yyyy-MM-dd HH:mm:ss" in the local zone. */
    public static String date(long t) { return fmt().format(new Date(t)); }
    /** Money rounded to 2 decimals. */
    public static double r2(double v) { return Math.round(v * 100) / 100.0; }
    /** A new id, unique across all entities. */
    public int id() { return ++seq; }
    /** A new unique number like O20240501100000001001 (prefix O order, P payment, D deposit). */
    public String number(String prefix) { return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++num % 1000); }

    public static <T extends Id> T find(List<T> list, int id) {
        for (T t : list) if (t.id() == id) return t;
        return null;
    }
    public User user(int uid) { return find(users, uid); }
    public Artwork artwork(int id) { return find(artworks, id); }
    public User userByToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : user(uid);
    }
    public String newToken(User u) {
        String t = Long.toHexString(new Random().nextLong()) + Long.toHexString(now());
        tokens.put(t, u.uid);
        return t;
    }
    public String userName(int uid) {
        User u = user(uid);
        return u == null ? "平台" : u.invest.name.isEmpty() ? u.username : u.invest.name;
    }
    /** Bids on an artwork, highest first. */
    public List<Bid> bids(int artworkId) {
        List<Bid> l = new ArrayList<Bid>();
        for (Bid b : bids) if (b.artwork_id == artworkId) l.add(b);
        Collections.sort(l, new Comparator<Bid>() {
            public int compare(Bid a, Bid b) { return Double.compare(b.price, a.price); }
        });
        return l;
    }
    public Bid topBid(int artworkId) { List<Bid> l = bids(artworkId); return l.isEmpty() ? null : l.get(0); }
    public Deposit deposit(String kind, int uid, int artworkId, int status) {
        for (Deposit d : deposits) if (d.kind.equals(kind) && d.uid == uid && d.artwork_id == artworkId && d.status == status) return d;
        return null;
    }
    /** Balance change + finance row (type 1 充值, 2 消耗, 3 增加). */
    public void money(User u, int type, double amount) {
        u.balance = r2(u.balance + amount);
        Finance f = new Finance(); f.finance_id = id(); f.uid = u.uid; f.type = type; f.money = r2(amount); f.create_time = now();
        finances.add(f);
    }
    public Notice notice(int uid, String content) {
        Notice n = new Notice(); n.notice_id = id(); n.uid = uid; n.content = content; n.update_time = now();
        notices.add(n);
        return n;
    }
    public int unread(int uid) {
        int c = 0;
        for (Notice n : notices) if (n.uid == uid && !n.read) c++;
        return c;
    }
    /** Sms code check; consumes it when valid (10 minutes). */
    public boolean useCode(String mobile, String code) {
        Sms s = sms.get(mobile);
        if (s == null || s.used || !s.code.equals(code) || now() - s.time > 600000L) return false;
        s.used = true;
        return true;
    }

    /** Time-driven rules, run before each request: an auction past its deadline with no bids returns to INV
     *  (its held sell deposit → 2); bidder deposits of ended auctions → 2 except the top bidder's. */
    public void tick() {
        for (Artwork a : artworks) {
            if (!a.ended()) continue;
            Bid top = topBid(a.artwork_id);
            if (top == null) {
                a.state = INV;
                for (Deposit d : deposits) if (d.artwork_id == a.artwork_id && d.kind.equals("sell") && d.status == 3) d.status = 2;
            }
            for (Deposit d : deposits)
                if (d.artwork_id == a.artwork_id && d.kind.equals("auction") && d.status == 3 && (top == null || d.uid != top.uid)) d.status = 2;
        }
    }

    /** A deterministic 12-point index series ending at `index`, whose last step is `percentage` %. */
    public static double[] series(int seed, double index, int percentage) {
        double[] v = new double[12];
        Random r = new Random(seed);
        v[11] = index;
        v[10] = index / (1 + percentage / 100.0);
        for (int i = 9; i >= 0; i--) v[i] = v[i + 1] * (1 + (r.nextDouble() - 0.5) / 8);
        for (int i = 0; i < 12; i++) v[i] = r2(v[i]);
        return v;
    }
}
