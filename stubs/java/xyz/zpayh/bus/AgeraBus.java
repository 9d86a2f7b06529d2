// Stand-in for xyz.zpayh.bus.AgeraBus (AgeraBus library): an in-process event bus. post() keeps the
// event as the latest of its class and updates, on the main thread, every Updatable added for that
// class; getSupplier() reads the latest event back.
package xyz.zpayh.bus;

import android.app.Application;
import android.os.Handler;

import com.google.android.agera.Result;
import com.google.android.agera.Supplier;
import com.google.android.agera.Updatable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgeraBus {

    private static AgeraBus sDefault;

    private final Handler mMainHandler;
    private final Map<Class<?>, List<Updatable>> mUpdatables = new HashMap<>();
    private final Map<Class<?>, Object> mLatestEvents = new HashMap<>();

    private AgeraBus(Application application) {
        mMainHandler = new Handler(application.getMainLooper());
    }

    /**
     * Must run before getDefault(), e.g. in Application.onCreate.
     */
    public static void init(Application application) {
        sDefault = new AgeraBus(application);
    }

    public static AgeraBus getDefault() {
        return sDefault;
    }

    public void post(Object event) {
        List<Updatable> updatables;
        synchronized (this) {
            mLatestEvents.put(event.getClass(), event);
            List<Updatable> registered = mUpdatables.get(event.getClass());
            updatables = registered == null ? new ArrayList<Updatable>() : new ArrayList<>(registered);
        }
        for (final Updatable updatable : updatables) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when removed after the post.
                    if (isAdded(updatable, event.getClass())) {
                        updatable.update();
                    }
                }
            });
        }
    }

    public synchronized void addUpdatable(Updatable updatable, Class<?> eventType) {
        List<Updatable> updatables = mUpdatables.get(eventType);
        if (updatables == null) {
            updatables = new ArrayList<>();
            mUpdatables.put(eventType, updatables);
        }
        if (!updatables.contains(updatable)) {
            updatables.add(updatable);
        }
    }

    public synchronized void removeUpdatable(Updatable updatable, Class<?> eventType) {
        List<Updatable> updatables = mUpdatables.get(eventType);
        if (updatables != null) {
            updatables.remove(updatable);
        }
    }

    private synchronized boolean isAdded(Updatable updatable, Class<?> eventType) {
        List<Updatable> updatables = mUpdatables.get(eventType);
        return updatables != null && updatables.contains(updatable);
    }

    /**
     * The supplier gives the latest posted event of the class, or an absent result before any.
     */
    public <T> Supplier<Result<T>> getSupplier(final Class<T> eventType) {
        return new Supplier<Result<T>>() {
            @Override
            public Result<T> get() {
                Object event;
                synchronized (AgeraBus.this) {
                    event = mLatestEvents.get(eventType);
                }
                return event == null ? Result.<T>absent() : Result.present(eventType.cast(event));
            }
        };
    }
}
