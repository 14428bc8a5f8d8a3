/*
 * Builds in-memory lists of RemoteKeyBean entries that describe remote-control buttons for a
 * networked device at a given host and port. Two fixed tables come out of it: one whose keys carry
 * a JSON keycode payload for the /v1/keyevent path with format 103, and one whose keys carry a
 * "keypress/..." pulse with format 99. loadAppKeys sends an HTTP GET to /query/apps, converts the
 * body to JSON, and appends one "launch/<appId>" key per app to a fresh keypress table before
 * handing the list to the callback. Every bean comes from makeKey, which stores host in ecode_id
 * and port in fre. Ids are the current time plus an offset, so within one fixed table they are
 * distinct and increasing.
 */
package app.remote2;

import callback.StringCallback;

import model.Response;

import xml.XmlConverter;

import android.text.TextUtils;

import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import http.Http;

import json.JsonUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控键表生成器：按键事件键表、keypress 键表，以及从 /query/apps 读取的应用启动键。
 */
public class RemoteKeyBuilder {

    /**
     * Receives the finished list from loadAppKeys, called once per request on both success and
     * error, unless the callback passed in is null.
     */
    public interface KeysCallback {
        void onKeysLoaded(List<RemoteKeyBean> list);
    }

    // ── 按键事件键表（/v1/keyevent，format 103）──

    /**
     * 默认键表：每个键以 /v1/keyevent 发送，rePulse 中携带对应 keycode。
     */
    public static List<RemoteKeyBean> defaultKeys(String host, int port) {
        // Base timestamp for ids: each key adds its own offset 1 to 15, so with now = 1000 the
        // keys get ids 1001 through 1015 in list order.
        long now = System.currentTimeMillis();
        List<RemoteKeyBean> list = new ArrayList<>();

        // Arguments after the id are the location value, the name used for both English and
        // Chinese names, the format, and the pulse and rePulse strings; every keycode here is sent
        // with longclick false.
        list.add(makeKey(now + 1L,  1,  "power",      103, host, port, "/v1/keyevent", "{\"keycode\":26,\"longclick\":false}"));
        list.add(makeKey(now + 2L,  4,  "Back",       103, host, port, "/v1/keyevent", "{\"keycode\":4,\"longclick\":false}"));
        list.add(makeKey(now + 3L,  5,  "Home",       103, host, port, "/v1/keyevent", "{\"keycode\":3,\"longclick\":false}"));
        list.add(makeKey(now + 4L,  8,  "Menu",       103, host, port, "/v1/keyevent", "{\"keycode\":82,\"longclick\":false}"));
        list.add(makeKey(now + 5L,  19, "Left",       103, host, port, "/v1/keyevent", "{\"keycode\":21,\"longclick\":false}"));
        list.add(makeKey(now + 6L,  18, "Up",         103, host, port, "/v1/keyevent", "{\"keycode\":19,\"longclick\":false}"));
        list.add(makeKey(now + 7L,  20, "Right",      103, host, port, "/v1/keyevent", "{\"keycode\":22,\"longclick\":false}"));
        list.add(makeKey(now + 8L,  17, "Down",       103, host, port, "/v1/keyevent", "{\"keycode\":20,\"longclick\":false}"));
        list.add(makeKey(now + 9L,  16, "Ok",         103, host, port, "/v1/keyevent", "{\"keycode\":23,\"longclick\":false}"));
        list.add(makeKey(now + 10L, 3,  "mute",       103, host, port, "/v1/keyevent", "{\"keycode\":164,\"longclick\":false}"));
        list.add(makeKey(now + 11L, 6,  "VolumeDown", 103, host, port, "/v1/keyevent", "{\"keycode\":25,\"longclick\":false}"));
        list.add(makeKey(now + 12L, 7,  "VolumeUp",   103, host, port, "/v1/keyevent", "{\"keycode\":24,\"longclick\":false}"));
        list.add(makeKey(now + 13L, 23, "channel-",   103, host, port, "/v1/keyevent", "{\"keycode\":167,\"longclick\":false}"));
        list.add(makeKey(now + 14L, 22, "channel+",   103, host, port, "/v1/keyevent", "{\"keycode\":168,\"longclick\":false}"));
        // Unlike the other fourteen entries, this rePulse holds an action field instead of a
        // keycode, and its location is 0.
        list.add(makeKey(now + 15L, 0,  "Setting",    103, host, port, "/v1/keyevent", "{\"action\":\"setting\"}"));

        return list;
    }

