/*
 * Shows one photo full screen on a zoomable image view, loaded with Glide. photoUrl chooses the
 * address: the "url" extra comes first, and otherwise the product is looked up in the local Realm
 * store. A touch listener is built with this activity, and source holds the "source" extra in a
 * public field where other code can read it. The close button goes through onBackPressed, the same
 * path as the system back key.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.belrito.base.view.TouchImageView;

import java.util.List;

import app.callbacks2.PhotoTouchListener;
import helpers.CatalogQueries;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import model.Product;

/**
 * A photo at full screen, to zoom: extra "url", or the product's ("productId") media at
 * "position". Zooming out below the photo's size closes it, unless it came from the chat
 * ("source" "chat").
 */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
    public TouchImageView imageView;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        source = getIntent().getStringExtra("source");
        imageView = findViewById(R.id.photoImageView);
        imageView.setOnTouchListener(new PhotoTouchListener(this));
        findViewById(R.id.photoCloseBtn).setOnClickListener(view -> onBackPressed());
        String url = photoUrl();
        // With no address (no extra and no product found), the view stays empty and Glide is never
        // called.
        if (!TextUtils.isEmpty(url)) Glide.with(this).load(url).into(imageView);
    }

    private String photoUrl() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) return url;
        Product product = CatalogQueries.getProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        if (product == null) return null;
        List<Media> media = product.getMediaList();
        int position = getIntent().getIntExtra("position", 0);
        // For example, position 2 with three media gives the third media's URL. Position 5 or -1
        // falls back to the product's main image URL, and an unknown product gives null.
        if (position >= 0 && position < media.size()) return media.get(position).getUrl();
        return product.getImageUrl();
    }
}
