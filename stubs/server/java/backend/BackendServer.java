/*
 * Stand-in for the app's HTTP backend (test and development use only; it is not the real service).
 * A small JDK-only HTTP server that answers the app's calls
 *   GET http://<addr>/services/servlet/simple?dataType=json&mti=<name>&auth=<token>&v=<sign>&t=<ms>&<params>&mac=<mac>
 * with {"RespCode","RespMessage","Body","Hash"}, computed by Backend from its own state and the
 * seed file (stubs/server/seed.json). It also serves the images the Bodies name (placeholder PNGs
 * and uploaded avatars), the web cashier page, the help guide page and the update package.
 *
 * Standalone:  javac -d /tmp/srv $(find stubs/server/java -name '*.java') && java -cp /tmp/srv backend.BackendServer 8080
 * In a test:   BackendServer s = BackendServer.start(0); ... s.getPort() ... s.stop();
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    /** System property that names the seed file. */
    public static final String SEED_PROPERTY = "backend.seed";

    private final Backend backend;
    private final String seedPath;
    private HttpServer http;
    private ExecutorService pool;

    /** Loads the seed file (null: the -Dbackend.seed file, else stubs/server/seed.json under the working directory). */
    @SuppressWarnings("unchecked")
    public BackendServer(String seedFile) throws IOException {
        File f = findSeed(seedFile);
        this.seedPath = f.getPath();
        Object seed = Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        this.backend = new Backend((Map<String, Object>) seed);
    }

    private static File findSeed(String given) throws IOException {
        List<String> tried = new ArrayList<>();
        for (String p : new String[]{given, System.getProperty(SEED_PROPERTY), "stubs/server/seed.json", "seed.json"}) {
            if (p == null || p.isEmpty()) continue;
            File f = new File(p);
            if (f.isFile()) return f;
            tried.add(f.getAbsolutePath());
            if (p.equals(given)) break;
        }
        throw new IOException("seed file not found; tried " + tried + " (set -D" + SEED_PROPERTY + "=<file>)");
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the default seed file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    public static BackendServer start(int port, String seedFile) throws IOException {
        BackendServer s = new BackendServer(seedFile);
        s.listen(port);
        return s;
    }

    public synchronized void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        Backend.log("listening on http://127.0.0.1:" + getPort() + "/ (seed " + seedPath + ")");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address the app's server address setting takes: "127.0.0.1:<port>". */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            Backend.log("stopped");
        }
    }

    // ---- test hooks and settings ----

    /** The last SMS code "sent" to a mobile (registration or password reset), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (backend) {
            return backend.lastSmsCode(mobile);
        }
    }

    /** Makes the open Alipay payment of an order paid; false when the order has none. */
    public boolean markAlipayPaid(String orderNo) {
        synchronized (backend) {
            return backend.markAlipayPaid(orderNo);
        }
    }

    /** Marks an unused ticket of a paid order as used (checked on boarding). */
    public boolean markTicketUsed(String ticketNo) {
        synchronized (backend) {
            return backend.markTicketUsed(ticketNo);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? getAddress() : host);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.equals("/services/servlet/simple")) {
                api(ex, base);
            } else if (path.equals("/images/pic")) {
                send(ex, 200, "image/png", png(q.get("id"), width(q, 120)));
            } else if (path.equals("/images/qr")) {
                send(ex, 200, "image/png", png("qr" + q.get("ticket"), width(q, 200)));
            } else if (path.equals("/images/avatar")) {
                byte[] a;
                synchronized (backend) {
                    a = backend.avatarOf(String.valueOf(q.get("id")));
                }
                if (a == null) send(ex, 200, "image/png", png("avatar", width(q, 80)));
                else send(ex, 200, imageType(a), a);
            } else if (path.equals("/cashier")) {
                send(ex, 200, "text/html;charset=UTF-8", cashierPage(String.valueOf(q.get("pay_no")), q.get("cashier_code")));
            } else if (path.equals("/helpGuide.dc")) {
                send(ex, 200, "text/html;charset=UTF-8", helpPage());
            } else if (path.startsWith("/autoupdate/") && path.endsWith(".apk")) {
                // Unlike a real update package, the body is one line of text naming the path, not
                // an installable Android package, although it is sent with the package-archive
                // content type.
                send(ex, 200, "application/vnd.android.package-archive",
                        ("stand-in update package " + path + "\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                send(ex, 200, "text/plain;charset=UTF-8", ("Stand-in for the app's HTTP backend.\nAPI: " + base
                        + "/services/servlet/simple?dataType=json&mti=<name>&...\n").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String base) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) raw = "";
        Backend.Req r = new Backend.Req();
        r.p = params(raw);
        r.mti = r.get("mti");
        r.base = base;
        if ("POST".equals(ex.getRequestMethod())) {
            byte[] body = readAll(ex.getRequestBody());
            if ("YES".equals(r.get("CLIENT_IMG_UPLOAD"))) r.upload = body;
        }
        String code = "0000", message;
        Object body;
        synchronized (backend) {
            r.session = backend.session(sessionId(ex.getRequestHeaders().getFirst("Cookie")));
            try {
                checkRequest(raw, r);
                body = backend.call(r);
                message = r.message;
            } catch (Backend.Fail f) {
                code = f.code;
                message = f.getMessage();
                body = "";
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                code = "E999";
                message = "服务器内部错误: " + e;
                body = "";
            }
        }
        String hash = md5(Json.write(body));
        boolean unchanged = code.equals("0000") && hash.equals(r.get("hash"));
        if (unchanged) body = body instanceof Map ? new LinkedHashMap<>() : body instanceof Collection ? new ArrayList<>() : "";
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RespCode", code);
        reply.put("RespMessage", message);
        reply.put("Body", body);
        reply.put("Hash", hash);
        Backend.log(ex.getRequestMethod() + " " + (r.mti.isEmpty() ? "(no mti)" : r.mti)
                + (r.session != null ? " [" + r.session.user.mobile + "]" : "") + " -> " + code + " " + message
                + (unchanged ? " (unchanged, hash " + hash + ")" : ""));
        if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        ex.getResponseHeaders().add("Cache-Control", "no-cache");
        send(ex, 200, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Client checks: auth and v must be the app's token and sign; a mac, when present, must sign the query. */
    private void checkRequest(String raw, Backend.Req r) {
        if (r.mti.isEmpty()) throw new Backend.Fail("E000", "缺少参数mti");
        if (r.p.containsKey("auth") && !r.get("auth").equals(backend.token)) throw new Backend.Fail("M2", "非法的客户端");
        if (r.p.containsKey("v") && !r.get("v").equals(backend.sign)) throw new Backend.Fail("M2", "非法的客户端");
        int at = raw.lastIndexOf("&mac=");
        if (at < 0) return;
        String given = raw.substring(at + 5);
        String expected = Backend.hmac(raw.substring(0, at), backend.ticket);
        if (!expected.equals(given) && !expected.equals(decode(given.replace("+", "%2B")))) {
            throw new Backend.Fail("M1", "请求校验失败");
        }
    }

    private static String sessionId(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split("[;,]")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) return p.substring(11);
        }
        return null;
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        int at = raw.lastIndexOf("&mac=");
        for (String kv : (at >= 0 ? raw.substring(0, at) : raw).split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            m.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
        if (at >= 0) m.put("mac", raw.substring(at + 5));
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", f.format(new Date()));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- pages and images ----

    private byte[] cashierPage(String payNo, String cashierCode) {
        String status, detail = "";
        synchronized (backend) {
            Backend.Order o = backend.payment(payNo);
            if (o == null) {
                int p = payNo.lastIndexOf('P');
                o = p > 0 ? backend.orders.get(payNo.substring(0, p)) : null;
            }
            if (o == null) {
                status = "支付单不存在";
            } else {
                status = Backend.isPaid(o) ? "已支付" : o.status.equals("9") ? "订单已取消" : payNo.equals(o.payNo) ? "等待支付" : "支付单已失效";
                detail = "<p>订单号：" + o.no + "</p><p>线路：" + esc(String.valueOf(o.line.get("line_name")))
                        + "</p><p>应付金额：" + Backend.yuan(o.alipayPart) + " 元</p>";
            }
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h3>收银台（测试用替身）</h3>"
                + "<p>支付单号：" + esc(payNo) + "</p>" + (cashierCode == null ? "" : "<p>银行：" + esc(cashierCode) + "</p>")
                + detail + "<p id=\"status\">" + status + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private byte[] helpPage() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>帮助</title></head><body>");
        synchronized (backend) {
            for (Object h : backend.helpEntries()) {
                Map<?, ?> m = (Map<?, ?>) h;
                sb.append("<h4>").append(esc(String.valueOf(m.get("title")))).append("</h4><p>")
                        .append(esc(String.valueOf(m.get("content")))).append("</p>");
            }
        }
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int width(Map<String, String> q, int def) {
        try {
            return Math.max(1, Math.min(800, Integer.parseInt(q.get("width"))));
        } catch (Exception e) {
            return def;
        }
    }

    private static String imageType(byte[] a) {
        if (a.length > 3 && (a[0] & 0xff) == 0x89 && a[1] == 'P') return "image/png";
        if (a.length > 2 && (a[0] & 0xff) == 0xff && (a[1] & 0xff) == 0xd8) return "image/jpeg";
        if (a.length > 2 && a[0] == 'G' && a[1] == 'I') return "image/gif";
        return "application/octet-stream";
    }

    /** A solid-colour PNG, width x (width*2/3), its colour derived from the id. */
    static byte[] png(String id, int w) throws IOException {
        int h = Math.max(1, w * 2 / 3), rgb = (id == null ? 0 : id.hashCode()) & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** Usage: BackendServer [port (default 8080)] [seed file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : null);
    }
}
