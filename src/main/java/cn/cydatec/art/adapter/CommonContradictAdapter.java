/*
 * Serves a ViewPager a fixed set of fragments, each with a matching tab title, read from the two
 * lists passed in at construction. The page count follows fragments alone, so titles needs an
 * entry for every fragment index or getPageTitle fails on that page.
 */
package cn.cydatec.art.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments with a tab title each (titles.get(i) for fragments.get(i)).
 */
public class CommonContradictAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public CommonContradictAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
