/*
 * Contract for a sink that receives each log line with its priority and tag.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogWriter {
    void write(int priority, @Nullable String tag,  @NonNull String message);
}
