/*
 * Toolbar built by inflating common_toolbar into this FrameLayout, with a title, a navigation slot
 * and two menu slots. Each slot has a text view and an image view, and setting either one shows it
 * and hides the other. Clicks on either view of a slot go to that slot's listener, if one is set.
 * Setters store the value in an upper-case field, update the view and return this so calls can be
 * chained; setTheme paints the background and one foreground color across every slot.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.util.UIHelper;

/**
 * @desc 通用ToolBar ,形态基本保持Android Design风格
 *
 * <p>手动设置三个区域,左边导航区,中间区域,右边功能区</p>
 *
 * <p>继承自{@link FrameLayout},手动加载View</p>
 */

public class CommonToolBar extends FrameLayout {

  /**
   * 点击监听
   */
  private OnNavigationListener mNavigationListener;
  /**
   * Listener fields start as null; a click with no listener set does nothing.
   */
  private OnMenuListener mMenuListener;
  private OnTitleListener mTitleListener;
  private OnMenu2Listener mMenu2Listener;

  public interface OnTitleListener {
    void onTitleClick(View view);
  }
  public interface OnNavigationListener {
    void onNavigationClick(View view);
  }
  public interface OnMenuListener {
    void onMenuClick(View view);
  }
  public interface OnMenu2Listener {
    void onMenu2Click(View view);
  }

  /**
   * These hold color resource ids, not color values; the color setters resolve them through
   * UIHelper.getColor.
   */
  private final int LIGHT_COLOR = R.color.abs_white;
  private final int DARK_COLOR = R.color.text_black;

  /**
   * Arguments to setTheme; any other value leaves the toolbar unchanged.
   */
  public static final int DARK = 0;
  public static final int WHITE = 1;

  /**
   * Context from the constructor, used to inflate the layout.
   */
  private Context mContext;

  /**
   * 自行管理资源
   * [标题,导航,菜单,菜单2]
   */
  private TextView mTitle;
  /**
   * The upper-case fields hold the last value passed to a setter, and the getters return them
   * rather than reading the views; they stay null or 0 until set.
   */
  private String TITLE;
  private TextView mNavigationText;
  private String NAVIGATION_TEXT;
  /**
   * Kept so setNavigationColor can tint the text's compound drawable.
   */
  private Drawable mNavigationTextDL;
  private ImageView mNavigationIcon;
  private int NAVIGATION_ICON;
  private TextView mMenuText;
  private String MENU_TEXT;
  private ImageView mMenuIcon;
  private int MENU_ICON;
  private TextView mMenuText2;
  private String MENU_TEXT2;
  private ImageView mMenuIcon2;
  private int MENU_ICON2;

  /**
   * 构造方法
   *
   * @param context 上下文
   */
  public CommonToolBar(Context context) {
    this(context, null);
  }

