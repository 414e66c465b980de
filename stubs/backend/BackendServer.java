// Stand-in for the app's backend, which can't be had here: the signed API under /app_<key>/ (config, user
// info, sign-in, feedback, plans, pre-pay, upload signing, conversion and OCR tasks, the document viewer's
// upload address), the document viewer's upload (a document as an HTML page; for the editor a plain stand-in
// page with the document's text), the object store that
// the Aliyun OSS SDK uploads to and that results are downloaded from, and the customer-service list under
// /http_res/kf/<appId>. Plain JDK; it does the work with LibreOffice (office -> PDF and other formats),
// poppler-utils (PDF pages -> images, PDF merge, PDF text), tesseract (OCR) and java.awt.image (enhancement).
// Sign-in is a plain stand-in: an SMS code is issued, logged and accepted back; a WeChat code names the
// account it signs in. Pre-pay records an order that stays unpaid; no request can make an account paid.
//
// Run: java stubs/backend/BackendServer.java [port, default 8765] [data folder, default target/backend-data]
// Point the app at it with the system property app.backend=http://127.0.0.1:<port>.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;

/**
 * Serves a local HTTP imitation of the app's backend. Every request goes through handle: the
 * signed API paths answer {code, msg, data} JSON, the bucket paths read and write files under
 * data/objects, and the office and customer-service paths build their own replies. Accounts,
 * orders and feedback sit in the state map, changed under this object's lock and rewritten to
 * state.json through a temporary file by save. Tasks are queued on one worker thread, so they run
 * one at a time. queryTask reads the shared task map until runTask marks a task done or failed and
 * has written result.json into the object store.
 */
public class BackendServer {
    static final String BUCKET = "appdocs";
    static final String KEY_PREFIX = "upload";
    /** The suffix of the request signature string, as the app's addCommonParams writes it. */
    static final String SALT = System.getProperty("backend.salt", "SIGNING_SALT_PLACEHOLDER");
    static final Set<String> COMMON = new HashSet<>(Arrays.asList("a", "c", "v", "l", "n", "d", "t", "z", "u", "x"));
    static final Pattern API = Pattern.compile("^/app\\d*_[^/]*(/.*)$");
    static final SecureRandom RANDOM = new SecureRandom();

    final File data;
    final File objects;
    final byte[] ossSecret = new byte[20];
    /** users, orders, feedback and counters, saved to state.json after each change. */
    Map<String, Object> state;
    final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    final Set<String> issuedSignatures = ConcurrentHashMap.newKeySet();
    final Map<String, Map<String, Object>> tasks = new ConcurrentHashMap<>();
    final AtomicInteger taskCount = new AtomicInteger();
    final ExecutorService worker = Executors.newSingleThreadExecutor();

