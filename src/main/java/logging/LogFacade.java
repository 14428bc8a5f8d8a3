/*
 * Static entry point that forwards plants and messages to one shared dispatcher. log passes no
 * throwable, so messages are sent at ERROR priority.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LogFacade {
    @NonNull
    private static LogDispatcher dispatcher = new LogDispatcherImpl();

    private LogFacade() {
    }

    public static void plant(@NonNull LogTree logTree) {
        dispatcher.plant(LogUtils.checkNotNull(logTree));
    }

    public static void log(@NonNull String message, @Nullable Object... args) {
        dispatcher.log(null, message, args);
    }
}
