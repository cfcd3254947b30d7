// Stand-in for the support library's v13 FragmentStatePagerAdapter: pages are framework Fragments, whose state is kept when they leave the pager.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Each shown page is a fresh fragment from getItem, added to the pager container. When it is
 * dropped, its saved state is kept and given back to the next fragment made for that position.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Always calls getItem; the support library reuses a fragment it still holds for the
        // position.
        Fragment fragment = getItem(position);
        Fragment.SavedState state = savedStates.get(position);
        if (state != null) fragment.setInitialSavedState(state);
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment.isAdded()) savedStates.put(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
