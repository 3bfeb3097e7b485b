// Stand-in for greenrobot EventBus renamed app.eventbus.MessageBus: hands on to EventBus.getDefault().
package app.eventbus;
import org.greenrobot.eventbus.EventBus;
public final class MessageBus {
    private static final MessageBus DEFAULT = new MessageBus();
    private MessageBus() {}
    public static MessageBus getDefault() { return DEFAULT; }
    public void post(Object event) { EventBus.getDefault().post(event); }
    public void register(Object subscriber) { EventBus.getDefault().register(subscriber); }
    public void unregister(Object subscriber) { EventBus.getDefault().unregister(subscriber); }
    public boolean isRegistered(Object subscriber) { return EventBus.getDefault().isRegistered(subscriber); }
}
