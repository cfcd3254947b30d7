// Stand-in for the support library's LinearLayoutManager: names the vertical list layout RecyclerView always uses.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * The context is ignored; always vertical.
     */
    public LinearLayoutManager(Context context) {
    }
}
