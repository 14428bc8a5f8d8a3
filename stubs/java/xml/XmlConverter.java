package xml;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Stand-in for the XmlToJson library (fr.arnaudguyon.xmltojsonlib.XmlToJson, served only by jitpack, not by
 * a registry): XML text to org.json. An element becomes an object of its attributes and child elements with
 * its text under "content"; an element with text alone becomes that text; repeated child names become an array.
 */
public class XmlConverter {
    private final JSONObject json;

    private XmlConverter(JSONObject json) {
        this.json = json;
    }

    /** The document as JSON, null when the text is not well-formed XML. */
    public JSONObject toJson() {
        return json;
    }

    public static class Reader {
        private final String xml;

        public Reader(String xml) {
            this.xml = xml;
        }

        public XmlConverter parse() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e == XmlPullParser.START_TAG) {
                        put(root, parser.getName(), element(parser));
                    }
                }
                return new XmlConverter(root);
            } catch (Exception e) {
                return new XmlConverter(null);
            }
        }
    }

    private static Object element(XmlPullParser parser) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int e = parser.next(); e != XmlPullParser.END_TAG; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                put(object, parser.getName(), element(parser));
            } else if (e == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }

    private static void put(JSONObject object, String name, Object value) throws JSONException {
        Object old = object.opt(name);
        if (old == null) {
            object.put(name, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            object.put(name, new JSONArray().put(old).put(value));
        }
    }
}
