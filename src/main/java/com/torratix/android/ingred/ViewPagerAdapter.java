/*
 * Supplies a two-page pager with a TabA and a TabB fragment and their titles.
 */
package com.torratix.android.ingred;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    public ViewPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // The pager calls this only for a position with no fragment yet; getCount returns 2, so it
        // asks only for 0 and 1, never the null branch.
        if (position == 0)
            return new TabA();
        else if (position == 1)
            return new TabB();
        else
            return null;
    }

    @Override
    public int getCount() {

        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(position == 0)
            return "Tab-1";
        else if(position == 1)
            return "Tab-2";
        else
            return null;
    }
}