    // ── keypress 键表（format 99）──

    private static final int KEYPRESS_FMT = 99;

    /**
     * keypress 键表：pulse 为 "keypress/<键名>"。
     */
    public static List<RemoteKeyBean> keypressKeys(String host, int port) {
        // Same id scheme as defaultKeys, with offsets 1 to 22; rePulse is empty because the whole
        // command is carried in the pulse path.
        long now = System.currentTimeMillis();
        List<RemoteKeyBean> list = new ArrayList<>();

        // The key is named power but its pulse path is PowerOff; the input-selection keys that
        // follow all use location 0.
        list.add(makeKey(now + 1,  1,  "power",         KEYPRESS_FMT, host, port, "keypress/PowerOff",      ""));
        list.add(makeKey(now + 2,  0,  "InputTuner",    KEYPRESS_FMT, host, port, "keypress/InputTuner",    ""));
        list.add(makeKey(now + 3,  0,  "InputHDMI1",    KEYPRESS_FMT, host, port, "keypress/InputHDMI1",    ""));
        list.add(makeKey(now + 4,  0,  "InputHDMI2",    KEYPRESS_FMT, host, port, "keypress/InputHDMI2",    ""));
        list.add(makeKey(now + 5,  0,  "InputHDMI3",    KEYPRESS_FMT, host, port, "keypress/InputHDMI3",    ""));
        list.add(makeKey(now + 6,  0,  "InputHDMI4",    KEYPRESS_FMT, host, port, "keypress/InputHDMI4",    ""));
        list.add(makeKey(now + 7,  0,  "InputAV1",      KEYPRESS_FMT, host, port, "keypress/InputAV1",      ""));
        list.add(makeKey(now + 8,  4,  "Back",          KEYPRESS_FMT, host, port, "keypress/Back",          ""));
        list.add(makeKey(now + 9,  5,  "Home",          KEYPRESS_FMT, host, port, "keypress/Home",          ""));
        list.add(makeKey(now + 10, 19, "Left",          KEYPRESS_FMT, host, port, "keypress/Left",          ""));
        list.add(makeKey(now + 11, 18, "Up",            KEYPRESS_FMT, host, port, "keypress/Up",            ""));
        list.add(makeKey(now + 12, 20, "Right",         KEYPRESS_FMT, host, port, "keypress/Right",         ""));
        list.add(makeKey(now + 13, 17, "Down",          KEYPRESS_FMT, host, port, "keypress/Down",          ""));
        list.add(makeKey(now + 14, 16, "Select",        KEYPRESS_FMT, host, port, "keypress/Select",        ""));
        list.add(makeKey(now + 15, 0,  "InstantReplay", KEYPRESS_FMT, host, port, "keypress/InstantReplay", ""));
        list.add(makeKey(now + 16, 0,  "Info",          KEYPRESS_FMT, host, port, "keypress/Info",          ""));
        list.add(makeKey(now + 17, 3,  "VolumeMute",    KEYPRESS_FMT, host, port, "keypress/VolumeMute",    ""));
        list.add(makeKey(now + 18, 6,  "VolumeDown",    KEYPRESS_FMT, host, port, "keypress/VolumeDown",    ""));
        list.add(makeKey(now + 19, 7,  "VolumeUp",      KEYPRESS_FMT, host, port, "keypress/VolumeUp",      ""));
        list.add(makeKey(now + 20, 13, "Rev",           KEYPRESS_FMT, host, port, "keypress/Rev",           ""));
        list.add(makeKey(now + 21, 10, "Play",          KEYPRESS_FMT, host, port, "keypress/Play",          ""));
        list.add(makeKey(now + 22, 12, "Fwd",           KEYPRESS_FMT, host, port, "keypress/Fwd",           ""));

        return list;
    }

    // ── 应用列表（读 /query/apps） ──

