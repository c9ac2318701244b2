package belnonix.com.zmy.net;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Keeps the running requests by tag, so a screen can cancel them when it pauses or goes away. A
 * new request under a tag replaces the one kept there.
 */
public class RxApiManager {
    private static RxApiManager instance;
    private final Map<Object, Subscription> subscriptions = new HashMap<>();

    public static synchronized RxApiManager getInstance() {
        if (instance == null) {
            instance = new RxApiManager();
        }
        return instance;
    }

    public synchronized void add(Object tag, Subscription subscription) {
        subscriptions.put(tag, subscription);
    }

    public synchronized void cancel(Object tag) {
        Subscription subscription = subscriptions.remove(tag);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
