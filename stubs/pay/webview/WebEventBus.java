/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the payment pages' own
 * event bus, apart from the app's default one.
 */
package pay.webview;

import org.greenrobot.eventbus.EventBus;

public class WebEventBus {

    private static final EventBus BUS = EventBus.builder().build();

    public static void register(Object subscriber) {
        if (!BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
