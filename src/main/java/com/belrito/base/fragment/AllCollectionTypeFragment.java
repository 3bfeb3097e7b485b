/*
 * Drives every collections page. onCreate reads level and parentId. onCreateView builds the list
 * with the subclass's layout manager and adapter, shows the loading state, and asks
 * CartSession.loadCollections to fill collections. When loading ends, the subclass's onLoaded task
 * runs on the UI thread with that adapter and list. Subclasses only choose the adapter, the layout
 * and that task.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import app.model.Category;
import app.share.SessionManager;
import app.shopify.callbacks.CartSession;
import io.realm.Realm;

/**
 * An "all collections" page: the store's collections loaded from Shopify into collections, a
 * skeleton at the top level (level 0) and a spinner below it (arguments level, parentId).
 */
public abstract class AllCollectionTypeFragment extends Fragment {
    public RelativeLayout loadingLayout;
    public int level;
    public SkeletonScreen skeleton;
    public Category parentCollection;
    public final ArrayList<Category> collections = new ArrayList<>();
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing level argument reads as 0, the top level.
            level = arguments.getInt("level");
            String parentId = arguments.getString("parentId");
            // The parent is looked up by id in the default Realm; without a parentId,
            // parentCollection stays null.
            if (parentId != null) parentCollection = SessionManager.getCollection(Realm.getDefaultInstance(), parentId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_collections, container, false);
        loadingLayout = root.findViewById(R.id.loadingLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        // The adapter is made before loading starts, so a subclass's adapter field is set before
        // onLoaded can use it.
        RecyclerView.Adapter<?> adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        if (level == 0) {
            RecyclerViewSkeletonScreen.Builder builder = new RecyclerViewSkeletonScreen.Builder(recyclerView);
            // The real adapter is handed to the skeleton, which shows placeholder rows until it is
            // hidden.
            builder.mActualAdapter = adapter;
            builder.mItemResID = R.layout.item_skeleton_news;
            skeleton = builder.show();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Emptied before each load so that a recreated view does not add the collections a second
        // time.
        collections.clear();
        CartSession.loadCollections(requireContext(), null, success -> {
            // The result is dropped if the fragment has lost its activity by then; otherwise
            // runOnUiThread keeps the view work on the main thread, whatever thread the callback
            // arrives on.
            if (getActivity() != null) getActivity().runOnUiThread(onLoaded(success));
        }, collections);
        return root;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** The task that shows the loaded collections (ActionRunnable with this page's adapter). */
    protected abstract Runnable onLoaded(boolean success);
}
