/*
 * Stand-in for the app's HTTP backend (test and development use only): the state and the business
 * rules behind every "mti" the app sends to services/servlet/simple. Catalogue data (cities,
 * stations, lines with prices and timetables, adverts, help, banks, version) comes from the seed
 * file; users, SMS codes, sessions, favourites, comments, orders, tickets, payments, balances and
 * messages live in memory. Every reply Body is computed from that state.
 */
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * call(Req) is the one entry point: it dispatches on r.mti to a handler that either returns the
 * reply body (a map or list, or text already written by Json.write) or throws Fail. Handlers also
 * set r.message, and startSession sets r.setCookie. Money is kept as long cents throughout and
 * mostly turned into yuan text only in replies, through cents() and yuan(). Package-level members
 * such as lastSmsCode, markAlipayPaid and markTicketUsed give outside access to state that no mti
 * exposes.
 */
final class Backend {

    /** A business failure: answered with RespCode = code (never numeric-looking) and RespMessage. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API call: its parameters by name, the caller's session, the server's own base URL. */
    static final class Req {
        String mti;
        /**
         * Request parameters by name; handlers read them through get and need rather than
         * directly, so an absent one never shows up as null.
         */
        Map<String, String> p = new HashMap<>();
        /**
         * Null when the caller has no live session; user() turns that into an L1 failure for
         * handlers that need a login.
         */
        Session session;
        /**
         * Prefix for every URL the replies build (images, cashier, notify); expand() also puts it
         * in place of {base} in seed text.
         */
        String base;
        /**
         * Bytes of an uploaded file; only update() reads them, and only when CLIENT_IMG_UPLOAD is
         * YES.
         */
        byte[] upload;
        /**
         * Stays null except after startSession, which puts the new JSESSIONID cookie here for the
         * reply.
         */
        String setCookie;
        /**
         * Reply message when the call succeeds; handlers overwrite this default with their own
         * text.
         */
        String message = "成功";

        /**
         * An absent parameter reads as the empty string, so handlers test isEmpty instead of null;
         * the value is not trimmed here.
         */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /**
         * Trims before checking, so a parameter of only spaces counts as missing and fails E001;
         * the trimmed value is what comes back.
         */
        String need(String k) {
            String v = get(k).trim();
            if (v.isEmpty()) throw new Fail("E001", "缺少参数" + k);
            return v;
        }
    }

    /**
     * Account state kept only in memory. balance is in cents; integral is a plain point count.
     * trans and messages stay newest first because credit and message insert at index 0.
     */
    static final class User {
        String id, mobile, password, realname = "", sex = "", email = "", openid;
        long integral, balance;
        byte[] avatar;
        /**
         * Bumped on each upload so that userInfo's photoUrl changes (&v=1, then &v=2) with every
         * new picture.
         */
        int avatarVersion;
        final List<Map<String, String>> trans = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
        /**
         * Line ids in insertion order; favourite() removes before adding, so favouriting again
         * moves an id to the end, and favourites() reverses the set to list newest first.
         */
        final Set<String> favourites = new LinkedHashSet<>();
    }

    static final class Session {
        String id;
        User user;
        /**
         * Refreshed on every successful session() lookup; the idle limit counts from here.
         */
        long lastSeen;
    }

    static final class Msg {
        String id, title, content, time;
        boolean read;
    }

    static final class Order {
        /**
         * status: 2 unpaid on creation, 1 paid, 8 no ticket left unused, 4 every ticket refunded,
         * 9 cancelled; isPaid() also accepts 3. payWay stays empty until pay(), then becomes 0
         * (balance only), 1 or 5.
         */
        String no, stageId, date, time, stationId, stationName, createTime, status = "2", payWay = "";
        String noticeNames = "", noticeMobiles = "", shareName = "";
        /**
         * The very map object held in lines, so boughtCount and createComment can compare lines by
         * identity.
         */
        Map<String, Object> line;
        User user;
        /**
         * All in cents. total is what the order costs after any activity reduction; balancePart
         * and alipayPart are its split, set by pay() so that they sum to total.
         */
        long created, total, balancePart, alipayPart;
        /**
         * Set only while an Alipay payment is open; paid() and cancel() clear it, and
         * markAlipayPaid and payment() test it.
         */
        String payNo;
        boolean commented;
        /**
         * Copied from lock_minutes when the order is made, so a later config change does not move
         * an existing order's deadline.
         */
        int lockMinutes;
        final List<Ticket> tickets = new ArrayList<>();
    }

    static final class Ticket {
        /**
         * status: 0 unused, 1 used (markTicketUsed), 5 refunded. no is derived from the order
         * number in createOrder.
         */
        String no, name, priceId, status = "0";
        /**
         * Cents: the favourable price of its price entry at order time; refunds are computed from
         * it.
         */
        long price;
        Order order;
    }

    // ---- the keys the app sends with: its token, sign and ticket, and the account secret key ----
    final String token = "wownew_android", sign = "1.0.0", ticket = "wownew_ticket_2014";
    /**
     * Key of encrypt(). DESKeySpec reads only its first 8 bytes, and *_new clients must encrypt
     * with the same key for their passwords to match.
     */
    final String accountSecretKey = "wownew88key";

    // ---- seed ----
    private final Map<String, Object> seed;
    /**
     * Flat string settings; cfg() supplies a default for each missing key, and callers parse
     * numbers out of the text themselves.
     */
    private final Map<String, String> config;
    /**
     * Seed lines in file order. Lookups scan this list and take the first match, and orders keep
     * these same map objects.
     */
    final List<Map<String, Object>> lines = new ArrayList<>();
    /**
     * Station maps by id from the seed; a later station with the same id replaces an earlier one.
     * lineStationsOf copies entries before handing them out.
     */
    private final Map<String, Map<String, Object>> stations = new LinkedHashMap<>();

    // ---- state ----
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    /**
     * Holds the same User objects as usersByMobile; its size also numbers new users in newUser.
     */
    private final Map<String, User> usersById = new HashMap<>();
    /**
     * Keyed by the 32-hex-digit session id; an entry is removed only when session() finds it idle
     * too long.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * One live code per mobile: a new sendCode replaces the old one, and a successful checkCode
     * removes it.
     */
    private final Map<String, String[]> smsCodes = new HashMap<>(); // mobile -> {code, millis}
    /**
     * Seats held per stage id, unpaid orders included: createOrder adds, and release() subtracts
     * on cancel, expiry and refund.
     */
    private final Map<String, Integer> sold = new HashMap<>(); // stage id -> seats sold
    /**
     * Seed comments followed by new ones; every entry needs line_id, which lineComments, index and
     * createComment compare.
     */
    private final List<Map<String, String>> comments = new ArrayList<>();
    /**
     * Insertion order is creation order; the order and ticket lists reverse it to show newest
     * first.
     */
    final Map<String, Order> orders = new LinkedHashMap<>();
    /**
     * Every ticket by its number, across all users; ticketInfo and refund check the owning order
     * before using a hit.
     */
    private final Map<String, Ticket> tickets = new HashMap<>();
    /**
     * Read by dataUpdates, which compares the time strings held in index 0.
     */
    private final List<String[]> changes = new ArrayList<>(); // {time, type, mti_code, param1, param2}
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> shares = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Shared counter for message ids, order-number suffixes and pay numbers. It is
     * pre-incremented, so the first value used is 1001.
     */
    private long seq = 1000;

    /**
     * Keeps the seed map itself: later calls read cities, adverts, help, banks, notices and
     * version straight from it. Sections are cast without checks, so a station, line or comment
     * that is not a map fails here with ClassCastException; a missing section just yields nothing
     * through list().
     */
    @SuppressWarnings("unchecked")
    Backend(Map<String, Object> seed) {
        this.seed = seed;
        this.config = (Map<String, String>) (Map<?, ?>) seed.get("config");
        for (Object s : list(seed.get("stations"))) {
            Map<String, Object> m = (Map<String, Object>) s;
            stations.put((String) m.get("id"), m);
        }
        for (Object l : list(seed.get("lines"))) lines.add((Map<String, Object>) l);
        for (Object c : list(seed.get("comments"))) comments.add((Map<String, String>) c);
    }

