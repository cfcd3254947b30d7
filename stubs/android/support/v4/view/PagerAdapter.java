// Stand-in for the support library's PagerAdapter: the page source a ViewPager asks to create and drop one page at a time.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Puts the page for position into container and returns a key for it. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem not implemented");
    }

    /** Takes the page created for position (key object) out of container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem not implemented");
    }
}
