/*
 * Contract for printing one log message with its priority and tag.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {

    void print(int priority, @Nullable String tag, @NonNull String message);
}
