/*
 * Reads the answer to a blog node query. The articles connection is walked edge by edge into
 * BlogArticle models, keeping the last edge's cursor and the pageInfo hasNextPage flag. The
 * articles go through translation and then SessionManager.saveArticles, whose outcome reaches a
 * forwarder built with that cursor and flag. Any missing piece ends early through the same
 * forwarder type with false.
 */
package app.shopify.callbacks;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

import java.util.ArrayList;
import java.util.List;

import app.model.BlogArticle;
import app.share.CatalogQueries;
import app.share.ModelMapper;
import app.share.SessionManager;
import app.share.TranslationRequests;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to one page of a blog's articles (BlogQuery): the articles, translated when
 * translation is on, are stored; MainThreadResultForwarder then hands them, the cursor of the last
 * one and whether more follow to the callback on the main thread.
 */
public final class BlogArticlesCallback implements Function1 {
    public final OperationCallback callback;
    public final Storefront.QueryRootQuery query;

    public BlogArticlesCallback(OperationCallback callback, Storefront.QueryRootQuery query) {
        this.callback = callback;
        this.query = query;
    }

    @Override
    public Object invoke(Object result) {
        GraphCallResult event = (GraphCallResult) result;
        // A failed result, a Success without data, or a node that was not found all leave blog
        // null. get("articles") expects the node to carry the fields that BlogFieldsDefinition
        // asks for.
        AbstractResponse blog = event instanceof GraphCallResult.Success && ((GraphCallResult.Success) event).response.data != null
                ? ((Storefront.QueryRoot) ((GraphCallResult.Success) event).response.data).getNode() : null;
        AbstractResponse connection = blog != null ? (AbstractResponse) blog.get("articles") : null;
        if (connection == null) {
            // Ends with no cursor, no further pages and empty results; the query and event still
            // travel with it.
            new MainThreadResultForwarder(callback::onResult, null, false, query, event).onResult(false, new Object[0]);
            return Unit.INSTANCE;
        }
        List<BlogArticle> articles = new ArrayList<>();
        // Ends as the last edge's cursor, the after: value for the next page, and stays null when
        // there are no edges.
        String cursor = null;
        for (Object edge : (List<?>) connection.get("edges")) {
            articles.add(ModelMapper.mapArticle((Storefront.Article) ((AbstractResponse) edge).get("node")));
            cursor = (String) ((AbstractResponse) edge).get("cursor");
        }
        // Boolean.TRUE.equals counts a null hasNextPage as false, so paging stops rather than
        // throwing.
        boolean hasMore = Boolean.TRUE.equals(((AbstractResponse) connection.get("pageInfo")).get("hasNextPage"));
        ResultCallback forwarder = new MainThreadResultForwarder(callback::onResult, cursor, hasMore, query, event);
        // The translated flag and results are ignored: the same articles list is saved in every
        // case, and the forwarder hears the save outcome.
        TranslationRequests.translateBlogs(articles, (CatalogQueries.BlogsCallback) (translated, results) ->
                SessionManager.saveArticles(articles, forwarder));
        return Unit.INSTANCE;
    }
}
