// Stand-in for the support library's RecyclerView: a vertical, scrollable list of its adapter's items, on the framework.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Builds one holder per item (no recycling) and stacks the item views in a vertical LinearLayout
 * inside this ScrollView. Any notify* call rebuilds all shown items.
 */
public class RecyclerView extends ScrollView {

    public static final int NO_POSITION = -1;

    private final LinearLayout items;
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.host == this) this.adapter.host = null;
        this.adapter = adapter;
        if (adapter != null) adapter.host = this;
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    /** Kept for callers; items are always laid out as a vertical list. */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    private void rebuild() {
        items.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            items.addView(adapter.createAndBind(items, i));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() { refresh(); }

        /**
         * The position is ignored here; the library rebinds only the item at it.
         */
        public final void notifyItemChanged(int position) { refresh(); }

        public final void notifyItemInserted(int position) { refresh(); }

        public final void notifyItemRemoved(int position) { refresh(); }

        private void refresh() {
            if (host != null) host.rebuild();
        }

        View createAndBind(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** Position of this holder's item in the adapter; items are rebuilt on every change. */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    /** Marker for the layout choice; this list always stacks items vertically. */
    public abstract static class LayoutManager {
    }
}
