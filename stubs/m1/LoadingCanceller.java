// Stand-in for the Skeleton library's RecyclerViewSkeletonScreen (renamed; not served by a registry): show() puts placeholder rows in the list, hide() puts the adapter back.
package m1;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
public class LoadingCanceller implements LoadingToken {
    public final RecyclerView recyclerView; public final RecyclerView.Adapter actualAdapter; public boolean shown;
    LoadingCanceller(Builder b) {
        recyclerView = b.recyclerView; actualAdapter = b.adapter;
        final int layout = b.layoutRes; final int count = b.count;
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = layout != 0 ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false) : new View(parent.getContext());
                return new RecyclerView.ViewHolder(v) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return count; }
        });
        shown = true;
    }
    @Override public void hide() { recyclerView.setAdapter(actualAdapter); shown = false; }
    public static class Builder {
        final RecyclerView recyclerView;
        public RecyclerView.Adapter adapter;
        public int layoutRes;
        public int count = 10;
        public Builder(RecyclerView recyclerView) { this.recyclerView = recyclerView; }
        public LoadingCanceller show() { return new LoadingCanceller(this); }
    }
}
