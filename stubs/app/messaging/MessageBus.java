// Stand-in for greenrobot EventBus renamed app.messaging.MessageBus: hands on to EventBus.getDefault().
package app.messaging;
import org.greenrobot.eventbus.EventBus;
public final class MessageBus {
    private static final MessageBus DEFAULT = new MessageBus();
    private MessageBus() {}
    public static MessageBus getInstance() { return DEFAULT; }
    public void post(Object event) { EventBus.getDefault().post(event); }
    public void register(Object subscriber) { EventBus.getDefault().register(subscriber); }
    public void unregister(Object subscriber) { EventBus.getDefault().unregister(subscriber); }
    public boolean isRegistered(Object subscriber) { return EventBus.getDefault().isRegistered(subscriber); }
}
