// Stand-in for the app's server: HTTP front, route registry, reply helpers, placeholder images, HTML/SVG helpers.
package cn.cydatec.art.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The app's backend stand-in. Each instance has its own fresh {@link Store}; routes are shared. */
public class StubServer {
    /** An endpoint: returns the object serialized as the JSON reply, or an {@link Html} page. */
    public interface Handler { Object handle(Req r); }

    /** Thrown by a handler to answer at once with {@code reply}. */
    public static class Fail extends RuntimeException {
        public final Object reply;
        public Fail(Object reply) { super(null, null, false, false); this.reply = reply; }
    }

    public static class Html {
        final int code; final String text;
        Html(int code, String text) { this.code = code; this.text = text; }
    }

    /** One request: form + query params, the server's store and the server. */
    public static class Req {
        public final Map<String, String> p; public final Store s; public final StubServer srv;
        Req(Map<String, String> p, Store s, StubServer srv) { this.p = p; this.s = s; this.srv = srv; }
        /** Param trimmed, "" when absent. */
        public String str(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        /** Param as int, 0 when absent or not a number. */
        public int i(String k) { try { return Integer.parseInt(str(k)); } catch (NumberFormatException e) { return 0; } }
        /** Param as double, 0 when absent or not a finite number. */
        public double d(String k) {
            try { double v = Double.parseDouble(str(k)); return Double.isNaN(v) || Double.isInfinite(v) ? 0 : v; } catch (NumberFormatException e) { return 0; }
        }
        /** The token's user; throws the 401 reply when the token is missing, empty or unknown. */
        public Store.User user() {
            Store.User u = s.userByToken(str("token"));
            if (u == null) throw new Fail(map("status", "401", "message", "请先登录"));
            return u;
        }
        /** null for an empty token (anonymous), else as {@link #user()}. */
        public Store.User optUser() { return str("token").isEmpty() ? null : user(); }
        /** Absolute image URL for a seed-relative path ("artwork/7.png"). */
        public String img(String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : srv.baseUrl() + "/img/" + rel; }
        /** The requested page of a list: `page` (1-based, default 1), `page_size` when sent else `size`. */
        public <T> List<T> page(List<T> all, int size) {
            int n = i("page_size") > 0 ? i("page_size") : size, from = (Math.max(i("page"), 1) - 1) * n;
            return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + n)));
        }
        public <T> List<T> page(List<T> all) { return page(all, 10); }
    }

    static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static {
        System.setProperty("java.awt.headless", "true");
        register(Api.class);
        try { register(Class.forName("cn.cydatec.art.stub.TradeApi")); } catch (ClassNotFoundException e) { /* not written yet */ }
    }

    public static void route(String path, Handler h) { ROUTES.put(path, h); }

    /** Registers each static method {@code (Req)} of c whose name holds '$' under that name with '$' read as '/'
     *  (home$slide → home/slide). */
    public static void register(Class<?> c) {
        for (final Method m : c.getDeclaredMethods()) {
            if (!Modifier.isStatic(m.getModifiers()) || !m.getName().contains("$") || m.getParameterTypes().length != 1
                    || m.getParameterTypes()[0] != Req.class) continue;
            m.setAccessible(true);
            route(m.getName().replace('$', '/'), new Handler() {
                public Object handle(Req r) {
                    try { return m.invoke(null, r); } catch (IllegalAccessException e) { throw new IllegalStateException(e); } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                        throw new IllegalStateException(e.getCause());
                    }
                }
            });
        }
    }

    // ---- replies ----
    /** A LinkedHashMap from key, value pairs (null values are left out of the JSON). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    public static Map<String, Object> ok(Object data) { return map("status", "200", "message", "", "data", data); }
    /** Plain success {"status":"200","message":m}. */
    public static Map<String, Object> msg(String m) { return map("status", "200", "message", m); }
    /** The failure to throw: {"status":"400","message":m}. */
    public static Fail fail(String m) { return new Fail(map("status", "400", "message", m)); }
    /** Throws fail(m) unless c. */
    public static void check(boolean c, String m) { if (!c) throw fail(m); }
    /** Int-status reply (bean PhoneLoginBean): {"status":200|400,"message":m}. */
    public static Map<String, Object> pi(int status, String m) { return map("status", status, "message", m); }

    // ---- HTML ----
    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    /** A self-contained phone page; body is raw HTML. */
    public static Html page(String title, String body) {
        return new Html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}img{max-width:100%}"
                + "h1{font-size:20px}.m{color:#888;font-size:13px}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }
    public static Html notFound() {
        Html h = page("未找到", "<p>内容不存在或已删除。</p>");
        return new Html(404, h.text);
    }
    /** Inline SVG line chart of values (labels under the first, middle and last points). */
    public static String svg(List<String> labels, double[] v) {
        if (v.length == 0) return "<p class=\"m\">暂无数据</p>";
        double min = v[0], max = v[0];
        for (double x : v) { min = Math.min(min, x); max = Math.max(max, x); }
        if (max == min) { max += 1; min -= 1; }
        int w = 360, h = 220, l = 56, t = 12, b = 30, r = 12;
        StringBuilder sb = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100%\" viewBox=\"0 0 " + w + " " + h + "\" font-size=\"11\">");
        for (int g = 0; g <= 4; g++) {
            double y = t + (h - t - b) * g / 4.0;
            sb.append(String.format("<line x1=\"%d\" y1=\"%.1f\" x2=\"%d\" y2=\"%.1f\" stroke=\"#ddd\"/><text x=\"%d\" y=\"%.1f\" text-anchor=\"end\" fill=\"#888\">%.2f</text>",
                    l, y, w - r, y, l - 4, y + 4, max - (max - min) * g / 4));
        }
        StringBuilder pts = new StringBuilder();
        for (int i = 0; i < v.length; i++) {
            double x = v.length == 1 ? (l + w - r) / 2.0 : l + (w - l - r) * i / (double) (v.length - 1), y = t + (h - t - b) * (max - v[i]) / (max - min);
            pts.append(String.format("%.1f,%.1f ", x, y));
            sb.append(String.format("<circle cx=\"%.1f\" cy=\"%.1f\" r=\"2.5\" fill=\"#C62828\"/>", x, y));
            if (i == 0 || i == v.length - 1 || i == v.length / 2)
                sb.append(String.format("<text x=\"%.1f\" y=\"%d\" text-anchor=\"middle\" fill=\"#888\">%s</text>", x, h - 10, esc(labels.get(i))));
        }
        return sb.append("<polyline fill=\"none\" stroke=\"#C62828\" stroke-width=\"2\" points=\"").append(pts).append("\"/></svg>").toString();
    }
    /** Labels of the last n months, oldest first ("2024-05"). */
    public static List<String> months(int n) {
        List<String> l = new ArrayList<String>();
        java.util.Calendar c = java.util.Calendar.getInstance();
        for (int i = 0; i < n; i++) { l.add(String.format("%tY-%<tm", c)); c.add(java.util.Calendar.MONTH, -1); }
        Collections.reverse(l);
        return l;
    }

    // ---- server ----
    private HttpServer http;
    private final Store store = Store.load();
    private static final Map<String, byte[]> PNG = new HashMap<String, byte[]>();
    private static final String[] KINDS = {"artwork", "artist", "avatar", "slide", "activity", "plate", "cc", "consult", "issue"};
    private static final int[] COLORS = {0xC62828, 0x1565C0, 0x2E7D32, 0xEF6C00, 0x6A1B9A, 0x00838F, 0xAD1457, 0x4E342E, 0xF9A825};

    public static StubServer start(int port) {
        final StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { s.serve(ex); }
        });
        s.http.start();
        System.out.println("[stub] server at " + s.baseUrl());
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
    public void stop() { http.stop(0); }
    public Store store() { return store; }
    /** The last code "sent" to mobile, or null. */
    public synchronized String smsCode(String mobile) { Store.Sms s = store.sms.get(mobile); return s == null ? null : s.code; }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Thread.currentThread().join();
    }

    static void log(String s) { System.out.println("[stub] " + s); }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), type = "application/json; charset=utf-8";
        byte[] out;
        int code = 200;
        synchronized (this) {
            if (path.startsWith("/img/")) {
                String rel = URLDecoder.decode(path.substring(5), "UTF-8");
                out = store.uploads.get(rel);
                type = out != null ? "image/jpeg" : "image/png";
                if (out == null) out = png(rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : rel);
            } else {
                Map<String, String> p = new HashMap<String, String>();
                form(ex.getRequestURI().getRawQuery(), p);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct == null || !ct.startsWith("multipart")) form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                int i = path.indexOf("/api/");
                String name = (i < 0 ? path.substring(1) : path.substring(i + 5)).replaceAll("/+$", "");
                log(ex.getRequestMethod() + " " + name + " " + brief(p));
                store.tick();
                Handler h = ROUTES.get(name);
                Object r;
                if (h == null) r = map("status", "404", "message", "接口不存在");
                else try {
                    r = h.handle(new Req(p, store, this));
                } catch (Fail f) {
                    r = f.reply;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    r = map("status", "400", "message", "服务器错误");
                }
                if (r instanceof Html) {
                    code = ((Html) r).code;
                    type = "text/html; charset=utf-8";
                    out = ((Html) r).text.getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String brief(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            sb.append(e.getKey()).append('=').append(v.length() > 40 ? v.substring(0, 40) + "…" : v).append(' ');
        }
        return sb.toString().trim();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            else if (!kv.isEmpty()) p.put(URLDecoder.decode(kv, "UTF-8"), "");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** The placeholder of a kind: a solid disc of the kind's colour on light grey. */
    static synchronized byte[] png(String kind) throws IOException {
        byte[] b = PNG.get(kind);
        if (b != null) return b;
        int color = 0x757575;
        for (int i = 0; i < KINDS.length; i++) if (KINDS[i].equals(kind)) color = COLORS[i];
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 160, 160);
        g.setColor(new Color(color));
        g.fillOval(30, 30, 100, 100);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        PNG.put(kind, b = bos.toByteArray());
        return b;
    }
}
