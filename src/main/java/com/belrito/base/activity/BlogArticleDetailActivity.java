/*
 * Shows one stored blog article. It looks the article up in the default Realm by the articleId
 * extra, then fills in the blog name, the article title and the HTML body, converted to trimmed
 * plain text.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.belrito.R;

import app.model.BlogArticle;
import io.realm.Realm;

/** One blog article (extra articleId), as the blog list or an article link stored it. */
public class BlogArticleDetailActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());
        // findFirst returns null when no stored article has this id. The screen then returns early
        // and keeps the layout's own texts, with only the back button working.
        BlogArticle article = Realm.getDefaultInstance().where(BlogArticle.class)
                .equalTo("id", getIntent().getStringExtra("articleId")).findFirst();
        if (article == null) return;
        ((TextView) findViewById(R.id.titleTv)).setText(article.blogTitle);
        ((TextView) findViewById(R.id.blogArticleTitleTv)).setText(article.getTitle());
        ((TextView) findViewById(R.id.blogArticleContentTv)).setText(
                article.contentHtml != null ? Html.fromHtml(article.contentHtml).toString().trim() : null);
    }
}
