/*
 * Blurs a bitmap with RenderScript on a background thread and returns the result on the main
 * thread. The constructor creates the worker thread without starting it. setParams stores the
 * callback, context, bitmap and radius, and execute starts the thread, which reads those fields
 * when it runs. The finished bitmap is posted through a main-looper Handler to the callback.
 * Because a Thread can be started only once, each BlurTask can blur one image.
 */
package com.android.superli.iremote.ui.view.floatmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.WorkerThread;

public class BlurTask {

    private BlurCallback callback;
    private Context context;
    private Bitmap bitmap;
    private float radius;
    /**
     * Runs on the worker thread. The source is scaled to 40% in each dimension before blurring, so
     * a 1000x500 bitmap comes back as 400x200. ScriptIntrinsicBlur accepts only radii above 0 and
     * up to 25, and throws for others. The missing-parameter exception is raised on the worker
     * thread, not in the caller of execute.
     */
    @WorkerThread

    private Bitmap blur(Context context, final Bitmap originalMap, float radius) {
        if (context == null || originalMap == null) {
            throw new IllegalArgumentException("have not called setParams() before call execute()");
        }
        //按0.4倍缩小原图
        final Bitmap inputBitmap = Bitmap.createScaledBitmap(originalMap, Math.round(originalMap.getWidth() * 0.4F),
                Math.round(originalMap.getHeight() * 0.4F), false);
        //接收模糊化处理结果的bitmap，与inputBitmap大小一致
        final Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        //创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        //创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
        Allocation inputAlloc = Allocation.createFromBitmap(rs, inputBitmap);
        //创建一个用于输出的Allocation
        Allocation outputAlloc = Allocation.createFromBitmap(rs, outputBitmap);
        //设置渲染的模糊程度
        blurScript.setRadius(radius);
        //设置blurScript对象的输入内存
        blurScript.setInput(inputAlloc);
        //将结果输出到输出内存
        blurScript.forEach(outputAlloc);
        //将输出内存的填充到outputBitmap中
        outputAlloc.copyTo(outputBitmap);
        //释放资源
        inputAlloc.destroy();
        outputAlloc.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Must be called before execute; the fields are read later on the worker thread, not copied at
     * start.
     */
    public void setParams(BlurCallback callback, Context context, Bitmap bitmap, float radius) {
        this.callback = callback;
        this.context = context;
        this.bitmap = bitmap;
        this.radius = radius;
    }

    private Thread thread;

    private void initThread() {
        // The body runs only once execute calls start, and it picks up whatever setParams stored
        // by then.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = blur(context, bitmap, radius);
                // Posts to the main looper so onBlurred always runs on the UI thread; with a null
                // callback the blurred bitmap is simply dropped.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onBlurred(b);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only builds the thread; no work happens until execute.
     */
    public BlurTask() {
        initThread();
    }

    /**
     * A second call on the same instance throws IllegalThreadStateException, because a Java thread
     * cannot be restarted.
     */
    public void execute() {
        thread.start();
    }

    public interface BlurCallback {
        public void onBlurred(Bitmap b);
    }
}
