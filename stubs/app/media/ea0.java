/*
 * Stand-in for Google Play services tasks (not rebuilt here): executor that posts each
 * command to the main looper.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ea0 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
