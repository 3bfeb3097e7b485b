/*
 * Builds one page per entry of the product's media list, choosing the page by media type. A video
 * page gets its own ExoPlayer, tied to a PlayerView, a state listener and a play button. An
 * external video page gets only a play button, and any other type shows its image loaded with
 * Glide. Clicks go to MediaClickListener or VideoPlayClickListener with this adapter, so they
 * reach the activity and product through its fields. Every player is collected in players so the
 * host can pause them all through pausePlayers.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MediaClickListener;
import app.listeners.PlayerStateListener;
import app.listeners.VideoPlayClickListener;
import com.bumptech.glide.Glide;
import model.Product;

/**
 * The product's media in the detail screen's pager. An image opens the photo screen, a 3D model
 * the AR viewer; a video plays in its page (an external one in its own screen).
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final Product product;
    public final List<Media> mediaList;
    /** One player per video page, released with the screen. */
    public final List<ExoPlayer> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Activity activity, Product product) {
        this.activity = activity;
        this.product = product;
        // The list is read once here; getCount and instantiateItem both index this same reference,
        // so pager positions follow the product's list.
        this.mediaList = product.getMediaList();
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Media media = mediaList.get(position);
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_product_detail_media, container, false);
        ImageView image = page.findViewById(R.id.media_image);
        PlayerView playerView = page.findViewById(R.id.video_player);
        ImageView playButton = page.findViewById(R.id.media_play);
        RelativeLayout loadingLayout = page.findViewById(R.id.media_loading);
        String type = media.getMediaType();
        if ("VIDEO".equals(type)) {
            ExoPlayer player = new ExoPlayerImpl(activity);
            // A new player is made and appended each time a video page is instantiated;
            // destroyItem does not take it out of players, so pausePlayers still reaches it.
            players.add(player);
            playerView.setVisibility(View.VISIBLE);
            playerView.setPlayer(player);
            player.addListener(new PlayerStateListener(this, playButton, loadingLayout, image, playerView));
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new VideoPlayClickListener(this, media, player));
        } else if ("EXTERNAL_VIDEO".equals(type)) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new MediaClickListener(this, position, 2));
        } else {
            Glide.with(activity).load(media.getUrl()).into(image);
            // The mode passed is 1 for "MODEL_3D" and 0 for every other type that reaches this
            // branch, including an unknown or null one; external videos use 2 above.
            image.setOnClickListener(new MediaClickListener(this, position, "MODEL_3D".equals(type) ? 1 : 0));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void pausePlayers() {
        for (ExoPlayer player : players) {
            player.setPlayWhenReady(false);
        }
    }
}
