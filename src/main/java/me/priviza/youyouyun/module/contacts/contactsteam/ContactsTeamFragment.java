/*
 * Shows the team's partners in a list, with a quick side bar that jumps to the first partner whose
 * name starts with the touched letter. initView finds the refresh layout, side bar and
 * RecyclerView, and requestNetwork asks the presenter to subscribe. showTeamView then receives the
 * partners, works out each name's first letter and fills firstLettersMap. onLetterChanged reads
 * that map to scroll. The same list and map are cleared and rebuilt on every showTeamView call.
 */
package me.priviza.youyouyun.module.contacts.contactsteam;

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
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.util.CharacterParser;

/**
 * Purpose : 团队Fragment
 */
public class ContactsTeamFragment extends BaseViewPagerFragment
    implements ContactsTeamContract.View, OnQuickSideBarTouchListener,
    CommonAdapter.OnItemClickListener {

  /**
   * Set from outside through setPresenter; requestNetwork does nothing while it is still null.
   */
  private ContactsTeamContract.Presenter mPresenter;
  /**
   * 刷新组建
   */
  private SwipeRefreshLayout mRefreshLayout;
  private RecyclerView recyclerView;
  private QuickSideBarTipsView quickSideBarTipsView;
  private QuickSideBarView quickSideBarView;
  /**
   * adapter
   */
  private ContactsTeamAdapter adapter;
  /**
   * Backing list handed to the adapter; showTeamView clears and refills it together with
   * firstLettersMap on each call.
   */
  private List<PartnerModel.ResultBean> list = new ArrayList<>();
  /**
   * 首字母map
   */
  private HashMap<String, Integer> firstLettersMap = new HashMap<>();

  public static ContactsTeamFragment newInstance() {
    return new ContactsTeamFragment();
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_contacts_partner;
  }

  @Override protected void initView() {
    mRefreshLayout = get(R.id.contacts_partner_refresh_slt);
    mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
    // Pull-to-refresh is off, so the layout only shows the spinner driven by showLoading and
    // hideLoading.
    mRefreshLayout.setEnabled(false);

    quickSideBarView = get(R.id.customer_partner_qsbv);
    quickSideBarTipsView = get(R.id.customer_partner_qsbtv);

    //定义回调
    quickSideBarView.setOnQuickSideBarTouchListener(this);
    // setTeamView assigns recyclerView and adapter, which showTeamView and onLetterChanged
    // dereference, so it has to run here once the views are found.
    setTeamView();
  }

  @Override protected void requestNetwork() {
    //请求团队
    if (mPresenter != null) {
      mPresenter.subscribe();
    }
  }

  @Override public void onClick(View v) {

  }

  @Override public void onLetterChanged(String letter, int position, float y) {
    // The tips bubble is updated for every touched letter, even one no partner has; scrolling
    // happens only for letters recorded by showTeamView.
    quickSideBarTipsView.setText(letter, position, y);
    //有此key则获取位置并滚动到该位置
    if (firstLettersMap.containsKey(letter)) {
      // Scrolls to the first partner with that letter, e.g. if partners 0 and 1 start with A and
      // partner 2 with B, touching B scrolls to position 2.
      recyclerView.scrollToPosition(firstLettersMap.get(letter));
    }
  }

  @Override public void onLetterTouching(boolean touching) {
    //可以自己加入动画效果渐显渐隐
    if (touching) {
      quickSideBarTipsView.setVisibility(View.VISIBLE);
    } else {
      quickSideBarTipsView.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onItemClick(View view, int position) {

  }

  @Override public void showLoading() {
    mRefreshLayout.setRefreshing(true);
  }

  @Override public void hideLoading() {
    mRefreshLayout.setRefreshing(false);
  }

  @Override public void setTeamView() {
    recyclerView = get(R.id.customer_partner_rcv);
    recyclerView.setLayoutManager(new LinearLayoutManager(act));
    adapter = new ContactsTeamAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(act, DividerItemDecoration.VERTICAL));
    adapter.setOnItemClickListener(this);
  }

  @Override public void showTeamView(List<PartnerModel.ResultBean> partner) {
    list.clear();
    firstLettersMap.clear();
    List<String> fistLetters = new ArrayList<>();

    //获取首字母
    for (int i = 0; i < partner.size(); i++) {
      PartnerModel.ResultBean item = partner.get(i);
      // An empty or null name is replaced on the item itself with the default name string, so both
      // the shown name and its letter come from that default.
      if (TextUtils.isEmpty(item.getName())) {
        item.setName(getString(R.string.contacts_partner_default_name));
      }
      String pinyin = CharacterParser.getInstance().getSelling(item.getName());
      // Takes the first character of the pinyin spelling and upper-cases it, e.g. a spelling
      // starting with "zhang" gives "Z".
      String firstLetter = pinyin.substring(0, 1).toUpperCase();

      // 正则表达式，判断首字母是否是英文字母 不是再设置为#开头
      if (!firstLetter.matches("[A-Z]")) {
        firstLetter = "#";
      }
      item.setFirstLetter(firstLetter);
      // Only the first index of each letter is kept, so the map points at the first partner with
      // that letter. fistLetters keeps letters in the order they first appear, and nothing here
      // sorts the partners or the letters.
      if (!firstLettersMap.containsKey(firstLetter)) {
        firstLettersMap.put(firstLetter, i);
        fistLetters.add(firstLetter);
      }

      list.add(item);
    }

    // The side bar lists only letters that actually occur, in first-seen order.
    quickSideBarView.setLetters(fistLetters);
    adapter.setData(list);
    // The empty view follows the incoming size; an empty list has still cleared the adapter and
    // the side bar above.
    if (partner.size() == 0) {
      showEmptyView(R.id.customer_partner_empty_llt, true, "");
    } else {
      showEmptyView(R.id.customer_partner_empty_llt, false, "");
    }
  }

  @Override
  public void setPresenter(ContactsTeamContract.Presenter presenter) {
    mPresenter = presenter;
  }
}
