/*
 * A pager adapter that creates one QR code fragment per info map up front. Each fragment gets the
 * shared title plus that map's name, logo and url as arguments. The fragments are kept in a list
 * so the activity can reach the selected one through setCurrent and getCurrentFragment.
 */
package me.priviza.youyouyun.module.counterqrcode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CounterQrcodeAdapter extends FragmentPagerAdapter {

    private List<CounterQrcodeFragment> fragmentList = new ArrayList<>();

    private int current;


    CounterQrcodeAdapter(FragmentManager fm, String title, ArrayList<Map<String, String>> infoList) {
        super(fm);
        // A null list gives zero pages, and an empty one does the same.
        if (infoList != null) {
            for (Map<String, String> info : infoList) {
                Bundle bundle = new Bundle();
                bundle.putString(CounterQrcodeFragment.INFO_TITLE, title);
                bundle.putString(CounterQrcodeFragment.INFO_NAME, info.get(CounterQrcodeFragment.INFO_NAME));
                bundle.putString(CounterQrcodeFragment.INFO_LOGO, info.get(CounterQrcodeFragment.INFO_LOGO));
                bundle.putString(CounterQrcodeFragment.INFO_URL, info.get(CounterQrcodeFragment.INFO_URL));

                fragmentList.add(CounterQrcodeFragment.instance(bundle));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment manager can hand back a fragment it already holds instead of calling
        // getItem. Storing that instance keeps getCurrentFragment pointing at the fragment
        // actually attached.
        Object item = super.instantiateItem(container, position);
        fragmentList.set(position, (CounterQrcodeFragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    void setCurrent(int current) {
        this.current = current;
    }

    CounterQrcodeFragment getCurrentFragment() {
        return fragmentList.get(current);
    }
}
