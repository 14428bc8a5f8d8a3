/*
 * Runs a file query off the main thread and hands the result to a callback on the thread that
 * first called scan. scan creates a Handler on the calling thread, calls reset, then starts a
 * worker that runs queryFiles and sends the list as message 20. The handler reaches the scanner
 * only through a weak reference, and deliver drops the handler before calling the callback and
 * onScanFinished. Subclasses supply queryFiles, reset and onScanFinished.
 */
package app.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.android.superli.file.content.ZFileBean;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;

public class FileScanner {

    static class ScanHandler extends Handler {

        /**
         * A weak reference lets a pending message outlive the scanner without keeping it alive. If
         * the scanner is collected, the result is dropped.
         */
        private WeakReference<FileScanner> scannerRef;

        public ScanHandler(FileScanner scanner) {
            super();

            scannerRef = new WeakReference<>(scanner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            List<ZFileBean> fileBeans = (List<ZFileBean>) msg.obj;
            FileScanner scanner = scannerRef.get();
            if (scanner != null) {
                scanner.deliver(fileBeans);
            }
        }
    }

    public interface ScanCallback {
        void onFilesFound(List<ZFileBean> fileBeans);
    }

    /**
     * Held softly, so getContext can return null once memory is reclaimed, and subclasses must
     * check for that.
     */
    private SoftReference<Context> contextRef;
    private ScanHandler handler;
    private ScanCallback callback;

    public FileScanner(Context context, ScanCallback callback) {
        this.contextRef = new SoftReference<>(context);
        this.callback = callback;
    }

    protected Context getContext() {
        return contextRef.get();
    }

    private void deliver(List<ZFileBean> fileBeans) {
        // Pending messages are cleared and the field nulled, so the next scan call builds a fresh
        // handler.
        handler.removeMessages(20);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        callback.onFilesFound(fileBeans);
        onScanFinished();
    }

    protected void reset() {
    }

    protected List<ZFileBean> queryFiles(final String[] suffixes) {
        // The base query finds nothing and yields null, which is what the callback receives unless
        // a subclass overrides this.
        return null;
    }

    protected void onScanFinished() {
    }

    public void scan(final String[] suffixes) {
        // The no-argument Handler binds to the calling thread's Looper, so scan has to be called
        // from a thread that has one, usually the main thread.
        if (handler == null) {
            handler = new ScanHandler(this);
        }

        reset();

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ZFileBean> fileBeans = queryFiles(suffixes);

                Message message = Message.obtain();
                message.what = 20;
                message.obj = fileBeans;
                handler.sendMessage(message);
            }
        }).start();
    }
}
