// Stand-in for greenrobot EventBus under its obfuscated name ff.c_2 (b = getDefault, f = post): hands on to EventBus.getDefault().
package ff;
import org.greenrobot.eventbus.EventBus;
public final class c_2 {
    private static final c_2 DEFAULT = new c_2();
    private c_2() {}
    public static c_2 b() { return DEFAULT; }
    public void f(Object event) { EventBus.getDefault().post(event); }
}
