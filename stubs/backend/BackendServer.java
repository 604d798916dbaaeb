/*
 * Stand-in for the app's server at https://bikeshare.example (the real one can't be had).
 * A small in-memory backend written from the app's callers (cn.md.bs.common.ApiService and the
 * screens that read its answers): JDK HttpsServer on 127.0.0.1:443, sites and bikes loaded from
 * stubs/data/backend.json, users, codes, tokens, orders, account logs and feedback in memory.
 * The payment service and the SMS device can't be had either: tests play them through the
 * static hooks below (lastCode, confirmDeposit, confirmOrderPayment, ageOrder).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    static final String DATA_FILE = "stubs/data/backend.json";
    static final String IMAGE_DIR = "stubs/data/images";
    static final String PASS = "changeit";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpsServer server;

    // Loaded from the data file.
    private static String needDeposit = "0";
    private static final Map<String, Map<String, Object>> sites = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> bikesAt = new HashMap<>();
    // Live state.
    private static final Map<String, Map<String, Object>> users = new HashMap<>();   // tel -> user
    private static final Map<String, String> tokens = new HashMap<>();               // token -> tel
    private static final Set<String> codeTokens = new HashSet<>();                   // one-use c_tokens
    private static final Map<String, String> codes = new HashMap<>();                // tel -> SMS code
    private static final Map<String, List<Map<String, Object>>> orders = new HashMap<>(); // tel -> orders, oldest first
    private static final Map<String, List<Map<String, Object>>> logs = new HashMap<>();   // tel -> account log, oldest first
    private static final List<Map<String, Object>> feedback = new ArrayList<>();

    private BackendServer() {
    }

    /** A non-"000" answer: state "001" (refused, reason in msg) or "503" (no valid token). */
    @SuppressWarnings("serial")
    static final class Answer extends RuntimeException {
        final String state;

        Answer(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    private static Answer refused(String msg) {
        return new Answer("001", msg);
    }

    private static void refuseIf(boolean cond, String msg) {
        if (cond) {
            throw refused(msg);
        }
    }

    private static Answer noLogin() {
        return new Answer("503", "请先登录");
    }

    /** Copies of the maps in list (newest first when reversed). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> copies(List<?> list, boolean reversed) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object m : list) {
            out.add(reversed ? 0 : out.size(), new LinkedHashMap<>((Map<String, Object>) m));
        }
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ------------------------------------------------------------------ lifecycle

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        reset();
        try {
            String path = System.getProperty("backend.keystore");
            if (path == null || path.isEmpty()) {
                throw new IllegalStateException("system property backend.keystore is not set");
            }
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    /** Reloads the data file and forgets users, codes, tokens, orders, feedback and logs. */
    public static synchronized void reset() {
        JSONObject data;
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8),
                    Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE + ": " + e, e);
        }
        needDeposit = data.getString("needDeposit");
        sites.clear();
        bikesAt.clear();
        for (Object o : data.getJSONArray("sites")) {
            Map<String, Object> site = new LinkedHashMap<>((JSONObject) o);
            bikesAt.put((String) site.get("id"), copies((List<?>) site.remove("bikes"), false));
            sites.put((String) site.get("id"), site);
        }
        users.clear();
        tokens.clear();
        codeTokens.clear();
        codes.clear();
        orders.clear();
        logs.clear();
        feedback.clear();
    }

    // ------------------------------------------------------------------ test hooks

    /** The last SMS code sent to tel (the SMS device), or null. */
    public static synchronized String lastCode(String tel) {
        return codes.get(tel);
    }

    /** The payment service confirming the deposit of tel. */
    public static synchronized void confirmDeposit(String tel) {
        Map<String, Object> u = need(tel);
        if ("1".equals(u.get("dstate"))) {
            throw new IllegalStateException("deposit of " + tel + " already paid");
        }
        u.put("dstate", "1");
        u.put("deposit", u.get("needDeposit"));
        log(tel, "押金充值", (String) u.get("needDeposit"));
    }

    /** The payment service confirming the fare of tel's returned, unpaid order. */
    public static synchronized void confirmOrderPayment(String tel) {
        Map<String, Object> u = need(tel);
        Map<String, Object> o = openOrder(tel);
        if (o == null || !"1".equals(u.get("hasorder"))) {
            throw new IllegalStateException(tel + " has no returned unpaid order");
        }
        o.put("_state", "done");
        u.put("hasorder", "");
        log(tel, "骑行费用", "-" + total(o));
    }

    /** Sets the riding order's start time so that the ride has lasted the given minutes by now. */
    public static synchronized void ageOrder(String tel, int minutes) {
        Map<String, Object> o = openOrder(tel);
        if (o == null || !"riding".equals(o.get("_state"))) {
            throw new IllegalStateException(tel + " has no riding order");
        }
        long start = System.currentTimeMillis() - minutes * 60_000L;
        o.put("_start", start);
        o.put("ctime", time(start));
    }

    /** The live user record of tel, or null. */
    public static synchronized Map<String, Object> user(String tel) {
        return users.get(tel);
    }

    /** Copies of the bikes now at site sid (empty for an unknown site). */
    public static synchronized List<Map<String, Object>> bikes(String sid) {
        return copies(bikesAt.getOrDefault(sid, Collections.emptyList()), false);
    }

    /** Copies of the stored feedback entries, oldest first. */
    public static synchronized List<Map<String, Object>> feedback() {
        return copies(feedback, false);
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring("/images/".length()));
                return;
            }
            boolean open;
            if (path.equals("/get") || path.equals("/post")) {
                open = false;
            } else if (path.equals("/open/get") || path.equals("/open/post")) {
                open = true;
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String token = cookieToken(ex.getRequestHeaders().getFirst("Cookie"));
            Map<String, Object> answer;
            try {
                synchronized (BackendServer.class) {
                    String tel = token == null ? null : tokens.get(token);
                    if (!open && tel == null) {
                        throw noLogin();
                    }
                    Object[] res = call(p.getOrDefault("module", ""), p, tel);
                    answer = map("state", "000", "msg", res[1], "data", res[0]);
                }
            } catch (Answer a) {
                answer = map("state", a.state, "msg", a.getMessage(), "data", "");
            } catch (Exception e) {
                answer = map("state", "500", "msg", e.toString(), "data", "");
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveImage(HttpExchange ex, String name) throws IOException {
        Path file = Paths.get(IMAGE_DIR, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
    }

    private static String cookieToken(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String t = part.trim();
            if (t.startsWith("token=") && t.length() > 6) {
                return t.substring(6);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ modules

    /** Runs a module; returns {data, msg}. Called under the class lock; tel is the token's user or null. */
    private static Object[] call(String module, Map<String, String> p, String tel) {
        switch (module) {
        case "CodeService.getToken": {
            String t = newId();
            codeTokens.add(t);
            return ok(t, "");
        }
        case "CodeService.sendCodeByToken": {
            String to = arg(p, "tel");
            refuseIf(to.isEmpty(), "请输入手机号码");
            refuseIf(!codeTokens.remove(arg(p, "c_token")), "验证码令牌无效");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            codes.put(to, code);
            System.out.println("SMS " + to + ": " + code);
            return ok("", "验证码已发送");
        }
        case "UserService.loginBytel": {
            String to = arg(p, "tel");
            String code = arg(p, "code");
            refuseIf(to.isEmpty() || code.isEmpty() || !code.equals(codes.get(to)), "验证码错误");
            codes.remove(to);
            Map<String, Object> u = users.get(to);
            if (u == null) {
                u = map("token", "", "tel", to, "name", "", "idcard", "", "dstate", "0", "deposit", "0",
                        "needDeposit", needDeposit, "totalkeep", "0", "hasorder", "");
                users.put(to, u);
            }
            tokens.remove((String) u.get("token"));
            String t = newId();
            tokens.put(t, to);
            u.put("token", t);
            return ok(new LinkedHashMap<>(u), "登录成功");
        }
        case "UserService.userstate":
            return ok(new LinkedHashMap<>(login(tel)), "");
        case "UserService.userauth": {
            Map<String, Object> u = login(tel);
            String idcard = arg(p, "idcard");
            String name = arg(p, "name");
            refuseIf(idcard.isEmpty() || name.isEmpty(), "请填写姓名和身份证号");
            u.put("idcard", idcard);
            u.put("name", name);
            return ok("", "认证成功");
        }
        case "UserService.refund": {
            Map<String, Object> u = login(tel);
            refuseIf(!"1".equals(u.get("dstate")), "未缴纳押金");
            refuseIf(!"".equals(u.get("hasorder")), "您有未完成的订单");
            String amount = (String) u.get("deposit");
            u.put("dstate", "0");
            u.put("deposit", "0");
            log(tel, "押金退款", "-" + amount);
            return ok("", "退款成功");
        }
        case "UserService.acclog": {
            login(tel);
            return ok(copies(logs.getOrDefault(tel, Collections.emptyList()), true), "");
        }
        case "UserService.feedback": {
            String to = arg(p, "tel");
            String title = arg(p, "title");
            String des = arg(p, "des");
            refuseIf(to.isEmpty() || title.isEmpty() || des.isEmpty(), "请填写完整的反馈信息");
            feedback.add(map("tel", to, "title", title, "des", des, "ctime", time(System.currentTimeMillis())));
            return ok("", "提交成功");
        }
        case "PayService.createPayDeposit": {
            Map<String, Object> u = login(tel);
            refuseIf("1".equals(u.get("dstate")), "押金已缴纳");
            return ok(payOrder(arg(p, "ptype"), (String) u.get("needDeposit"), "押金"), "");
        }
        case "PayService.createPayOrder": {
            Map<String, Object> u = login(tel);
            refuseIf(!"1".equals(u.get("hasorder")), "没有待支付的订单");
            return ok(payOrder(arg(p, "ptype"), String.valueOf(total(openOrder(tel))), "骑行费用"), "");
        }
        case "SiteService.arroundSite": {
            double lng = coordinate(arg(p, "lng"));
            double lat = coordinate(arg(p, "lat"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : sites.values()) {
                Map<String, Object> c = new LinkedHashMap<>(s);
                c.put("count", String.valueOf(bikesAt.get(s.get("id")).size()));
                double d = distance(lat, lng, Double.parseDouble((String) s.get("latitude")),
                        Double.parseDouble((String) s.get("longitude")));
                c.put("distance", BigDecimal.valueOf(d).setScale(1, RoundingMode.HALF_UP)); // plain number, metres
                out.add(c);
            }
            out.sort((a, b) -> ((BigDecimal) a.get("distance")).compareTo((BigDecimal) b.get("distance")));
            return ok(out, "");
        }
        case "BikeService.getBikeBysid":
            return ok(bikes(arg(p, "sid")), "");
        case "BikeService.createOrder": {
            Map<String, Object> u = login(tel);
            refuseIf(!"1".equals(u.get("dstate")), "请先缴纳押金");
            refuseIf("".equals(u.get("idcard")), "请先实名认证");
            refuseIf(!"".equals(u.get("hasorder")), "您有未完成的订单");
            String sid = arg(p, "sid");
            String bid = arg(p, "bid");
            String deviceid = arg(p, "deviceid");
            Map<String, Object> bike = null;
            for (Map<String, Object> b : bikesAt.getOrDefault(sid, Collections.emptyList())) {
                if (b.get("id").equals(bid) && (deviceid.isEmpty() || b.get("deviceid").equals(deviceid))) {
                    bike = b;
                }
            }
            refuseIf(bike == null, "车辆不可用");
            bikesAt.get(sid).remove(bike);
            long now = System.currentTimeMillis();
            // "_" fields are internal: start millis, state (riding / unpaid / done), lock flag, the bike.
            Map<String, Object> o = map("ssid", sid, "sname", sites.get(sid).get("name"), "rsid", "", "rname", "",
                    "bid", bike.get("id"), "deviceid", bike.get("deviceid"), "ctime", time(now),
                    "last_percent", bike.get("last_percent"), "last_mileage", bike.get("last_mileage"),
                    "keep", "0", "price", "0", "extPrice", "",
                    "_start", now, "_state", "riding", "_locked", Boolean.FALSE, "_bike", bike);
            orders.computeIfAbsent(tel, k -> new ArrayList<>()).add(o);
            u.put("hasorder", "0");
            return ok(pub(o), "开锁成功");
        }
        case "BikeService.orderInfo": {
            login(tel);
            Map<String, Object> o = openOrder(tel);
            refuseIf(o == null, "没有进行中的订单");
            if ("riding".equals(o.get("_state"))) {
                long keep = keep(o);
                o.put("keep", String.valueOf(keep));
                o.put("price", String.valueOf(price(keep)));
            }
            return ok(pub(o), "");
        }
        case "BikeService.opratebike": {
            login(tel);
            Map<String, Object> o = riding(tel);
            String op = arg(p, "op");
            if ("10".equals(op)) {
                o.put("_locked", Boolean.TRUE);
                return ok("", "锁车成功");
            } else if ("11".equals(op)) {
                o.put("_locked", Boolean.FALSE);
                return ok("", "开锁成功");
            }
            throw refused("操作无效");
        }
        case "BikeService.orderPrice": {
            login(tel);
            Map<String, Object> o = riding(tel);
            Map<String, Object> site = site(arg(p, "rsid"));
            long keep = keep(o);
            return ok(map("keep", String.valueOf(keep), "price", String.valueOf(price(keep)),
                    "extPrice", extPrice(o, site), "latitude", site.get("latitude"),
                    "longitude", site.get("longitude")), "");
        }
        case "BikeService.returnBike": {
            Map<String, Object> u = login(tel);
            Map<String, Object> o = riding(tel);
            Map<String, Object> site = site(arg(p, "rsid"));
            long keep = keep(o);
            o.put("rsid", site.get("id"));
            o.put("rname", site.get("name"));
            o.put("keep", String.valueOf(keep));
            o.put("price", String.valueOf(price(keep)));
            o.put("extPrice", extPrice(o, site));
            @SuppressWarnings("unchecked")
            Map<String, Object> bike = (Map<String, Object>) o.get("_bike");
            bikesAt.get(site.get("id")).add(bike);
            boolean free = total(o) == 0;
            o.put("_state", free ? "done" : "unpaid");
            u.put("hasorder", free ? "" : "1");
            u.put("totalkeep", String.valueOf(Long.parseLong((String) u.get("totalkeep")) + keep));
            return ok(map("keep", o.get("keep"), "price", o.get("price"), "extPrice", o.get("extPrice")), "还车成功");
        }
        case "BikeService.orderList": {
            login(tel);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : orders.getOrDefault(tel, Collections.emptyList())) {
                if (!"riding".equals(o.get("_state"))) {
                    out.add(0, pub(o));
                }
            }
            return ok(out, "");
        }
        default:
            throw new IllegalArgumentException("unknown module: " + module);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Object[] ok(Object data, String msg) {
        return new Object[] {data, msg};
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static Map<String, Object> login(String tel) {
        if (tel == null || !users.containsKey(tel)) {
            throw noLogin();
        }
        return users.get(tel);
    }

    private static Map<String, Object> need(String tel) {
        Map<String, Object> u = users.get(tel);
        if (u == null) {
            throw new IllegalStateException("no user " + tel);
        }
        return u;
    }

    private static Map<String, Object> site(String id) {
        Map<String, Object> s = sites.get(id);
        refuseIf(s == null, "网点不存在");
        return s;
    }

    /** The user's riding or returned-unpaid order, or null. */
    private static Map<String, Object> openOrder(String tel) {
        for (Map<String, Object> o : orders.getOrDefault(tel, Collections.emptyList())) {
            if (!"done".equals(o.get("_state"))) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> riding(String tel) {
        Map<String, Object> o = openOrder(tel);
        refuseIf(o == null || !"riding".equals(o.get("_state")), "没有进行中的订单");
        return o;
    }

    /** Copy of an order without the internal "_" fields. */
    private static Map<String, Object> pub(Map<String, Object> o) {
        Map<String, Object> c = new LinkedHashMap<>(o);
        c.keySet().removeIf(k -> k.startsWith("_"));
        return c;
    }

    private static long keep(Map<String, Object> o) {
        return Math.max(0, (System.currentTimeMillis() - (Long) o.get("_start")) / 60_000L);
    }

    /** ceil(keep / 30) whole yuan. */
    private static long price(long keep) {
        return (keep + 29) / 30;
    }

    /** "5" yuan when returned to another site than the rental one, else "". */
    private static String extPrice(Map<String, Object> o, Map<String, Object> site) {
        return o.get("ssid").equals(site.get("id")) ? "" : "5";
    }

    private static long total(Map<String, Object> o) {
        String ext = (String) o.get("extPrice");
        return Long.parseLong((String) o.get("price")) + (ext.isEmpty() ? 0 : Long.parseLong(ext));
    }

    private static void log(String tel, String content, String money) {
        logs.computeIfAbsent(tel, k -> new ArrayList<>())
                .add(map("ctime", time(System.currentTimeMillis()), "content", content, "money", money));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static double coordinate(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw refused("位置参数错误");
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000.0 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A made-up but well-formed payment order: "0" an Alipay order string, "1" a WeChat map. */
    private static Object payOrder(String ptype, String amount, String subject) {
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", RANDOM.nextInt(1_000_000));
        if ("0".equals(ptype)) {
            String s = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                    + amount + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                    + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&sign_type=RSA2"
                    + "&timestamp=" + time(System.currentTimeMillis()) + "&total_amount=" + amount + "&version=1.0";
            // The appended sign is an MD5 hex digest of the string, though sign_type says RSA2.
            // Alipay's own order strings carry an RSA2 signature made with the merchant's private
            // key, so this one would not verify there.
            return s + "&sign=" + md5(s);
        } else if ("1".equals(ptype)) {
            Map<String, Object> m = map("appid", "wx0000000000000000", "partnerid", "1900000109",
                    "prepayid", "wx" + tradeNo, "noncestr", newId(),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
            // Here the sign is the uppercased MD5 of the map's toString form, and prepayid is
            // built from the local trade number. WeChat Pay issues prepay ids from its own order
            // call and signs the sorted key=value parameters joined by &, followed by the merchant
            // key.
            m.put("sign", md5(m.toString()).toUpperCase());
            return m;
        }
        throw refused("支付方式错误");
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
