/*
 * Thin static wrappers over fastjson's JSON class that parse text into objects, typed lists or a
 * JSONObject and serialise objects to text.
 */
package json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

/**
 * JSON conversion for the app, over fastjson.
 */
public class JsonUtils {

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static JSONObject parseObject(String json) {
        return JSON.parseObject(json);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * The given serializer features are passed straight to fastjson to shape the output.
     */
    public static String toJsonWithFeatures(Object object, SerializerFeature... features) {
        return JSON.toJSONString(object, features);
    }
}
