/*
 * Feeds a pager one prebuilt fragment per category tab and titles each page with the category's
 * name or its English name, depending on the device country.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.norratix.wearaday.model.Category;

import java.util.List;

public class FragmentsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    List fragments;
    private Context context;
    private List tabs;

    public FragmentsPagerAdapter(android.support.v4.app.FragmentManager fragmentmanager, List tabs, List fragments, Context context) {
        super(fragmentmanager);
        this.tabs = tabs;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from tabs while pages come from fragments, so both lists must have the
        // same length and order.
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        // Only a device country of CN gets getName; every other country gets the English name.
        return country.equals("CN") ? ((Category) tabs.get(position)).getName() : ((Category) tabs.get(position)).getEnglishName();
    }

}