  public CommonToolBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    // initView must run before any setter, because every setter uses the view fields it fills.
    initView();
  }

  /**
   * 初始化布局和监听的方法
   */
  private void initView() {
    //加载布局
    View view = View.inflate(mContext, R.layout.common_toolbar, null);
    // The layout is inflated without a parent and then added as this FrameLayout's only child.
    this.addView(view);
    // Each id must exist in common_toolbar; a missing one leaves a null field, and the listener
    // setup below would then throw.
    mTitle = (TextView) view.findViewById(R.id.toolbar_title_tv);
    mNavigationText = (TextView) view.findViewById(R.id.toolbar_navigation_tv);
    mNavigationIcon = (ImageView) view.findViewById(R.id.toolbar_navigation_iv);
    mMenuText = (TextView) view.findViewById(R.id.toolbar_menu1_tv);
    mMenuText2 = (TextView) view.findViewById(R.id.toolbar_menu2_tv);
    mMenuIcon = (ImageView) view.findViewById(R.id.toolbar_menu1_iv);
    mMenuIcon2 = (ImageView) view.findViewById(R.id.toolbar_menu2_iv);

    //设置监听
    mTitle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mTitleListener != null) {
          mTitleListener.onTitleClick(v);
        }
      }
    });
    mNavigationText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mNavigationListener != null) {
          mNavigationListener.onNavigationClick(v);
        }
      }
    });
    // The text and the icon report to the same navigation listener; the view argument tells which
    // one was clicked.
    mNavigationIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mNavigationListener != null) {
          mNavigationListener.onNavigationClick(v);
        }
      }
    });
    mMenuText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMenuListener != null) {
          mMenuListener.onMenuClick(v);
        }
      }
    });
    // Menu text and menu icon share mMenuListener, as the second menu's pair shares
    // mMenu2Listener.
    mMenuIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMenuListener != null) {
          mMenuListener.onMenuClick(v);
        }
      }
    });
    mMenuText2.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMenu2Listener != null) {
          mMenu2Listener.onMenu2Click(v);
        }
      }
    });
    mMenuIcon2.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMenu2Listener != null) {
          mMenu2Listener.onMenu2Click(v);
        }
      }
    });
  }

  /**
   * Converts a dimension resource to whole pixels.
   */
  private int getPxSize(@DimenRes int id) {
    return getResources().getDimensionPixelSize(id);
  }

  /**
   * Either argument may be null; the setters use this so that a slot shows exactly one of its two
   * views.
   */
  private void setGoneAndShow(View goneView, View showView) {
    if (goneView != null) {
      goneView.setVisibility(GONE);
    }
    if (showView != null) {
      showView.setVisibility(VISIBLE);
    }
  }


  /**
   * 显示默认的ToolBar
   */
  public void showToolBar() {
    this.setVisibility(VISIBLE);
  }

  /**
   * 隐藏默认的ToolBar
   */
  public void hideToolBar() {
    // GONE also frees the toolbar's layout space, unlike INVISIBLE.
    this.setVisibility(GONE);
  }

  public String getTitle() {
    return TITLE;
  }

  public CommonToolBar setTitle(String title) {
    this.TITLE = title;
    mTitle.setText(TITLE);
    // The title is shown on every set and never hidden here; an empty string leaves an empty
    // visible title.
    mTitle.setVisibility(VISIBLE);
    return this;
  }

  public CommonToolBar setTitle(int resId) {
    // The string resource is resolved at call time and stored like a plain title.
    this.TITLE = getResources().getString(resId);
    mTitle.setText(TITLE);
    mTitle.setVisibility(VISIBLE);
    return this;
  }

  public int getNavigationIcon() {
    return NAVIGATION_ICON;
  }

  public CommonToolBar setNavigationIcon(int navigationIcon) {
    this.NAVIGATION_ICON = navigationIcon;
    this.mNavigationIcon.setImageResource(NAVIGATION_ICON);
    // Switches the navigation slot to icon mode: the icon is shown and the text hidden.
    setGoneAndShow(mNavigationText, mNavigationIcon);
    return this;
  }

  public String getNavigationText() {
    return NAVIGATION_TEXT;
  }

  public CommonToolBar setNavigationText(String navigationText) {
    this.NAVIGATION_TEXT = navigationText;
    this.mNavigationText.setText(NAVIGATION_TEXT);
    setGoneAndShow(mNavigationIcon, mNavigationText);
    return this;
  }

  public CommonToolBar setNavigationText(int resId) {
    this.NAVIGATION_TEXT = getResources().getString(resId);
    this.mNavigationText.setText(NAVIGATION_TEXT);
    setGoneAndShow(mNavigationIcon, mNavigationText);
    return this;
  }

  public CommonToolBar setNavigationTextDrawable(int resId) {
    // Passing -1 removes the navigation text's drawable.
    if (mNavigationText != null && resId != -1) {
      mNavigationTextDL = getResources().getDrawable(resId);
      // setCompoundDrawables draws using the drawable's bounds, so a square of x30 by x30 pixels
      // is set before attaching it.
      mNavigationTextDL.setBounds(0, 0, getPxSize(R.dimen.x30), getPxSize(R.dimen.x30));
      mNavigationText.setCompoundDrawables(mNavigationTextDL, null, null, null);
      mNavigationText.setPadding(getPxSize(R.dimen.x10), 0, getPxSize(R.dimen.x10), 0);
    } else {
      mNavigationText.setCompoundDrawables(null, null, null, null);
    }
    // The navigation text is shown and the icon hidden on both branches, including removal.
    setGoneAndShow(mNavigationIcon, mNavigationText);
    return this;
  }

  public int getMenuIcon() {
    return MENU_ICON;
  }

  public CommonToolBar setMenuIcon(int resId) {
    this.MENU_ICON = resId;
    this.mMenuIcon.setImageResource(MENU_ICON);
    setGoneAndShow(mMenuText, mMenuIcon);
    return this;
  }

  public String getMenuText() {
    return MENU_TEXT;
  }

  public CommonToolBar setMenuText(String menuText) {
    this.MENU_TEXT = menuText;
    this.mMenuText.setText(MENU_TEXT);
    // Resetting to the default typeface drops a font set earlier by the two-argument overload.
    mMenuText.setTypeface(Typeface.DEFAULT);
    setGoneAndShow(mMenuIcon, mMenuText);
    return this;
  }

  public CommonToolBar setMenuText(String menuText, String fontUrl) {
    this.MENU_TEXT = menuText;
    this.mMenuText.setText(MENU_TEXT);
    mMenuText
        .setTypeface(Typeface.createFromAsset(getResources().getAssets(), fontUrl));
    setGoneAndShow(mMenuIcon, mMenuText);
    return this;
  }

  public int getMenuIcon2() {
    return MENU_ICON2;
  }

  public CommonToolBar setMenuIcon2(int menuIcon2) {
    this.MENU_ICON2 = menuIcon2;
    this.mMenuIcon2.setImageResource(MENU_ICON2);
    setGoneAndShow(mMenuText2, mMenuIcon2);
    return this;
  }

  public String getMenuText2() {
    return MENU_TEXT2;
  }

  public CommonToolBar setMenuText2(String menuText2) {
    this.MENU_TEXT2 = menuText2;
    this.mMenuText2.setText(MENU_TEXT2);
    // Same reset as setMenuText, for the second menu slot.
    mMenuText2.setTypeface(Typeface.DEFAULT);
    setGoneAndShow(mMenuIcon2, mMenuText2);
    return this;
  }

  public CommonToolBar setMenuText2(String menuText2,String fontUrl) {
    this.MENU_TEXT2 = menuText2;
    this.mMenuText2.setText(MENU_TEXT2);
    mMenuText2
        .setTypeface(Typeface.createFromAsset(getResources().getAssets(), fontUrl));
    setGoneAndShow(mMenuIcon2, mMenuText2);
    return this;
  }

  /**
   * 设置背景颜色
   *
   * @param resId 颜色ID
   * @return 自身CommonToolBar
   */
  public CommonToolBar setBackGround(int resId) {
    // Accepts a drawable or color resource id.
    this.setBackgroundResource(resId);
    return this;
  }

  public CommonToolBar setTitleColor(int resId) {
    // resId is a color resource id, resolved to a color value before use.
    mTitle.setTextColor(UIHelper.getColor(resId));
    return this;
  }

  public CommonToolBar setNavigationColor(int resId) {
    // SRC_IN repaints the icon in the color while keeping its shape.
    mNavigationIcon.setColorFilter(UIHelper.getColor(resId), PorterDuff.Mode.SRC_IN);
    mNavigationText.setTextColor(UIHelper.getColor(resId));
    if (mNavigationTextDL != null) {
      // A drawable set later through setNavigationTextDrawable is not tinted until this is called
      // again.
      mNavigationTextDL.setColorFilter(UIHelper.getColor(resId), PorterDuff.Mode.SRC_IN);
    }
    return this;
  }

  public CommonToolBar setMenuColor(int resId) {
    // Icon and text of the menu slot get the same color, so either mode matches.
    mMenuIcon.setColorFilter(UIHelper.getColor(resId), PorterDuff.Mode.SRC_IN);
    mMenuText.setTextColor(UIHelper.getColor(resId));
    return this;
  }

  public CommonToolBar setMenu2Color(int resId) {
    mMenuIcon2.setColorFilter(UIHelper.getColor(resId), PorterDuff.Mode.SRC_IN);
    mMenuText2.setTextColor(UIHelper.getColor(resId));
    return this;
  }

  /**
   * 设置主题
   *
   * @param theme theme
   * @return 自身CommonToolBar
   */
  public CommonToolBar setTheme(int theme) {
    // DARK gives a yellow background with white foreground; WHITE gives a white background with
    // black foreground.
    if (theme == DARK) {
      this.setBackGround(R.color.yyy_yellow).setTitleColor(LIGHT_COLOR)
          .setNavigationColor(LIGHT_COLOR)
          .setMenuColor(LIGHT_COLOR).setMenu2Color(LIGHT_COLOR);
    } else if (theme == WHITE) {
      this.setBackGround(R.color.abs_white).setTitleColor(DARK_COLOR)
          .setNavigationColor(DARK_COLOR).setMenuColor(DARK_COLOR).setMenu2Color(DARK_COLOR);
    }
    return this;
  }

  /**
   * 设置点击监听
   *
   * @param listener 监听
   * @return 自身CommonToolBar
   */
  public CommonToolBar setOnNavigationListener(OnNavigationListener listener) {
    this.mNavigationListener = listener;
    return this;
  }

  public CommonToolBar setOnMenuListener(OnMenuListener listener) {
    this.mMenuListener = listener;
    return this;
  }

  public CommonToolBar setOnMenu2Listener(OnMenu2Listener listener) {
    this.mMenu2Listener = listener;
    return this;
  }
  
  public CommonToolBar setOnTitleListener(OnTitleListener listener) {
    this.mTitleListener = listener;
    return this;
  }

  /**
   * Chainable variant for any child view; a null view is skipped. The inherited setVisibility(int)
   * for the toolbar itself is unaffected.
   */
  public CommonToolBar setVisibility(View view, int status) {
    if (view != null) {
      view.setVisibility(status);
    }
    return this;
  }

  public CommonToolBar showDefaultToolBar(OnNavigationListener listener) {
    // Default setup: a white back icon in the navigation slot, the given listener, and the DARK
    // theme.
    this.setNavigationIcon(R.drawable.icon_toback_white).setOnNavigationListener(listener)
        .setTheme(DARK);
    return this;
  }

  public CommonToolBar clearAllStatus() {
    // Leaves the navigation slot in text mode without a drawable and with empty text, empties both
    // menu texts, so their icons are hidden and empty texts shown, and removes all four listeners.
    // Title text, colors and background are left as they are.
    return this
        .setNavigationTextDrawable(-1)
        .setNavigationText("")
        .setMenuText("")
        .setMenuText2("")
        .setOnTitleListener(null)
        .setOnNavigationListener(null)
        .setOnMenuListener(null)
        .setOnMenu2Listener(null);
  }

}
