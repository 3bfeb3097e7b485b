/*
 * Hands the fetched start-up config DTO to CartSession.onInitialDataConfig when run; the task adds
 * no logic of its own.
 */
package tasks;

import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.InitialDataConfigCallback;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import loading.PageLoadRequest;

/** On the main thread, once a start-up request is answered: the session goes on with the store's config. */
public final class PageLoadTask implements Runnable {
    public final CartSession session;
    public final InitialDataConfigDto config;

    /** The request, theme config and config callback are not stored and have no effect. */
    public PageLoadTask(CartSession session, PageLoadRequest request, InitialDataConfigDto config,
                        ThemeConfigDTO themeConfig, InitialDataConfigCallback configCallback) {
        this.session = session;
        this.config = config;
    }

    @Override
    public void run() {
        // The config is forwarded unchanged, with no null check here.
        session.onInitialDataConfig(config);
    }
}
