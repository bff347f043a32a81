/*
 * Stand-in for the app's backend (the server behind Url.IP and Url.WebIP), which can't be had
 * here: a small HTTP server keeping accounts, SMS codes, quiz progress, income, bank cards and
 * withdrawals in memory. POST /prod-api/api/<endpoint> with a JSON body and the "apptoken" header
 * answers JSON shaped like ResultBean (resultCode "0" = success, else resultNote says why).
 * SMS codes are printed on the console; quiz questions come from questions.json beside it;
 * uploads are served under /files/, agreement pages under /prod-api/display/agreement?id=N.
 * Start: java -cp <classes>:<gson jar> backend.BackendServer [port, default 8080]; run the app with
 * -Dxlx.ip=http://<host>:<port>/prod-api/api/ -Dxlx.webip=http://<host>:<port>
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final String API = "/prod-api/api/";
    private static final BigDecimal MAN_MONEY = new BigDecimal("1");
    private static final int DAY_AD_NUM = 10;

    /** Last SMS code per phone, until used. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The operator's switches that getSetConfig hands out: "0" turns 收益, 钱包, 任务 or the ads off. */
    public final Map<String, String> switches = new ConcurrentHashMap<>(Map.of("issy", "1", "isqb", "1", "isrw", "1", "isgg", "1"));
    private final Map<String, User> tokens = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonArray questions;
    private final Random random = new Random();
    private int nextId = 1;

    private static class User {
        int id;
        String phone, passwd, openid, nickName, headImg = "", day = "", offer;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        int daNum, duiNum, lianNum, uadNum, question;
        final List<JsonObject> income = new ArrayList<>(), withdrawals = new ArrayList<>(), banks = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public BackendServer(int port) throws IOException {
        questions = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("questions.json"), UTF_8)).getAsJsonArray();
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            if (q.has("color")) files.put("q" + i + ".png", png(Integer.parseInt(q.get("color").getAsString(), 16)));
        }
        files.put("kefu.png", png(0x07C160));
        files.put("update.apk", "xlx update package 1.1.0".getBytes(UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("backend listening on port " + port);
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] body = ex.getRequestBody().readAllBytes(), out = null;
        String type = "application/json; charset=utf-8", page = agreement(ex.getRequestURI().getQuery());
        int status = 200;
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                out = files.get(path.substring(7));
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
            } else if (path.equals("/prod-api/display/agreement") && page != null) {
                out = page.getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith(API) && ex.getRequestMethod().equals("POST")) {
                out = api(path.substring(API.length()), ex, body, host);
            }
            if (out == null) {
                status = 404;
                out = "not found".getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private byte[] api(String name, HttpExchange ex, byte[] raw, String host) {
        JsonObject b = name.equals("uploadFile") || raw.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(raw, UTF_8)).getAsJsonObject();
        JsonObject r = account(name, b);
        if (r == null) {
            User u = tokens.get(ex.getRequestHeaders().getFirst("apptoken"));
            if (u == null) {
                r = result("-1", "登录已失效，请重新登录");
            } else {
                if (!u.day.equals(LocalDate.now().toString())) {
                    u.day = LocalDate.now().toString();
                    u.daNum = u.duiNum = u.uadNum = 0;
                }
                r = user(name, b, u, ex, raw, host);
            }
        }
        return r == null ? null : r.toString().getBytes(UTF_8);
    }

    /** Calls made before login; null for the others. */
    private JsonObject account(String name, JsonObject b) {
        String phone = s(b, "phone"), passwd = s(b, "passwd"), openid = s(b, "openid");
        User u = byPhone(phone);
        switch (name) {
            case "sendCode":
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": code " + code);
                return ok("验证码已发送");
            case "userRegistration":
                if (u != null) return fail("该手机号已注册");
                if (passwd.isEmpty()) return fail("请输入密码");
                if (!codeOk(b)) return fail("验证码错误");
                u = newUser(phone);
                u.passwd = passwd;
                return ok("注册成功");
            case "userPasswdLogin":
                if (u == null) return fail("该手机号未注册");
                return passwd.equals(u.passwd) ? login(u) : fail("密码错误");
            case "userCodeLogin":
                if (u == null) return fail("该手机号未注册");
                return codeOk(b) ? login(u) : fail("验证码错误");
            case "userUpdPhone":
                if (u == null) return fail("该手机号未注册");
                if (passwd.isEmpty()) return fail("请输入密码");
                if (!codeOk(b)) return fail("验证码错误");
                u.passwd = passwd;
                return ok("密码修改成功");
            case "userWxLogin":
                if (openid.isEmpty()) return fail("授权失败");
                for (User w : users) {
                    if (openid.equals(w.openid)) return with(login(w), "bindPhone", "1");
                }
                return with(ok("请绑定手机号"), "bindPhone", "0");
            case "userBindPhone":
                if (openid.isEmpty()) return fail("授权失败");
                if (!codeOk(b)) return fail("验证码错误");
                if (u == null) u = newUser(phone);
                u.openid = openid;
                return with(login(u), "bindPhone", "1");
        }
        return null;
    }

    /** Calls of a logged-in user; null for an unknown endpoint. */
    private JsonObject user(String name, JsonObject b, User u, HttpExchange ex, byte[] raw, String host) {
        JsonObject info = new JsonObject();
        switch (name) {
            case "getUserInfo":
                info.addProperty("id", "" + u.id);
                info.addProperty("nickName", u.nickName);
                info.addProperty("headImg", u.headImg);
                info.addProperty("phone", u.phone);
                info.addProperty("balance", u.balance.toPlainString());
                info.addProperty("uadNum", "" + u.uadNum);
                info.addProperty("dayAdNum", "" + DAY_AD_NUM);
                return with(ok(""), "info", info);
            case "editUserInfo":
                if (b.has("nickName")) u.nickName = s(b, "nickName");
                if (b.has("headImg")) u.headImg = s(b, "headImg");
                return ok("修改成功");
            case "editUserPhone":
                User other = byPhone(s(b, "phone"));
                if (other != null && other != u) return fail("该手机号已注册");
                if (!codeOk(b)) return fail("验证码错误");
                u.phone = s(b, "phone");
                return ok("修改成功");
            case "uploadFile":
                return upload(ex.getRequestHeaders().getFirst("Content-Type"), raw);
            case "getSetConfig":
                info.addProperty("manMoney", MAN_MONEY.toPlainString());
                switches.forEach(info::addProperty);
                info.addProperty("dayAdNum", "" + DAY_AD_NUM);
                info.addProperty("kfImg", host + "/files/kefu.png");
                info.addProperty("kfPhone", "400-820-8820");
                return with(ok(""), "info", info);
            case "versionUpdate":
                JsonObject v = ok("");
                v.addProperty("number", "2");
                v.addProperty("version", "1.1.0");
                v.addProperty("content", "新版本1.1.0：优化答题体验");
                v.addProperty("url", host + "/files/update.apk");
                return v;
            case "logoffUser":
                users.remove(u);
                tokens.values().removeIf(t -> t == u);
                return ok("账号已注销");
            case "getTiMuResult":
                JsonArray subs = new JsonArray();
                info.add("subs", subs);
                if (u.daNum >= DAY_AD_NUM) return with(ok("今日答题已完成"), "info", info);
                int i = u.question % questions.size();
                JsonObject q = questions.get(i).getAsJsonObject();
                info.addProperty("title", q.get("title").getAsString());
                if (q.has("color")) info.addProperty("img", host + "/files/q" + i + ".png");
                JsonArray options = q.getAsJsonArray("subs");
                for (int j = 0; j < options.size(); j++) {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("subId", i + "-" + j);
                    sub.addProperty("title", options.get(j).getAsString());
                    sub.addProperty("yesNo", j == q.get("yes").getAsInt() ? "1" : "0");
                    subs.add(sub);
                }
                return with(ok(""), "info", info);
            case "saveUserDati":
                if (u.daNum >= DAY_AD_NUM) return fail("今日答题已完成，请明日再来");
                u.daNum++;
                u.question++;
                if (s(b, "type").equals("1")) {
                    u.duiNum++;
                    u.lianNum++;
                } else {
                    u.lianNum = 0;
                }
                return ok("");
            case "getUserDatiInfo":
                info.addProperty("daNum", "" + u.daNum);
                info.addProperty("duiNum", "" + u.duiNum);
                info.addProperty("lianNum", "" + u.lianNum);
                info.addProperty("zhenglv", "" + (u.daNum == 0 ? 0 : Math.round(u.duiNum * 100.0 / u.daNum)));
                return with(ok(""), "info", info);
            case "getAdMoney":
                if (u.uadNum >= DAY_AD_NUM) return fail("今日任务已完成，请明日再来");
                u.offer = new BigDecimal(50 + random.nextInt(51)).movePointLeft(2).toPlainString();
                return with(ok(""), "money", u.offer);
            case "savelingAdXianj":
                if (u.uadNum >= DAY_AD_NUM) return fail("今日任务已完成，请明日再来");
                if (u.offer == null || !u.offer.equals(s(b, "money"))) return fail("奖励已失效");
                u.balance = u.balance.add(new BigDecimal(u.offer));
                u.income.add(0, record("观看视频奖励", u.offer));
                u.uadNum++;
                u.offer = null;
                return ok("领取成功");
            case "findUserSyInfoList":
                String now = now();
                String[] sums = {"daySy", "monthSy", "yearSy"};
                int[] lengths = {10, 7, 4};
                for (int k = 0; k < 3; k++) {
                    BigDecimal sum = BigDecimal.ZERO.setScale(2);
                    for (JsonObject rec : u.income) {
                        if (rec.get("date").getAsString().startsWith(now.substring(0, lengths[k]))) {
                            sum = sum.add(new BigDecimal(rec.get("money").getAsString()));
                        }
                    }
                    info.addProperty(sums[k], sum.toPlainString());
                }
                return with(page(u.income, b), "info", info);
            case "findUserTxList":
                return page(u.withdrawals, b);
            case "findUserBankList":
                return page(u.banks, b);
            case "saveUserBankInfo":
                JsonObject card = null;
                for (JsonObject c : u.banks) if (c.get("id").getAsString().equals(s(b, "id"))) card = c;
                if (b.has("id") && card == null) return fail("银行卡不存在");
                if (!codeOk(b)) return fail("验证码错误");
                if (card == null) {
                    card = new JsonObject();
                    card.addProperty("id", "" + nextId++);
                    u.banks.add(card);
                }
                for (String k : new String[]{"bankname", "cardno", "cardname", "idcard", "phone"}) {
                    card.addProperty(k, s(b, k));
                }
                return ok("保存成功");
            case "applyUsertixian":
                JsonObject bank = null;
                for (JsonObject c : u.banks) if (c.get("id").getAsString().equals(s(b, "bankId"))) bank = c;
                if (bank == null) return fail("请选择提现方式");
                BigDecimal money;
                try {
                    money = new BigDecimal(s(b, "money")).setScale(2, RoundingMode.DOWN);
                } catch (NumberFormatException e) {
                    return fail("请输入提现金额");
                }
                if (money.compareTo(MAN_MONEY) < 0) return fail("满" + MAN_MONEY.toPlainString() + "元方可提现");
                if (money.compareTo(u.balance) > 0) return fail("余额不足");
                u.balance = u.balance.subtract(money);
                JsonObject tx = record(bank.get("bankname").getAsString() + "提现", "-" + money.toPlainString());
                tx.addProperty("title", bank.get("bankname").getAsString());
                tx.addProperty("status", "1");
                u.withdrawals.add(0, tx);
                return ok("提现申请已提交");
        }
        return null;
    }

    /** Stores each file part of a multipart form; the reply's url is the last one's path. */
    private JsonObject upload(String contentType, byte[] raw) {
        String url = null;
        if (contentType != null && contentType.contains("boundary=")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!m.find()) continue;
                String ext = m.group(1).contains(".") ? m.group(1).substring(m.group(1).lastIndexOf('.')) : "";
                String name = UUID.randomUUID().toString().replace("-", "") + ext;
                files.put(name, part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
                url = "/files/" + name;
            }
        }
        return url == null ? fail("请选择上传文件") : with(ok("上传成功"), "url", url);
    }

    private String agreement(String query) {
        String[][] pages = {
                {"任务规则", "1. 每天可观看视频" + DAY_AD_NUM + "次，看完后可领取现金奖励，奖励即时计入钱包余额。",
                        "2. 每天可答题" + DAY_AD_NUM + "道，答对答错均计入答题进度与正确率。",
                        "3. 余额满" + MAN_MONEY.toPlainString() + "元可申请提现到银行卡，审核通过后到账。"},
                {"用户协议", "1. 用户使用手机号注册并对账号下的行为负责。",
                        "2. 不得以作弊等不正当方式获取奖励，否则平台有权扣除奖励。",
                        "3. 用户可随时申请注销账号，注销后账号数据将被删除。"},
                {"隐私政策", "1. 我们收集手机号、昵称、头像及银行卡信息，仅用于登录、展示与提现。",
                        "2. 未经同意，我们不会向第三方提供您的个人信息。",
                        "3. 您可在“我的”中修改个人信息或注销账号。"}};
        if (query == null || !query.matches("id=[123]")) return null;
        String[] p = pages[query.charAt(3) - '1'];
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + p[0] + "</title></head><body><h3>" + p[0] + "</h3>");
        for (int i = 1; i < p.length; i++) html.append("<p>").append(p[i]).append("</p>");
        return html.append("</body></html>").toString();
    }

    private JsonObject page(List<JsonObject> list, JsonObject b) {
        int no = Math.max(1, Integer.parseInt(s(b, "pageNo").isEmpty() ? "1" : s(b, "pageNo")));
        int size = Math.max(1, Integer.parseInt(s(b, "pageSize").isEmpty() ? "10" : s(b, "pageSize")));
        JsonArray data = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(list.size(), no * size); i++) data.add(list.get(i));
        JsonObject r = with(ok(""), "dataList", data);
        r.addProperty("totalCount", "" + list.size());
        r.addProperty("pageSize", "" + size);
        r.addProperty("totalPage", "" + (list.size() + size - 1) / size);
        return r;
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        users.add(u);
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return with(ok("登录成功"), "apptoken", token);
    }

    /** The code last sent to the request's phone; used up when it matches. */
    private boolean codeOk(JsonObject b) {
        return !s(b, "code").isEmpty() && codes.remove(s(b, "phone"), s(b, "code"));
    }

    private JsonObject record(String content, String money) {
        JsonObject r = new JsonObject();
        r.addProperty("id", "" + nextId++);
        r.addProperty("content", content);
        r.addProperty("money", money);
        r.addProperty("date", now());
        return r;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String s(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : "";
    }

    private static JsonObject with(JsonObject r, String key, Object value) {
        if (value instanceof JsonElement) r.add(key, (JsonElement) value);
        else r.addProperty(key, (String) value);
        return r;
    }

    private static JsonObject result(String code, String note) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("resultNote", note);
        return r;
    }

    private static JsonObject ok(String note) {
        return result("0", note);
    }

    private static JsonObject fail(String note) {
        return result("1", note);
    }
}
