package com.solmetix.intellectualizationpda.rfid.rfidutils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solmetix.intellectualizationpda.base.BaseFragment;

import java.util.List;

/**
 * Pages a fixed list of fragments, titles[i] naming fragments[i] (the tab labels). Every page
 * that is kept alive is resumed, so off-screen pages load their data too.
 */
public class MYViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<BaseFragment> fragments;

    public MYViewPagerAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
        return titles[position];
    }
}
