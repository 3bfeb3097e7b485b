/*
 * Each tap starts DetailTabDescriptionActivity from the product detail activity. The title,
 * description and content type stored at construction go under the extras title, description and
 * contentType.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;

/** A product detail tab row: opens the tab's content (page text, link or metafield) on its own screen. */
public final class TabClickListener implements View.OnClickListener {
    /**
     * The fields are final, so a listener's tab values cannot change after construction.
     */
    public final BaseProductDetailActivity activity;
    public final String title;
    public final String description;
    public final String contentType;

    /** mode (0: the whole row, 1: the description block of a theme4 row) is not stored and has no effect. */
    public TabClickListener(BaseProductDetailActivity activity, String title, String description, String contentType,
                            int mode) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.contentType = contentType;
    }

    @Override
    public void onClick(View view) {
        // A new Intent is built on every tap from the same stored values.
        Intent intent = new Intent(activity, DetailTabDescriptionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("contentType", contentType);
        activity.startActivity(intent);
    }
}
