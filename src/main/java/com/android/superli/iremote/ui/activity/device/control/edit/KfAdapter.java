/*
 * Pager adapter for remotes outside the listed types. There is one page per title, and every page
 * is a KeyFragment of type 0, so each page lists every key of the remote whatever its position.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.superli.iremote.bean.remote.RemoteBean;

public class KfAdapter extends FragmentPagerAdapter {

    private String[] titles;

    private RemoteBean remoteBean;

    public KfAdapter(FragmentManager fm, RemoteBean remoteBean,String ...titles) {
        super(fm);
        this.titles = titles;
        this.remoteBean = remoteBean;
    }

    @Override
    public int getCount() {
        // With the single title passed by KeyEditActivity, this is 1.
        return titles.length;
    }

    //得到每个页面
    @Override
    public Fragment getItem(int position) {
        return KeyFragment.newInstance(0,remoteBean);
    }

    //每个页面的title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
