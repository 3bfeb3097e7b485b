/*
 * Shows a blog's articles in a RecyclerView whose adapter reads the fragment's own blogs list
 * directly for every bind and count. Creating the view resets the list, the cursor and both
 * loading flags. Only then does it run TaskRunnable with the fragment and the blog id, so that run
 * always starts from an empty list and no cursor. Each row shows the title, a plain-text excerpt
 * and the first image when it has a URL. A tap passes the article's id to
 * BlogArticleDetailActivity.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.TaskRunnable;
import app.model.BlogArticle;
import com.bumptech.glide.Glide;

/**
 * The articles of a store blog (argument "blogId"), a page at a time from the Storefront API;
 * each answer brings the cursor of the next page. An article tapped opens on its own screen.
 */
public class CommonBlogFragment extends BaseFragment {
    /**
     * Shared with BlogAdapter, which reads it by position and by size, so the rows change only
     * when this list changes and the adapter is notified.
     */
    public final List<BlogArticle> blogs = new ArrayList<>();
    public BlogAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public String blogId;
    /** Where the next page starts; null before the first page. */
    public String lastCursor;
    public boolean hasMore;
    /** The first page rebinds the whole list; later pages only add their rows. */
    public boolean isRefreshing;
    public boolean isLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_blog, container, false);
        // A missing arguments bundle leaves blogId null, and that null is still handed to
        // TaskRunnable below.
        blogId = getArguments() != null ? getArguments().getString("blogId") : null;
        emptyView = root.findViewById(R.id.blogEmptyView);
        recyclerView = root.findViewById(R.id.blogRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getCurrentContext()));
        adapter = new BlogAdapter(this);
        recyclerView.setAdapter(adapter);
        // A fragment's fields outlive its view, so when the view is created again (back from the
        // back stack) this reset starts from the first page instead of adding to the old rows.
        blogs.clear();
        lastCursor = null;
        isRefreshing = true;
        // Both flags start true, so the first run counts as a refresh that rebinds the whole list,
        // and it counts as already loading.
        isLoadingMore = true;
        new TaskRunnable(this, blogId).run();
        return root;
    }

    public static class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ArticleHolder> {
        public final CommonBlogFragment fragment;

        public BlogAdapter(CommonBlogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ArticleHolder holder, int position) {
            BlogArticle article = fragment.blogs.get(position);
            holder.titleText.setText(article.getTitle());
            // A non-empty excerpt wins; otherwise the description is used, so an empty excerpt
            // with the description "<p>Hi</p>" shows "Hi".
            String excerpt = !TextUtils.isEmpty(article.excerpt) ? article.excerpt : article.getDescription();
            // The HTML is turned into plain text and trimmed. When both excerpt and description
            // are null, the empty string also clears text left by a recycled holder.
            holder.excerptText.setText(excerpt != null ? Html.fromHtml(excerpt).toString().trim() : "");
            // The image shows only when the first image has a non-empty URL. Holders are recycled,
            // so the GONE branch is needed to hide an image left by an earlier row.
            if (article.images != null && !article.images.isEmpty() && !TextUtils.isEmpty(article.images.get(0).getUrl())) {
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(holder.image.getContext()).load(article.images.get(0).getUrl()).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
            // The listener captures this row's article, so it is set again on every bind and
            // replaces the one from the holder's earlier position.
            holder.itemView.setOnClickListener(view -> view.getContext().startActivity(
                    new Intent(view.getContext(), BlogArticleDetailActivity.class).putExtra("articleId", article.getId())));
        }

        @Override
        public int getItemCount() {
            return fragment.blogs.size();
        }

        public static class ArticleHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final BelritoTextView titleText;
            public final BelritoTextView excerptText;

            public ArticleHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.blogArticleIv);
                titleText = itemView.findViewById(R.id.blogArticleTitleTv);
                excerptText = itemView.findViewById(R.id.blogArticleExcerptTv);
            }
        }
    }
}
