/*
 * Runs an in-memory JSON HTTP server on the loopback address at a free port. start() creates it at
 * most once and publishes its address in the customer.server.url system property. Each request
 * body is parsed as a JSON object, routed by method and path while holding the class lock, and
 * answered as JSON; a Fail becomes its status and message, and any other runtime error becomes a
 * 400. Users, tokens and SMS codes (keyed phone#type) live in static maps shared by all requests.
 * Protected routes check an HMAC-SHA256 signature made with the token's mac key.
 */
package com.draribex.customer.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend server, for tests and the start command.
 * 内存中的简易服务端（JDK HttpServer，仅监听本机回环地址）。
 */
public final class BackendStub {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long TOKEN_LIFE = 2L * 60 * 60 * 1000;
    private static final Pattern AUTH = Pattern.compile("id=\"([^\"]*)\"\\s*,\\s*nonce=\"([^\"]*)\"\\s*,\\s*mac=\"([^\"]*)\"");
    private static final Pattern CAPTCHA = Pattern.compile("/captcha/([^/]+)/type/(\\d+)");
    private static final String AGREEMENT = "<h2>用户协议</h2><p>欢迎使用本应用。注册并使用本服务即表示您同意遵守本协议的全部条款。</p>"
            + "<p>我们将依法保护您的个人信息，未经您的同意不会向第三方披露，法律法规另有规定的除外。</p>";

    private static HttpServer sServer;
    private static String sUrl;
    private static int sNextId = 1;
    private static final Map<String, User> sUsers = new HashMap<String, User>();   // phone -> user
    private static final Map<String, Token> sTokens = new HashMap<String, Token>(); // access_token -> token
    private static final Map<String, String> sCodes = new HashMap<String, String>(); // phone#type -> code

    private static final class User {
        int id;
        String phone, loginName, password, nickName, avatar, invitationPhone;
        long createTime, updateTime;
    }

    private static final class Token {
        String access, refresh, macKey, phone;
        long expiresAt;
    }

    /** 出错时抛出，由处理器转成 {"message":...} */
    private static final class Fail extends RuntimeException {
        final int mStatus;

        Fail(int status, String message) {
            super(message);
            mStatus = status;
        }
    }

    private BackendStub() {
    }

