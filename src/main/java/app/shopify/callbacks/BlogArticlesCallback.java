package app.shopify.callbacks;

import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

import app.graph.CheckoutEvent;
import app.model.BlogArticle;
import app.share.CatalogQueries;
import app.share.ModelMapper;
import app.share.SessionManager;
import app.share.TranslationRequests;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import response.ResponseObject;

/**
 * The answer to one page of a blog's articles (BlogQuery): the articles, translated when
 * translation is on, are stored; MainThreadResultForwarder then hands them, the cursor of the last
 * one and whether more follow to the callback on the main thread.
 */
public final class BlogArticlesCallback implements Function1 {
    public final OperationCallback callback;
    public final b_2.ba_2 query;

    public BlogArticlesCallback(OperationCallback callback, b_2.ba_2 query) {
        this.callback = callback;
        this.query = query;
    }

    @Override
    public Object invoke(Object result) {
        CheckoutEvent event = (CheckoutEvent) result;
        ResponseObject blog = event instanceof CheckoutEvent.Success && ((CheckoutEvent.Success) event).response.data != null
                ? ((b_2.aa_2) ((CheckoutEvent.Success) event).response.data).q() : null;
        ResponseObject connection = blog != null ? (ResponseObject) blog.get("articles") : null;
        if (connection == null) {
            new MainThreadResultForwarder(callback::onResult, null, false, query, event).onResult(false, new Object[0]);
            return Unit.INSTANCE;
        }
        List<BlogArticle> articles = new ArrayList<>();
        String cursor = null;
        for (Object edge : (List<?>) connection.get("edges")) {
            articles.add(ModelMapper.mapArticle((b_2.f_2) ((ResponseObject) edge).get("node")));
            cursor = (String) ((ResponseObject) edge).get("cursor");
        }
        boolean hasMore = Boolean.TRUE.equals(((ResponseObject) connection.get("pageInfo")).get("hasNextPage"));
        ResultCallback forwarder = new MainThreadResultForwarder(callback::onResult, cursor, hasMore, query, event);
        TranslationRequests.translateBlogs(articles, (CatalogQueries.BlogsCallback) (translated, results) ->
                SessionManager.saveArticles(articles, forwarder));
        return Unit.INSTANCE;
    }
}
