/*
 * Adapts a LogWriter into a LogTree that accepts every priority and tag and passes each message
 * straight to the writer. The writer must be non-null when the tree is built.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogWriterTree implements LogTree {
    @NonNull
    private final LogWriter writer;

    public LogWriterTree(@NonNull LogWriter writer) {
        this.writer = LogUtils.checkNotNull(writer);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        writer.write(priority, tag, message);
    }

    @Override
    public boolean isLoggable( int priority, @Nullable String tag) {
        return true;
    }
}
