// Stand-in for greenrobot EventBus renamed bus.AppEventBus: hands on to EventBus.getDefault().
package bus;
import org.greenrobot.eventbus.EventBus;
public final class AppEventBus {
    private static final AppEventBus DEFAULT = new AppEventBus();
    private AppEventBus() {}
    public static AppEventBus getDefault() { return DEFAULT; }
    public void post(Object event) { EventBus.getDefault().post(event); }
    public void register(Object subscriber) { EventBus.getDefault().register(subscriber); }
    public void unregister(Object subscriber) { EventBus.getDefault().unregister(subscriber); }
    public boolean isRegistered(Object subscriber) { return EventBus.getDefault().isRegistered(subscriber); }
}
