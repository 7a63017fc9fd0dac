/*
 * Hosts the sales ranking screen: it builds one custom tab per entry of the
 * salestalent_page_options array, puts a SalesTalentPageFragment into the content container and
 * wires a SalesTalentPresenter to it. Selecting a tab stores its index in the fragment, reloads
 * through the fragment's onRefresh and enlarges that tab's title while shrinking the rest. The
 * listener reaches the fragment only through mFragment, so that field must be set before an
 * onTabSelected callback arrives.
 */
package me.priviza.youyouyun.module.salestalent;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class SalesTalentActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private SalesTalentPageFragment mFragment;
    private String[] selectorOptions;
    /**
     * Title views in tab order, so index i here matches tab position i in the selection listener.
     */
    private List<TextView> views;

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.salestalent_title).showToolBar();
        mTabLayout = (TabLayout) get(R.id.sales_talent_tlt);

        selectorOptions = getResources().getStringArray(R.array.salestalent_page_options);
        int length = selectorOptions.length;
        views = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = View.inflate(this, R.layout.item_sales_talent_tab, null);
            TextView titleView = (TextView) get(view, R.id.item_sales_talent_tab_title);
            titleView.setText(selectorOptions[i]);
            // Only the first title starts at the selected size, matching the fragment's default
            // index of 0; the other titles keep the layout's size until the first tab change.
            if (i == 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x30));
            }
            views.add(titleView);
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mFragment.setSelectPosition(position);
                mFragment.onRefresh();

                // Every title is resized on each selection, so the tab at position gets x30 and
                // all others x22.
                for (int i = 0; i < views.size(); i++) {
                    TextView view = views.get(i);
                    if (i == position) {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x30));
                    } else {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x22));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabLayout.getTabAt(0).select();

        // A fragment already in the container is reused, so a recreated activity does not add a
        // second one.
        mFragment = (SalesTalentPageFragment) getFragment(R.id.sales_talent_content_flt);
        if (mFragment == null) {
            mFragment = SalesTalentPageFragment.newInstance();
        }
        commitFragment(R.id.sales_talent_content_flt, mFragment);
        // The presenter's constructor calls setPresenter on the fragment, so no reference needs to
        // be kept here.
        new SalesTalentPresenter(mFragment);

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sales_talent;
    }
}
