/*
 * Checks that TaskRunnable hands a provider to an OptionalProvider holder, so the holder's waiting
 * handler receives it and the holder then yields the provider's value.
 */
package app.dispatch2;

import static org.junit.Assert.assertSame;

import com.google.firebase.components.OptionalProvider;
import com.google.firebase.inject.Provider;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class TaskRunnableTest {

    @Test
    public void providerInstalledInAnOptionalHolderReachesItsWaitingHandler() {
        AtomicReference<Provider> told = new AtomicReference<>();
        // The handler records whatever provider it is told about.
        OptionalProvider holder = new OptionalProvider(told::set);
        Provider provider = () -> "messaging";

        new TaskRunnable(holder, provider).run();

        assertSame(provider, told.get());
        assertSame("messaging", holder.get());
    }
}
