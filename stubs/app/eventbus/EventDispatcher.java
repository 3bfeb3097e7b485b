// Stand-in for greenrobot EventBus renamed app.eventbus.EventDispatcher: hands on to EventBus.getDefault().
package app.eventbus;
import org.greenrobot.eventbus.EventBus;
public final class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher();
    private EventDispatcher() {}
    public static EventDispatcher getDefault() { return DEFAULT; }
    public void post(Object event) { EventBus.getDefault().post(event); }
    public void register(Object subscriber) { EventBus.getDefault().register(subscriber); }
    public void unregister(Object subscriber) { EventBus.getDefault().unregister(subscriber); }
    public boolean isRegistered(Object subscriber) { return EventBus.getDefault().isRegistered(subscriber); }
}
