/*
 * Moves data between Android activities and fragments as their lifecycle changes. init registers
 * an activity relay, and through it one fragment relay per activity. A screen class annotated with
 * TunnelSubscribe that also implements TunnelProtocol is then handled at three points: on pause
 * its produced data is cached under its key, on create it receives cached values for its accepted
 * keys, and on destroy its entry is dropped. A separate tunnelValues map works as a plain
 * key-value store and is cleared per key after each pause.
 */
package app.zentevia;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import app.lifecycle.ActivityLifecycleRelay;
import app.lifecycle.FragmentLifecycleRelay;
import app.lifecycle.LifecycleListener;
import app.zentevia.builder.TunnelBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZenteVia {

    private static ActivityLifecycleRelay lifecycleMonitor;
    private static final Map<String, ZenteVia> instances = new ConcurrentHashMap<>();
    /**
     * Written by putValue and read by getValue, apart from cachedData; finishData removes a
     * screen's key from it after each pause.
     */
    private static final Map<String, Object> tunnelValues = new ConcurrentHashMap<>();
    /**
     * Holds produced data per TunnelSubscribe key, filled on pause and read on create; a later
     * pause under the same key overwrites the earlier value.
     */
    private static final Map<String, Object> cachedData = new ConcurrentHashMap<>();
    // Keys of produced data, most recent last
    private static final List<String> recentKeys = new CopyOnWriteArrayList<>();
    /**
     * Keeps one fragment relay per activity object, so each activity's fragments are tracked once.
     */
    private static final Map<Activity, FragmentLifecycleRelay> activityBinders = new ConcurrentHashMap<>();

    public ZenteVia(TunnelBuilder builder) {}

    private ZenteVia(String tunnelKey) {
        ZenteVia newInstance = instances.get(tunnelKey);
        if (newInstance == null) {
            newInstance = new TunnelBuilder().key(tunnelKey).build();
            instances.put(tunnelKey, newInstance);
        }
    }

    public static TunnelSubscribe getTunnelFilter(Class<?> targetClass) {
        return findTunnelAnnotation(targetClass);
    }

    public static void deliverData(TunnelSubscribe annotation, TunnelProtocol protocol) {
        deliverMatchingData(annotation, protocol);
    }

    public static void collectData(TunnelSubscribe annotation, TunnelProtocol protocol) {
        storeData(annotation, protocol);
    }

    public static void finishData(String key, TunnelProtocol protocol) {
        clearValue(key, protocol);
    }

    public static void releaseData(TunnelSubscribe annotation) {
        removeFilterData(annotation);
    }

    public static Map<Activity, FragmentLifecycleRelay> getActivityBinders() {
        return activityBinders;
    }

    private static TunnelSubscribe findTunnelAnnotation(Class<?> targetClass) {
        if (targetClass.isAnnotationPresent(TunnelSubscribe.class)) {
            return targetClass.getAnnotation(TunnelSubscribe.class);
        }
        return null;
    }

    /**
     * The map passed on holds only accepted keys that have a cached value, so a missing key is
     * absent rather than mapped to null. With nothing cached the consumer still gets an empty map.
     * For accepts {a, b} and cache {a: 1}, it receives {a: 1}.
     */
    private static synchronized void deliverMatchingData(TunnelSubscribe annotation, TunnelProtocol consumer) {
        Map<String, Object> matchedData = new HashMap<>();
        for (String key : annotation.accepts()) {
            Object value = cachedData.get(key);
            if (value != null) {
                matchedData.put(key, value);
            }
        }
        try {
            consumer.dataFromTunnel(matchedData);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Dropping the key from both collections together keeps recentKeys limited to keys that still
     * have cached data.
     */
    private static synchronized void removeFilterData(TunnelSubscribe annotation) {
        cachedData.remove(annotation.key());
        recentKeys.remove(annotation.key());
    }

    private static synchronized void storeData(TunnelSubscribe annotation, TunnelProtocol producer) {
        final Object producedData = producer.dataToTunnel();
        if (producedData != null) {
            cachedData.put(annotation.key(), producedData);
            // Move the key to the end unless it is already the newest
            if (recentKeys.isEmpty() || !annotation.key().equals(recentKeys.get(recentKeys.size() - 1))) {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop
                // does not throw. Since each add follows a removal, at most one copy of a key
                // exists. With [a, b, c] and key b, the list becomes [a, c] and then [a, c, b].
                for (String k : recentKeys) {
                    if (k.equals(annotation.key())) {
                        recentKeys.remove(k);
                    }
                }
                recentKeys.add(annotation.key());
            }
        }
    }

    // Returns the value for key from the most recently produced map that holds it
    public static synchronized Object getNewestValue(String key, Map<String, Object> dataMap) {
        // An empty recency list means no producer has cached data, so the call fails instead of
        // returning null.
        if (recentKeys.isEmpty()) {
            throw new IllegalStateException("getNewestByKey can not call after pause -> resume");
        }
        // Walks keys newest first, and for each one looks in dataMap for the same key whose value
        // is a map holding a non-null entry for key. With recentKeys [a, b] and dataMap {a: {x:
        // 1}, b: {y: 2}}, asking for x skips b and returns 1 from a.
        for (int i = recentKeys.size() - 1; i >= 0; i--) {
            for (String innerKey : dataMap.keySet()) {
                if (recentKeys.get(i).equals(innerKey)) {
                    final Object produced = dataMap.get(innerKey);
                    if (produced instanceof Map) {
                        final Object newest = ((Map<?, ?>) produced).get(key);
                        if (newest != null) {
                            return newest;
                        }
                    }
                }
            }
        }
        throw new IllegalStateException("getNewestByKey can not call after pause -> resume");
    }

    private static void clearValue(String key, TunnelProtocol provider) {
        tunnelValues.remove(key);
        provider.afterDataToTunnel();
    }

    public static Object getValue(String key) {
        return tunnelValues.get(key);
    }

    public static void putValue(String key, Object value) {
        tunnelValues.put(key, value);
    }

    public static ZenteVia getDefaultInstance() {
        return new ZenteVia("");
    }

    public static ZenteVia getInstance(String tunnelKey) {
        return new ZenteVia(tunnelKey);
    }

    public static TunnelBuilder newBuilder() {
        return new TunnelBuilder();
    }

    public static void init(Application application) {
        final LifecycleListener<Fragment> fragLifecycle = new LifecycleListener<Fragment>() {
            @Override
            public void onCreated(Fragment fragment) {
                TunnelSubscribe annotation = getTunnelFilter(fragment.getClass());
                if (annotation != null && fragment instanceof TunnelProtocol) {
                    deliverData(annotation, (TunnelProtocol) fragment);
                }
            }

            @Override
            public void onDestroyed(Fragment fragment) {
                TunnelSubscribe annotation = getTunnelFilter(fragment.getClass());
                if (annotation != null && fragment instanceof TunnelProtocol) {
                    releaseData(annotation);
                }
            }

            @Override
            public void onPaused(Fragment fragment) {
                TunnelSubscribe annotation = getTunnelFilter(fragment.getClass());
                if (annotation != null && fragment instanceof TunnelProtocol) {
                    TunnelProtocol protocol = (TunnelProtocol) fragment;
                    // Caching runs before finishData so dataToTunnel is read before
                    // afterDataToTunnel is called on the same screen.
                    collectData(annotation, protocol);
                    finishData(annotation.key(), protocol);
                }
            }
        };
        lifecycleMonitor = new ActivityLifecycleRelay(application, new LifecycleListener<Activity>() {
            @Override
            public void onCreated(Activity activity) {
                // The fragment relay is registered before data is delivered, so fragments created
                // afterwards are tracked; the null check keeps a second relay from being added for
                // the same activity.
                if (getActivityBinders().get(activity) == null) {
                    FragmentLifecycleRelay binder = new FragmentLifecycleRelay(activity, fragLifecycle);
                    binder.register();
                    getActivityBinders().put(activity, binder);
                }
                TunnelSubscribe annotation = getTunnelFilter(activity.getClass());
                if (annotation != null && activity instanceof TunnelProtocol) {
                    deliverData(annotation, (TunnelProtocol) activity);
                }
            }

            @Override
            public void onDestroyed(Activity activity) {
                if ((getActivityBinders().get(activity) != null) && (getActivityBinders().get(activity) != null)) {
                    getActivityBinders().remove(activity);
                }
                TunnelSubscribe annotation = getTunnelFilter(activity.getClass());
                if (annotation != null && activity instanceof TunnelProtocol) {
                    releaseData(annotation);
                }
            }

            @Override
            public void onPaused(Activity activity) {
                TunnelSubscribe subscribe = getTunnelFilter(activity.getClass());
                if (subscribe != null && activity instanceof TunnelProtocol) {
                    TunnelProtocol protocol = (TunnelProtocol) activity;
                    collectData(subscribe, protocol);
                    finishData(subscribe.key(), protocol);
                }
            }
        });
        // No screen is tracked until register runs, so init must come before screens are created
        // for data to flow.
        lifecycleMonitor.register();
    }

    /**
     * Unregisters the activity relay and every fragment relay, then empties the binder map.
     * cachedData, recentKeys and tunnelValues keep their contents, so a later init starts with
     * that data still cached.
     */
    public static void destroy() {
        ActivityLifecycleRelay monitor = lifecycleMonitor;
        if (monitor != null) {
            monitor.unregister();
        }
        for (FragmentLifecycleRelay binder : activityBinders.values()) {
            binder.unregister();
        }
        activityBinders.clear();
    }
}
