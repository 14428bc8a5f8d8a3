/*
 * Builds the code library's pager pages from the stored acID, value and isChoose, and titles them
 * with the titles passed in.
 */
package com.android.superli.btremote.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.superli.talvaro.ui.fragment.CodeKeyboardFragmen;
import com.android.superli.talvaro.ui.fragment.CodeMediaFragmen;
import com.android.superli.talvaro.ui.fragment.HidTipFragmen;

/**
 * The code library's pages: keyboard keys, media keys and the tips. Only the page in view counts
 * as visible, so only it answers the save.
 */
public class CodeLibraryFragmentAdapter extends FragmentPagerAdapter {

    private final String acID;
    private final String value;
    private final boolean isChoose;
    private final String[] titles;

    public CodeLibraryFragmentAdapter(FragmentManager fm, String acID, String value, boolean isChoose, String... titles) {
        super(fm);
        this.acID = acID;
        this.value = value;
        this.isChoose = isChoose;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 is the keyboard page, 1 the media page, any other the tips page; getItem runs
        // only when the pager has no fragment for a position, so each page keeps the arguments
        // given here.
        if (position == 0) {
            return CodeKeyboardFragmen.newInstance(acID, value, isChoose);
        } else if (position == 1) {
            return CodeMediaFragmen.newInstance(acID, value, isChoose);
        }
        return HidTipFragmen.newInstance(acID);
    }

    @Override
    public int getCount() {
        // The title count sets the page count: three titles give pages 0 to 2.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
