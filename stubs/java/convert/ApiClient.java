package convert;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;

/** Stand-in for OkGo's StringConvert (not served): a reply body as text. */
public class ApiClient {
    public String convert(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
