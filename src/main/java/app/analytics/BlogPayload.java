/*
 * Carries a blog article's id, reduced by AppUtils.extractId, and its title for analytics.
 */
package app.analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import com.belrito.base.util.AppUtils;

import app.model.BlogArticle;

public class BlogPayload extends BasePayload {
    @SerializedName("blog_id")
    private String blogId;

    @SerializedName("blog_title")
    private String blogTitle;

    /**
     * A null article leaves both fields null, so only the inherited base fields are set.
     */
    public BlogPayload(@Nullable BlogArticle blogArticle) {
        if (blogArticle != null) {
            blogId = AppUtils.extractId(blogArticle.getId());
            blogTitle = blogArticle.getTitle();
        }
    }
}
