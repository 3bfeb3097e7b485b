package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.b_2.ba_2;

import java.util.concurrent.atomic.AtomicInteger;

import app.share.BooleanCallback;
import event.CheckoutEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * All handling moves to the main thread. The counter and index pass on unchanged, so several
 * callbacks can share one AtomicInteger.
 */
public final class ProductCollectCallback implements Function1 {
    public final ba_2 client;
    public final AtomicInteger counter;
    public final int index;
    public final BooleanCallback listener;

    public ProductCollectCallback(ba_2 client, AtomicInteger atomicInteger, int index, BooleanCallback productsListener) {
        this.client = client;
        this.counter = atomicInteger;
        this.index = index;
        this.listener = productsListener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ba_2 client = this.client;
        AtomicInteger atomicInteger = this.counter;
        int index = this.index;
        BooleanCallback productsListener = this.listener;
        CheckoutEvent result = (CheckoutEvent) obj;
        // The event is not inspected here, so ProductsByIdsTask sees successes and failures alike.
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsTask(result, client, atomicInteger, index, productsListener));
        return Unit.INSTANCE;
    }
}
