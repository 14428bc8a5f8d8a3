/*
 * Posts a Runnable to run on the view's next animation frame through View.postOnAnimation, which
 * needs API 16.
 */
package photoview;

import android.annotation.TargetApi;
import android.view.View;

class PostCompat {

    public static void postOnAnimation(View view, Runnable runnable) {
        postOnAnimationApi16(view, runnable);
    }

    @TargetApi(16)
    private static void postOnAnimationApi16(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
