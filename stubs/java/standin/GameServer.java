package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's own servers (sign-in, real name, order check, platform events), which cannot be
 * had here: one HTTP server on 127.0.0.1 (a free port) answering the form posts of HttpClientHelper and
 * RealHttpClientHelper by their "mid", with the fields the client reads. Accounts, codes and orders live
 * in memory; a verification code is "sent" by keeping it (codeFor reads it, as the player reads the SMS);
 * the age comes from the ID number. Point the client at it with
 * HttpClientHelper.setHostPath(url()) and RealHttpClientHelper.setHostPath(url()).
 */
public final class GameServer implements HttpHandler {

    static final int LOGIN_WITH_IMEI = 1000;
    static final int USER_PHONE_VERIFY = 1022;
    static final int USER_PHONE_REGISTER = 1023;
    static final int USER_PHONE_LOGIN = 1024;
    static final int EMAIL_ADDR_REGISTER = 1035;
    static final int EMAIL_FORGET_PASSWORD = 1036;
    static final int GET_USER_CARDNO = 1055;
    static final int CHECK_PAY_ORDER = 1090;

    /** an account on the server */
    static final class Account {
        final String usercode;
        String name;
        String password = "";
        int age;

        Account(String usercode) {
            this.usercode = usercode;
        }
    }

    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> byDevice = new HashMap<String, String>();
    private final Map<String, String> byName = new HashMap<String, String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> verified = new HashSet<String>();
    private final Set<String> orders = new HashSet<String>();
    private final List<String[]> events = new ArrayList<String[]>();
    private final Random random = new Random();

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        http.start();
    }

    public static GameServer start() throws IOException {
        return new GameServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** an account registered with this phone or mailbox and password, as if done earlier; its usercode */
    public synchronized String addAccount(String name, String password) {
        Account a = newAccount();
        a.name = name;
        a.password = password;
        byName.put(name, a.usercode);
        return a.usercode;
    }

    /** the last code sent to this phone or mailbox, or null */
    public synchronized String codeFor(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** the platform events posted with that mid, oldest first: their data */
    public synchronized List<String> events(int mid) {
        List<String> list = new ArrayList<String>();
        for (String[] event : events) {
            if (event[0].equals(String.valueOf(mid))) {
                list.add(event[1]);
            }
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange);
        String reply;
        try {
            synchronized (this) {
                reply = answer(p).toString();
            }
        } catch (JSONException e) {
            reply = "{\"status\":-1}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(Map<String, String> p) throws JSONException {
        int mid = Integer.parseInt(value(p, "mid", "0"));
        String account = p.containsKey("email") ? p.get("email") : p.get("phone");
        String type = value(p, "type", "");
        switch (mid) {
            case LOGIN_WITH_IMEI:
                return login(deviceAccount(value(p, "MAC", "")));
            case USER_PHONE_LOGIN: {
                Account a = accounts.get(byName.get(account));
                if (a == null || !a.password.equals(p.get("password"))) {
                    return fail("账号或密码错误");
                }
                return login(a);
            }
            case USER_PHONE_VERIFY:
            case EMAIL_ADDR_REGISTER:
            case EMAIL_FORGET_PASSWORD:
                if (type.equals("getverifynum") || type.equals("getchecknum")) {
                    boolean known = byName.containsKey(account);
                    if (type.equals("getverifynum") && known) {
                        return fail("该账号已注册");
                    }
                    if (type.equals("getchecknum") && !known) {
                        return fail("该账号不存在");
                    }
                    codes.put(account, String.format("%06d", random.nextInt(1000000)));
                    verified.remove(account);
                    return ok();
                }
                if (type.equals("verify")) {
                    if (account == null || !value(p, "verify_num", "").equals(codes.get(account))) {
                        return fail("验证码错误");
                    }
                    verified.add(account);
                    return ok();
                }
                return register(p, account, type);
            case USER_PHONE_REGISTER:
                return register(p, account, type);
            case GET_USER_CARDNO:
                return realName(p);
            case CHECK_PAY_ORDER:
                return orders.add(value(p, "orderid", "")) ? ok() : fail("订单号已存在");
            default:
                if (p.containsKey("data")) {
                    events.add(new String[]{String.valueOf(mid), p.get("data")});
                    return ok();
                }
                return fail("未知请求");
        }
    }

    private Account deviceAccount(String device) {
        String usercode = byDevice.get(device);
        if (usercode == null) {
            usercode = newAccount().usercode;
            byDevice.put(device, usercode);
        }
        return accounts.get(usercode);
    }

    private Account newAccount() {
        Account a = new Account(String.valueOf(100000 + accounts.size()));
        accounts.put(a.usercode, a);
        return a;
    }

    /** register (a new account, or the player's guest account), bind or reset the password: the code must be verified */
    private JSONObject register(Map<String, String> p, String account, String type) throws JSONException {
        if (account == null || !verified.contains(account)) {
            return fail("请先验证");
        }
        Account a = accounts.get(byName.get(account));
        if (type.equals("lookforPWD")) {
            if (a == null) {
                return fail("该账号不存在");
            }
        } else {
            if (a != null) {
                return fail("该账号已注册");
            }
            a = accounts.get(value(p, "accountid", ""));
            if (a == null || a.name != null) {
                a = newAccount();
            }
            a.name = account;
            byName.put(account, a.usercode);
        }
        a.password = p.get("password");
        verified.remove(account);
        return ok();
    }

    /** verify a name and an 18-digit ID number; the age comes from the birth date in it */
    private JSONObject realName(Map<String, String> p) throws JSONException {
        String card = value(p, "cardno", "").toUpperCase();
        if (value(p, "username", "").isEmpty() || !card.matches("\\d{17}[0-9X]")) {
            return fail("身份证号码不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if (card.charAt(17) != "10X98765432".charAt(sum % 11)) {
            return fail("身份证号码不正确");
        }
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        Calendar now = Calendar.getInstance();
        int age;
        try {
            birth.set(Integer.parseInt(card.substring(6, 10)), Integer.parseInt(card.substring(10, 12)) - 1, Integer.parseInt(card.substring(12, 14)));
            birth.getTimeInMillis();
            age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
        } catch (RuntimeException e) {
            return fail("身份证号码不正确");
        }
        if (age < 0) {
            return fail("身份证号码不正确");
        }
        Account a = accounts.get(value(p, "userid", ""));
        if (a == null) {
            a = deviceAccount(value(p, "MAC", ""));
        }
        a.age = age;
        return ok().put("age", String.valueOf(age)).put("description", "实名认证成功");
    }

    private JSONObject login(Account a) throws JSONException {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        JSONObject info = new JSONObject()
                .put("usercode", a.usercode)
                .put("nickname", a.name != null ? a.name : "游客" + a.usercode)
                .put("phone", a.name != null && !a.name.contains("@") ? a.name : "")
                .put("email", a.name != null && a.name.contains("@") ? a.name : "")
                .put("isBinding", a.name != null ? "true" : "false")
                .put("RealName", a.age == 0 ? "true" : "false")
                .put("isOpenRealName", "0")
                .put("age", String.valueOf(a.age))
                .put("worktype", day == Calendar.SATURDAY || day == Calendar.SUNDAY ? "1" : "0")
                .put("showkickout", "true")
                .put("closekickout", "0");
        return ok().put("content", new JSONObject().put("user_info", info));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 0);
    }

    private static JSONObject fail(String description) throws JSONException {
        return new JSONObject().put("status", 2).put("description", description);
    }

    private static String value(Map<String, String> p, String key, String def) {
        String v = p.get(key);
        return v == null ? def : v;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
