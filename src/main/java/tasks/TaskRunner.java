package tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work off the main thread under a key, so the screen that posted it can cancel it by the same
 * key.
 */
public class TaskRunner {

    private static final TaskRunner INSTANCE = new TaskRunner();

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void post(String key, Runnable task) {
        tasks.put(key, pool.submit(task));
    }

    public void remove(String key) {
        Future<?> task = tasks.remove(key);
        if (task != null) {
            task.cancel(true);
        }
    }
}