    BackendServer(File data) throws IOException {
        this.data = data;
        this.objects = new File(data, "objects");
        objects.mkdirs();
        RANDOM.nextBytes(ossSecret);
        File f = new File(data, "state.json");
        state = f.exists() ? Json.obj(Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))) : new LinkedHashMap<>();
        state.putIfAbsent("users", new LinkedHashMap<String, Object>());
        state.putIfAbsent("orders", new ArrayList<Object>());
        state.putIfAbsent("feedback", new ArrayList<Object>());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "target/backend-data").getAbsoluteFile();
        BackendServer server = new BackendServer(data);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("BackendServer listening on http://127.0.0.1:" + port + " (data " + data + ")");
    }

    // ---------------------------------------------------------------- routing

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            Matcher m = API.matcher(path);
            if (m.matches()) {
                Map<String, Object> reply = api(m.group(1), params(ex), base(ex));
                log(method + " " + path + " -> " + reply.get("code"));
                send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8), null);
            } else if (path.equals("/office/upload") && method.equals("POST")) {
                officeUpload(ex);
            } else if (path.startsWith("/http_res/kf/")) {
                customerService(ex, ex.getRequestURI().getPath().substring("/http_res/kf/".length()));
            } else if (path.startsWith("/" + BUCKET + "/") && method.equals("PUT")) {
                // Only a whole-object PUT is imitated: any query string such as multipart's
                // partNumber or uploadId is dropped, and the body is written as the whole object,
                // unlike OSS, which handles those as upload parts. A DELETE falls through to the
                // plain 404 below, whereas OSS deletes the object.
                putObject(ex, ex.getRequestURI().getPath().substring(BUCKET.length() + 2));
            } else if (path.startsWith("/" + BUCKET + "/") && (method.equals("GET") || method.equals("HEAD"))) {
                getObject(ex, ex.getRequestURI().getPath().substring(BUCKET.length() + 2));
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    /** The scheme and host the app reached this server under, so the URLs handed out lead back here. */
    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    /** Query and form or JSON body, all as strings. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || text.trim().startsWith("{")) {
                for (Map.Entry<String, Object> e : Json.obj(Json.parse(text)).entrySet()) {
                    Object v = e.getValue();
                    p.put(e.getKey(), v instanceof String ? (String) v : Json.write(v));
                }
            } else {
                decodeForm(text, p);
            }
        }
        return p;
    }

    static void decodeForm(String s, Map<String, String> p) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- the signed API

    Map<String, Object> api(String endpoint, Map<String, String> p, String base) throws Exception {
        Map<String, Object> user = null;
        String u = p.get("u");
        if (u != null && !u.isEmpty()) {
            // The app sends u (uid) and x = md5(uid_token_t_salt) once it holds a credential
            synchronized (this) { user = Json.obj(users().get(u)); }
            if (user == null || !md5(u + "_" + user.get("token") + "_" + p.get("t") + "_" + SALT).equals(p.get("x"))) {
                return fail(403, "credential rejected");
            }
        }
        switch (endpoint) {
            case "/pub/Cfg3": return ok(config(p, base));
            case "/user/GetUInfo": return user == null ? fail(401, "not signed in") : ok(userInfo(user, p));
            case "/user/Feedback": return feedback(p, user);
            case "/user/GetSMSCode": return smsCode(p);
            case "/user/PhoneLogin": return phoneLogin(p, null);
            case "/user/PhoneBindLogin": return user == null ? fail(401, "not signed in") : phoneLogin(p, user);
            case "/user/WXLogin": return wxLogin(p, null);
            case "/user/WXBindLogin": return user == null ? fail(401, "not signed in") : wxLogin(p, user);
            case "/user/UUIDLogin": return uuidLogin(p);
            case "/user/CancelAccount": return user == null ? fail(401, "not signed in") : cancelAccount(user);
            case "/user/ListSku2": return listSku(p);
            case "/user/PrePay":
            case "/user/WXPrePayV3": return user == null ? fail(401, "not signed in") : prePay(endpoint, p, user);
            case "/user/OSSUploadSign": return ossSign(p);
            case "/user/RequestTask": return requestTask(p, user, base);
            case "/user/QueryTask": return queryTask(p);
            case "/office/EditorUploadURL": return ok(Map.of("preloader", base + "/office/", "editor", base + "/office/upload"));
            default: return fail(404, "unknown endpoint " + endpoint);
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0);
        r.put("msg", "");
        r.put("data", data);
        return r;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    Map<String, Object> config(Map<String, String> p, String base) {
        Map<String, Object> oss = new LinkedHashMap<>();
        oss.put("bucket", BUCKET);
        oss.put("endpoint", base);
        oss.put("domain", base + "/" + BUCKET + "/");
        oss.put("asset_domain", base + "/" + BUCKET + "/");
        oss.put("key_prefix", KEY_PREFIX);
        Map<String, Object> cfg = new LinkedHashMap<>();
        cfg.put("production", 1);
        // the Home panel's title
        cfg.put("title", "PDF工具箱");
        // No newer build is offered: the newest version is the one asking
        cfg.put("new_version", Map.of("android", Arrays.asList(toInt(p.get("v")), "", "")));
        cfg.put("osscfg", oss);
        return cfg;
    }

    Map<String, Object> userInfo(Map<String, Object> user, Map<String, String> p) throws IOException {
        if (p.containsKey("editor")) {
            synchronized (this) { user.put("editor", p.get("editor")); users().put(String.valueOf(user.get("id")), user); save(); }
        }
        Map<String, Object> info = new LinkedHashMap<>(user);
        info.remove("token");
        info.remove("uuid");
        // Membership is never granted here: no memberinfo, no expiry time
        info.put("vipexpiretime", 0);
        info.put("isrich", 0);
        return info;
    }

    Map<String, Object> feedback(Map<String, String> p, Map<String, Object> user) throws IOException {
        String content = p.getOrDefault("content", "");
        if (content.isEmpty()) return fail(1, "content is empty");
        Map<String, Object> f = new LinkedHashMap<>();
        synchronized (this) {
            List<Object> list = Json.list(state.get("feedback"));
            f.put("id", list.size() + 1);
            f.put("uid", user != null ? user.get("id") : 0);
            f.put("device", p.getOrDefault("d", ""));
            f.put("type", p.getOrDefault("type", ""));
            f.put("content", content);
            f.put("contact", p.getOrDefault("contact", ""));
            f.put("time", now());
            list.add(f);
            save();
        }
        return ok(Map.of("id", f.get("id")));
    }

    Map<String, Object> smsCode(Map<String, String> p) throws IOException {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) return fail(1, "invalid phone number");
        // The number the app treats as a test member is not handed out here
        if (phone.equals("19900000000")) return fail(1, "number not available");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now())});
        String line = "SMS code for " + phone + ": " + code;
        log(line);
        Files.write(new File(data, "sms-codes.log").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return ok(Map.of("phone", phone, "expire", 600));
    }

    Map<String, Object> phoneLogin(Map<String, String> p, Map<String, Object> current) throws IOException {
        String phone = p.getOrDefault("phone", "");
        String[] issued = smsCodes.get(phone);
        if (issued == null || !issued[0].equals(p.get("vcode")) || now() - Long.parseLong(issued[1]) > 600) {
            return fail(2, "wrong or expired code");
        }
        smsCodes.remove(phone);
        return signIn("phone", phone, p, current);
    }

    Map<String, Object> wxLogin(Map<String, String> p, Map<String, Object> current) throws IOException {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) return fail(2, "missing code");
        // Stand-in for the WeChat exchange: the code names the account
        return signIn("wxunionid", "wx" + md5(code).substring(0, 24), p, current);
    }

    Map<String, Object> uuidLogin(Map<String, String> p) throws IOException {
        String uuid = p.getOrDefault("uuid", "");
        if (uuid.isEmpty()) return fail(1, "missing uuid");
        return signIn("uuid", uuid, p, null);
    }

    /**
     * Signs in the account that holds key=value (made when missing) and answers {uid, token, islogin}. With a
     * current account (bind): a free identity is bound to it and the token is left empty; one that belongs
     * to another account answers that account's credential, unless resetoldaccount=100 moves it over.
     */
    synchronized Map<String, Object> signIn(String key, String value, Map<String, String> p, Map<String, Object> current) throws IOException {
        Map<String, Object> users = users();
        Map<String, Object> owner = null;
        for (Object o : users.values()) {
            if (value.equals(Json.obj(o).get(key))) owner = Json.obj(o);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (current != null) {
            current = Json.obj(users.get(String.valueOf(current.get("id"))));
            if (owner == null || owner == current || "100".equals(p.get("resetoldaccount"))) {
                if (owner != null && owner != current) owner.put(key, "");
                current.put(key, value);
                current.put("visitor", 0);
                save();
                r.put("uid", current.get("id"));
                r.put("token", "");
                r.put("islogin", true);
                return ok(r);
            }
        }
        boolean existed = owner != null;
        if (owner == null) {
            int id = toInt(String.valueOf(state.getOrDefault("nextUid", 10001)));
            state.put("nextUid", id + 1);
            owner = new LinkedHashMap<>();
            owner.put("id", id);
            owner.put("nickname", key.equals("phone") ? "user" + value.substring(value.length() - 4) : "user" + id);
            owner.put("headurl", "");
            owner.put("phone", "");
            owner.put("wxunionid", "");
            owner.put("uuid", "");
            owner.put("visitor", key.equals("uuid") ? 1 : 0);
            owner.put("olduser", 0);
            owner.put("region", 0);
            owner.put("channel", p.getOrDefault("c", ""));
            owner.put("inviterid", "0");
            owner.put("invitecode", Integer.toString(id, 36).toUpperCase());
            owner.put("devicemodel", p.getOrDefault("devicemodel", ""));
            owner.put("createtime", now());
            owner.put(key, value);
            users.put(String.valueOf(id), owner);
        }
        owner.put("logintime", now());
        if (!owner.containsKey("token")) owner.put("token", md5(owner.get("id") + ":" + RANDOM.nextLong()));
        if (existed) owner.put("olduser", 1);
        save();
        r.put("uid", owner.get("id"));
        r.put("token", owner.get("token"));
        r.put("islogin", existed);
        return ok(r);
    }

    /** Deletes the account; its credential is refused from then on. */
    synchronized Map<String, Object> cancelAccount(Map<String, Object> user) throws IOException {
        users().remove(String.valueOf(user.get("id")));
        save();
        return ok(Map.of("uid", user.get("id")));
    }

    Map<String, Object> listSku(Map<String, String> p) throws IOException {
        List<Object> plans = Json.list(Json.obj(Json.parse(resource("plans.json"))).get("list"));
        String ids = p.getOrDefault("skuids", "");
        int size = p.containsKey("psize") ? toInt(p.get("psize")) : 20;
        List<Object> list = new ArrayList<>();
        if (ids.isEmpty()) {
            list.addAll(plans);
        } else {
            for (String id : ids.split(",")) {
                for (Object o : plans) {
                    if (id.trim().equals(String.valueOf(Json.obj(o).get("id")))) list.add(o);
                }
            }
        }
        if (list.size() > size) list = list.subList(0, size);
        return ok(Map.of("list", list, "total", list.size()));
    }

    /** Records the order, which stays unpaid, and answers what the pay SDK is handed. */
    Map<String, Object> prePay(String endpoint, Map<String, String> p, Map<String, Object> user) throws IOException {
        Map<String, Object> sku = null;
        for (Object o : Json.list(Json.obj(Json.parse(resource("plans.json"))).get("list"))) {
            if (String.valueOf(Json.obj(o).get("id")).equals(p.get("skuid"))) sku = Json.obj(o);
        }
        if (sku == null) return fail(1, "unknown skuid");
        String type = p.getOrDefault("type", "");
        Map<String, Object> order = new LinkedHashMap<>();
        synchronized (this) {
            List<Object> orders = Json.list(state.get("orders"));
            order.put("orderid", String.format("%d%06d", now(), orders.size() + 1));
            order.put("uid", user.get("id"));
            order.put("skuid", sku.get("id"));
            order.put("price", p.getOrDefault("price", String.valueOf(sku.get("realprice"))));
            order.put("type", type);
            order.put("status", "unpaid");
            order.put("time", now());
            orders.add(order);
            save();
        }
        String nonce = md5(order.get("orderid") + ":" + RANDOM.nextLong()).substring(0, 16);
        if (type.startsWith("alipay")) {
            String info = "out_trade_no=" + order.get("orderid") + "&total_amount=" + order.get("price")
                    + "&subject=" + sku.get("title") + "&timestamp=" + order.get("time");
            return ok(info + "&sign=" + md5(info + nonce));
        }
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appid", "");
        wx.put("partnerid", "");
        wx.put("prepayid", "stub" + order.get("orderid"));
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", nonce);
        wx.put("timestamp", String.valueOf(order.get("time")));
        wx.put("sign", md5(wx.get("prepayid") + nonce));
        wx.put("orderid", order.get("orderid"));
        wx.put("status", "unpaid");
        return ok(wx);
    }

    /**
     * The app sends what it wants signed inside "e", in a form this server does not read; the answer is a
     * signature over it that the upload end accepts because it was issued here.
     */
    Map<String, Object> ossSign(Map<String, String> p) throws Exception {
        String e = p.getOrDefault("e", "");
        if (e.isEmpty()) return fail(1, "missing e");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(ossSecret, "HmacSHA1"));
        String sig = "OSS stubkey:" + Base64.getEncoder().encodeToString(mac.doFinal(e.getBytes(StandardCharsets.UTF_8)));
        issuedSignatures.add(sig);
        return ok(Map.of("signature", sig));
    }

    // ---------------------------------------------------------------- objects (the OSS end)

    void putObject(HttpExchange ex, String key) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        byte[] body = ex.getRequestBody().readAllBytes();
        // Unlike OSS, which recomputes an HMAC-SHA1 over the request's method, headers and
        // resource with the key's secret, this stub only checks the header against the exact
        // strings ossSign handed out. A signature is thus accepted for any key, date or body, and
        // for as many uploads as are sent with it.
        if (auth == null || !issuedSignatures.contains(auth)) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>SignatureDoesNotMatch</Code>"
                    + "<Message>The signature was not issued by this server.</Message><RequestId>" + requestId()
                    + "</RequestId><HostId>" + BUCKET + "</HostId></Error>";
            send(ex, 403, "application/xml", xml.getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        File f = objectFile(key);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body);
        log("PUT object " + key + " (" + body.length + " bytes)");
        Map<String, String> h = new HashMap<>();
        h.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase() + "\"");
        h.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        send(ex, 200, null, new byte[0], h);
    }

    void getObject(HttpExchange ex, String key) throws IOException {
        File f = objectFile(key);
        if (!f.isFile()) {
            send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code><Message>"
                    + key + "</Message><RequestId>" + requestId() + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        // OSS answers with the Content-Type given at upload, but this stub keeps only the body.
        // The type is guessed here from the file name, with .json forced to JSON and the rest
        // falling back to octet-stream. A Range header is ignored, and the whole object is sent
        // with 200, where OSS would send 206 with the requested part.
        String type = Files.probeContentType(f.toPath());
        if (f.getName().endsWith(".json")) type = "application/json; charset=utf-8";
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()), null);
    }

    File objectFile(String key) throws IOException {
        File f = new File(objects, key).getCanonicalFile();
        if (!f.getPath().startsWith(objects.getCanonicalPath() + File.separator)) throw new IOException("bad key " + key);
        return f;
    }

    /** An object URL handed out by this server, back to its file; null for anything else. */
    File localObject(String url) throws IOException {
        if (url == null || !url.startsWith("http")) return null;
        String path = URI.create(url.replace(" ", "%20")).getPath();
        if (path == null || !path.startsWith("/" + BUCKET + "/")) return null;
        File f = objectFile(path.substring(BUCKET.length() + 2));
        return f.isFile() ? f : null;
    }

    void customerService(HttpExchange ex, String appId) throws IOException {
        File own = new File(data, "kf/" + appId.replaceAll("[^\\w.-]", "_") + ".json");
        String text = own.isFile() ? new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8) : resource("kf.json");
        Map<String, Object> list = Json.obj(Json.parse(text));
        list.put("appid", appId);
        send(ex, 200, "application/json; charset=utf-8", Json.write(list).getBytes(StandardCharsets.UTF_8), null);
    }

    // ---------------------------------------------------------------- tasks

    /** {tasktype, taskparams: JSON object} (or the task's fields as plain parameters) -> data: task id. */
    Map<String, Object> requestTask(Map<String, String> p, Map<String, Object> user, String base) {
        Map<String, Object> params;
        if (p.containsKey("taskparams")) {
            Object parsed;
            try { parsed = Json.parse(p.get("taskparams")); } catch (RuntimeException e) { return fail(1, "taskparams is not JSON"); }
            if (!(parsed instanceof Map)) return fail(1, "taskparams is not a JSON object");
            params = Json.obj(parsed);
        } else {
            params = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!COMMON.contains(e.getKey()) && !e.getKey().equals("tasktype")) params.put(e.getKey(), e.getValue());
            }
        }
        String id = "T" + now() + String.format("%04d", taskCount.incrementAndGet());
        Map<String, Object> task = new ConcurrentHashMap<>();
        task.put("id", id);
        task.put("tasktype", p.getOrDefault("tasktype", ""));
        task.put("state", "running");
        tasks.put(id, task);
        worker.submit(() -> runTask(task, params, base));
        return ok(id);
    }

    /** data: null while the task runs, "-1" when it failed, else the URL of its result JSON {code, result}. */
    Map<String, Object> queryTask(Map<String, String> p) {
        Map<String, Object> task = tasks.get(p.getOrDefault("taskid", ""));
        if (task == null) return fail(404, "no such task");
        switch ((String) task.get("state")) {
            case "done": return ok(task.get("url"));
            case "failed": return ok("-1");
            default: return ok(null);
        }
    }

    void runTask(Map<String, Object> task, Map<String, Object> params, String base) {
        String id = (String) task.get("id");
        File dir = new File(objects, "task/" + id);
        dir.mkdirs();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        result.put("taskid", id);
        try {
            String type = (String) task.get("tasktype");
            String kind = taskKind(type, params);
            log("task " + id + " " + kind + " " + Json.write(params));
            String prefix = base + "/" + BUCKET + "/task/" + id + "/";
            File src = kind.equals("merge") ? null : source(params);
            String password = str(params.get("password"), "");
            if (src != null && !password.isEmpty() && ext(src).equals("pdf")) {
                // A protected PDF is opened with its password into a plain copy under the same name
                File plain = new File(dir, "plain/" + src.getName());
                plain.getParentFile().mkdirs();
                run(dir, 60, "qpdf", "--password=" + password, "--decrypt", src.getPath(), plain.getPath());
                src = plain;
            }
            switch (kind) {
                case "convert": {
                    String to = str(params.get("to"), str(params.get(""), str(params.get("type"), "pdf")));
                    result.put("result", prefix + convert(src, to.isEmpty() ? "pdf" : to, dir).getName());
                    break;
                }
                case "images": {
                    File pdf = ext(src).equals("pdf") ? src : convert(src, "pdf", dir);
                    int dpi = "2".equals(str(params.get("outtype"), "1")) ? 200 : 100;
                    run(dir, 120, "pdftoppm", "-r", String.valueOf(dpi), "-jpeg", pdf.getPath(), new File(dir, "page").getPath());
                    List<Object> urls = new ArrayList<>();
                    File[] pages = dir.listFiles((d, n) -> n.startsWith("page") && n.endsWith(".jpg"));
                    Arrays.sort(pages);
                    for (File f : pages) urls.add(prefix + f.getName());
                    if (urls.isEmpty()) throw new IOException("no pages");
                    result.put("result", urls);
                    break;
                }
                case "merge": {
                    List<String> pdfs = new ArrayList<>();
                    int i = 0;
                    for (Object u : Json.list(params.get("urls"))) {
                        File f = localObject(String.valueOf(u));
                        if (f == null) throw new IOException("not a stored file: " + u);
                        File part = new File(dir, "part" + (i++));
                        part.mkdirs();
                        pdfs.add((ext(f).equals("pdf") ? f : convert(f, "pdf", part)).getPath());
                    }
                    if (pdfs.isEmpty()) throw new IOException("no urls");
                    File merged = new File(dir, "merged.pdf");
                    List<String> cmd = new ArrayList<>(List.of("pdfunite"));
                    cmd.addAll(pdfs);
                    cmd.add(merged.getPath());
                    if (pdfs.size() == 1) Files.copy(new File(pdfs.get(0)).toPath(), merged.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    else run(dir, 120, cmd.toArray(new String[0]));
                    String to = str(params.get("type"), "pdf");
                    result.put("result", prefix + (to.isEmpty() || to.equals("pdf") ? merged : convert(merged, to, dir)).getName());
                    break;
                }
                case "enhance":
                    result.put("result", Json.write(Map.of("result", Map.of("image_list",
                            List.of(Map.of("image", enhance(src, params)))))));
                    break;
                case "ocr":
                    result.put("result", Json.write(Map.of("Result", Map.of("regions", ocr(src, dir)))));
                    break;
                default:
                    throw new IOException("unknown task");
            }
            File out = new File(dir, "result.json");
            Files.write(out.toPath(), Json.write(result).getBytes(StandardCharsets.UTF_8));
            task.put("url", prefix + out.getName());
            task.put("state", "done");
            log("task " + id + " done: " + task.get("url"));
        } catch (Exception e) {
            log("task " + id + " failed: " + e);
            task.put("state", "failed");
        }
    }

    /** By the task type when it is named, else by the fields the caller sends. */
    static String taskKind(String type, Map<String, Object> p) {
        String t = type.toLowerCase();
        if (t.contains("ocr")) return "ocr";
        if (t.contains("enhance")) return "enhance";
        if (t.contains("doc2pdf") || t.contains("convert")) return "convert";
        if (p.containsKey("enhance_mode")) return "enhance";
        if (p.containsKey("urls")) return "merge";
        if (p.containsKey("outtype")) return "images";
        if (p.containsKey("from") || p.containsKey("to") || p.containsKey("type")) return "convert";
        return "ocr";
    }

    /** The stored file a task works on: "url", else the first field that holds one of this server's URLs. */
    File source(Map<String, Object> p) throws IOException {
        File f = localObject(str(p.get("url"), null));
        for (Object v : p.values()) {
            if (f == null && v instanceof String) f = localObject((String) v);
        }
        if (f == null) throw new IOException("no stored file named in " + Json.write(p));
        return f;
    }

    /** Converts with LibreOffice (pdftotext / pdftoppm for PDF to text / picture), into dir. */
    File convert(File src, String to, File dir) throws Exception {
        String name = src.getName().replaceAll("\\.[^.]*$", "");
        File out = new File(dir, name + "." + to);
        if (ext(src).equals(to)) {
            Files.copy(src.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if (ext(src).equals("pdf") && to.equals("txt")) {
            run(dir, 120, "pdftotext", "-layout", src.getPath(), out.getPath());
        } else if (ext(src).equals("pdf") && (to.equals("jpg") || to.equals("png"))) {
            run(dir, 120, "pdftoppm", "-singlefile", "-r", "150", to.equals("jpg") ? "-jpeg" : "-png", src.getPath(), new File(dir, name).getPath());
        } else if (ext(src).equals("pdf") && Arrays.asList("xlsx", "xls", "ods", "csv").contains(to)) {
            // A table from the PDF's text layout: one row a line, cells split where two or more spaces stand
            StringBuilder csv = new StringBuilder();
            for (String line : run(dir, 120, "pdftotext", "-layout", src.getPath(), "-").split("\n")) {
                if (line.trim().isEmpty()) continue;
                List<String> cells = new ArrayList<>();
                for (String cell : line.trim().split("\\s{2,}")) cells.add("\"" + cell.replace("\"", "\"\"") + "\"");
                csv.append(String.join(",", cells)).append('\n');
            }
            File table = new File(dir, name + ".csv");
            Files.write(table.toPath(), csv.toString().getBytes(StandardCharsets.UTF_8));
            if (!to.equals("csv")) return convert(table, to, dir);
        } else {
            List<String> cmd = new ArrayList<>(List.of("soffice", "-env:UserInstallation=" + new File(data, "lo-profile").toURI(), "--headless"));
            if (ext(src).equals("pdf")) cmd.add(to.startsWith("ppt") || to.equals("odp") ? "--infilter=impress_pdf_import" : "--infilter=writer_pdf_import");
            cmd.addAll(List.of("--convert-to", to, "--outdir", dir.getPath(), src.getPath()));
            run(dir, 180, cmd.toArray(new String[0]));
        }
        if (!out.isFile() || out.length() == 0) throw new IOException("conversion to " + to + " gave no file");
        return out;
    }

    /**
     * The document viewer's and editor's upload: the document at url becomes an HTML page to view; answers
     * {fileID, url}. The editor itself is a host's web editor, not rebuilt: for action "edit" the page is a
     * plain stand-in that shows the document's text (read from its PDF), with the document beside it.
     */
    void officeUpload(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        File src = localObject(p.get("url"));
        if (src == null) throw new IOException("no uploaded document at " + p.get("url"));
        String id = "E" + System.nanoTime();
        File dir = objectFile("office/" + id);
        dir.mkdirs();
        File page;
        if ("edit".equals(p.get("action"))) {
            Files.copy(src.toPath(), new File(dir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // the text of the document's PDF: LibreOffice's HTML export drops a deck's slide text and draws a PDF as a picture
            String text = new String(Files.readAllBytes(convert(convert(src, "pdf", dir), "txt", dir).toPath()), StandardCharsets.UTF_8)
                    .replace("&", "&amp;").replace("<", "&lt;").replaceAll("\\s*\n\\s*", "\n").trim();
            String link = URLEncoder.encode(src.getName(), StandardCharsets.UTF_8).replace("+", "%20");
            page = new File(dir, "editor.html");
            Files.write(page.toPath(), ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Editor</title></head><body>\n<p><a href=\""
                    + link + "\">" + link + "</a></p>\n<pre>" + text + "</pre>\n</body></html>\n").getBytes(StandardCharsets.UTF_8));
        } else {
            page = convert(src, "html", dir);
        }
        log("office " + p.get("action") + " " + src.getName() + " -> " + page.getName());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("fileID", id);
        reply.put("url", base(ex) + "/" + BUCKET + "/office/" + id + "/" + page.getName());
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8), null);
    }

    /** Crops to the page, stretches the levels, sharpens; answers the JPEG as base64. */
    static String enhance(File src, Map<String, Object> p) throws IOException {
        BufferedImage in = ImageIO.read(src);
        if (in == null) throw new IOException("not an image: " + src.getName());
        BufferedImage img = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        img.getGraphics().drawImage(in, 0, 0, null);
        if (toInt(str(p.get("crop_image"), "0")) == 1) img = cropToContent(img);
        if (toInt(str(p.get("enhance_mode"), "0")) > 0) stretchLevels(img);
        if (toInt(str(p.get("deblur_image"), "0")) == 1) {
            float[] k = {0, -0.5f, 0, -0.5f, 3f, -0.5f, 0, -0.5f, 0};
            BufferedImage sharp = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            new ConvolveOp(new Kernel(3, 3, k), ConvolveOp.EDGE_NO_OP, null).filter(img, sharp);
            img = sharp;
        }
        int quality = toInt(str(p.get("jpeg_quality"), "90"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam wp = writer.getDefaultWriteParam();
        wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        wp.setCompressionQuality(Math.max(1, Math.min(100, quality)) / 100f);
        try (var out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(img, null, null), wp);
        }
        writer.dispose();
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** The box of pixels that differ from the border's mean colour; kept when it is a sizeable part. */
    static BufferedImage cropToContent(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        long[] sum = new long[3];
        int n = 0;
        for (int x = 0; x < w; x++) { n += addRgb(sum, img.getRGB(x, 0)) + addRgb(sum, img.getRGB(x, h - 1)); }
        for (int y = 0; y < h; y++) { n += addRgb(sum, img.getRGB(0, y)) + addRgb(sum, img.getRGB(w - 1, y)); }
        int minX = w, minY = h, maxX = -1, maxY = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = img.getRGB(x, y);
                int d = Math.abs(((c >> 16) & 255) - (int) (sum[0] / n)) + Math.abs(((c >> 8) & 255) - (int) (sum[1] / n)) + Math.abs((c & 255) - (int) (sum[2] / n));
                if (d > 60) { minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y); }
            }
        }
        if (maxX < 0 || (long) (maxX - minX + 1) * (maxY - minY + 1) < (long) w * h / 5) return img;
        return img.getSubimage(minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    static int addRgb(long[] sum, int c) {
        sum[0] += (c >> 16) & 255;
        sum[1] += (c >> 8) & 255;
        sum[2] += c & 255;
        return 1;
    }

    /** Per channel, maps the 1st..99th percentile onto 0..255. */
    static void stretchLevels(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int[][] hist = new int[3][256];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int c = img.getRGB(x, y);
            hist[0][(c >> 16) & 255]++; hist[1][(c >> 8) & 255]++; hist[2][c & 255]++;
        }
        int[][] map = new int[3][256];
        long total = (long) w * h;
        for (int ch = 0; ch < 3; ch++) {
            int lo = 0, hi = 255;
            long acc = 0;
            while (lo < 255 && (acc += hist[ch][lo]) < total / 100) lo++;
            acc = 0;
            while (hi > 0 && (acc += hist[ch][hi]) < total / 100) hi--;
            for (int v = 0; v < 256; v++) {
                map[ch][v] = hi <= lo ? v : Math.max(0, Math.min(255, (v - lo) * 255 / (hi - lo)));
            }
        }
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int c = img.getRGB(x, y);
            img.setRGB(x, y, (map[0][(c >> 16) & 255] << 16) | (map[1][(c >> 8) & 255] << 8) | map[2][c & 255]);
        }
    }

    /** tesseract's TSV, grouped into regions (blocks) of lines: [{lines: [{text}]}]. PDFs are rendered first. */
    List<Object> ocr(File src, File dir) throws Exception {
        List<File> images = new ArrayList<>();
        if (ext(src).equals("pdf")) {
            run(dir, 120, "pdftoppm", "-r", "200", "-png", src.getPath(), new File(dir, "ocr").getPath());
            File[] pages = dir.listFiles((d, n) -> n.startsWith("ocr") && n.endsWith(".png"));
            Arrays.sort(pages);
            images.addAll(Arrays.asList(pages));
        } else {
            images.add(src);
        }
        List<Object> regions = new ArrayList<>();
        for (File image : images) {
            String tsv = run(dir, 120, "tesseract", image.getPath(), "stdout", "-l", ocrLanguages(), "tsv");
            Map<String, Map<String, StringBuilder>> blocks = new TreeMap<>();
            for (String row : tsv.split("\n")) {
                String[] c = row.split("\t", -1);
                if (c.length < 12 || !c[0].equals("5") || c[11].trim().isEmpty()) continue;
                String block = String.format("%05d.%05d", toInt(c[1]), toInt(c[2]));
                String line = String.format("%05d.%05d", toInt(c[3]), toInt(c[4]));
                StringBuilder sb = blocks.computeIfAbsent(block, k -> new TreeMap<>()).computeIfAbsent(line, k -> new StringBuilder());
                String word = c[11].trim();
                // Words of Latin script are spaced, Chinese characters are not
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) < 0x2E80 && word.charAt(0) < 0x2E80) sb.append(' ');
                sb.append(word);
            }
            for (Map<String, StringBuilder> lines : blocks.values()) {
                List<Object> ls = new ArrayList<>();
                for (StringBuilder text : lines.values()) ls.add(Map.of("text", text.toString()));
                regions.add(Map.of("lines", ls));
            }
        }
        return regions;
    }

    static String ocrLanguages = null;

    /** eng+chi_sim, as far as they are installed. */
    String ocrLanguages() throws Exception {
        if (ocrLanguages == null) {
            List<String> have = Arrays.asList(run(data, 30, "tesseract", "--list-langs").split("\\s+"));
            List<String> use = new ArrayList<>();
            for (String l : new String[]{"eng", "chi_sim"}) if (have.contains(l)) use.add(l);
            ocrLanguages = use.isEmpty() ? "eng" : String.join("+", use);
        }
        return ocrLanguages;
    }

    static String run(File dir, int seconds, String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir);
        File out = new File(dir, "stdout.txt");
        pb.redirectError(new File(dir, "stderr.txt"));
        pb.redirectOutput(out);
        // tesseract's OpenMP threads slow it down a hundredfold on a shared machine
        pb.environment().put("OMP_THREAD_LIMIT", "1");
        Process p = pb.start();
        if (!p.waitFor(seconds, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException(cmd[0] + " timed out");
        }
        if (p.exitValue() != 0) throw new IOException(cmd[0] + " exited with " + p.exitValue());
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    Map<String, Object> users() {
        return (Map<String, Object>) state.get("users");
    }

    synchronized void save() throws IOException {
        File tmp = new File(data, "state.json.tmp");
        Files.write(tmp.toPath(), Json.write(state).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), new File(data, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** A data file: the data folder's own copy, else the one beside this source (stubs/backend/). */
    String resource(String name) throws IOException {
        File f = new File(data, name);
        if (!f.isFile()) f = new File("stubs/backend", name);
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
    }

    /** CRC-64/ECMA-182 as the OSS SDK checks it (reflected, initial and final value all ones). */
    static long crc64(byte[] b) {
        long crc = -1L;
        for (byte x : b) {
            crc ^= x & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    static String requestId() { return Long.toHexString(RANDOM.nextLong()).toUpperCase(); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static void log(String s) { System.out.println("[backend] " + s); }
    static String ext(File f) { String n = f.getName(); int i = n.lastIndexOf('.'); return i < 0 ? "" : n.substring(i + 1).toLowerCase(); }
    static String str(Object o, String dflt) { return o == null ? dflt : String.valueOf(o); }

    static int toInt(String s) {
        try { return (int) Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    static String md5(String s) {
        try { return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

/** Just enough JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
final class Json {
    final String s;
    int i;

    Json(String s) { this.s = s; }

    static Object parse(String s) {
        Json j = new Json(s);
        Object v = j.value();
        j.ws();
        if (j.i != s.length()) throw new IllegalArgumentException("trailing text at " + j.i);
        return v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        if (o instanceof Object[]) return new ArrayList<>(Arrays.asList((Object[]) o));
        return o == null ? Collections.emptyList() : (List<Object>) o;
    }

    void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

    Object value() {
        ws();
        if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
        char c = s.charAt(i);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            i++; ws();
            if (s.charAt(i) == '}') { i++; return m; }
            while (true) {
                ws();
                String k = string();
                ws(); expect(':');
                m.put(k, value());
                ws();
                if (s.charAt(i) == ',') { i++; continue; }
                expect('}');
                return m;
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            i++; ws();
            if (s.charAt(i) == ']') { i++; return l; }
            while (true) {
                l.add(value());
                ws();
                if (s.charAt(i) == ',') { i++; continue; }
                expect(']');
                return l;
            }
        }
        if (c == '"') return string();
        if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
        if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
        if (s.startsWith("null", i)) { i += 4; return null; }
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
        String num = s.substring(start, i);
        if (num.isEmpty()) throw new IllegalArgumentException("bad value at " + start);
        return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
    }

    void expect(char c) {
        if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
        i++;
    }

    String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = s.charAt(i++);
            if (c == '"') return sb.toString();
            if (c != '\\') { sb.append(c); continue; }
            char e = s.charAt(i++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                default: sb.append(e);
            }
        }
    }

    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    static void write(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (o instanceof List || o instanceof Object[]) {
            sb.append('[');
            boolean first = true;
            for (Object v : list(o)) {
                if (!first) sb.append(',');
                first = false;
                write(v, sb);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            String str = o.toString();
            sb.append('"');
            for (int k = 0; k < str.length(); k++) {
                char c = str.charAt(k);
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
