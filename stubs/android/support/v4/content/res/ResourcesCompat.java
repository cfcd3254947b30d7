// Stand-in for the support library's ResourcesCompat: loads a drawable through the framework's themed Resources.getDrawable.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    private ResourcesCompat() {}

    /** Throws Resources.NotFoundException for an unknown id; theme may be null. */
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) throws Resources.NotFoundException {
        // Needs API 21; the support library also serves older APIs.
        return res.getDrawable(id, theme);
    }
}
