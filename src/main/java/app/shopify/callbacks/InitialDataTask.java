/*
 * Falls back to cached JSON in the session's preferences when a load request fails, with kind
 * picking which cache. Kind 0 reads the initial data config, kind 1 the showcase list, and other
 * kinds the review sort options. A cache hit marks that name as cached in AppSession and feeds the
 * parsed value into the normal flow. A missing or empty cache hands the original exception and
 * error code to the session's load-error listener, together with a kind 0 CollectionCallback.
 */
package app.shopify.callbacks;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppSession;

import app.listeners2.DispatchTask;
import app.share.LoadErrorListener;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class InitialDataTask implements Runnable {
    public final int kind;
    public final ApiException exception;
    public final int errorCode;
    public final CartSession session;

    public InitialDataTask(final CartSession session, final ApiException exception, final int errorCode, final int kind) {
        this.kind = kind;
        this.session = session;
        this.exception = exception;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // On a hit, the options are stored on the application and reviewSort is removed
                // from pendingRequests before onRequestCompleted, so the session sees one fewer
                // pending request.
                final String reviewSortJson = session.preferences.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(reviewSortJson)) {
                    AppSession.getInstance().markCached("reviewSort");
                    final Type type = new SortOptionListType(session).getType();
                    final ArrayList list = (ArrayList) session.getGson().fromJson(reviewSortJson, type);
                    BelritoApplication.instance.reviewSortOptions = list;
                    session.pendingRequests.remove("reviewSort");
                    session.onRequestCompleted();
                }
                else {
                    final LoadErrorListener listener = session.listener;
                    // Without a listener the failure is dropped and the load goes no further from
                    // here.
                    if (listener != null) {
                        listener.onLoadError(session, exception, errorCode, new CollectionCallback(session, 0));
                    }
                }
                break;
            case 1:
                final String showcasesJson = session.preferences.getString("multiShowcaseJson", null);
                if (!TextUtils.isEmpty(showcasesJson)) {
                    AppSession.getInstance().markCached("showcase");
                    final Type type = new ShowcaseListType(session).getType();
                    final List list = (List) session.getGson().fromJson(showcasesJson, type);
                    // Runs the showcase dispatch directly on this thread instead of posting it,
                    // handing the cached list to the session's showcase callback.
                    new DispatchTask(new CartSession.ShowcaseFetchCallback(session), list).run();
                }
                else {
                    final LoadErrorListener listener = session.listener;
                    if (listener != null) {
                        listener.onLoadError(session, exception, errorCode, new CollectionCallback(session, 0));
                    }
                }
                break;
            case 0:
                final String initialDataJson = session.preferences.getString("initialDataJson", null);
                if (!TextUtils.isEmpty(initialDataJson)) {
                    AppSession.getInstance().markCached("initialData");
                    final Gson gson = session.getGson();
                    // Only this branch guards parsing. A malformed cache is reported like a
                    // missing one, while a parse failure in the other branches propagates out of
                    // run.
                    try {
                        session.applyInitialData(gson.fromJson(initialDataJson, InitialDataConfigDto.class));
                    }
                    catch (Exception parseError) {
                        final LoadErrorListener listener = session.listener;
                        if (listener != null) {
                            listener.onLoadError(session, exception, errorCode, new CollectionCallback(session, 0));
                        }
                    }
                }
                else {
                    final LoadErrorListener listener = session.listener;
                    if (listener != null) {
                        listener.onLoadError(session, exception, errorCode, new CollectionCallback(session, 0));
                    }
                }
                break;
        }
    }
}
