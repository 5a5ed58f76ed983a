package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One load: a worker thread decodes the source and the result is delivered on the creating thread.
 */
public class BitmapLoader2 {
    private static int TYPE_URI = 1;
    public static int TYPE_RESOURCE = 2;


    public Context context;
    public Uri uri;
    public int resourceId;

    public int sourceType = TYPE_URI;
    public int size;

    /**
     * The Handler binds to the Looper of the thread creating the instance, and results are
     * delivered there, so the loader must be created on a Looper thread.
     */
    public final Handler handler = new Handler();
    BitmapCallback callback;

    private ExecutorService executor;

    public void recreateExecutor(){
        if (executor != null)
            shutdown();
        executor = Executors.newFixedThreadPool(1);
    }
    public void setSource(Context context, Uri uri, int size) {
        this.context = context;
        this.uri = uri;
        this.size = size;
        this.sourceType = TYPE_URI;
    }
    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    public void shutdown() {
        if (executor != null)
            executor.shutdown();
        this.context = null;
    }

    // Decodes on the worker thread and delivers the result on the handler's thread
    public void execute() {
        // The executor exists only after recreateExecutor.
        executor.submit(new Runnable(){
            @Override
            public void run() {
                // Fields are read when the task runs, not when it is submitted, so a later
                // setSource changes what this task decodes.
                final Bitmap bitmap;
                if(sourceType == TYPE_RESOURCE)
                    bitmap = BitmapDecoder.decode(context, resourceId, size);
                else
                    bitmap = BitmapDecoder.decode(context, uri, size);
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        if(callback != null)
                            callback.onBitmapReady(bitmap);
                    }
                });
            }
        });
    }
}
