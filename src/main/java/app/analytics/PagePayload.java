/*
 * Carries a page's reduced id and title for analytics.
 */
package app.analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import model.Page;

import com.belrito.base.util.AppUtils;

public class PagePayload extends BasePayload {
    @SerializedName("page_id")
    private String pageId;

    @SerializedName("page_title")
    private String pageTitle;

    /**
     * A null page leaves both fields null, so only the base fields are set.
     */
    public PagePayload(@Nullable Page page) {
        if (page != null) {
            pageId = AppUtils.extractId(page.getId());
            pageTitle = page.getTitle();
        }
    }
}
