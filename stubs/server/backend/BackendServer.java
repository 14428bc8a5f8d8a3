/*
 * Each request under /app/ goes through handle, which decrypts the data field and then calls
 * answer while holding the lock on db, so concurrent requests change the shared in-memory tables
 * one at a time. answer returns a pair of code and data, or null for an unknown path, which handle
 * turns into a 404 with no body. Any RuntimeException, from a bad field or bad ciphertext, becomes
 * code 1.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (the /app/* endpoints of the seven *.example:83 hosts, which can't be
 * had): an HTTP server on 127.0.0.1 speaking the app's envelope. The request's form or query field
 * "data" is Base64(AES/ECB/PKCS5(JSON)) under the key the native-lib stand-in answers; the reply is the
 * same of {code,msg,data}. It works on data held in memory, seeded at start from seed.json beside this
 * file. The app is pointed at it with -Dbackend.url=http://127.0.0.1:PORT (see README).
 */
public class BackendServer {
    private static final byte[] KEY = "StandInRemoteKey".getBytes(StandardCharsets.UTF_8);
    private static final int PAGE = 10;
    private final JSONObject db;
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8083).port();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " (app setting -Dbackend.url=http://127.0.0.1:" + port + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String form = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery();
        Object[] reply;
        try {
            JSONObject in = new JSONObject();
            for (String pair : String.valueOf(form).split("&")) {
                if (pair.startsWith("data=")) {
                    byte[] sealed = Base64.getDecoder().decode(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                    in = JSON.parseObject(new String(crypt(Cipher.DECRYPT_MODE, sealed), StandardCharsets.UTF_8));
                }
            }
            synchronized (db) {
                reply = answer(exchange.getRequestURI().getPath().substring(5), in);
            }
        } catch (RuntimeException e) {
            reply = fail(1);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            JSONObject envelope = new JSONObject(true);
            envelope.put("code", reply[0]);
            envelope.put("msg", reply[0].equals(0) ? "ok" : "failed");
            envelope.put("data", reply[1]);
            byte[] out = Base64.getEncoder().encode(crypt(Cipher.ENCRYPT_MODE, envelope.toJSONString().getBytes(StandardCharsets.UTF_8)));
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private static byte[] crypt(int mode, byte[] text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(text);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Object[] answer(String path, JSONObject in) {
        JSONObject me = find("users", "userinformation_id", in.getString("userinformation_id"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject row = new JSONObject(true);
        switch (path) {
            case "login": {
                JSONObject user = find("users", "account", in.getString("account"));
                if (user == null) return fail(5);
                if (!user.getString("pass").equals(in.getString("pass"))) return fail(6);
                JSONObject profile = (JSONObject) user.clone();
                profile.remove("pass");
                return ok(profile);
            }
            case "register":
                if (find("users", "account", in.getString("account")) != null) return fail(4);
                for (String field : new String[]{"email", "phone", "content", "remarks"}) row.put(field, "");
                row.putAll(Map.of("userinformation_id", nextId("users", "userinformation_id"), "account", in.getString("account"),
                        "pass", in.getString("pass"), "name", in.getString("account"), "icon", "40", "grade", "0", "add_time", now));
                return add("users", row);
            case "findPass": {
                JSONObject user = find("users", "account", in.getString("account"));
                if (user == null || !user.getString("email").equals(in.getString("email"))
                        || !user.getString("phone").equals(in.getString("phone"))) return fail(10);
                user.put("pass", in.getString("pass"));
                return ok("");
            }
            case "changeName":
            case "changeAvatar":
                if (me == null) return fail(7);
                me.put(path.equals("changeName") ? "name" : "icon", in.getString(path.equals("changeName") ? "name" : "icon"));
                return ok("");
            case "changePass":
            case "delAccount":
            case "changeEmail":
            case "changePhone":
                if (me == null) return fail(7);
                if (!me.getString("pass").equals(in.getString(path.equals("changePass") ? "oldpass" : "pass"))) return fail(8);
                if (path.equals("changePass")) me.put("pass", in.getString("newpass"));
                if (path.equals("delAccount")) db.getJSONArray("users").remove(me);
                if (path.equals("changeEmail")) me.put("email", in.getString("email"));
                if (path.equals("changePhone")) me.put("phone", in.getString("phone"));
                return ok("");
            case "getHidDevices": {
                List<Object> devices = new ArrayList<>(db.getJSONArray("devices"));
                Collections.reverse(devices);
                JSONArray page = new JSONArray();
                int first = in.getIntValue("page") * PAGE;
                for (Object o : devices.subList(Math.min(first, devices.size()), Math.min(first + PAGE, devices.size()))) {
                    JSONObject device = (JSONObject) ((JSONObject) o).clone();
                    device.remove("keys");
                    JSONObject owner = find("users", "userinformation_id", device.getString("userinformation_id"));
                    device.put("uname", owner == null ? "" : owner.getString("name"));
                    device.put("uicon", owner == null ? "40" : owner.getString("icon"));
                    page.add(device);
                }
                return ok(page);
            }
            case "getHidDeviceMsg":
            case "upHidDevice": {
                JSONObject device = find("devices", "hiddevice_id", in.getString("hiddevice_id"));
                if (device == null) return fail(1);
                if (path.equals("getHidDeviceMsg")) return ok(device.getJSONArray("keys"));
                device.put("num", device.getIntValue("num") + 1);
                return ok("");
            }
            case "shareHidDevice":
                if (me == null) return fail(7);
                row.putAll(Map.of("hiddevice_id", nextId("devices", "hiddevice_id"), "name", in.getString("name"), "icon", in.getString("icon"),
                        "summary", in.getString("summary"), "num", 0, "userinformation_id", me.getString("userinformation_id"),
                        "add_time", now, "keys", JSON.parseArray(in.getString("keys"))));
                return add("devices", row);
            case "grades":
                return ok(ranking("devices", false));
            case "getDonations":
                return ok(ranking("donations", true));
            case "donation":
                if (me == null) return fail(7);
                row.putAll(Map.of("userinformation_id", me.getString("userinformation_id"), "add_num", in.getBigDecimal("pricenum"), "add_time", now));
                return add("donations", row);
            case "systemmessage": {
                JSONArray news = new JSONArray();
                for (Object o : db.getJSONArray("messages")) {
                    if (((JSONObject) o).getString("add_time").compareTo(Objects.toString(in.getString("add_time"), "")) > 0) news.add(o);
                }
                return ok(news);
            }
            case "useLog":
                row.putAll(Map.of("deviceid", Objects.toString(in.getString("deviceid"), ""), "remarks", Objects.toString(in.getString("remarks"), ""), "add_time", now));
                row.put("userinformation_id", in.getString("userinformation_id"));
                return add("uselogs", row);
            case "appconfigs":
                return ok(db.getJSONArray("configs"));
            case "updatelog":
                return ok(db.getJSONArray("updatelogs"));
            case "appsoftware":
                return ok(db.getJSONArray("apps"));
            case "getLiveVideos":
                return ok(db.getJSONArray("lives"));
            case "getBTypes":
                return ok(db.getJSONArray("types"));
            case "getIBrandsMsg":
                return ok(db.getJSONArray("brands"));
            case "getIBrandByType": {
                JSONArray brands = new JSONArray();
                for (Object o : db.getJSONArray("brands")) {
                    JSONObject brand = (JSONObject) ((JSONObject) o).clone();
                    brand.put("n", codes(brand.getString("i"), in.getString("etype_id")).size());
                    if (brand.getIntValue("n") > 0) brands.add(brand);
                }
                return ok(brands);
            }
            case "getTestIds": {
                JSONArray ids = new JSONArray();
                for (JSONObject code : codes(in.getString("brand_id"), in.getString("etype_id"))) ids.add(code.getString("ecode_id"));
                return ok(ids);
            }
            case "getTypesByBrandID": {
                JSONArray types = new JSONArray();
                for (Object o : db.getJSONArray("types")) {
                    if (!codes(in.getString("brand_id"), ((JSONObject) o).getString("etype_id")).isEmpty()) types.add(o);
                }
                return ok(types);
            }
            case "aiSearch": {
                JSONArray similar = new JSONArray();
                String model = Objects.toString(in.getString("model"), "").toLowerCase();
                for (JSONObject code : codes(in.getString("brand_id"), null)) {
                    String name = code.getString("model_name").toLowerCase();
                    if (name.equals(model)) return ok(remote(code));
                    if (!model.isEmpty() && (name.contains(model) || model.contains(name))) similar.add(remote(code));
                }
                return similar.isEmpty() ? fail(1) : new Object[]{2, similar};
            }
            case "getTestCodeMsg":
            case "getCodeMsg":
            case "getFixKeyCodesData": {
                JSONObject code = find("codes", "ecode_id", in.getString("ecode_id"));
                if (code == null) return fail(1);
                JSONArray keys = keys(code);
                if (path.equals("getFixKeyCodesData")) keys.removeIf(k -> !((JSONObject) k).getString("key_id").equals(in.getString("fid")));
                row.putAll(Map.of("fre", code.get("fre"), "code_type", code.get("code_type"), "exts", code.getString("exts"), "keys", keys));
                return ok(row);
            }
            case "getAddKeysMsg":
            case "getFixKeyCodes": {
                // getFixKeyCodes: one candidate per distinct code of key fid, its ecode_id the list of code sets that hold it
                Map<String, JSONObject> found = new LinkedHashMap<>();
                for (JSONObject code : codes(in.getString("brand_id"), in.getString("etype_id"))) {
                    for (Object o : keys(code)) {
                        JSONObject key = (JSONObject) o;
                        if (path.equals("getAddKeysMsg")) {
                            found.putIfAbsent(key.getString("key_id"), key);
                        } else if (key.getString("key_id").equals(in.getString("fid"))) {
                            JSONObject candidate = found.computeIfAbsent(key.getString("pulse"), pulse -> key);
                            ((JSONArray) candidate.computeIfAbsent("ids", ids -> new JSONArray())).add(code.getString("ecode_id"));
                        }
                    }
                }
                JSONArray out = new JSONArray();
                for (JSONObject key : found.values()) {
                    if (key.containsKey("ids")) key.put("ecode_id", JSON.toJSONString(key.remove("ids")));
                    out.add(key);
                }
                return ok(out);
            }
            case "saveRBackedData": {
                if (me == null) return fail(7);
                JSONObject remote = JSON.parseObject(in.getString("RemoteBean"));
                row.putAll(Map.of("remote_id", remote.getString("remote_id"), "deviceName", String.valueOf(remote.getString("deviceName")),
                        "icon_id", remote.getIntValue("icon_id"), "add_time", now, "userinformation_id", me.getString("userinformation_id"),
                        "RemoteBean", remote.toJSONString(), "RemoteFunBeans", in.getString("RemoteFunBeans"),
                        "RemoteAcBeans", in.getString("RemoteAcBeans"), "RemoteKeyBeans", in.getString("RemoteKeyBeans")));
                return add("backups", row);
            }
            case "getRBackedDatas":
            case "getRBackedData":
            case "delRBackedData": {
                if (me == null) return fail(7);
                JSONArray mine = new JSONArray();
                for (Object o : db.getJSONArray("backups")) {
                    JSONObject backup = (JSONObject) o;
                    if (!backup.getString("userinformation_id").equals(me.getString("userinformation_id"))) continue;
                    if (path.equals("getRBackedDatas")) {
                        mine.add(new JSONObject(Map.of("remote_id", backup.get("remote_id"), "deviceName", backup.get("deviceName"),
                                "icon_id", backup.get("icon_id"), "add_time", backup.get("add_time"))));
                    } else if (backup.getString("remote_id").equals(in.getString("remote_id"))) {
                        if (path.equals("delRBackedData")) db.getJSONArray("backups").remove(backup);
                        return ok(path.equals("delRBackedData") ? "" : new JSONObject(Map.of("RemoteBean", backup.get("RemoteBean"),
                                "RemoteFunBeans", backup.get("RemoteFunBeans"), "RemoteAcBeans", backup.get("RemoteAcBeans"),
                                "RemoteKeyBeans", backup.get("RemoteKeyBeans"))));
                    }
                }
                return path.equals("getRBackedDatas") ? ok(mine) : fail(1);
            }
            case "getFqss": {
                JSONArray questions = new JSONArray();
                for (Object o : db.getJSONArray("faqs")) {
                    questions.add(new JSONObject(Map.of("commonproblem_id", ((JSONObject) o).get("commonproblem_id"), "question", ((JSONObject) o).get("question"))));
                }
                return ok(questions);
            }
            case "getFqs": {
                JSONObject faq = find("faqs", "commonproblem_id", in.getString("commonproblem_id"));
                return faq == null ? fail(1) : ok(faq);
            }
            default:
                return null;
        }
    }

    private static Object[] ok(Object data) {
        return new Object[]{0, data};
    }

    private static Object[] fail(int code) {
        return new Object[]{code, ""};
    }

    private Object[] add(String table, JSONObject row) {
        db.getJSONArray(table).add(row);
        return ok("");
    }

    private JSONObject find(String table, String field, String value) {
        for (Object o : db.getJSONArray(table)) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        }
        return null;
    }

    private String nextId(String table, String field) {
        int max = 0;
        for (Object o : db.getJSONArray(table)) max = Math.max(max, ((JSONObject) o).getIntValue(field));
        return String.valueOf(max + 1);
    }

    /** The code sets of a brand, of one device type unless etypeId is null. */
    private List<JSONObject> codes(String brandId, String etypeId) {
        List<JSONObject> codes = new ArrayList<>();
        for (Object o : db.getJSONArray("codes")) {
            JSONObject code = (JSONObject) o;
            if (code.getString("brand_id").equals(brandId) && (etypeId == null || code.getString("etype_id").equals(etypeId))) codes.add(code);
        }
        return codes;
    }

    /** A code set's keys as the app stores them: each with the set's carrier, code id and device type. */
    private static JSONArray keys(JSONObject code) {
        JSONArray keys = new JSONArray();
        for (Object o : code.getJSONArray("keys")) {
            JSONObject key = (JSONObject) ((JSONObject) o).clone();
            key.putAll(Map.of("fre", code.get("fre"), "ecode_id", code.get("ecode_id"), "etype_id", code.get("etype_id")));
            keys.add(key);
        }
        return keys;
    }

    private JSONObject remote(JSONObject code) {
        JSONObject brand = find("brands", "i", code.getString("brand_id"));
        JSONObject type = find("types", "etype_id", code.getString("etype_id"));
        JSONObject remote = new JSONObject(true);
        remote.putAll(Map.of("brand_id", brand.get("i"), "brand_cname", brand.get("cn"), "brand_ename", brand.get("en"),
                "ecode_id", code.get("ecode_id"), "emodel_id", code.get("emodel_id"), "model_name", code.get("model_name")));
        remote.putAll(type);
        return remote;
    }

    /** Users ranked by the count of their rows (shared devices) or by the sum of add_num (donations). */
    private JSONArray ranking(String table, boolean sum) {
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        for (Object o : db.getJSONArray(table)) {
            JSONObject r = (JSONObject) o;
            totals.merge(r.getString("userinformation_id"), sum ? r.getBigDecimal("add_num") : BigDecimal.ONE, BigDecimal::add);
        }
        JSONArray ranks = new JSONArray();
        totals.entrySet().stream().sorted(Map.Entry.<String, BigDecimal>comparingByValue().reversed()).forEach(e -> {
            JSONObject user = find("users", "userinformation_id", e.getKey());
            if (user != null) {
                ranks.add(new JSONObject(Map.of("userinformation_id", e.getKey(), "name", user.get("name"), "icon", user.get("icon"),
                        "add_num", e.getValue(), "num", ranks.size() + 1)));
            }
        });
        return ranks;
    }
}
