/*
 * Loads numbered mp3 sound assets into a SoundPool on a background thread and plays them by index.
 * startLoading creates the pool and starts the thread. Its run method loads prefix/01.mp3,
 * prefix/02.mp3 and so on, up to 99 files, stopping at the first file that cannot be opened, and
 * counts the successful loads. playSound wraps its index by that count. release interrupts loading
 * and frees the pool under the same lock that run holds.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public class SoundEffectPlayer implements Runnable {

    public final int[] soundIds;
    public SoundPool soundPool;
    public Thread thread;
    public int loadedCount;
    public final String prefix;
    public final AssetManager assets;
    public boolean muted;

    public SoundEffectPlayer(Context context, String filePrefix) {
        prefix = filePrefix;
        soundIds = new int[99];
        assets = context.getAssets();
    }

    public void playSound(int soundNr) {
        if (muted || soundNr < 0 || soundPool == null || loadedCount == 0) return;
        // With five sounds loaded, soundNr 7 plays entry 7 % 5 = 2, the third loaded file.
        soundPool.play(soundIds[soundNr % loadedCount], 1f, 1f, 1, 0, 1);
    }

    public void startLoading() {
        thread = new Thread(this);
        //noinspection deprecation
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        thread.start();
    }

    public void release() {
        if (thread != null) thread.interrupt();
        // Because run is synchronized on the same object, this block waits until loading has
        // stopped before freeing the pool.
        synchronized (this) {
            if (soundPool != null) soundPool.release();
            Arrays.fill(soundIds, 0);
        }
    }

    @Override
    public synchronized void run() {
        if (soundPool == null) return;
        loadedCount = 0;
        for (int i = 0; i != soundIds.length; i++) {
            if (Thread.interrupted()) break;
            try {
                String name = String.format(Locale.US, "%s/%02d.mp3", prefix, i + 1);
                AssetFileDescriptor descriptor = assets.openFd(name);
                // Ids are stored at loadedCount, so a load that returns 0 is overwritten by the
                // next file and the loaded ids stay contiguous.
                soundIds[loadedCount] = soundPool.load(descriptor, 1);
                descriptor.close();
                if (soundIds[loadedCount] > 0) loadedCount++;
            } catch (IOException ex) {
                ex.printStackTrace();
                break;
            }
        }
    }
}
