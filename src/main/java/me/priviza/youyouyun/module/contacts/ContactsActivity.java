/*
 * Shows two swipeable tabs, a partner list and a team page, each fragment paired with a presenter
 * whose constructor registers itself on the fragment through setPresenter. init shows the toolbar,
 * attaches the adapter to the ViewPager and links the TabLayout so tab labels come from titles.
 * The adapter builds a presenter whenever it creates a fragment in getItem, and again in
 * instantiateItem for fragments that already have a view.
 */
package me.priviza.youyouyun.module.contacts;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.module.contacts.contactspartner.ContactsPartnerContract;
import me.priviza.youyouyun.module.contacts.contactspartner.ContactsPartnerFragment;
import me.priviza.youyouyun.module.contacts.contactspartner.ContactsPartnerPresenter;
import me.priviza.youyouyun.module.contacts.contactsteam.ContactsTeamContract;
import me.priviza.youyouyun.module.contacts.contactsteam.ContactsTeamFragment;
import me.priviza.youyouyun.module.contacts.contactsteam.ContactsTeamPresenter;

public class ContactsActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Order matters: index 0 is the partner page and index 1 the team page in getItem, and
     * getCount uses this length, so entries must stay in step with those branches.
     */
    private final String[] titles = new String[]{"联系人", "我的团队"};

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.contacts_title).showToolBar();
        TabLayout tabLayout = get(R.id.contacts_menu_tlt);
        mViewPager = get(R.id.contacts_content_vp);

        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive, so neither is torn down and
        // reloaded when switching tabs.
        mViewPager.setOffscreenPageLimit(2);

        // Called after setAdapter because the tabs are built from the adapter's getPageTitle
        // values.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contacts;
    }

    private class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount keeps position within the two
            // titles.
            BaseViewPagerFragment fragment = null;
            if (position == 0) {
                fragment = ContactsPartnerFragment.newInstance();
                // The presenter is not kept here: its constructor calls setPresenter on the
                // fragment, which holds the only reference.
                new ContactsPartnerPresenter((ContactsPartnerContract.View) fragment);
            } else if (position == 1) {
                fragment = ContactsTeamFragment.newInstance();
                new ContactsTeamPresenter((ContactsTeamContract.View) fragment);

            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment just built by getItem has no view yet, so the check below does not give
            // it a second presenter.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Pages restored by the fragment manager skip getItem, so they get their presenter here;
            // only they already have a view.
            if (fragment.getView() != null) {
                if (position == 0) {
                    new ContactsPartnerPresenter((ContactsPartnerContract.View) fragment);
                } else {
                    new ContactsTeamPresenter((ContactsTeamContract.View) fragment);
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so only positions below getCount are valid.
            return titles[position];
        }
    }

}
