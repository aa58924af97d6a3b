/*
 * Delivers posted event objects to registered observers by reflection. register scans an
 * observer's class and its superclasses for MainThreadOnly methods with one parameter, caches that
 * scan per class and files the observer under each parameter type. post queues the event and,
 * unless a dispatch is already running, drains the queue on the calling thread. Each event goes
 * only to observers filed under its exact runtime class, and each handler runs on the thread its
 * annotation names. init must run before any post; release drops the queues, caches and worker
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.valrotra.lib.event.HandleThreadType;
import com.valrotra.lib.model.Singleton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventBus extends Singleton<EventBus> {
    private String TAG = "EventManager";
    /**
     * True while dispatchQueue drains. An event posted from inside a handler on the same thread is
     * only queued, and the running loop picks it up instead of starting a nested dispatch.
     */
    private AtomicBoolean dispatching;
    private Queue<Object> eventQueue;
    /**
     * Holds scan results per concrete observer class, so the reflection scan runs once per class
     * while the cache exists.
     */
    private Map<Class<?>, List<EventSubscriber>> handlerCache;
    /**
     * Maps each event class to its observers. The values are ConcurrentLinkedQueue, whose
     * iterators tolerate observers being added or removed while an event is delivered.
     */
    private Map<Class<?>, Collection<Object>> subscribers;
    private ExecutorService executor;
    private Handler mainHandler;

    public void init() {
        dispatching = new AtomicBoolean(false);
        subscribers = new HashMap<>();
        eventQueue = new ConcurrentLinkedQueue<>();
        // A single worker thread, so ANOTHER-mode handlers run one at a time in the order they
        // were dispatched.
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        handlerCache = new HashMap<>();
    }

    public void release() {
        if (eventQueue != null)
            eventQueue.clear();
        if (handlerCache != null)
            handlerCache.clear();
        if (subscribers != null)
            subscribers.clear();
        if (executor != null)
            executor.shutdown();
        eventQueue = null;
        handlerCache = null;
        subscribers = null;
        executor = null;
        mainHandler = null;
    }

    /**
     * Register some object as event subscriber.
     *
     * @param observer The target object.
     */
    public void register(Object observer) {
        List<EventSubscriber> list = findSubscribers(observer);

        Collection<Object> observers;
        for (EventSubscriber subscriber : list) {
            // After release the map is null, so a new queue is built but never stored and the
            // registration has no effect.
            observers = subscribers != null ? subscribers.get(subscriber.eventType) : null;
            if (observers == null) {
                observers = new ConcurrentLinkedQueue<>();
                if (subscribers != null)
                    subscribers.put(subscriber.eventType, observers);
            }
            // Registering the same object twice keeps one entry, because the queue is checked with
            // contains first.
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    /**
     * Unregister some object to avoid to receive event.
     *
     * @param observer The target object to be unregistered.
     */
    public void unregister(Object observer) {
        List<EventSubscriber> list = findSubscribers(observer);
        Collection<Object> observers;

        for (EventSubscriber subscriber : list) {
            observers = subscribers != null ? subscribers.get(subscriber.eventType) : null;
            if (observers != null && observers.contains(observer)) {
                // Emptied queues stay in the map, and dispatch treats an empty one like a missing
                // one by logging a warning.
                observers.remove(observer);
            }
        }
    }

    /**
     * Post the event object to bus, dispatcher will catch it and call the registerd object methods.
     *
     * @param event The posted event object.
     */
    public void post(Object event) {
        if (eventQueue != null)
            eventQueue.add(event);
        if (!dispatching.get()) {
            dispatching.set(true);
            dispatchQueue();
        }
    }

    private void dispatchQueue() {
        Collection<Object> collection;
        Object event = eventQueue != null ? eventQueue.poll() : null;
        while (event != null) {
            // The lookup uses the exact class, so an event whose class only extends a handler's
            // parameter type is not delivered to that handler.
            collection = subscribers != null ? subscribers.get(event.getClass()) : null;
            if (collection != null && !collection.isEmpty()) {
                for (Object object : collection) {
                    // The observer's cached handlers are filtered again by event type, so an
                    // observer with two handlers for the same type gets both called.
                    for (EventSubscriber subscriber : findSubscribers(object)) {
                        if (subscriber.eventType == event.getClass()) {
                            invokeOnThread(event, object, subscriber);
                        }
                    }
                }

                event = eventQueue.poll();
            } else {
                ErrorLog.warn(TAG, "No EventHandler found when dispatching event : " + event.getClass().getName());
                event = eventQueue != null ? eventQueue.poll() : null;
            }
        }
        dispatching.set(false);
    }

    private void invokeOnThread(final Object event, final Object target, final EventSubscriber subscriber) {
        switch (subscriber.threadMode) {
            case ANOTHER: {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        invokeMethod(event, target, subscriber);
                    }
                });
            }
            break;

            case MAIN: {
                // On the main thread the handler runs at once; from any other thread it is queued
                // on the main looper and runs after post returns.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invokeMethod(event, target, subscriber);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokeMethod(event, target, subscriber);
                        }
                    });
                }
            }
            break;

            case PROTO: {
                // PROTO handlers run directly on the thread that is draining the queue.
                invokeMethod(event, target, subscriber);
            }
            break;

            default: {
                throw new RuntimeException("Unexpected HandleThread : " + subscriber.threadMode);
            }
        }
    }

    private void invokeMethod(Object event, Object target, EventSubscriber receiver) {
        // allow invoking non-public handler methods
        if (!receiver.method.isAccessible()) {
            receiver.method.setAccessible(true);
        }
        // Argument and access failures are dropped without a log. An exception thrown inside the
        // handler arrives as InvocationTargetException and is logged, and the loop then goes on to
        // the next handler.
        try {
            receiver.method.invoke(target, event);
        } catch (IllegalArgumentException | IllegalAccessException e) {

        } catch (InvocationTargetException e) {
            ErrorLog.info(TAG, "Invoke Method : " + receiver.method.getName() + " throws InvocationTargetException : ");
            ErrorLog.printThrowable(TAG, e);
        }
    }

    /**
     * Search the MainThreadOnly methods and convert them to managed EventHandler.
     */
    private List<EventSubscriber> findSubscribers(Object arg) {
        Class<?> clazz = arg.getClass();
        List<EventSubscriber> list = handlerCache != null ? handlerCache.get(clazz) : null;

        if (list == null) {
            list = new ArrayList<>();
            while (clazz != null) {
                // Calling getDeclaredMethods at each level of the chain also finds private
                // handlers declared in superclasses, which getMethods would miss.
                for (Method method : clazz.getDeclaredMethods()) {
                    MainThreadOnly anno = method.getAnnotation(MainThreadOnly.class);
                    if (anno != null) {
                        Class<?>[] paramTypes = method.getParameterTypes();
                        // Only support methods that has only one parameter.
                        if (paramTypes.length != 1) {
                            ErrorLog.error(TAG, "Register EventHandler Failed : " + arg.getClass().getName() + "\r\n"
                                    + " Unexpected parameter count : " + paramTypes.length);
                            // Only this method is skipped; the class's other handlers still
                            // register.
                            continue;
                        }

                        list.add(new EventSubscriber(paramTypes[0], method, anno.threadType()));
                    }
                }
                clazz = clazz.getSuperclass();
            }

            // The cache key is the observer's own class, not the class that declares the method.
            if (handlerCache != null)
                handlerCache.put(arg.getClass(), list);
        }
        return list;
    }

    /**
     * Pairs one handler method with the event type it accepts and the thread mode taken from its
     * annotation.
     */
    static class EventSubscriber {
        private Class<?> eventType;
        private Method method;
        private HandleThreadType threadMode;

        protected EventSubscriber(Class<?> type, Method method, HandleThreadType mode) {
            eventType = type;
            this.method = method;
            threadMode = mode;
        }
    }

}
