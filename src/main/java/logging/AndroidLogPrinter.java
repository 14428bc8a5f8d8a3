/*
 * Prints one message to logcat at the given priority, using "NO_TAG" for a null tag and throwing
 * NullPointerException for a null message.
 */
package logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AndroidLogPrinter implements LogPrinter {
    @Override
    public void print(int priority, @Nullable String tag, @NonNull String message) {
        LogUtils.checkNotNull(message);
        Log.println(priority, tag != null ? tag : "NO_TAG", message);
    }
}
