/*
 * Stand-in for the app's server, which can't be had here: a small JDK HttpServer on 127.0.0.1 that
 * answers every action ApiClient sends (/api?action=...), keeps users and session cookies in
 * memory, and serves the pay page, images, pages and downloads that the data points at. Its data
 * (tabs, sites, files, ...) comes from stub-data.json beside this file; a value starting with "/"
 * is served as a URL on this server. Nothing here makes a user VIP: membership stays unpaid, the
 * pay page answers unpaid, and activateNfc, a licence-like check, always refuses.
 */
package com.briberen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer implements AutoCloseable {
    /** One account; vip and vipExpire change only from test code. */
    public static final class User {
        public String password;
        public boolean vip;
        public String vipExpire = "";

        public User(String password) {
            this.password = password;
        }
    }

    private static final long CACHE_TTL_MS = 10 * 60 * 1000L;

    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Long> parsedAt = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final JSONObject data;
    public final String base;

    public StubServer(Path dataFile) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = (JSONObject) absolute(new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        server.createContext("/api", this::api);
        server.createContext("/apay/pay.php", ex -> {
            Map<String, String> order = query(ex);
            send(ex, 200, "text/html; charset=utf-8",
                    html("订单未支付", "商品 " + order.get("pid") + " · 渠道 " + order.get("channel") + "：等待付款"));
        });
        server.createContext("/page/", ex -> send(ex, 200, "text/html; charset=utf-8",
                html(ex.getRequestURI().getPath().substring(6), "页面内容")));
        server.createContext("/img/", ex -> send(ex, 200, "image/png", image(ex.getRequestURI().getPath())));
        server.createContext("/dl/", this::download);
        server.start();
    }

    /** The address ApiClient takes as its base URL. */
    public String apiUrl() {
        return base + "/api";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private Object absolute(Object value) throws JSONException {
        if (value instanceof String && ((String) value).startsWith("/")) return base + value;
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, absolute(o.get(k)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) a.put(i, absolute(a.get(i)));
        }
        return value;
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            String action = query(ex).getOrDefault("action", "");
            boolean post = "POST".equals(ex.getRequestMethod());
            JSONObject body = post ? new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : new JSONObject();
            String sid = cookie(ex);
            String username = sid == null ? null : sessions.get(sid);
            JSONObject out = answer(ex, action, post, body, sid, username);
            if (out == null) {
                send(ex, 404, "application/json", "{\"success\":false,\"msg\":\"unknown action\"}");
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString());
            }
        } catch (JSONException e) {
            send(ex, 400, "application/json", "{\"success\":false,\"msg\":\"bad request\"}");
        }
    }

    private JSONObject answer(HttpExchange ex, String action, boolean post, JSONObject body, String sid,
                              String username) throws JSONException {
        switch (action) {
            case "bootstrap": {
                JSONObject d = new JSONObject();
                for (String k : new String[]{"tabs", "sites", "announcements", "ads", "hotItems", "cards", "settings"}) {
                    d.put(k, data.get(k));
                }
                return ok("").put("data", d);
            }
            case "status":
                return status(username);
            case "login": {
                String u = body.optString("username").trim();
                User user = users.get(u);
                if (user == null || !user.password.equals(body.optString("password"))) {
                    return fail("用户名或密码错误");
                }
                return startSession(ex, u, "登录成功");
            }
            case "register": {
                String u = body.optString("username").trim();
                String p = body.optString("password");
                if (!data.getJSONObject("settings").optBoolean("registerEnabled", true)) return fail("管理员已关闭注册功能");
                if (u.isEmpty() || p.length() < 6 || p.length() > 20) return fail("用户名不能为空，密码需为6-20位");
                if (users.putIfAbsent(u, new User(p)) != null) return fail("用户名已存在");
                return startSession(ex, u, "注册成功");
            }
            case "logout":
                if (sid != null) sessions.remove(sid);
                return ok("已退出登录");
            case "changePwd": {
                if (username == null) return fail("请先登录");
                User user = users.get(username);
                if (!user.password.equals(body.optString("oldPassword"))) return fail("原密码错误");
                String n = body.optString("newPassword");
                if (n.length() < 6 || n.length() > 20) return fail("新密码长度需为6-20位");
                user.password = n;
                return ok("密码修改成功");
            }
            case "vip":
                return ok("").put("products", data.get("products")).put("channels", data.get("channels"));
            case "parseTab":
                return parseTab(body.optString("tabId"), username);
            case "yiyan": {
                JSONArray lines = data.getJSONArray("yiyan");
                return ok("").put("text", lines.getString((int) (System.nanoTime() / 1000 % lines.length())));
            }
            case "resolveLink": {
                String url = body.optString("url");
                String name = url.substring(url.lastIndexOf('/') + 1);
                if (!url.startsWith(base + "/") || name.isEmpty()) return fail("无法解析该链接");
                return ok("").put("url", base + "/dl/" + name).put("referer", url).put("name", name);
            }
            case "activateNfc":
                return fail(username == null ? "请先登录" : "激活码无效或已被使用");
            default:
                return null;
        }
    }

    private JSONObject parseTab(String tabId, String username) throws JSONException {
        JSONObject tab = null;
        JSONArray tabs = data.getJSONArray("tabs");
        for (int i = 0; i < tabs.length(); i++) {
            if (tabs.getJSONObject(i).getString("id").equals(tabId)) tab = tabs.getJSONObject(i);
        }
        if (tab == null || !"app".equals(tab.optString("type"))) return fail("分类不存在");
        if (username == null) return fail("请先登录").put("needLogin", true);
        if (tab.optBoolean("needVip") && !users.get(username).vip) return fail("该资源为会员专享").put("needVip", true);
        long now = System.currentTimeMillis();
        Long last = parsedAt.put(tabId, now);
        JSONArray files = data.getJSONObject("files").optJSONArray(tabId);
        return ok("").put("files", files == null ? new JSONArray() : files)
                .put("cached", last != null && now - last < CACHE_TTL_MS);
    }

    private JSONObject startSession(HttpExchange ex, String username, String msg) throws JSONException {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, username);
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/; HttpOnly");
        return status(username).put("success", true).put("msg", msg);
    }

    private JSONObject status(String username) throws JSONException {
        User user = username == null ? null : users.get(username);
        return new JSONObject().put("success", true).put("loggedIn", user != null)
                .put("username", user == null ? "" : username)
                .put("isVip", user != null && user.vip).put("vipExpire", user == null ? "" : user.vipExpire);
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("success", true).put("msg", msg);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("success", false).put("msg", msg);
    }

    private void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(4);
        ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, "application/octet-stream", ("stand-in file " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("SID=")) return p.substring(4);
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return out;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String html(String title, String text) {
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** A one-colour square whose colour follows the image's name, so different images differ. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x404040 | (name.hashCode() & 0xBFBFBF));
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
