// Stand-in for greenrobot EventBus renamed ff.EventHub: hands on to EventBus.getDefault().
package ff;
import org.greenrobot.eventbus.EventBus;
public final class EventHub {
    private static final EventHub DEFAULT = new EventHub();
    private EventHub() {}
    public static EventHub getDefault() { return DEFAULT; }
    public void post(Object event) { EventBus.getDefault().post(event); }
    public void register(Object subscriber) { EventBus.getDefault().register(subscriber); }
    public void unregister(Object subscriber) { EventBus.getDefault().unregister(subscriber); }
    public boolean isRegistered(Object subscriber) { return EventBus.getDefault().isRegistered(subscriber); }
}
