/*
 * Runs a keyword search on a worker thread and posts the resulting list back to the listener on
 * the thread that built the searcher. The constructor creates the Handler, so that thread needs a
 * Looper. Each search call starts its own thread, so results from overlapping searches arrive in
 * the order they finish.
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

import app.filepicker.FileUtils;
import app.search.SearchResultListener;

public class FileSearcher {

    static class SearchHandler extends Handler {
        private WeakReference<FileSearcher> searcherRef;

        public SearchHandler(FileSearcher searcher) {
            super();
            searcherRef = new WeakReference<>(searcher);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The listener is reached only while the searcher is still strongly held elsewhere.
            // Otherwise the weak reference is empty and the result is dropped.
            List<ZFileBean> fileBeans = (List<ZFileBean>) msg.obj;
            FileSearcher searcher = searcherRef.get();
            if (searcher != null) {
                searcher.listener.onSearchResult(fileBeans);
            }
        }
    }

    private SoftReference<Context> contextRef;
    private SearchResultListener listener;
    private SearchHandler handler;

    public FileSearcher(Context context, SearchResultListener listener) {
        contextRef = new SoftReference<>(context);
        this.listener = listener;
        handler = new SearchHandler(this);
    }

    public void search(final String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context comes from a soft reference, so the configured search engine may be
                // given null once memory is reclaimed.
                List<ZFileBean> fileBeans = FileUtils.getConfigInstance().getSearchEngine()
                        .searchFiles(contextRef.get(), keyword);
                Message message = Message.obtain();
                message.what = 10;
                message.obj = fileBeans;
                // Message 10 is only a tag. handleMessage does not check what, and forwards every
                // message's obj.
                handler.sendMessage(message);
            }
        }).start();
    }
}