    /**
     * Anything but a List, null included, becomes an empty list, so absent seed sections need no
     * null checks.
     */
    static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : Collections.emptyList();
    }

    /**
     * Gives the default when config is absent or lacks the key; the value comes back as text, e.g.
     * sms_minutes "10", which checkCode parses.
     */
    private String cfg(String k, String def) {
        String v = config == null ? null : config.get(k);
        return v == null ? def : v;
    }

    /**
     * Flushes at once so that each line shows while the server runs.
     */
    static void log(String s) {
        System.out.println("[backend " + fmt(new Date(), "HH:mm:ss") + "] " + s);
        System.out.flush();
    }

    // ---------------------------------------------------------------- dispatch

    Object call(Req r) {
        // Expiring first means every handler below sees unpaid orders past their lock time already
        // cancelled (status 9), with their seats back. Paired names such as member_login and
        // member_login_new reach the same handler; password() tells them apart by the _new part.
        expireOrders();
        switch (r.mti) {
            case "member_CodeApplication": return codeApplication(r);
            case "member_forgotPassword": return forgotPassword(r);
            case "member_register": case "member_register_new": return register(r);
            case "QQLoginRegisterMember": return qqLogin(r);
            case "member_login": case "member_login_new": return login(r);
            case "member_is_login": return isLogin(r);
            case "member_userinfo": return userInfo(user(r), r.base);
            case "member_update": return update(r);
            case "member_resetPassword": case "member_resetPassword_new": return resetPassword(r);
            case "member_modifyPassword": case "member_modifyPassword_new": return modifyPassword(r);
            case "member_infomationCount": return infoCount(r);
            case "member_messageList": return messageList(r);
            case "member_messageInfo": return messageInfo(r);
            case "member_transline": return transline(r);
            case "member_shareRecords": return shareRecord(r);
            case "queryAdvert": return adverts(r);
            case "queryStartCity": return cities();
            case "queryLineList": return lineList(r);
            case "queryLineInf": return lineInfo(r);
            case "queryLineStation": return lineStations(r);
            case "queryStation": return stationSearch(r);
            case "queryGroupStage": return groupStages(r);
            case "queryShiftByGroupStageDate": return shifts(r);
            case "queryGroupStageInf": return stageInfo(r);
            case "queryLineComment": return lineComments(r);
            case "createLineComment": return createComment(r);
            case "queryLineFavorite": return favourites(r);
            case "createLineFavorite": return favourite(r, true);
            case "deleteLineFavorite": return favourite(r, false);
            case "CoachCreateOrderService": return createOrder(r);
            case "queryOrder": return orderList(r);
            case "queryOrderInf": return orderInfo(r);
            case "queryTicket": return ticketList(r);
            case "queryTicketInf": return ticketInfo(r);
            case "CoachOrderPaymentService": case "CoachGoOnOrderPaymentService": return pay(r);
            case "CoachOrderPaymentVerifyService": return verifyPayment(r);
            case "CoachBlankOutOrderService": return blankOut(r);
            // Goes straight to refund, which fails R4 for an unpaid order, whereas
            // CoachBlankOutOrderService cancels an unpaid order instead.
            case "coachCancelOrderService": return refund(r, order(r, r.need("order_no")), r.get("ticket_codes"));
            // Answered as text already produced by Json.write from the seed, not as a map.
            case "AlipayBanksQueryService": return Json.write(seed.get("banks"));
            case "queryJackarooHelpList": return help();
            case "checkVersion": return checkVersion(r);
            case "creatFeedBack": return createFeedback(r);
            case "DataUpdateQueryService": return dataUpdates(r);
            default: throw new Fail("E000", "未知的服务: " + r.mti);
        }
    }

    // ---------------------------------------------------------------- accounts

    private static String mobileOf(Req r) {
        // need() has already trimmed outer spaces; what is left must be exactly 11 digits starting
        // with 1. For example, 13800138000 passes, while a 10-digit number fails E201.
        String m = r.need("mobile");
        if (!m.matches("1\\d{10}")) throw new Fail("E201", "手机号格式不正确");
        return m;
    }

    private String sendCode(String mobile, String purpose) {
        // Six digits, zero-padded: a draw of 42 gives 000042. The code is only logged, never
        // returned to the caller, and is stored with its time for checkCode.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        log("SMS to " + mobile + " (" + purpose + "): code " + code);
        return code;
    }

    private void checkCode(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        // sms_minutes (default 10) gives 600000 ms. A missing, wrong (compared after trimming) or
        // older code fails E203; a wrong code stays stored, so the right one still works within
        // the time.
        long ttl = Long.parseLong(cfg("sms_minutes", "10")) * 60000L;
        if (c == null || !c[0].equals(code.trim()) || System.currentTimeMillis() - Long.parseLong(c[1]) > ttl) {
            throw new Fail("E203", "验证码错误或已过期");
        }
        // Removed only after success, so one code confirms one action.
        smsCodes.remove(mobile);
    }

    /**
     * Reads the pending code, which is otherwise only logged; null when none is pending.
     */
    String lastSmsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    private Object codeApplication(Req r) {
        String mobile = mobileOf(r);
        // Registration codes go only to unregistered numbers; forgotPassword below requires the
        // opposite.
        if (usersByMobile.containsKey(mobile)) throw new Fail("E202", "该手机号已注册");
        sendCode(mobile, "register");
        r.message = "验证码已发送至" + mobile;
        return new LinkedHashMap<>();
    }

    private Object forgotPassword(Req r) {
        String mobile = mobileOf(r);
        if (!usersByMobile.containsKey(mobile)) throw new Fail("E102", "该手机号未注册");
        sendCode(mobile, "reset password");
        r.message = "验证码已发送至" + mobile;
        return new LinkedHashMap<>();
    }

    /** The stored form: DES/ECB/PKCS5Padding with the account secret key, Base64. */
    String encrypt(String plain) {
        // ECB with a fixed key is deterministic: the same password always gives the same Base64
        // text, and that is what lets login and modifyPassword compare stored and sent forms with
        // equals. Any JCE failure becomes IllegalStateException, not Fail.
        try {
            SecretKeyFactory f = SecretKeyFactory.getInstance("DES");
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, f.generateSecret(new DESKeySpec(accountSecretKey.getBytes("UTF-8"))));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Actions named *_new send passwords already encrypted; the others send plain text. */
    private String password(Req r, String key) {
        // Not trimmed, so spaces count as part of the password; an empty value fails E204. A *_new
        // value is compared exactly as sent, so it must match encrypt()'s Base64 output character
        // for character.
        String v = r.get(key);
        if (v.isEmpty()) throw new Fail("E204", "请输入密码");
        return r.mti.contains("_new") ? v : encrypt(v);
    }

    private User newUser(String mobile, String storedPassword) {
        User u = new User();
        // Ids follow the user count: the first user gets 10001, the second 10002. Users are never
        // removed, so ids stay unique.
        u.id = String.valueOf(10000 + usersById.size() + 1);
        u.mobile = mobile;
        u.password = storedPassword;
        usersByMobile.put(mobile, u);
        usersById.put(u.id, u);
        // register_bonus_yuan is in yuan and becomes cents, e.g. "5" → 500, credited as type 5
        // with its own transaction row; 0 or absent gives no bonus.
        long bonus = cents(cfg("register_bonus_yuan", "0"));
        if (bonus > 0) credit(u, "5", bonus, "注册赠送余额");
        List<?> notices = new ArrayList<>(list(seed.get("notices")));
        // Reversed because message() inserts at the front: seed notices A, B are added as B, then
        // A, which leaves the list A, B.
        Collections.reverse(notices);
        for (Object n : notices) {
            @SuppressWarnings("unchecked") Map<String, String> m = (Map<String, String>) n;
            message(u, m.get("title"), m.get("content"));
        }
        log("registered user " + u.id + " mobile " + mobile);
        return u;
    }

    /**
     * Checks run in this order: mobile format, password present, not yet registered, then the SMS
     * code. The code is thus used up only when everything before it passed. No session is started,
     * so the user logs in separately.
     */
    private Object register(Req r) {
        String mobile = mobileOf(r);
        String pw = password(r, "password");
        if (usersByMobile.containsKey(mobile)) throw new Fail("E202", "该手机号已注册");
        checkCode(mobile, r.need("code"));
        newUser(mobile, pw);
        r.message = "注册成功";
        return new LinkedHashMap<>();
    }

    /**
     * An account already linked to the openid wins, whatever mobile and password are sent.
     * Otherwise the mobile's account is linked once its password matches, or a new account is
     * created with this password. The password here is always plain text and gets encrypted.
     */
    private Object qqLogin(Req r) {
        String openid = r.need("openid");
        String mobile = mobileOf(r);
        String pw = encrypt(r.need("password"));
        User u = null;
        // Scans all users, since there is no index by openid.
        for (User x : usersById.values()) if (openid.equals(x.openid)) u = x;
        if (u == null) {
            u = usersByMobile.get(mobile);
            if (u == null) u = newUser(mobile, pw);
            else if (!u.password.equals(pw)) throw new Fail("E101", "手机号或密码错误");
            u.openid = openid;
        }
        return startSession(r, u);
    }

    private Object login(Req r) {
        // Unlike register, the mobile is not format-checked here: an unknown one fails E102 before
        // the password is even read.
        String mobile = r.need("mobile");
        User u = usersByMobile.get(mobile);
        if (u == null) throw new Fail("E102", "该手机号未注册");
        if (!u.password.equals(password(r, "password"))) throw new Fail("E101", "手机号或密码错误");
        return startSession(r, u);
    }

    private Object startSession(Req r, User u) {
        // 16 random bytes as 32 uppercase hex digits. Earlier sessions of the same user stay
        // alive, so each login adds one more.
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) id.append(String.format("%02X", x));
        Session s = new Session();
        s.id = id.toString();
        s.user = u;
        s.lastSeen = System.currentTimeMillis();
        sessions.put(s.id, s);
        r.setCookie = "JSESSIONID=" + s.id + "; Path=/";
        r.message = "登录成功";
        log("login " + u.mobile + " session " + s.id);
        // The reply body is the user's profile, the same one member_userinfo returns.
        return userInfo(u, r.base);
    }

    /** The session of a JSESSIONID, or null when unknown or idle for too long. */
    Session session(String id) {
        // No cookie id means no session.
        if (id == null) return null;
        Session s = sessions.get(id);
        if (s == null) return null;
        // session_hours (default 24) gives 86400000 ms. The idle time counts from the last
        // request, since each hit below refreshes lastSeen; a stale session is removed only when
        // it is looked up.
        long idle = Long.parseLong(cfg("session_hours", "24")) * 3600000L;
        if (System.currentTimeMillis() - s.lastSeen > idle) {
            sessions.remove(id);
            return null;
        }
        s.lastSeen = System.currentTimeMillis();
        return s;
    }

    private static User user(Req r) {
        // The one login gate for handlers: code L1 when no session came with the request.
        if (r.session == null) throw new Fail("L1", "请先登录");
        return r.session.user;
    }

    private Object isLogin(Req r) {
        // C111 both without a session and when the mobile sent is not the session user's; an
        // omitted mobile checks only the session.
        if (r.session == null) throw new Fail("C111", "登录已失效，请重新登录");
        String m = r.get("mobile");
        if (!m.isEmpty() && !m.equals(r.session.user.mobile)) throw new Fail("C111", "登录已失效，请重新登录");
        return new LinkedHashMap<>();
    }

    /**
     * balance and integral go out as raw numbers (balance in cents), unlike the yuan strings of
     * other replies. photoUrl stays empty until an avatar is uploaded and carries the version,
     * e.g. /images/avatar?id=10001&v=2 after two uploads.
     */
    private Map<String, Object> userInfo(User u, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.id);
        m.put("mobile", u.mobile);
        m.put("PHONENUM", u.mobile);
        m.put("realname", u.realname);
        m.put("sex", u.sex);
        m.put("email", u.email);
        m.put("integral", u.integral);
        m.put("balance", u.balance);
        m.put("photoUrl", u.avatar == null ? "" : base + "/images/avatar?id=" + u.id + "&v=" + u.avatarVersion);
        return m;
    }

    /**
     * The stored bytes as they are, or null for an unknown user or one without an avatar.
     */
    byte[] avatarOf(String userId) {
        User u = usersById.get(userId);
        return u == null ? null : u.avatar;
    }

    private Object update(Req r) {
        User u = user(r);
        String email = r.get("email").trim();
        // A loose shape check: one @, no spaces and a dot after the @; empty is allowed and clears
        // the email.
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("U2", "邮箱格式不正确");
        String sex = r.get("sex");
        if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) throw new Fail("U3", "性别不正确");
        // Validation above runs before any change, so a bad email or sex leaves the profile as it
        // was; a missing upload (U1) also stops before the other fields change.
        if ("YES".equals(r.get("CLIENT_IMG_UPLOAD"))) {
            if (r.upload == null || r.upload.length == 0) throw new Fail("U1", "头像上传失败");
            u.avatar = r.upload;
            u.avatarVersion++;
            log("avatar of " + u.mobile + ": " + r.upload.length + " bytes");
        }
        if (!sex.isEmpty()) u.sex = sex;
        // realname and email are always overwritten, with empty text when not sent, while sex
        // changes only when given.
        u.realname = r.get("realname").trim();
        u.email = email;
        r.message = "个人资料修改成功";
        return userInfo(u, r.base);
    }

    private Object resetPassword(Req r) {
        String mobile = mobileOf(r);
        User u = usersByMobile.get(mobile);
        if (u == null) throw new Fail("E102", "该手机号未注册");
        // The new password is read before the code is checked, so an empty one fails E204 without
        // using up the code.
        String pw = password(r, "new_password");
        checkCode(mobile, r.need("code"));
        u.password = pw;
        r.message = "密码重置成功";
        return new LinkedHashMap<>();
    }

    private Object modifyPassword(Req r) {
        User u = user(r);
        // Both old and new go through password(), so for the _new action both must arrive in
        // encrypted form.
        if (!u.password.equals(password(r, "old_password"))) throw new Fail("E105", "原密码不正确");
        u.password = password(r, "new_password");
        r.message = "密码修改成功";
        return new LinkedHashMap<>();
    }

    /**
     * One pass over every order: waitPay counts status 2. For paid orders, waitComment leaves out
     * commented and fully refunded (4) ones, and unused counts their status 0 tickets. Unread
     * messages come from the user's own list.
     */
    private Object infoCount(Req r) {
        User u = user(r);
        int paid = 0, waitPay = 0, waitComment = 0, unused = 0, unread = 0;
        for (Order o : orders.values()) {
            if (o.user != u) continue;
            if (o.status.equals("2")) waitPay++;
            if (isPaid(o)) {
                paid++;
                if (!o.commented && !o.status.equals("4")) waitComment++;
                for (Ticket t : o.tickets) if (t.status.equals("0")) unused++;
            }
        }
        for (Msg m : u.messages) if (!m.read) unread++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payordercount", paid);
        m.put("waitpayordercount", waitPay);
        m.put("balance", u.balance);
        m.put("waitcommentcount", waitComment);
        m.put("favoriteCount", u.favourites.size());
        m.put("waituseticket", unused);
        m.put("msgCount", unread);
        m.put("integral", u.integral);
        return m;
    }

    private void message(User u, String title, String content) {
        Msg m = new Msg();
        // Ids come from the global counter, so they are unique across users; the newest message
        // sits at index 0.
        m.id = String.valueOf(++seq);
        m.title = title;
        m.content = content;
        m.time = fmt(new Date(), "yyyy-MM-dd HH:mm:ss");
        u.messages.add(0, m);
    }

    private Object messageList(Req r) {
        List<Object> l = new ArrayList<>();
        for (Msg m : user(r).messages) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", m.id);
            x.put("title", m.title);
            x.put("create_time", m.time);
            x.put("read_status", m.read ? "1" : "0");
            l.add(x);
        }
        return l;
    }

    private Object messageInfo(Req r) {
        String id = r.need("msg_id");
        for (Msg m : user(r).messages) {
            if (!m.id.equals(id)) continue;
            // Opening a message is what marks it read. Another user's message id fails E301,
            // because only the caller's list is searched.
            m.read = true;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", m.id);
            x.put("title", m.title);
            x.put("content", m.content);
            x.put("create_time", m.time);
            x.put("read_status", "1");
            return x;
        }
        throw new Fail("E301", "消息不存在");
    }

    /** Balance movements: types 2, 3, 5 add (top-up, refund, bonus), 1 and 4 take (payment, other). */
    private void credit(User u, String type, long amount, String memo) {
        // amount is a positive number of cents and type decides the sign: with balance 500, a type
        // 1 credit of 300 leaves 200, and the row records pay_money 300, balance 200. No floor is
        // applied here; pay() and paid() limit what they take to the current balance.
        boolean minus = type.equals("1") || type.equals("4");
        u.balance += minus ? -amount : amount;
        Map<String, String> t = new LinkedHashMap<>();
        t.put("trans_time", fmt(new Date(), "yyyy-MM-dd HH:mm:ss"));
        t.put("memo", memo);
        t.put("pay_money", String.valueOf(amount));
        t.put("type", type);
        t.put("balance", String.valueOf(u.balance));
        u.trans.add(0, t);
    }

    private Object transline(Req r) {
        User u = user(r);
        // Only the first page, 10 rows by default, newest first; total counts every movement.
        int size = intParam(r, "pageSize", 10);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("sum_balance", u.balance);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balanceMap", b);
        // Copied, so the reply holds no live view of u.trans.
        m.put("transList", new ArrayList<>(u.trans.subList(0, Math.min(size, u.trans.size()))));
        m.put("total", u.trans.size());
        return m;
    }

    /**
     * Records the share in memory and logs it; operate_name and busi_no are kept as sent, possibly
     * empty.
     */
    private Object shareRecord(Req r) {
        User u = user(r);
        Map<String, String> s = new LinkedHashMap<>();
        s.put("mobile", u.mobile);
        s.put("operate_name", r.get("operate_name"));
        s.put("busi_no", r.get("busi_no"));
        s.put("time", fmt(new Date(), "yyyy-MM-dd HH:mm:ss"));
        shares.add(s);
        log("share " + s);
        r.message = "分享成功";
        return new LinkedHashMap<>();
    }

    private Object createFeedback(Req r) {
        String content = r.get("content");
        if (content.trim().isEmpty()) throw new Fail("E001", "请输入反馈内容");
        // Every parameter is kept as sent, plus a time. No login is needed, so mobile is only what
        // the caller says.
        Map<String, String> f = new LinkedHashMap<>(r.p);
        f.put("time", fmt(new Date(), "yyyy-MM-dd HH:mm:ss"));
        feedback.add(f);
        log("feedback from " + r.get("mobile") + ": " + content);
        r.message = "提交成功";
        return new LinkedHashMap<>();
    }

    // ---------------------------------------------------------------- catalogue

    private Object cities() {
        // Only the id and areaname of each seed city go out.
        List<Object> l = new ArrayList<>();
        for (Object c : list(seed.get("cities"))) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) c;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", m.get("id"));
            x.put("areaname", m.get("areaname"));
            l.add(x);
        }
        return single("areaList", l);
    }

    private static Map<String, Object> single(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    private Object adverts(Req r) {
        String city = r.get("cityId");
        List<Object> l = new ArrayList<>();
        for (Object a : list(seed.get("adverts"))) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) a;
            // An empty cityId returns every advert; otherwise only those whose city_id equals it.
            if (!city.isEmpty() && !city.equals(m.get("city_id"))) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("img_id", m.get("img_id"));
            x.put("event_type", m.get("event_type"));
            x.put("event_method", expand((String) m.get("event_method"), r.base));
            l.add(x);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // A prefix that takes an img_id appended, in the same ?id= form as lineRow's img_url.
        m.put("imgUrl", r.base + "/images/pic?id=");
        m.put("advertList", l);
        return m;
    }

    static String expand(String s, String base) {
        // Null becomes empty text, and every {base} is replaced, e.g. "{base}/help" becomes base +
        // "/help".
        return s == null ? "" : s.replace("{base}", base);
    }

    private Object help() {
        List<Object> l = new ArrayList<>();
        for (Object h : list(seed.get("help"))) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) h;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("title", m.get("title"));
            x.put("content", m.get("content"));
            l.add(x);
        }
        return single("jackaroohelpList", l);
    }

    /**
     * The seed help entries with all their fields, unlike help(), which keeps only title and
     * content.
     */
    List<?> helpEntries() {
        return list(seed.get("help"));
    }

    private static String s(Map<String, Object> m, String k) {
        // Missing values read as empty text and anything else goes through toString, so seed
        // numbers come out as text.
        Object v = m.get(k);
        return v == null ? "" : v.toString();
    }

    Map<String, Object> lineByNo(String no) {
        // Linear scan; if the seed repeats a line_no, the first line with it wins.
        for (Map<String, Object> l : lines) if (s(l, "line_no").equals(no)) return l;
        return null;
    }

    private Map<String, Object> lineById(String id) {
        for (Map<String, Object> l : lines) if (s(l, "id").equals(id)) return l;
        return null;
    }

    private Map<String, Object> needLine(Req r) {
        Map<String, Object> l = lineByNo(r.need("line_no"));
        if (l == null) throw new Fail("E401", "线路不存在");
        return l;
    }

    private static void checkOnSale(Map<String, Object> line) {
        // Only status "1" sells. Every stage, shift and order call checks it, while catalogue
        // listings still show lines with other statuses.
        if (!"1".equals(s(line, "status"))) throw new Fail("C2", "该班次暂停购票,请稍后再试或查看其它班次");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> prices(Map<String, Object> line) {
        return (List<Map<String, Object>>) list(line.get("prices"));
    }

    private static long lowPrice(Map<String, Object> line) {
        // Lowest favourable price in cents, e.g. favourable "45.5" and "38" → 3800; a line without
        // prices gives 0 instead of Long.MAX_VALUE.
        long low = Long.MAX_VALUE;
        for (Map<String, Object> p : prices(line)) low = Math.min(low, cents(s(p, "favourable")));
        return low == Long.MAX_VALUE ? 0 : low;
    }

    private int boughtCount(Map<String, Object> line) {
        // The seed's bought count plus the tickets of paid orders on this line that are not
        // refunded (status 5); used tickets still count, unpaid orders add nothing.
        int n = Integer.parseInt(s(line, "bought").isEmpty() ? "0" : s(line, "bought"));
        for (Order o : orders.values()) {
            // == compares against the very map from lines that createOrder stored in the order.
            if (o.line == line && isPaid(o)) for (Ticket t : o.tickets) if (!t.status.equals("5")) n++;
        }
        return n;
    }

    /** The line's stations; a scenic line (type 7) answers its scenic spot. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> lineStationsOf(Map<String, Object> line) {
        // Entries are copies, so callers may add or remove keys without touching the seed. A
        // scenic map on the line replaces the station list with that one entry; station ids
        // missing from stations are skipped.
        List<Map<String, Object>> l = new ArrayList<>();
        if (line.get("scenic") instanceof Map) {
            l.add(new LinkedHashMap<>((Map<String, Object>) line.get("scenic")));
            return l;
        }
        for (Object id : list(line.get("stations"))) {
            Map<String, Object> st = stations.get(id);
            if (st != null) l.add(new LinkedHashMap<>(st));
        }
        return l;
    }

    /** Rating n (0 global, 1 popularity, 2 sight, 3 service): the seed value weighted as 5 votes plus the comments. */
    private String index(Map<String, Object> line, int n) {
        // A missing rating for n falls back to 5.0. Example: a seed value of 4.0 counts as five
        // votes (20.0); comments of 5.0 and 3.0 on this line make (20 + 5 + 3) / 7 = 4.0. Comments
        // without this key are not counted.
        String seedValue = list(line.get("indexes")).size() > n ? (String) list(line.get("indexes")).get(n) : "5.0";
        double sum = Double.parseDouble(seedValue) * 5;
        int count = 5;
        String key = new String[]{"global_index", "popularity_index", "sight_index", "service_index"}[n];
        for (Map<String, String> c : comments) {
            if (c.get("line_id").equals(s(line, "id")) && c.get(key) != null) {
                sum += Double.parseDouble(c.get(key));
                count++;
            }
        }
        // Locale.ROOT keeps a dot as the decimal separator, whatever the JVM's locale.
        return String.format(Locale.ROOT, "%.1f", sum / count);
    }

    /**
     * The row of the line list: prices go out as yuan text, bought_count as a number, and the
     * ratings from index().
     */
    private Map<String, Object> lineRow(Map<String, Object> line, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s(line, "id"));
        m.put("line_no", s(line, "line_no"));
        m.put("line_name", s(line, "line_name"));
        m.put("line_type", s(line, "line_type"));
        m.put("img_url", base + "/images/pic?id=" + firstImage(line));
        m.put("low_price", yuan(lowPrice(line)));
        m.put("market_price", s(line, "market_price"));
        m.put("bought_count", boughtCount(line));
        m.put("journey_days", s(line, "journey_days"));
        m.put("line_theme", s(line, "line_theme"));
        m.put("popularity_index", index(line, 1));
        m.put("global_index", index(line, 0));
        m.put("line_status", s(line, "status"));
        m.put("stations", lineStationsOf(line));
        return m;
    }

    private static String firstImage(Map<String, Object> line) {
        List<?> imgs = list(line.get("images"));
        // Without images, the line_no stands in as the image id.
        return imgs.isEmpty() ? s(line, "line_no") : (String) imgs.get(0);
    }

    private Object lineList(Req r) {
        String city = r.get("city_id"), type = r.get("line_type"), days = r.get("journey_days");
        String theme = r.get("line_theme"), orderBy = r.get("orderBy");
        // symbol "<=" turns the journey_days filter from equality into an upper bound: days 2 then
        // keeps both 1-day and 2-day lines.
        boolean le = "<=".equals(r.get("symbol"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            if (!city.isEmpty() && !city.equals(s(l, "city_id"))) continue;
            // line_type may be a comma list: "1,7" keeps lines of either type.
            if (!type.isEmpty() && !Arrays.asList(type.split(",")).contains(s(l, "line_type"))) continue;
            if (!theme.isEmpty() && !theme.equals(s(l, "line_theme"))) continue;
            if (!days.isEmpty()) {
                // A non-numeric journey_days parameter fails E002 through intParam.
                int want = intParam(r, "journey_days", 0), have = Integer.parseInt(s(l, "journey_days"));
                if (le ? have > want : have != want) continue;
            }
            found.add(lineRow(l, r.base));
        }
        // Only these two keys sort; any other orderBy keeps seed order.
        if (orderBy.equals("low_price") || orderBy.equals("bought_count")) {
            final boolean desc = "desc".equals(r.get("sort"));
            found.sort((a, b) -> {
                // Compared as numbers through BigDecimal, so "9.00" sorts before "12.50", which a
                // text comparison would reverse.
                int c = new BigDecimal(a.get(orderBy).toString()).compareTo(new BigDecimal(b.get(orderBy).toString()));
                return desc ? -c : c;
            });
        }
        int size = intParam(r, "pageSize", 10);
        Map<String, Object> m = new LinkedHashMap<>();
        // Always the first page only; total still counts every match.
        m.put("lineList", new ArrayList<>(found.subList(0, Math.min(size, found.size()))));
        m.put("total", found.size());
        return m;
    }

    private Object lineInfo(Req r) {
        Map<String, Object> line = needLine(r);
        Map<String, Object> m = lineRow(line, r.base);
        // The detail view sends stations under the key station instead: a single map for scenic
        // lines (type 7), a list otherwise.
        m.remove("stations");
        for (String k : new String[]{"company_name", "company_address", "company_tel", "share_content", "share_desc",
                "reduce_price", "recommend_reason", "line_intr", "line_distance", "line_explain", "line_illustrate",
                "refundticket_desc", "quit_status", "refund_time", "refund_money"}) {
            m.put(k, s(line, k));
        }
        m.put("activity_state", s(line, "activity_state"));
        // Both key spellings carry the same activity_state value.
        m.put("activity_status", s(line, "activity_state"));
        m.put("sight_index", index(line, 2));
        m.put("service_index", index(line, 3));
        m.put("imgUrl", r.base + "/images/pic");
        m.put("smallimg_id", firstImage(line));
        List<Object> imgs = new ArrayList<>();
        for (Object id : list(line.get("images"))) imgs.add(single("imgurl", r.base + "/images/pic?id=" + id));
        m.put("imgUrlList", imgs);
        List<Map<String, Object>> st = lineStationsOf(line);
        m.put("station", "7".equals(s(line, "line_type")) ? (st.isEmpty() ? new LinkedHashMap<>() : st.get(0)) : st);
        m.put("priceList", priceList(line, null));
        // fav_type is sent only to a logged-in caller.
        if (r.session != null) m.put("fav_type", r.session.user.favourites.contains(s(line, "id")) ? "1" : "0");
        return m;
    }

    private List<Object> priceList(Map<String, Object> line, String onlyName) {
        List<Object> l = new ArrayList<>();
        boolean any = false;
        // any is true only when some price has exactly onlyName; null never matches, so a null or
        // unknown name lists every price. With prices Adult and Child, "Child" gives the Child row
        // only and "Senior" gives both.
        for (Map<String, Object> p : prices(line)) any |= s(p, "name").equals(onlyName);
        for (Map<String, Object> p : prices(line)) {
            if (any && !s(p, "name").equals(onlyName)) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("ticket_name", s(p, "name"));
            x.put("ticket_id", s(p, "id"));
            // ticket_id and priceid both carry the price id, which is what createOrder matches
            // ticket_ids against.
            x.put("priceid", s(p, "id"));
            x.put("price", yuan(cents(s(p, "price"))));
            x.put("favourable_price", yuan(cents(s(p, "favourable"))));
            l.add(x);
        }
        return l;
    }

    private Object lineStations(Req r) {
        return single("lineStationList", lineStationsOf(needLine(r)));
    }

    private Object stationSearch(Req r) {
        String city = r.get("city_id"), key = r.get("station_name");
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        // A given line_no limits the search to that line (an unknown one fails E401); otherwise
        // every line is searched, optionally filtered by city.
        Map<String, Object> only = r.get("line_no").isEmpty() ? null : needLine(r);
        for (Map<String, Object> l : lines) {
            if (only != null && only != l) continue;
            if (!city.isEmpty() && !city.equals(s(l, "city_id"))) continue;
            for (Map<String, Object> st : lineStationsOf(l)) {
                // Matching is a substring test. A station on several lines is kept once, keyed by
                // id: a later duplicate replaces the value but keeps the first position.
                if (key.isEmpty() || s(st, "station_name").contains(key)) found.put(s(st, "id"), st);
            }
        }
        return single("stationList", new ArrayList<>(found.values()));
    }

    // ---------------------------------------------------------------- departures (group stages)

    /** A departure of a line: id = lineId-yyyyMMdd-HHmm. */
    static final class Stage {
        /**
         * Built on demand from the line's timetable rather than stored; only the sold map
         * remembers anything per stage.
         */
        Map<String, Object> line;
        String id, date, time;
        Date start, limit;
        int seats;
    }

    private Stage stage(Map<String, Object> line, String date, String time) {
        Stage st = new Stage();
        st.line = line;
        st.date = date;
        st.time = time;
        // The id drops the separators of the date and time, which stageById puts back.
        st.id = s(line, "id") + "-" + date.replace("-", "") + "-" + time.replace(":", "");
        st.start = parse(date + " " + time, "yyyy-MM-dd HH:mm");
        // Bookings close limit_minutes before departure: a start at 08:30 with limit_minutes 30
        // gives a limit of 08:00.
        st.limit = new Date(st.start.getTime() - Long.parseLong(s(line, "limit_minutes")) * 60000L);
        st.seats = Integer.parseInt(s(line, "seats"));
        return st;
    }

    /**
     * Zero for a stage nobody has ordered.
     */
    private int soldOf(Stage st) {
        Integer n = sold.get(st.id);
        return n == null ? 0 : n;
    }

    /** The departures of a line on a date, if the date lies within its timetable (today and the next days). */
    private List<Stage> stagesOn(Map<String, Object> line, String date) {
        List<Stage> l = new ArrayList<>();
        // Dates are read in the JVM's default time zone; day is the number of whole days from
        // today's midnight.
        Date d = parse(date, "yyyy-MM-dd");
        Date today = parse(fmt(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
        long day = (d.getTime() - today.getTime()) / 86400000L;
        // Only today through days − 1 ahead have departures: days 7 allows offsets 0 to 6, and a
        // past date gives none. Stages past their booking limit are still returned; callers check
        // limit themselves.
        if (day < 0 || day >= Integer.parseInt(s(line, "days"))) return l;
        for (Object t : list(line.get("times"))) l.add(stage(line, date, (String) t));
        return l;
    }

    private Stage stageById(String id) {
        String[] p = id.split("-");
        // Needs exactly three dash-separated parts with an 8-digit date and a 4-digit time;
        // anything else is S2, and an impossible date fails E002 in parse.
        if (p.length != 3 || p[1].length() != 8 || p[2].length() != 4) throw new Fail("S2", "团期不存在");
        Map<String, Object> line = lineById(p[0]);
        String date = p[1].substring(0, 4) + "-" + p[1].substring(4, 6) + "-" + p[1].substring(6);
        String time = p[2].substring(0, 2) + ":" + p[2].substring(2);
        // The stage must also fall on a timetable time and inside the line's booking window,
        // otherwise S2.
        if (line != null) for (Stage st : stagesOn(line, date)) if (st.time.equals(time)) return st;
        throw new Fail("S2", "团期不存在");
    }

    private Object groupStages(Req r) {
        Map<String, Object> line = needLine(r);
        checkOnSale(line);
        String today = fmt(new Date(), "yyyy-MM-dd");
        // Only the first 10 characters (yyyy-MM-dd) of stage_month and end_day count. A start
        // before today moves to today, and a missing end means the start day only.
        String from = r.get("stage_month").length() >= 10 ? r.get("stage_month").substring(0, 10) : today;
        if (from.compareTo(today) < 0) from = today;
        String to = r.get("end_day").length() >= 10 ? r.get("end_day").substring(0, 10) : from;
        String ticketName = r.get("ticketName");
        long price = lowPrice(line);
        // A named ticket's favourable price replaces the lowest price shown; an unknown name keeps
        // the lowest.
        for (Map<String, Object> p : prices(line)) if (s(p, "name").equals(ticketName)) price = cents(s(p, "favourable"));
        List<Object> l = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(parse(from, "yyyy-MM-dd"));
        // yyyy-MM-dd strings compare in date order, so a text comparison bounds the walk; at most
        // 400 days are visited.
        for (int i = 0; i < 400 && fmt(c.getTime(), "yyyy-MM-dd").compareTo(to) <= 0; i++) {
            String date = fmt(c.getTime(), "yyyy-MM-dd");
            int open = 0, left = 0;
            for (Stage st : stagesOn(line, date)) {
                // open counts departures still before their booking limit, but left sums the free
                // seats over all of that day's departures, closed ones included. A day with no
                // open departure is left out.
                if (new Date().before(st.limit)) open++;
                left += st.seats - soldOf(st);
            }
            if (open > 0) {
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("start_date", date);
                x.put("favourable_price", yuan(price));
                x.put("stage_num", open);
                x.put("remain_num", left);
                l.add(x);
            }
            c.add(Calendar.DATE, 1);
        }
        return single("groupStageList", l);
    }

    private Map<String, Object> stageRow(Stage st) {
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("id", st.id);
        x.put("stage_id", st.id);
        x.put("start_date", st.date);
        x.put("start_time", st.time);
        // time_type defaults to "0" when the line has none.
        x.put("time_type", s(st.line, "time_type").isEmpty() ? "0" : s(st.line, "time_type"));
        x.put("limit_time", fmt(st.limit, "yyyy-MM-dd HH:mm:ss"));
        x.put("ticket_num", st.seats);
        // sell_num includes seats held by unpaid orders.
        x.put("sell_num", soldOf(st));
        return x;
    }

    private Object shifts(Req r) {
        Map<String, Object> line = needLine(r);
        checkOnSale(line);
        String date = r.need("start_date");
        // Any time part after the first 10 characters is dropped.
        if (date.length() > 10) date = date.substring(0, 10);
        List<Object> l = new ArrayList<>();
        // Lists every departure of the day, including those already past their booking limit; a
        // day with none at all fails S1.
        for (Stage st : stagesOn(line, date)) l.add(stageRow(st));
        if (l.isEmpty()) throw new Fail("S1", "暂无团期班次信息");
        int size = intParam(r, "pageSize", 1000);
        return single("shiftList", new ArrayList<>(l.subList(0, Math.min(size, l.size()))));
    }

    private Object stageInfo(Req r) {
        Stage st = stageById(r.need("stage_id"));
        checkOnSale(st.line);
        Map<String, Object> m = stageRow(st);
        m.put("line_id", s(st.line, "id"));
        m.put("line_no", s(st.line, "line_no"));
        m.put("line_name", s(st.line, "line_name"));
        m.put("line_type", s(st.line, "line_type"));
        // place_num (default 5) is also the per-order ticket limit that createOrder enforces.
        m.put("place_num", cfg("place_num", "5"));
        String name = r.get("ticketName");
        // An empty ticketName becomes null, so priceList returns every price.
        m.put("priceList", priceList(st.line, name.isEmpty() ? null : name));
        return m;
    }

    // ---------------------------------------------------------------- comments and favourites

    private Object lineComments(Req r) {
        String id = r.need("line_id");
        Map<String, Object> line = lineById(id);
        // line_id may carry either a line id or a line_no.
        if (line == null) line = lineByNo(id);
        if (line == null) throw new Fail("E401", "线路不存在");
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> c : comments) {
            if (!c.get("line_id").equals(s(line, "id"))) continue;
            Map<String, String> x = new LinkedHashMap<>();
            for (String k : new String[]{"content", "global_index", "name", "createdate", "mobile"}) x.put(k, c.get(k));
            l.add(x);
        }
        // createdate strings sort as times because of their fixed format; the newest come first.
        l.sort((a, b) -> b.get("createdate").compareTo(a.get("createdate")));
        int size = intParam(r, "pageSize", 10);
        Map<String, Object> m = new LinkedHashMap<>();
        // commentList is left out entirely when the line has no comments; total is then 0.
        if (!l.isEmpty()) m.put("commentList", new ArrayList<>(l.subList(0, Math.min(size, l.size()))));
        m.put("total", l.size());
        return m;
    }

    private Object createComment(Req r) {
        User u = user(r);
        Order o = order(r, r.need("order_no"));
        Map<String, Object> line = lineById(r.need("line_id"));
        // The line must be the very one the order was made for.
        if (line == null || line != o.line) throw new Fail("E401", "线路与订单不符");
        // Paid orders only, and not one whose every ticket was refunded (4); used-up orders (8)
        // may still be commented.
        if (!isPaid(o) || o.status.equals("4")) throw new Fail("O3", "该订单不能点评");
        if (o.commented) throw new Fail("O4", "该订单已点评");
        String content = r.get("content").trim();
        if (content.isEmpty()) throw new Fail("E001", "请输入点评内容");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("line_id", s(line, "id"));
        c.put("order_no", o.no);
        // Without a real name, the masked mobile doubles as the display name.
        c.put("name", u.realname.isEmpty() ? mask(u.mobile) : u.realname);
        c.put("mobile", mask(u.mobile));
        c.put("content", content);
        c.put("createdate", fmt(new Date(), "yyyy-MM-dd HH:mm:ss"));
        for (String k : new String[]{"global_index", "popularity_index", "sight_index", "service_index"}) {
            // A missing score counts as 5. Each must parse and lie in 0..5, and is stored with one
            // decimal, e.g. "4" → "4.0". The comment is added only after all four pass.
            String v = r.get(k).isEmpty() ? "5" : r.get(k);
            double d;
            try {
                d = Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("E002", "评分不正确");
            }
            if (d < 0 || d > 5) throw new Fail("E002", "评分不正确");
            c.put(k, String.format(Locale.ROOT, "%.1f", d));
        }
        comments.add(c);
        o.commented = true;
        // A comment earns 10 integral points, and the type 1 change tells app caches to drop
        // queryLineComment rows.
        u.integral += 10;
        change("1", "queryLineComment", "", "");
        r.message = "点评成功";
        return new LinkedHashMap<>();
    }

    private static String mask(String mobile) {
        // Hides the middle four digits: 13812345678 → 138****5678; numbers of other lengths are
        // shown whole.
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private Object favourites(Req r) {
        User u = user(r);
        // currentPage is 1-based, and values below 1 count as 1.
        int size = intParam(r, "pageSize", 10), page = Math.max(1, intParam(r, "currentPage", 1));
        List<Object> l = new ArrayList<>();
        List<String> ids = new ArrayList<>(u.favourites);
        Collections.reverse(ids);
        for (String id : ids) {
            Map<String, Object> line = lineById(id);
            // Favourites of lines no longer in the seed are skipped and not counted in total.
            if (line == null) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", id);
            x.put("line_id", id);
            x.put("line_no", s(line, "line_no"));
            x.put("line_type", s(line, "line_type"));
            x.put("line_name", s(line, "line_name"));
            x.put("low_price", yuan(lowPrice(line)));
            x.put("img_id", firstImage(line));
            x.put("img_url", r.base + "/images/pic?id=" + firstImage(line));
            l.add(x);
        }
        // With pageSize 10 and currentPage 2, items 10 to 19 are returned; a page past the end
        // yields an empty list, not an error.
        int from = Math.min((page - 1) * size, l.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("imgUrl", r.base + "/images/pic?id=");
        m.put("favoriteList", new ArrayList<>(l.subList(from, Math.min(from + size, l.size()))));
        m.put("total", l.size());
        return m;
    }

    private Object favourite(Req r, boolean add) {
        User u = user(r);
        Map<String, Object> line = lineById(r.need("line_id"));
        // line_id may be a line id or a line_no; either way, the line's id is what gets stored.
        if (line == null) line = lineByNo(r.need("line_id"));
        if (line == null) throw new Fail("E401", "线路不存在");
        String id = s(line, "id");
        if (add) {
            // Remove, then add: an existing favourite moves to the end, becoming the newest, and
            // adding twice is not an error.
            u.favourites.remove(id);
            u.favourites.add(id);
        } else if (!u.favourites.remove(id)) {
            throw new Fail("F2", "未收藏该线路");
        }
        r.message = add ? "线路收藏成功" : "取消收藏成功";
        return new LinkedHashMap<>();
    }

    // ---------------------------------------------------------------- orders

    static boolean isPaid(Order o) {
        // 4 (all refunded) still counts as paid, so such orders stay in ticket lists and in the
        // comment checks.
        return o.status.equals("1") || o.status.equals("3") || o.status.equals("4") || o.status.equals("8");
    }

    private Order order(Req r, String no) {
        User u = user(r);
        Order o = orders.get(no);
        // Someone else's order is answered exactly like an unknown one, O1.
        if (o == null || o.user != u) throw new Fail("O1", "订单不存在");
        return o;
    }

    /** Unpaid orders past their lock time are cancelled and their seats given back. */
    void expireOrders() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            // With a 15-minute lock, an order created at time t is cancelled by the first call
            // after t + 900000 ms. Only a status changes, never the map's structure, so cancelling
            // inside this loop is allowed.
            if (o.status.equals("2") && now > o.created + o.lockMinutes * 60000L) {
                cancel(o);
                message(o.user, "订单已取消", "<p>订单" + o.no + "超过" + o.lockMinutes + "分钟未支付，已自动取消。</p>");
                log("order " + o.no + " expired unpaid");
            }
        }
    }

    private void cancel(Order o) {
        o.status = "9";
        // Clearing payNo closes any open Alipay payment, so markAlipayPaid and payment() no longer
        // find it.
        o.payNo = null;
        release(o.stageId, o.tickets.size());
    }

    private void release(String stageId, int n) {
        Integer have = sold.get(stageId);
        // Clamped at 0, so releasing more than was counted never leaves a negative figure.
        sold.put(stageId, Math.max(0, (have == null ? 0 : have) - n));
    }

    private Object createOrder(Req r) {
        User u = user(r);
        Stage st = stageById(r.need("stage_id"));
        checkOnSale(st.line);
        // After the stage's booking limit no order is taken, even if seats remain.
        if (new Date().after(st.limit)) throw new Fail("S3", "超过预定时间，请选择其它团期。");
        String[] ids = r.need("ticket_ids").split(","), nums = r.need("ticket_nums").split(",");
        // ticket_ids and ticket_nums pair up by position: ids "3,4" with nums "2,0" means two
        // tickets of price 3 and none of price 4.
        if (ids.length != nums.length) throw new Fail("E002", "票种与张数不符");
        String mobiles = r.need("notice_mobiles");
        // notice_mobiles is a comma list of 11-digit numbers without spaces; ticketRow later shows
        // only the first.
        if (!mobiles.matches("1\\d{10}(,1\\d{10})*")) throw new Fail("E201", "手机号格式不正确");
        Map<String, Object> station = null;
        for (Map<String, Object> x : lineStationsOf(st.line)) {
            // Without a station_id, the line's first stop is used; a given one must be among its
            // stops, or E403.
            if (r.get("station_id").isEmpty() || s(x, "id").equals(r.get("station_id"))) {
                station = x;
                break;
            }
        }
        if (station == null) throw new Fail("E403", "上车站点不存在");
        Order o = new Order();
        o.line = st.line;
        int count = 0;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> price = null;
            // Price ids are trimmed; if the seed repeats an id, the last entry wins.
            for (Map<String, Object> p : prices(st.line)) if (s(p, "id").equals(ids[i].trim())) price = p;
            if (price == null) throw new Fail("E402", "票种不存在");
            int n;
            try {
                n = Integer.parseInt(nums[i].trim());
            } catch (NumberFormatException e) {
                throw new Fail("E002", "购票张数不正确");
            }
            // A count of 0 or less skips that price without error.
            if (n <= 0) continue;
            for (int k = 0; k < n; k++) {
                Ticket t = new Ticket();
                t.name = s(price, "name");
                t.priceId = s(price, "id");
                t.price = cents(s(price, "favourable"));
                t.order = o;
                o.tickets.add(t);
                o.total += t.price;
            }
            count += n;
            names.append(names.length() > 0 ? "," : "").append(s(price, "name")).append(n).append("张");
        }
        // All limits are checked after building the tickets but before anything is stored, so a
        // rejected order leaves no seats held and no numbers registered.
        if (count == 0) throw new Fail("E002", "请选择购票张数");
        // place_num (default 5) caps tickets per order; free seats are seats minus sold, which
        // includes other unpaid orders.
        if (count > Integer.parseInt(cfg("place_num", "5"))) throw new Fail("S5", "每单最多购买" + cfg("place_num", "5") + "张");
        if (count > st.seats - soldOf(st)) throw new Fail("S4", "余票不足");
        if ("1".equals(s(st.line, "activity_state")) && !r.get("share_name").isEmpty()) {
            // With an activity running and a share_name, the order is reduced once by
            // reduce_price, not per ticket and not below 0: two tickets at 38.00 (7600) less 10.00
            // give 6600.
            o.total = Math.max(0, o.total - cents(s(st.line, "reduce_price")));
        }
        // A timestamp to the second plus the counter, so two orders made in the same second still
        // differ.
        o.no = fmt(new Date(), "yyyyMMddHHmmss") + (++seq);
        o.user = u;
        o.stageId = st.id;
        o.date = st.date;
        o.time = st.time;
        o.stationId = s(station, "id");
        o.stationName = s(station, "station_name");
        o.created = System.currentTimeMillis();
        o.createTime = fmt(new Date(o.created), "yyyy-MM-dd HH:mm:ss");
        o.lockMinutes = Integer.parseInt(cfg("lock_minutes", "15"));
        o.noticeNames = r.get("notice_names");
        o.noticeMobiles = mobiles;
        o.shareName = r.get("share_name");
        for (Ticket t : o.tickets) {
            // Ticket numbers drop the first two characters of the order number and append a
            // 2-digit position: the first ticket ends in 01, the second in 02.
            t.no = o.no.substring(2) + String.format("%02d", o.tickets.indexOf(t) + 1);
            tickets.put(t.no, t);
        }
        // Seats are held now, before payment; expiry, cancel and refund give them back.
        sold.put(st.id, soldOf(st) + count);
        orders.put(o.no, o);
        log("order " + o.no + " by " + u.mobile + ": " + names + " on " + st.id + ", " + yuan(o.total) + " yuan");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", o.no);
        m.put("line_name", s(st.line, "line_name"));
        m.put("line_type", s(st.line, "line_type"));
        m.put("start_time", st.date + " " + st.time);
        m.put("ticket_names", names.toString());
        m.put("ticket_nums", String.valueOf(count));
        m.put("pay_money", yuan(o.total));
        m.put("pay_ways", "1,5");
        // lock_time is in minutes counted from locked_time, the creation time.
        m.put("lock_time", o.lockMinutes);
        m.put("locked_time", o.createTime);
        m.put("user_balance", u.balance);
        r.message = "订单提交成功";
        return m;
    }

    private String ticketInf(Order o) {
        Map<String, Integer> n = new LinkedHashMap<>();
        // Counts tickets per name in order of first appearance: two Adult and one Child give
        // "Adult:2,Child:1".
        for (Ticket t : o.tickets) n.merge(t.name, 1, Integer::sum);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : n.entrySet()) {
            sb.append(sb.length() > 0 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.toString();
    }

    private static int countTickets(Order o, String status) {
        int n = 0;
        // status is tested with contains, so one call could match several one-character codes
        // ("05" matches 0 and 5); callers pass a single code.
        for (Ticket t : o.tickets) if (status.contains(t.status)) n++;
        return n;
    }

    private Map<String, Object> orderRow(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", o.no);
        m.put("order_status", o.status);
        // confirm_status is always 1.
        m.put("confirm_status", "1");
        m.put("img_id", firstImage(o.line));
        m.put("line_id", s(o.line, "id"));
        m.put("line_no", s(o.line, "line_no"));
        m.put("line_name", s(o.line, "line_name"));
        m.put("line_type", s(o.line, "line_type"));
        m.put("short_name", s(o.line, "short_name"));
        m.put("create_time", o.createTime);
        m.put("start_time", o.date + " " + o.time);
        m.put("start_station", o.stationName);
        m.put("startstationname", o.stationName);
        m.put("arrive_station", s(o.line, "arrive"));
        m.put("ticket_num", o.tickets.size());
        m.put("useticketnum", countTickets(o, "1"));
        m.put("refundticketnum", countTickets(o, "5"));
        m.put("ticket_inf", ticketInf(o));
        m.put("pay_money", yuan(o.total));
        m.put("pay_way", o.payWay);
        m.put("comment_type", o.commented ? "1" : "0");
        m.put("lock_time", o.lockMinutes);
        m.put("locked_time", o.createTime);
        return m;
    }

    private Object orderList(Req r) {
        User u = user(r);
        // status may be a comma list of order statuses; without it every order of the user is
        // listed, newest first, with no paging.
        List<String> want = r.get("status").isEmpty() ? null : Arrays.asList(r.get("status").split(","));
        List<Object> l = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        for (Order o : all) if (o.user == u && (want == null || want.contains(o.status))) l.add(orderRow(o));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("imgUrl", r.base + "/images/pic");
        m.put("orderList", l);
        return m;
    }

    private Map<String, Object> ticketRow(Ticket t, String base) {
        Order o = t.order;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ticket_id", t.no);
        m.put("ticket_no", t.no);
        m.put("ticket_status", t.status);
        m.put("ticket_type", t.name);
        m.put("ticket_price", yuan(t.price));
        // The passenger name is the whole notice_names text (or the realname when that is empty),
        // while the mobile is only the first of notice_mobiles.
        m.put("passenger_name", o.noticeNames.isEmpty() ? o.user.realname : o.noticeNames);
        m.put("passenger_mobile", o.noticeMobiles.split(",")[0]);
        // The QR image URL carries the ticket number.
        m.put("ticket_url", base + "/images/qr?ticket=" + t.no);
        m.put("order_no", o.no);
        m.put("line_name", s(o.line, "line_name"));
        m.put("short_name", s(o.line, "short_name"));
        m.put("line_type", s(o.line, "line_type"));
        m.put("start_time", o.date + " " + o.time);
        m.put("startstationname", o.stationName);
        m.put("image_id", firstImage(o.line));
        return m;
    }

    private Object orderInfo(Req r) {
        // Accepts orderNo or, when that is empty, order_no.
        Order o = order(r, r.get("orderNo").isEmpty() ? r.need("order_no") : r.get("orderNo"));
        Map<String, Object> inf = orderRow(o);
        for (String k : new String[]{"quit_status", "refund_time", "refund_money", "share_content", "company_tel"}) {
            inf.put(k, s(o.line, k));
        }
        inf.put("low_price", yuan(lowPrice(o.line)));
        inf.put("global_index", index(o.line, 0));
        // An order always holds at least one ticket, since createOrder rejects a count of 0.
        inf.put("ticket_type", o.tickets.get(0).name);
        List<Object> l = new ArrayList<>();
        for (Ticket t : o.tickets) l.add(ticketRow(t, r.base));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderInf", inf);
        m.put("ticketList", l);
        m.put("lineImage_url", r.base + "/images/pic");
        m.put("lineImage_id", firstImage(o.line));
        return m;
    }

    private Object ticketList(Req r) {
        User u = user(r);
        String want = r.get("ticket_status");
        List<Object> l = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        for (Order o : all) {
            // Tickets of unpaid or cancelled orders never appear, even without a status filter.
            if (o.user != u || !isPaid(o)) continue;
            for (Ticket t : o.tickets) {
                // ticket_status may be a comma list, e.g. "0,1" for unused and used.
                if (!want.isEmpty() && !Arrays.asList(want.split(",")).contains(t.status)) continue;
                // The ticket list gives the departure to the second ("yyyy-MM-dd HH:mm:ss"), as its readers parse it.
                Map<String, Object> row = ticketRow(t, r.base);
                row.put("start_time", o.date + " " + o.time + ":00");
                l.add(row);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("image_url", r.base + "/images/pic");
        m.put("ticketList", l);
        return m;
    }

    private Object ticketInfo(Req r) {
        User u = user(r);
        Ticket t = tickets.get(r.need("ticket_id"));
        // Unknown tickets, other users' tickets and tickets of unpaid orders all answer T1 alike.
        if (t == null || t.order.user != u || !isPaid(t.order)) throw new Fail("T1", "车票不存在");
        Map<String, Object> m = ticketRow(t, r.base);
        m.put("ticketNo", t.no);
        m.put("ticketStatus", t.status);
        m.put("passengerMobile", m.get("passenger_mobile"));
        m.put("passengerName", m.get("passenger_name"));
        // startCity and startStation carry the departure date and time here; the boarding stop is
        // in station_name.
        m.put("startCity", t.order.date);
        m.put("startStation", t.order.time);
        m.put("station_name", t.order.stationName);
        m.put("refund_time", s(t.order.line, "refund_time"));
        return m;
    }

    /** Test hook: a ticket is checked on boarding or entry; when no ticket stays unused the order is done ("8"). */
    boolean markTicketUsed(String ticketNo) {
        Ticket t = tickets.get(ticketNo);
        // Only an unused ticket of an order in status 1 can be used; once the order reaches 8 or
        // 4, nothing more is marked.
        if (t == null || !t.status.equals("0") || !t.order.status.equals("1")) return false;
        t.status = "1";
        // Refunded tickets don't hold this back: with one ticket used and the other refunded, no
        // ticket is left at 0 and the order becomes 8.
        if (countTickets(t.order, "0") == 0) t.order.status = "8";
        return true;
    }

    // ---------------------------------------------------------------- payment

    private Map<String, Object> payReply(Order o, String payStatus, String orderInfo) {
        // Money goes out as yuan text; balance_money and alipay_money stay 0.00 until pay() has
        // split the order.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", o.no);
        m.put("pay_status", payStatus);
        m.put("strOrderInfo", orderInfo);
        m.put("lock_time", o.lockMinutes);
        m.put("locked_time", o.createTime);
        m.put("pay_money", yuan(o.total));
        m.put("balance_money", yuan(o.balancePart));
        m.put("alipay_money", yuan(o.alipayPart));
        return m;
    }

    /**
     * The balance pays first. When it covers the order the payment is done at once (pay_status
     * "1"); otherwise the rest goes to the Alipay billing service (pay_way 1: an order string for
     * the client SDK, 5: a web cashier URL) and the order stays unpaid until markAlipayPaid.
     */
    private Object pay(Req r) {
        Order o = order(r, r.need("order_no"));
        String way = r.need("pay_way");
        // A paid order answers pay_status 1 again without taking money twice.
        if (isPaid(o)) return payReply(o, "1", "");
        if (o.status.equals("9")) throw new Fail("P3", "订单已取消，请重新下单");
        if (!way.equals("1") && !way.equals("5")) throw new Fail("P1", "不支持的支付方式");
        User u = o.user;
        // The balance pays as much as it can, never less than 0: a total of 6600 with balance 5000
        // gives a balance part of 5000 and an Alipay part of 1600; with balance 8000 the parts are
        // 6600 and 0.
        o.balancePart = Math.min(Math.max(u.balance, 0), o.total);
        o.alipayPart = o.total - o.balancePart;
        // Nothing left for Alipay: the order is paid right here with pay_way 0, whichever way was
        // asked for.
        if (o.alipayPart == 0) {
            o.payWay = "0";
            paid(o);
            r.message = "支付成功";
            return payReply(o, "1", "");
        }
        // A new payment number on every call, so calling pay again on an unpaid order replaces the
        // open payment and recomputes the split from the current balance.
        o.payNo = o.no + "P" + (++seq);
        o.payWay = way;
        String info;
        if (way.equals("1")) {
            // total_fee is only the Alipay part, and it_b_pay carries the order's lock minutes,
            // e.g. "15m".
            String content = "partner=\"2088000000000000\"&seller_id=\"billing@stand-in.invalid\"&out_trade_no=\"" + o.payNo
                    + "\"&subject=\"" + s(o.line, "line_name") + "\"&body=\"" + ticketInf(o) + "\"&total_fee=\"" + yuan(o.alipayPart)
                    + "\"&notify_url=\"" + r.base + "/alipay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                    + "&_input_charset=\"utf-8\"&it_b_pay=\"" + o.lockMinutes + "m\"";
            // sign is the Base64 HMAC-SHA1 of the whole string above, keyed with ticket; the sign
            // fields are appended after signing.
            info = content + "&sign=\"" + hmac(content, ticket) + "\"&sign_type=\"HMAC-SHA1\"";
        } else {
            // pay_way 5 gets a cashier URL on this server instead; cashier_code is passed along
            // only when sent.
            info = r.base + "/cashier?pay_no=" + o.payNo + (r.get("cashier_code").isEmpty() ? "" : "&cashier_code=" + r.get("cashier_code"));
        }
        log("order " + o.no + ": Alipay payment " + o.payNo + " of " + yuan(o.alipayPart) + " yuan opened (balance part "
                + yuan(o.balancePart) + "); unpaid until markAlipayPaid");
        // pay_status 0: unpaid until markAlipayPaid, and the balance is not touched yet.
        return payReply(o, "0", info);
    }

    private void paid(Order o) {
        User u = o.user;
        // The balance part is charged only now, when payment completes, as a type 1 row; the
        // amount taken is capped by the balance at this moment.
        long fromBalance = Math.min(o.balancePart, Math.max(u.balance, 0));
        if (fromBalance > 0) credit(u, "1", fromBalance, "订单支付\n订单号:" + o.no);
        o.status = "1";
        o.payNo = null;
        // Points per whole yuan of the total: 6650 cents → 66 yuan × integral_per_yuan (default 1)
        // = 66.
        u.integral += o.total / 100 * Long.parseLong(cfg("integral_per_yuan", "1"));
        message(u, "支付成功", "<p>订单" + o.no + "已支付" + yuan(o.total) + "元，" + s(o.line, "line_name") + "，出发时间"
                + o.date + " " + o.time + "，上车点" + o.stationName + "。</p>");
        log("order " + o.no + " paid (" + o.payWay + ")");
    }

    /** Test hook: the billing service reports the open Alipay payment of an order as paid. */
    boolean markAlipayPaid(String orderNo) {
        // Expiring first means a report that arrives after the lock time finds the order cancelled
        // and is refused.
        expireOrders();
        Order o = orders.get(orderNo);
        // Only an unpaid order with an open payment number qualifies, so a second report returns
        // false.
        if (o == null || !o.status.equals("2") || o.payNo == null) return false;
        paid(o);
        return true;
    }

    /** The open Alipay payment with this number (for the cashier page), or null. */
    Order payment(String payNo) {
        expireOrders();
        // Searches every order for the open pay number; closed payments have payNo null and are
        // never found.
        for (Order o : orders.values()) if (payNo.equals(o.payNo)) return o;
        return null;
    }

    private Object verifyPayment(Req r) {
        Order o = order(r, r.need("order_no"));
        // P2 names the reason: cancelled (9) or simply not paid yet.
        if (!isPaid(o)) throw new Fail("P2", o.status.equals("9") ? "订单已取消" : "支付尚未完成");
        r.message = "支付成功";
        return payReply(o, "1", "");
    }

    private Object blankOut(Req r) {
        Order o = order(r, r.need("order_no"));
        if (o.status.equals("9")) throw new Fail("O2", "订单已取消");
        // Paid orders are refunded (the ticket_codes given, or every unused ticket when empty) and
        // unpaid ones cancelled; the message set below replaces refund's.
        if (isPaid(o)) {
            refund(r, o, r.get("ticket_codes"));
        } else {
            cancel(o);
            message(o.user, "订单已取消", "<p>订单" + o.no + "已取消。</p>");
            log("order " + o.no + " cancelled");
        }
        r.message = "交易成功";
        return orderRow(o);
    }

    /** Refunds unused tickets (all unused ones when no codes are given) to the balance, less the line's fee. */
    private Object refund(Req r, Order o, String codes) {
        if (!isPaid(o)) throw new Fail("R4", "订单未支付，不能退票");
        // quit_status "0" means refunds are not allowed on this line.
        if ("0".equals(s(o.line, "quit_status"))) throw new Fail("R1", "该线路不支持退票");
        Date start = parse(o.date + " " + o.time, "yyyy-MM-dd HH:mm");
        long before = Long.parseLong(s(o.line, "refund_time").isEmpty() ? "0" : s(o.line, "refund_time")) * 60000L;
        // refund_time is in minutes before departure: departure at 10:00 with refund_time 120
        // refuses refunds after 08:00; 0 or empty sets no deadline.
        if (System.currentTimeMillis() > start.getTime() - before && before > 0) throw new Fail("R3", "已超过退票时间");
        List<Ticket> l = new ArrayList<>();
        // No codes means every unused ticket of the order. Given codes must all belong to this
        // order and be unused, or the whole call fails; repeats count once.
        if (codes.trim().isEmpty()) {
            for (Ticket t : o.tickets) if (t.status.equals("0")) l.add(t);
        } else {
            for (String c : codes.split(",")) {
                Ticket t = tickets.get(c.trim());
                if (t == null || t.order != o) throw new Fail("T1", "车票不存在");
                if (!t.status.equals("0")) throw new Fail("R2", "车票" + t.no + "已使用或已退");
                if (!l.contains(t)) l.add(t);
            }
        }
        if (l.isEmpty()) throw new Fail("R2", "没有可退的车票");
        // Each ticket returns its price less the line's refund_money fee, never below 0: two 3800
        // tickets with a fee of 5.00 give 2 × 3300 = 6600.
        long back = 0, fee = cents(s(o.line, "refund_money").isEmpty() ? "0" : s(o.line, "refund_money"));
        for (Ticket t : l) {
            t.status = "5";
            back += Math.max(0, t.price - fee);
        }
        // When the order was reduced (total below the sum of its ticket prices), the refund is
        // capped at total.
        if (o.total < o.tickets.stream().mapToLong(t -> t.price).sum()) back = Math.min(back, o.total);
        release(o.stageId, l.size());
        // The money goes to the balance (type 3), even if Alipay paid part of the order.
        if (back > 0) credit(o.user, "3", back, "退票退款\n订单号:" + o.no);
        // All refunded → 4; otherwise, with no unused ticket left (some used) → 8; else the status
        // stays as it was.
        if (countTickets(o, "5") == o.tickets.size()) o.status = "4";
        else if (countTickets(o, "0") == 0) o.status = "8";
        message(o.user, "退票成功", "<p>订单" + o.no + "退票" + l.size() + "张，退款" + yuan(back) + "元已退回账户余额。</p>");
        log("order " + o.no + ": refunded " + l.size() + " ticket(s), " + yuan(back) + " yuan");
        r.message = "退票成功";
        return orderRow(o);
    }

    // ---------------------------------------------------------------- app version and cache updates

    private Object checkVersion(Req r) {
        @SuppressWarnings("unchecked") Map<String, Object> v = (Map<String, Object>) seed.get("version");
        // A client at or above new_version gets a V0 failure rather than an empty body; "1.2"
        // against "1.10" is older, so the version block is sent.
        if (compareVersions(r.get("version"), s(v, "new_version")) >= 0) throw new Fail("V0", "已经是最新版本");
        Map<String, Object> x = new LinkedHashMap<>();
        // Each field goes through expand, so {base} in market_url points at this server.
        for (String k : new String[]{"new_version", "min_version", "description", "market_url"}) x.put(k, expand(s(v, k), r.base));
        return single("version", x);
    }

    static int compareVersions(String a, String b) {
        // Dot-separated parts compare as numbers and missing parts as 0: "1.10" > "1.9", and "1.0"
        // equals "1".
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        // Keeps only the leading digits: "2rc1" → 2, "beta" → 0.
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** Records a change the app's cache must drop (type 1: rows of mti_code, 3: tables/images of param1). */
    void change(String type, String mti, String p1, String p2) {
        // The time is kept to the second, and dataUpdates compares these strings.
        changes.add(new String[]{fmt(new Date(), "yyyy-MM-dd HH:mm:ss"), type, mti, p1, p2});
    }

    private Object dataUpdates(Req r) {
        String since = r.get("latest_date");
        List<Object> l = new ArrayList<>();
        for (String[] c : changes) {
            // An empty or literal "null" latest_date returns every change; otherwise only changes
            // with a later time string.
            if (!since.isEmpty() && !since.equals("null") && c[0].compareTo(since) <= 0) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("type", c[1]);
            x.put("mti_code", c[2]);
            x.put("param1", c[3]);
            x.put("param2", c[4]);
            l.add(x);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // The reply carries the current time as the next latest_date to send.
        m.put("latest_date", fmt(new Date(), "yyyy-MM-dd HH:mm:ss"));
        m.put("list", l);
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private static int intParam(Req r, String k, int def) {
        try {
            // Blank gives the default; a value that doesn't parse after trimming fails E002,
            // naming the parameter.
            return r.get(k).isEmpty() ? def : Integer.parseInt(r.get(k).trim());
        } catch (NumberFormatException e) {
            throw new Fail("E002", "参数" + k + "不正确");
        }
    }

    static long cents(String yuan) {
        // movePointRight(2).longValue() drops digits beyond cents: "12.345" → 1234, "12" → 1200.
        // Text that is not a number throws NumberFormatException, not Fail.
        return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
    }

    static String yuan(long cents) {
        // Scale 2 always shows two decimals: 1600 → "16.00", 5 → "0.05".
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static String fmt(Date d, String pattern) {
        // Locale.ROOT keeps the digits ASCII; the JVM's default time zone applies, as it does in
        // parse.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(d);
    }

    static Date parse(String s, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
            // Non-lenient, so an impossible day or month fails E002 instead of rolling over;
            // SimpleDateFormat.parse ignores any text after a complete match.
            f.setLenient(false);
            return f.parse(s);
        } catch (ParseException e) {
            throw new Fail("E002", "日期格式不正确: " + s);
        }
    }

    static String hmac(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // Key and text are taken as UTF-8 bytes; the result is the Base64 of the 20-byte
            // HMAC-SHA1 digest.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
