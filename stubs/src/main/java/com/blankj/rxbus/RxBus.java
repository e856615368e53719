// Stand-in for blankj RxBus (not served): tag + type based event bus. A post reaches every callback
// registered under the same tag whose event type (the Callback's type argument) accepts the event;
// callbacks run on the main thread. unregister(subscriber) drops all callbacks of that subscriber.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RxBus {

    public interface Callback<T> {
        void onEvent(T t);
    }

    private static final RxBus DEFAULT = new RxBus();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    private static final class Entry {
        final String tag;
        final Class<?> type;
        final Callback<Object> callback;

        Entry(String tag, Class<?> type, Callback<Object> callback) {
            this.tag = tag;
            this.type = type;
            this.callback = callback;
        }
    }

    private final Map<Object, List<Entry>> mSubscribers = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        if (subscriber == null || callback == null) return;
        Entry entry = new Entry(tag == null ? "" : tag, eventType(callback), (Callback<Object>) callback);
        synchronized (mSubscribers) {
            List<Entry> list = mSubscribers.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                mSubscribers.put(subscriber, list);
            }
            list.add(entry);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        String key = tag == null ? "" : tag;
        final List<Entry> targets = new ArrayList<>();
        synchronized (mSubscribers) {
            for (List<Entry> list : mSubscribers.values()) {
                for (Entry e : list) {
                    if (e.tag.equals(key) && e.type.isInstance(event)) targets.add(e);
                }
            }
        }
        for (final Entry e : targets) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                e.callback.onEvent(event);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        e.callback.onEvent(event);
                    }
                });
            }
        }
    }

    /** The T of Callback<T> as declared by the callback's class; Object when it cannot be read. */
    private static Class<?> eventType(Callback<?> callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                    if (arg instanceof Class) return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }
}
