/*
 * Contract for a log destination that filters by priority and tag before logging.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogTree {

    void log(int priority,  @Nullable String tag, @NonNull String message);
    boolean isLoggable( int priority, @Nullable String tag);
}
