/*
 * Shows partners in a RecyclerView with an alphabetical side bar. initView builds the list and
 * adapter over the list field, then requestNetwork asks the presenter, set through setPresenter,
 * to load. showPartnerView refills that same list, tags each buddy with an uppercase initial or
 * "#", and records the first index of each initial in firstLettersMap; touching the side bar
 * scrolls to those indices. The refresh layout only serves as a loading spinner.
 */
package me.priviza.youyouyun.module.contacts.contactspartner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BuddyModel;
import me.priviza.youyouyun.util.CharacterParser;

public class ContactsPartnerFragment extends BaseViewPagerFragment
        implements ContactsPartnerContract.View, OnQuickSideBarTouchListener, CommonAdapter.OnItemClickListener {

    private SwipeRefreshLayout mRefreshLayout;
    /**
     * This is the list passed to adapter.setData, and showPartnerView refills it in place.
     */
    private List<BuddyModel.ResultBean> list = new ArrayList<>();
    private QuickSideBarView quickSideBarView;
    private QuickSideBarTipsView quickSideBarTipsView;
    /**
     * Maps each initial to the position of its first buddy; positions match the adapter because
     * every incoming buddy is added in order.
     */
    private HashMap<String, Integer> firstLettersMap = new HashMap<>();

    private ContactsPartnerAdapter adapter;
    private RecyclerView recyclerView;

    private ContactsPartnerContract.Presenter mPresenter;

    public static ContactsPartnerFragment newInstance() {
        return new ContactsPartnerFragment();
    }

    @Override
    protected void initView() {
        mRefreshLayout = get(R.id.contacts_partner_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        // Disabling blocks the pull gesture, while setRefreshing still shows the spinner for
        // loads.
        mRefreshLayout.setEnabled(false);

        // Must run before anything touches recyclerView or adapter.
        setPartnerView();

        quickSideBarView = get(R.id.customer_partner_qsbv);
        quickSideBarTipsView = get(R.id.customer_partner_qsbtv);
        quickSideBarView.setOnQuickSideBarTouchListener(this);
    }

    @Override
    protected void requestNetwork() {
        // A fragment without a presenter skips loading.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    //滑动右侧字母
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        //有此key，则移动到指定位置
        if (firstLettersMap.containsKey(letter)) {
            int targetPosition = firstLettersMap.get(letter);
            // LinearLayoutManager scrolls just far enough to bring the item into view, not
            // necessarily to the top.
            recyclerView.scrollToPosition(targetPosition);
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contacts_partner;
    }

    @Override
    public void onClick(android.view.View view) {

    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPartnerView() {
        recyclerView = get(R.id.customer_partner_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.addItemDecoration(new DividerItemDecoration(act, DividerItemDecoration.VERTICAL));
        adapter = new ContactsPartnerAdapter();
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showPartnerView(List<BuddyModel.ResultBean> list) {
        // The parameter shadows the field; this.list is the adapter's list and is cleared together
        // with the letter map.
        this.list.clear();
        firstLettersMap.clear();

        ArrayList<String> letters = new ArrayList<>();
        for (int position = 0; position < list.size(); position++) {
            BuddyModel.ResultBean buddy = list.get(position);
            // A blank name is replaced by the default string so the first character below can be
            // taken; the passed-in bean itself is changed.
            if (TextUtils.isEmpty(buddy.getName())) {
                String name = getString(R.string.contacts_partner_default_name);
                buddy.setName(name);
            }

            // Takes the first character of getSelling's result and uppercases it; a result
            // starting with "abc" gives "A", one starting with "7" fails the check below and gives
            // "#".
            String firstLetter = CharacterParser.getInstance().getSelling(buddy.getName()).substring(0, 1)
                    .toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }

            buddy.setFirstLetter(firstLetter);
            // Only the first occurrence is recorded, so the side bar follows list order: names
            // starting B, A, B give B→0, A→1 and letters [B, A].
            if (!firstLettersMap.containsKey(firstLetter)) {
                firstLettersMap.put(firstLetter, position);
                letters.add(firstLetter);
            }

            this.list.add(buddy);
        }

        quickSideBarView.setLetters(letters);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ContactsPartnerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void search(String keyTxt) {
        // Relies on setPresenter having been called first.
        mPresenter.search(keyTxt);
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
