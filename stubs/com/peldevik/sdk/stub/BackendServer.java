// Stand-in for the SDK's backend server, which LoginService (com.peldevik.sdk.login.account) talks
// to: a small in-process HTTP server on 127.0.0.1 that keeps accounts, sessions, phones and orders
// in memory and answers each request from its input. Tests and the example start it and point
// SdkConfig.serverUrl at url().
//
// Protocol: each request is an HTTP POST of one JSON object to url() + "/" + its kind, the kind
// being the request's section name (GameLogin, UserLogin, UserReg, Activate, UserRealNameDetail,
// BindInfo, UpdatePwd, ChargeDetail, AdSplashPic, VerifyCode, ChargeList, Charge, PayResult,
// UserRole) or, for bodies without a section, QuickLogin, Username, RegInfo, ValidUser. The body
// holds the builders' sections (DevBase, DevRun, DevExt, Session {a..h}, the request section).
// Every reply holds "Result" {a: code, 0 = done, b: message}, plus:
// - GameLogin: "GameLoginResp" (the init config below);
// - logins and registration: "Session" {a: user name, b, h: user id, c: VIP level (0), d: bound
//   phone, e: 0, f: session token}, "UserLoginCommon" {g: real-name switch, m: WeChat poll
//   seconds} and "UserLoginResp" {a: user name, b: password (one-tap accounts), c: "", d: login
//   time, e: sign, f: 1 when the account must be activated, g: anti-addiction flag}; UserLoginCommon
//   also carries the pages set in loginCommon;
// - Username: "UsernameResp" {a: a free user name};
// - UserRealNameDetail: "UserRealNameDetailResp" {a: anti-addiction flag, 1 = under 18}, Session;
// - BindInfo: Session with the new phone;
// - ChargeDetail: "ChargeDetailResp" {a: page count, b: [{a: time, b: description, c: amount}]};
// - ChargeList: "ChargeListResp" {a: [{a: channel id, b: name, c: amounts in fen, comma-separated,
//   d: help, e: fixed-amount flag, f: carrier options [{a: money, b: price}], g: SMS channels
//   [{a: code, b: pay mode}], h: QQ wallet app id}] (the channels of channelIds), b: help,
//   c: [coupons {a: id, b: name, c: amount, d: start, e: end}]};
// - Charge (a new order): "ChargeResp" {a: order id, b: payload (a pay page's address for Tenpay
//   and WeChat scan pay 14/23, "" for the WeChat plug-in 22, QQ wallet's signed pay config for 70,
//   the card gateway's address with the order and the card for a card order (a "CardInfo" {a:
//   number, b: password} section), else the order's parameters), e: WeChat parameters, s: JD trade
//   info with p: signing key};
// - PayResult: "WxChargeResp" {a: 2 (not paid), b: message}.
// A GET of url() + "/ad.png" answers a small placeholder image, the splash ad SdkConfig.adUrl names;
// a GET of url() + "/sns/oauth2/access_token" answers WeChat's code-for-token exchange (openid,
// access_token), for SdkConfig.wxApiUrl; a GET of url() + "/CardGateway?order=..&card=..&pwd=.." is
// the card gateway, which answers "key=value" lines (r0_Cmd, r1_Code, r6_Order): r1_Code 1 (paid)
// only when a test set cardsPaid, else 0; 2 without a card, -1 for an unknown order.
package com.peldevik.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer implements HttpHandler {

    /** The init config that GameLogin answers with (GameLoginResp keys): QQ, e-mail, hotline. */
    public final JSONObject gameConfig = new JSONObject();
    private static final byte[] AD_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");
    /**
     * More UserLoginCommon keys that logins answer with, the user centre's pages: b service page,
     * e user centre, f game zone, i messages {a: address, b: unread count}, d VIP {a: level, b: valid}.
     */
    public final JSONObject loginCommon = new JSONObject();
    /** When set, accounts must send this code (Activate) before they count as activated. */
    public volatile String activationCode = null;
    /** When set, the card gateway takes every card for a known order (r1_Code 1); else unpaid. */
    public volatile boolean cardsPaid = false;
    /** The pay channels that ChargeList offers, in order. */
    public volatile int[] channelIds = {13, 22, 23, 15, 14, 80, 81, 70, 3, 6, 7, 17, 25};
    /** QQ wallet's app id for this game (the manifest's qwallet scheme) and the key its config is signed with. */
    static final String QQ_APP_ID = "1104800001";
    private static final String QQ_APP_KEY = "stand-in-qq-key";

    private final HttpServer http;
    private final Map<String, JSONObject> lastRequests = new HashMap<String, JSONObject>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final java.util.Set<String> usedWxCodes = new java.util.HashSet<String>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final List<Order> orderList = new ArrayList<Order>();
    private final Random random = new Random();
    private int nextId = 100001;

    static class Account {
        String name, password, phone = "", realName = "", certNo = "";
        int id, flag;
        boolean activated;
        final List<JSONObject> roles = new ArrayList<JSONObject>();
    }

    static class Order {
        String id, product, time;
        Account account;
        double amount;
        int payType;
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        try {
            gameConfig.put("a", "800012345").put("b", "service@sunpolis.example").put("c", "4008001234")
                    .put("r", 30).put("t", 180).put("u", "").put("i", new JSONObject())
                    .put("j", new JSONObject()).put("ak", new JSONObject()).put("aq", new JSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last body received for a request kind (e.g. "UserRole"), or null. */
    public synchronized JSONObject lastRequest(String kind) {
        return lastRequests.get(kind);
    }

    /**
     * A test user whose real name is already verified, so a login asks for no verification; phone
     * is the bound phone ("" for none).
     */
    public synchronized void addUser(String name, String password, String phone) {
        Account acc = newAccount(name, password);
        acc.phone = phone;
        acc.realName = "测试";
        acc.certNo = "110101199001011234";
    }

    /** The SMS code last sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String kind = exchange.getRequestURI().getPath().substring(1);
            if (kind.equals("ad.png")) {
                reply = AD_PNG;
                type = "image/png";
            } else if (kind.equals("sns/oauth2/access_token")) {
                reply = wxAccessToken(exchange.getRequestURI().getRawQuery()).toString().getBytes("UTF-8");
            } else if (kind.equals("CardGateway")) {
                reply = cardGateway(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
                type = "text/plain; charset=utf-8";
            } else {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                reply = answer(kind, body).toString().getBytes("UTF-8");
            }
        } catch (JSONException e) {
            status = 400;
            reply = String.valueOf(e.getMessage()).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /**
     * WeChat's code-for-token exchange (appid, secret, code): the WeChat stand-in signs in one test
     * user per app id, so the openid follows from the app id; each code is good once.
     */
    private synchronized JSONObject wxAccessToken(String query) throws JSONException {
        Map<String, String> args = params(query);
        String code = args.get("code");
        if (code == null || code.length() == 0 || !usedWxCodes.add(code)) {
            return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        }
        // The app secret is never checked and the scope is always snsapi_userinfo, unlike WeChat's
        // token endpoint, which refuses a wrong secret and returns the scope the user granted.
        String openid = "o" + Integer.toHexString(("wx-test-user@" + args.get("appid")).hashCode());
        return new JSONObject().put("access_token", Long.toHexString(random.nextLong())).put("expires_in", 7200)
                .put("refresh_token", Long.toHexString(random.nextLong())).put("openid", openid)
                .put("scope", "snsapi_userinfo");
    }

    /** The card gateway: the card for an order, answered as "key=value" lines. */
    private synchronized String cardGateway(String query) {
        Map<String, String> args = params(query);
        String order = String.valueOf(args.get("order"));
        String code = !orders.containsKey(order) ? "-1"
                : String.valueOf(args.get("card")).isEmpty() || String.valueOf(args.get("pwd")).isEmpty() ? "2"
                : cardsPaid ? "1" : "0";
        return "r0_Cmd=ChargeCardDirect\nr1_Code=" + code + "\nr6_Order=" + order + "\n";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> args = new HashMap<String, String>();
        for (String pair : String.valueOf(query).split("&")) {
            int eq = pair.indexOf('=');
            args.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return args;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    synchronized JSONObject answer(String kind, JSONObject body) throws JSONException {
        lastRequests.put(kind, body);
        JSONObject session = body.optJSONObject("Session");
        Account user = session == null ? null : sessions.get(session.optString("f"));
        JSONObject req = body.optJSONObject(kind);
        if (req == null) {
            req = new JSONObject();
        }
        switch (kind) {
            case "GameLogin":
                return result(0, "").put("GameLoginResp", gameConfig);
            case "UserLogin":
                return userLogin(req);
            case "QuickLogin": {
                Account acc = newAccount(freeName(), Integer.toString(100000 + random.nextInt(900000)));
                return login(acc, true);
            }
            case "UserReg":
                return register(req);
            case "Username":
                return result(0, "").put("UsernameResp", new JSONObject().put("a", freeName()));
            case "VerifyCode": {
                String phone = req.optString("b");
                if (!phone.matches("1\\d{10}")) {
                    return result(1, "手机号码格式不正确");
                }
                smsCodes.put(phone, Integer.toString(100000 + random.nextInt(900000)));
                return result(0, "");
            }
            case "RegInfo":
            case "AdSplashPic":
            case "ValidUser":
                return result(0, "");
            case "UpdatePwd":
                return changePassword(req);
        }
        if (user == null) {
            return result(3, "请先登录");
        }
        switch (kind) {
            case "Activate":
                if (activationCode == null || activationCode.equals(req.optString("a"))) {
                    user.activated = true;
                    return result(0, "");
                }
                return result(1, "激活码错误");
            case "UserRealNameDetail":
                return realName(user, req, session.optString("f"));
            case "BindInfo":
                return bind(user, req, session.optString("f"));
            case "UserRole":
                user.roles.add(req);
                return result(0, "");
            case "ChargeDetail":
                return records(user, req);
            case "ChargeList":
                return chargeList(req);
            case "Charge":
                return newOrder(user, req, body.optJSONObject("ChargeOption"), body.optJSONObject("CardInfo"));
            case "PayResult": {
                Order order = orders.get(req.optString("a"));
                if (order == null || order.account != user) {
                    return result(1, "订单不存在");
                }
                return result(0, "").put("WxChargeResp", new JSONObject().put("a", 2).put("b", "未支付"));
            }
        }
        return result(-1, "unknown request: " + kind);
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("Result", new JSONObject().put("a", code).put("b", message));
    }

    private String freeName() {
        String name;
        do {
            name = "sl" + (nextId + random.nextInt(900000));
        } while (accounts.containsKey(name));
        return name;
    }

    private Account newAccount(String name, String password) {
        Account acc = new Account();
        acc.name = name;
        acc.password = password;
        acc.id = nextId++;
        acc.activated = activationCode == null;
        accounts.put(name, acc);
        return acc;
    }

    private JSONObject userLogin(JSONObject req) throws JSONException {
        String name = req.optString("a");
        int type = req.optInt("c", 1);
        Account acc = accounts.get(type == 1 ? name : type + "_" + name);
        if (type != 1 && acc == null && name.length() > 0) {
            acc = newAccount(type + "_" + name, Long.toHexString(random.nextLong()));
        } else if (acc == null) {
            return result(1, "账号不存在");
        } else if (type == 1 && !acc.password.equals(req.optString("b"))) {
            return result(2, "密码错误");
        }
        return login(acc, false);
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String name = req.optString("a");
        String password = req.optString("b");
        if (req.optInt("e", 1) == 2 && !useCode(name, req.optString("d"))) {
            return result(4, "验证码错误");
        }
        if (name.length() == 0 || password.length() == 0) {
            return result(1, "用户名和密码不能为空");
        }
        if (accounts.containsKey(name)) {
            return result(2, "该用户名已被注册");
        }
        Account acc = newAccount(name, password);
        if (req.optInt("e", 1) == 2) {
            acc.phone = name;
        }
        return login(acc, false);
    }

    private JSONObject login(Account acc, boolean withPassword) throws JSONException {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(token, acc);
        JSONObject account = new JSONObject().put("a", acc.name).put("b", withPassword ? acc.password : "")
                .put("c", "").put("d", System.currentTimeMillis()).put("e", token)
                .put("f", acc.activated ? 0 : 1).put("g", acc.flag);
        return withSession(result(0, ""), acc, token).put("UserLoginResp", account);
    }

    private JSONObject withSession(JSONObject reply, Account acc, String token) throws JSONException {
        reply.put("Session", new JSONObject().put("a", acc.name).put("b", Integer.toString(acc.id))
                .put("c", 0).put("d", acc.phone).put("e", 0).put("f", token)
                .put("h", Integer.toString(acc.id)));
        // The real-name switch: a = 2 (must verify) until the account has verified, b = phone bound,
        // c = 1 (ask for name and ID number).
        JSONObject realName = new JSONObject().put("a", acc.certNo.length() > 0 ? 0 : 2)
                .put("b", acc.phone.length() > 0 ? 1 : 0).put("c", 1).put("d", "");
        return reply.put("UserLoginCommon", new JSONObject(loginCommon.toString()).put("g", realName.toString()).put("m", 5));
    }

    private boolean useCode(String phone, String code) {
        if (code.length() > 0 && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    private JSONObject realName(Account user, JSONObject req, String token) throws JSONException {
        String phone = req.optString("a");
        if (user.phone.length() == 0 || phone.length() > 0) {
            if (!useCode(phone, req.optString("b"))) {
                return result(4, "验证码错误");
            }
            user.phone = phone;
        }
        String certNo = req.optString("d").toUpperCase(Locale.ROOT);
        Date birth = null;
        if (certNo.matches("\\d{17}[\\dX]")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            format.setLenient(false);
            try {
                birth = format.parse(certNo.substring(6, 14));
            } catch (java.text.ParseException e) {
                birth = null;
            }
        }
        if (req.optString("c").trim().length() == 0 || birth == null) {
            return result(1, "姓名或身份证号码不正确");
        }
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        user.realName = req.optString("c").trim();
        user.certNo = certNo;
        user.flag = birth.after(adult.getTime()) ? 1 : 0;
        return withSession(result(0, ""), user, token)
                .put("UserRealNameDetailResp", new JSONObject().put("a", user.flag));
    }

    private JSONObject bind(Account user, JSONObject req, String token) throws JSONException {
        String phone = req.optString("b");
        if (!user.name.equals(req.optString("a"))) {
            return result(1, "账号与登录账号不符");
        }
        if (req.optInt("d") == 2 ? !phone.equals(user.phone) : user.phone.length() > 0) {
            return result(2, req.optInt("d") == 2 ? "该手机未绑定此账号" : "账号已绑定手机");
        }
        if (!useCode(phone, req.optString("c"))) {
            return result(4, "验证码错误");
        }
        user.phone = req.optInt("d") == 2 ? "" : phone;
        return withSession(result(0, ""), user, token);
    }

    private JSONObject changePassword(JSONObject req) throws JSONException {
        Account acc = accounts.get(req.optString("a"));
        if (acc == null) {
            return result(1, "账号不存在");
        }
        if (req.optInt("e", 1) == 2) {
            // Reset by phone: b is the account's bound phone, d the SMS code sent to it.
            if (acc.phone.length() == 0 || !acc.phone.equals(req.optString("b")) || !useCode(acc.phone, req.optString("d"))) {
                return result(4, "手机号或验证码错误");
            }
        } else if (!acc.password.equals(req.optString("b"))) {
            return result(2, "原密码错误");
        }
        if (req.optString("c").length() == 0) {
            return result(3, "新密码不能为空");
        }
        acc.password = req.optString("c");
        return result(0, "");
    }

    private JSONObject records(Account user, JSONObject req) throws JSONException {
        int page = Math.max(1, req.optInt("a", 1));
        int size = Math.max(1, req.optInt("b", 6));
        String month = Integer.toString(req.optInt("c"));
        List<Order> mine = new ArrayList<Order>();
        for (int i = orderList.size() - 1; i >= 0; i--) {
            Order order = orderList.get(i);
            if (order.account == user && order.time.replace("-", "").startsWith(month)) {
                mine.add(order);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Order order = mine.get(i);
            list.put(new JSONObject().put("a", order.time).put("b", order.product + " (未支付)")
                    .put("c", String.format(Locale.ROOT, "%.2f", order.amount)));
        }
        return result(0, "").put("ChargeDetailResp",
                new JSONObject().put("a", (mine.size() + size - 1) / size).put("b", list));
    }

    private JSONObject chargeList(JSONObject req) throws JSONException {
        int money = req.optInt("a", 0);
        String amounts = money > 0 ? money + "00" : "1000,3000,5000,10000";
        int[] ids = channelIds;
        JSONArray items = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            String name = channelName(ids[i]);
            JSONObject item = new JSONObject().put("a", ids[i]).put("b", name).put("c", amounts).put("d", name)
                    .put("e", money > 0 ? 1 : 0);
            if (ids[i] == 25 || ids[i] == 26 || ids[i] == 28) {
                JSONArray options = new JSONArray();
                for (String fen : amounts.split(",")) {
                    int yuan = Integer.parseInt(fen) / 100;
                    options.put(new JSONObject().put("a", yuan).put("b", yuan));
                }
                item.put("f", options);
            } else if (ids[i] == 17) {
                item.put("g", new JSONArray().put(new JSONObject().put("a", "SMS01").put("b", 0)));
            } else if (ids[i] == 70) {
                item.put("h", QQ_APP_ID);
            }
            items.put(item);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long now = System.currentTimeMillis();
        JSONArray coupons = new JSONArray().put(new JSONObject().put("a", "C5").put("b", "5元代金券").put("c", 5)
                .put("d", day.format(new Date(now))).put("e", day.format(new Date(now + 30L * 86400000L))));
        return result(0, "").put("ChargeListResp",
                new JSONObject().put("a", items).put("b", "充值遇到问题请联系客服").put("c", coupons));
    }

    private JSONObject newOrder(Account user, JSONObject charge, JSONObject option, JSONObject card)
            throws JSONException {
        Order order = new Order();
        order.account = user;
        order.payType = charge.optInt("a");
        order.product = charge.optString("c", "");
        order.amount = option != null ? option.optDouble("a", 0) : charge.optDouble("b", 0);
        if (order.amount < 0 || Double.isNaN(order.amount)) {
            return result(1, "金额不正确");
        }
        order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        order.id = "SL" + order.time.replaceAll("\\D", "") + (orderList.size() + 1);
        orders.put(order.id, order);
        orderList.add(order);
        String payload = "order=" + order.id + "&amount=" + order.amount + "&payType=" + order.payType;
        if (order.payType == 14 || order.payType == 23) {
            payload = url() + "/PayPage?" + payload;
        } else if (order.payType == 22) {
            payload = "";
        } else if (order.payType == 70) {
            payload = qqPayConfig(order).toString();
        } else if (card != null) {
            payload = url() + "/CardGateway?" + payload
                    + "&card=" + URLEncoder.encode(card.optString("a"), StandardCharsets.UTF_8)
                    + "&pwd=" + URLEncoder.encode(card.optString("b"), StandardCharsets.UTF_8);
        }
        JSONObject weixin = new JSONObject().put("a", "").put("b", "").put("c", order.id)
                .put("d", Long.toHexString(random.nextLong())).put("e", Long.toString(System.currentTimeMillis() / 1000));
        JSONObject jd = new JSONObject().put("c", order.id).put("h", order.id).put("i", order.product)
                .put("k", order.time).put("l", Math.round(order.amount * 100)).put("m", "CNY")
                .put("p", Long.toHexString(random.nextLong()));
        return result(0, "").put("ChargeResp",
                new JSONObject().put("a", order.id).put("b", payload).put("e", weixin).put("s", jd));
    }

    private static String channelName(int id) {
        switch (id) {
            case 3: return "移动充值卡";
            case 6: return "联通充值卡";
            case 7: return "骏网一卡通";
            case 13: return "支付宝";
            case 14: return "财付通";
            case 15: return "银联";
            case 17: return "短信支付";
            case 22: return "微信支付";
            case 23: return "微信扫码支付";
            case 70: return "QQ钱包";
            case 80: return "京东支付";
            case 81: return "天弘";
            default: return "话费支付";
        }
    }

    /** QQ wallet's pay config for an order (QqPayConfig keys), signed with HMAC-SHA1 under the app key. */
    private JSONObject qqPayConfig(Order order) throws JSONException {
        String nonce = Long.toHexString(random.nextLong());
        String tokenId = "T" + order.id;
        String bargainorId = "1900000109";
        String signed = "appId=" + QQ_APP_ID + "&bargainorId=" + bargainorId + "&nonce=" + nonce + "&pubAcc=&tokenId="
                + tokenId;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((QQ_APP_KEY + "&").getBytes("UTF-8"), "HmacSHA1"));
            String sig = java.util.Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes("UTF-8")));
            return new JSONObject().put("a", QQ_APP_ID).put("b", nonce)
                    .put("c", Long.toString(System.currentTimeMillis() / 1000)).put("d", tokenId)
                    .put("g", bargainorId).put("h", "HMAC-SHA1").put("i", sig);
        } catch (Exception e) {
            throw new JSONException(e.toString());
        }
    }
}
