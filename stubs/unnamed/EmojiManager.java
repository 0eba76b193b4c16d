// Stands in for androidx.emoji2's EmojiCompat: loads the emoji font in the background and tells the
// registered callbacks how the load ended. This host has no emoji metadata, so text is never changed.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EmojiManager {
    public static volatile EmojiManager instance;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set<InitCallback> initCallbacks = new LinkedHashSet<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 0 loading, 1 loaded, 2 failed, 3 default (not started).
    public int loadState = 3;
    public Throwable loadError;

    /**
     * Gives null before init has run, unlike EmojiCompat.get, which throws IllegalStateException.
     */
    public static EmojiManager get() {
        return instance;
    }

    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new EmojiManager();
        instance.loadState = 0;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new PoolThreadFactory());
        executor.execute(new BackgroundTask(new CallbackBase(0, context), new LoginSession(), executor, 0));
    }

    public int getLoadState() {
        this.lock.readLock().lock();
        try {
            return this.loadState;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public void onLoaded() {
        this.finishLoad(1, null);
    }

    public void onLoadFailed(Throwable throwable) {
        this.finishLoad(2, throwable);
    }

    public void registerInitCallback(InitCallback initCallback) {
        this.lock.writeLock().lock();
        try {
            if (this.loadState == 1 || this.loadState == 2) {
                this.mainHandler.post(() -> this.notifyCallbacks(List.of(initCallback)));
            } else {
                this.initCallbacks.add(initCallback);
            }
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Returns the text as is, unlike EmojiCompat.process, which adds emoji spans once loaded and
     * throws before that.
     */
    public CharSequence process(CharSequence text, int start, int end) {
        return text;
    }

    private void finishLoad(int state, Throwable error) {
        ArrayList<InitCallback> callbacks;
        this.lock.writeLock().lock();
        try {
            this.loadState = state;
            this.loadError = error;
            callbacks = new ArrayList<>(this.initCallbacks);
            this.initCallbacks.clear();
        } finally {
            this.lock.writeLock().unlock();
        }
        this.mainHandler.post(() -> this.notifyCallbacks(callbacks));
    }

    private void notifyCallbacks(Collection<InitCallback> callbacks) {
        for (InitCallback callback : callbacks) {
            if (this.loadState == 1) {
                callback.onInitialized();
            } else {
                callback.onFailed(this.loadError);
            }
        }
    }
}