    public static synchronized String start() {
        if (sUrl != null) return sUrl;
        try {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sServer.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }
        }));
        sServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        sServer.start();
        sUrl = "http://127.0.0.1:" + sServer.getAddress().getPort();
        System.setProperty("customer.server.url", sUrl);
        return sUrl;
    }

    public static synchronized void addUser(String phone, String passwordMd5, String nickName, String avatar) {
        User u = newUser(phone, phone, passwordMd5);
        u.nickName = nickName;
        u.avatar = avatar;
    }

    public static synchronized String lastCode(String phone, int type) {
        return sCodes.get(phone + "#" + type);
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        try {
            JsonObject body = readBody(ex);
            synchronized (BackendStub.class) {
                result = route(ex, body);
            }
        } catch (Fail f) {
            status = f.mStatus;
            result = map("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            result = map("message", "请求参数错误");
        }
        byte[] out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) throw new Fail(400, "请求参数错误");
        return e.getAsJsonObject();
    }

    private static Object route(HttpExchange ex, JsonObject body) {
        String m = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Matcher c = CAPTCHA.matcher(path);
        if ("GET".equals(m) && path.startsWith("/user/isExist/")) {
            return map("value", sUsers.containsKey(path.substring("/user/isExist/".length())));
        } else if ("POST".equals(m) && c.matches()) {
            return captcha(c.group(1), Integer.parseInt(c.group(2)));
        } else if ("POST".equals(m) && "/user/userRegister".equals(path)) {
            String phone = str(body, "phone");
            String key = phone + "#1";
            String code = sCodes.get(key);
            if (code == null || !code.equals(str(body, "code"))) throw new Fail(400, "验证码错误");
            if (phone == null || sUsers.containsKey(phone)) throw new Fail(409, "该账号已注册");
            sCodes.remove(key);
            User u = newUser(phone, str(body, "login_name"), str(body, "password"));
            u.invitationPhone = str(body, "invitation_phone");
            return account(u);
        } else if ("POST".equals(m) && "/user/userLogin".equals(path)) {
            User u = byLogin(str(body, "login_name"));
            if (u == null || u.password == null || !u.password.equals(str(body, "password"))) {
                throw new Fail(400, "用户名或密码错误");
            }
            return issueToken(u.phone);
        } else if ("GET".equals(m) && "/user".equals(path)) {
            return account(sUsers.get(signed(ex).phone));
        } else if ("GET".equals(m) && "/user/refreshToken".equals(path)) {
            Token t = signed(ex);
            sTokens.remove(t.access);
            return issueToken(t.phone);
        } else if ("PUT".equals(m) && "/user/backPd".equals(path)) {
            return setPassword(body, 3);
        } else if ("PUT".equals(m) && "/user/password".equals(path)) {
            signed(ex);
            return setPassword(body, 2);
        } else if ("GET".equals(m) && "/user/agreement".equals(path) && "1".equals(q.get("id"))) {
            Map<String, Object> r = map("id", 1);
            r.put("create_time", 1500000000000L);
            r.put("update_time", 1500000000000L);
            r.put("content", AGREEMENT);
            return r;
        } else if ("GET".equals(m) && "/user/getUserInfo".equals(path)) {
            signed(ex);
            User u = sUsers.get(q.get("phone"));
            if (u == null) throw new Fail(404, "用户不存在");
            Map<String, Object> r = map("user_id", u.id);
            r.put("nick_name", u.nickName);
            r.put("avatar", u.avatar);
            r.put("phone", u.phone);
            r.put("status", Integer.parseInt(q.get("type")));
            r.put("state", 0);
            return r;
        } else if ("GET".equals(m) && path.startsWith("/app/alipay/")) {
            signed(ex);
            String no = path.substring("/app/alipay/".length());
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", no);
            biz.addProperty("total_amount", "0.01");
            biz.addProperty("subject", "订单" + no);
            String s = "app_id=2016000000000000&biz_content=" + GSON.toJson(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return map("orderString", s + "&sign=" + md5(s));
        } else if ("GET".equals(m) && path.startsWith("/app/wxpay/")) {
            signed(ex);
            Map<String, Object> r = new TreeMap<String, Object>();
            r.put("appid", "wx0000000000000000");
            r.put("partnerid", "1900000000");
            r.put("prepayid", "wx" + path.substring("/app/wxpay/".length()));
            r.put("package", "Sign=WXPay");
            r.put("noncestr", hex(8));
            r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : r.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            r.put("sign", md5(sb.toString()).toUpperCase());
            return r;
        }
        throw new Fail(404, "接口不存在");
    }

    private static Object captcha(String phone, int type) {
        boolean known = sUsers.containsKey(phone);
        if ((type == 2 || type == 3) && !known) throw new Fail(404, "该账号尚未注册");
        if (type == 1 && known) throw new Fail(409, "该账号已注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sCodes.put(phone + "#" + type, code);
        System.out.println("SMS to " + phone + ": " + code);
        return new JsonObject();
    }

    private static Object setPassword(JsonObject body, int type) {
        User u = byLogin(str(body, "login_name"));
        if (u == null) throw new Fail(404, "该账号尚未注册");
        String key = u.phone + "#" + type;
        String code = sCodes.get(key);
        if (code == null || !code.equals(str(body, "code"))) throw new Fail(400, "验证码错误");
        sCodes.remove(key);
        u.password = str(body, "new_password");
        u.updateTime = System.currentTimeMillis();
        return new JsonObject();
    }

    /** 校验 MAC 签名，返回对应的 token */
    private static Token signed(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher a = AUTH.matcher(header == null ? "" : header);
        if (!a.find()) throw new Fail(401, "登录已失效");
        Token t = sTokens.get(a.group(1));
        if (t == null || t.expiresAt < System.currentTimeMillis() || !sUsers.containsKey(t.phone)) {
            throw new Fail(401, "登录已失效");
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        String data = a.group(2) + "\n" + ex.getRequestMethod().toUpperCase() + "\n" + ex.getRequestURI().getRawPath()
                + (rawQuery != null ? "?" + rawQuery : "") + "\n" + ex.getRequestHeaders().getFirst("Host") + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(t.macKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expect = Base64.getEncoder().encode(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
            if (!MessageDigest.isEqual(expect, a.group(3).getBytes(StandardCharsets.UTF_8))) {
                throw new Fail(401, "登录已失效");
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return t;
    }

    private static User newUser(String phone, String loginName, String password) {
        User u = new User();
        u.id = sNextId++;
        u.phone = phone;
        u.loginName = loginName;
        u.password = password;
        u.nickName = phone;
        u.avatar = "";
        u.createTime = u.updateTime = System.currentTimeMillis();
        sUsers.put(phone, u);
        return u;
    }

    private static User byLogin(String loginName) {
        for (User u : sUsers.values()) {
            if (u.loginName != null && u.loginName.equals(loginName)) return u;
        }
        return null;
    }

    private static Map<String, Object> issueToken(String phone) {
        long now = System.currentTimeMillis();
        Token t = new Token();
        t.access = hex(16);
        t.refresh = hex(16);
        t.macKey = hex(16);
        t.phone = phone;
        t.expiresAt = now + TOKEN_LIFE;
        sTokens.put(t.access, t);
        Map<String, Object> r = map("access_token", t.access);
        r.put("refresh_token", t.refresh);
        r.put("expires_at", String.valueOf(t.expiresAt));
        r.put("mac_key", t.macKey);
        r.put("server_time", String.valueOf(now));
        r.put("user_id", String.valueOf(sUsers.get(phone).id));
        return r;
    }

    private static Map<String, Object> account(User u) {
        Map<String, Object> r = map("user_id", u.id);
        r.put("phone", u.phone);
        r.put("login_name", u.loginName);
        r.put("nick_name", u.nickName);
        r.put("avatar", u.avatar);
        r.put("gender", 0);
        r.put("create_time", u.createTime);
        r.put("update_time", u.updateTime);
        return r;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put(key, value);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> r = new HashMap<String, String>();
        if (raw == null) return r;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                r.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return r;
    }

    /** 随机十六进制串，长度为 bytes*2 */
    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return toHex(b);
    }

    private static String md5(String s) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