    /**
     * 读取设备应用列表，在 keypress 键表后追加 "launch/<appId>" 键；请求失败时只回调 keypress 键表。
     */
    public static void loadAppKeys(String host, int port, KeysCallback cb) {
        // The request is tagged with host; the URL is built from host and port exactly as given,
        // with no check on either.
        Http.get("http://" + host + ":" + port + "/query/apps")
            .tag(host)
            .execute(new StringCallback() {
            @Override
            public void onResponse(Response<String> response) {
                // A new keypress table is built for every response, so app keys from earlier calls
                // never pile up in the result.
                List<RemoteKeyBean> list = keypressKeys(host, port);
                String body = response.body();
                // An empty or null body skips all parsing, and the callback gets only the 22
                // keypress keys.
                if (!TextUtils.isEmpty(body)) {
                    // 响应体转为 JSON 后取 apps.app
                    XmlConverter parser = new XmlConverter.Reader(body).parse();
                    // If the parser or its JSON is null, or no "apps" object exists, the app step
                    // is skipped and the plain keypress list is still delivered.
                    if (parser != null && parser.toJson() != null && parser.toJson().optJSONObject("apps") != null) {
                        // The "app" value is read as a string and handed on to the list parser
                        // below; an empty value means no app keys are added.
                        String appJson = parser.toJson().optJSONObject("apps").optString("app");
                        if (!TextUtils.isEmpty(appJson)) {
                            // Each element becomes an AppInfo through the JSONField names, so
                            // "content" fills label and "id" fills appId.
                            List<AppInfo> apps = JsonUtils.parseList(appJson, AppInfo.class);
                            // ts is incremented before each use, so with ts = 5000 the first app
                            // key gets id 5001, the second 5002, and so on.
                            long ts = System.currentTimeMillis();
                            for (AppInfo a : apps) {
                                ts++;
                                // App keys use location 0, take their name from label, and build
                                // the pulse from the numeric id, for example appId 12 gives
                                // "launch/12".
                                list.add(makeKey(ts, 0, a.label, KEYPRESS_FMT,
                                    host, port, "launch/" + a.appId, ""));
                            }
                        }
                    }
                }
                // With a null callback the list is built and then dropped.
                if (cb != null) cb.onKeysLoaded(list);
            }

            @Override
            public void onError(Response<String> response) {
                // On request failure the fallback is the plain keypress table, so the caller
                // always receives at least these 22 keys.
                List<RemoteKeyBean> list = keypressKeys(host, port);
                if (cb != null) cb.onKeysLoaded(list);
            }
        });
    }

    /**
     * Filled by JsonUtils from the "apps.app" JSON, where each <app id="…">Name</app> arrives as id and
     * content; label becomes both key names and appId the launch path.
     */
    public static class AppInfo {
        /**
         * Takes the element's text content, which becomes the key's display name.
         */
        @JSONField(name = "content")
        public String label;
        /**
         * Declared as int, so the id attribute is read as a number before it is joined into the
         * launch path.
         */
        @JSONField(name = "id")
        public int appId;
    }

    // ── 内部工厂 ──

    private static RemoteKeyBean makeKey(long id, int location,
                                          String keyName, int format,
                                          String host, int port,
                                          String pulse, String rePulse) {
        // Only id, location, name, format, pulse, rePulse, host and port vary; accountID, type,
        // remote_id, key_id, code_info, flipPulse, sort and etype_id hold the same values for
        // every generated key.
        RemoteKeyBean b = new RemoteKeyBean();
        b.accountID      = "";
        b.remote_key_id  = id;
        b.type           = 2;
        b.location       = location;
        b.remote_id      = 0L;
        // The target device address is carried in these two fields, host in ecode_id and port in
        // fre.
        b.ecode_id       = host;
        b.fre            = port;
        b.key_id         = "0";
        b.key_ename      = keyName;
        b.key_cname      = keyName;
        b.code_info      = "";
        b.format         = format;
        b.pulse          = pulse;
        b.rePulse        = rePulse;
        b.flipPulse      = "";
        b.sort           = 0;
        // time mirrors the id, so both fields hold the same timestamp-based value.
        b.time           = id;
        b.etype_id       = 16;
        return b;
    }
}
