// Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentationx, served by no registry):
// the visibility hook that the shells' show/hide switching and the ViewPager pages rely on.
package com.android.base.mvp;

import androidx.fragment.app.Fragment;

/**
 * A fragment that the shells show and hide (XActivity.loadMultipleRootFragment/showHideFragment)
 * or that a ViewPager pages through; onFragmentVisible runs each time it comes into view.
 */
public class SupportFragment extends Fragment {

    public void onFragmentVisible() {
    }

    public boolean isFragmentVisible() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isFragmentVisible()) {
            onFragmentVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFragmentVisible()) {
            onFragmentVisible();
        }
    }
}
