/*
 * Pager adapter for the listed remote types. Page 0 is RemoteFragment, and pages 1 to 3 are
 * KeyFragment lists filtered by type 1, 2 and 3, so a key page's position equals its key type.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.superli.iremote.bean.remote.RemoteBean;

public class KfsAdapter extends FragmentPagerAdapter {

    private String[] titles;

    private RemoteBean remoteBean;

    public KfsAdapter(FragmentManager fm, RemoteBean remoteBean,String ...titles) {
        super(fm);
        this.titles = titles;
        this.remoteBean = remoteBean;
    }

    //得到每个页面
    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return RemoteFragment.newInstance(remoteBean);
        }else if(position == 1) {
            return KeyFragment.newInstance(1,remoteBean);
        }else if(position == 2){
            return KeyFragment.newInstance(2,remoteBean);
        }else if(position == 3) {
            return KeyFragment.newInstance(3,remoteBean);
        }
        // Positions above 3 reuse type 3. With the four titles passed by KeyEditActivity, getCount
        // is 4, so this line is not reached there.
        return  KeyFragment.newInstance(3,remoteBean);
    }

    //页面的个数
    @Override
    public int getCount() {
        return titles.length;
    }

    //每个页面的title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
