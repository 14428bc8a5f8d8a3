/*
 * Contract for registering log trees and sending a message with an optional throwable and format
 * arguments.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogDispatcher {

    void plant(@NonNull LogTree logTree);
    void log(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);
}
