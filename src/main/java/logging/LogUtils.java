/*
 * Static helpers for the logging package: null checks, emptiness tests, character-wise comparison
 * and stack-trace rendering.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Objects;

final class LogUtils {



    /**
     * Returns true for the same reference or two nulls and false if only one is null or the
     * lengths differ. Two Strings use equals and other types compare char by char. For example, a
     * StringBuilder "ab" and the String "ab" pass the loop and return true.
     */
    static boolean equalsChars(CharSequence a, CharSequence b) {
        if(a == b) {
            return true;
        } else if(a != null && b != null) {
            int length = a.length();
            if(length != b.length()) {
                return false;
            } else {
                if(a instanceof String && b instanceof String) {
                    return a.equals(b);
                } else {
                    for(int i = 0; i < length; ++i) {
                        if(a.charAt(i) != b.charAt(i)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } else {
            return false;
        }
    }
    /**
     * A null throwable yields "", and so does any chain containing an UnknownHostException.
     */
    static String stackTraceToString(Throwable t) {
        if(t == null) {
            return "";
        } else {
            // network failures are logged without a stack trace
            for(Throwable cause = t; cause != null; cause = cause.getCause()) {
                if(cause instanceof UnknownHostException) {
                    return "";
                }
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            // Flushes so all printed trace text is in sw before it is read.
            pw.flush();
            return sw.toString();
        }
    }

    @NonNull
    static <T> T checkNotNull(@Nullable T obj) {
        // Throws NullPointerException on null and otherwise returns the argument, so callers can
        // check and use a value in one expression.
        return Objects.requireNonNull(obj);
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
