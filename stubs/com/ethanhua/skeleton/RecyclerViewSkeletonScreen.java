// Stand-in for the Skeleton library's RecyclerViewSkeletonScreen (com.ethanhua:skeleton; not served by a registry): show()
// puts placeholder rows in the list, hide() puts the adapter back.
package com.ethanhua.skeleton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    public final RecyclerView mRecyclerView; public final RecyclerView.Adapter mActualAdapter; public boolean shown;
    RecyclerViewSkeletonScreen(Builder b) {
        mRecyclerView = b.mRecyclerView; mActualAdapter = b.mActualAdapter;
        final int layout = b.mItemResID; final int count = b.mItemCount;
        // These placeholder rows are bare inflated views with nothing bound and no shimmer. The
        // library's skeleton adapter shimmers them by default.
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = layout != 0 ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false) : new View(parent.getContext());
                return new RecyclerView.ViewHolder(v) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return count; }
        });
        shown = true;
    }
    @Override public void hide() { mRecyclerView.setAdapter(mActualAdapter); shown = false; }
    /** Its builder; the fields are private in the library (set through adapter, load and count), the app's inlined code sets them. */
    public static class Builder {
        final RecyclerView mRecyclerView;
        public RecyclerView.Adapter mActualAdapter;
        public int mItemResID;
        public int mItemCount = 10;
        public Builder(RecyclerView recyclerView) { this.mRecyclerView = recyclerView; }
        public RecyclerViewSkeletonScreen show() { return new RecyclerViewSkeletonScreen(this); }
    }
}
