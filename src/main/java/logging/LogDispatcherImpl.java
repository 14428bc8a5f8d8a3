/*
 * Sends each log call to every planted LogTree that accepts its priority and tag. log always uses
 * ERROR priority. performLog takes and clears a per-thread tag and formats the message, then
 * logMessage appends any stack trace before walking the trees. Planting and logging synchronize on
 * the instance, so the list cannot change during iteration.
 */
package logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LogDispatcherImpl implements LogDispatcher{

    /**
     * Each thread has its own tag, and popTag clears it so it applies to a single log call.
     */
    private final ThreadLocal<String> tag = new ThreadLocal<>();
    private final List<LogTree> trees = new ArrayList<>();
    @Nullable
    private String popTag() {
        String tag = this.tag.get();
        if(tag != null) {
            this.tag.remove();
            return tag;
        } else {
            return null;
        }
    }
    private synchronized void performLog(int priority, @Nullable Throwable t, @NonNull String message, @Nullable Object... args) {
        LogUtils.checkNotNull(message);
        String tag = this.popTag();
        message = this.formatMessage(message, args);
        this.logMessage(priority, tag, message, t);
    }

    public synchronized void logMessage(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable t) {
        // For example, "load failed" with an IOException becomes "load failed : " plus the trace.
        // If an UnknownHostException is anywhere in the cause chain, the trace is empty and the
        // result is just "load failed : ".
        if(t != null && message != null) {
            message = message + " : " + LogUtils.stackTraceToString(t);
        }

        if(t != null && message == null) {
            message = LogUtils.stackTraceToString(t);
        }

        // A null or empty message with no throwable is replaced, so trees never receive empty
        // text.
        if(LogUtils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        Iterator<LogTree> iterator = this.trees.iterator();
        while(iterator.hasNext()) {
            LogTree tree = iterator.next();
            if(tree.isLoggable(priority, tag)) {
                tree.log(priority, tag, message);
            }
        }

    }
    @NonNull
    private String formatMessage(@NonNull String message, @Nullable Object... args) {
        // With no args the message skips String.format, so a literal "%" is kept. With args, a
        // malformed pattern throws IllegalFormatException.
        return args != null && args.length != 0?String.format(message, args):message;
    }

    @Override
    public synchronized void plant(@NonNull LogTree logTree) {
        this.trees.add(LogUtils.checkNotNull(logTree));
    }

    @Override
    public void log(@Nullable Throwable t, @NonNull String message, @Nullable Object... args) {
        this.performLog(Log.ERROR, t, message, args);
    }
}
