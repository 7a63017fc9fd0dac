/*
 * EditText that shows a tinted clear icon at its right end while it has focus and holds text, and
 * empties its text when a touch is released over that right-hand area. The TextWatcher and the
 * focus listener both call setDrawable, which creates the icon lazily when shown and drops it when
 * hidden. onTouchEvent takes a non-null clearDrawable to mean the icon is showing.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.util.UIHelper;

/**
 * @desc 删除EditText类,EditText增加清除内容功能
 * <p>[右侧无法对齐原生EditText，\n这个以后做]</p>
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

  private Drawable clearDrawable; //删除图标

  public ClearEditText(Context context) {
    super(context);
    init(context);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    //获取EditText的窗口文字变化监听，清除按钮显示与隐藏
    this.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Runs whether or not the field has focus, so text set from code on an unfocused field
        // also shows the icon.
        setDrawable(length() > 0);
      }
    });

    // Pre-filled text shows the icon before the field ever gains focus.
    setDrawable(length() > 0);//初始化
    // The view is its own focus listener; setting another focus listener from outside replaces it
    // and stops the hide-on-blur behaviour.
    this.setOnFocusChangeListener(this);//焦点变化监听
  }


  /**
   * 当CleanableEditText获得焦点且有内容时，显示按钮
   */
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      setDrawable(length() > 0);
    } else {
      setDrawable(false);
    }
  }

  /**
   * 设置删除按钮的显示与隐藏
   *
   * @param visible 删除按钮是否显示
   */
  private void setDrawable(boolean visible) {

    if (visible) {
      //加载图标
      if (clearDrawable == null) {
        // mutate keeps the color filter below from tinting other users of the same drawable
        // resource.
        clearDrawable = getResources().getDrawable(R.drawable.cancel).mutate();
        //设置图标边界
        clearDrawable.setBounds(getResources().getDimensionPixelSize(R.dimen.x10), 0, getResources().getDimensionPixelSize(R.dimen.x40), getResources().getDimensionPixelSize(R.dimen.x30));
        // SRC_IN paints the icon's shape in the given color while keeping its alpha.
        clearDrawable.setColorFilter(UIHelper.getColor(R.color.yyy_yellow), PorterDuff.Mode.SRC_IN);
      }
      //设置删除图标
      this.setCompoundDrawables(null, null, clearDrawable, null);
    } else {
      //隐藏删除图标
      clearDrawable = null;
      // The drawable is also dropped, so the next show reloads it and tints it again.
      this.setCompoundDrawables(null, null, null, null);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
      int x = (int) event.getRawX();
      Rect rect = new Rect();
      this.getGlobalVisibleRect(rect);
      // The hit area is the rightmost x30 width plus the right padding of the view's on-screen
      // rectangle. Example: with the view spanning screen x 100 to 500, x30 at 40 px and 20 px of
      // padding, releases between x 440 and 500 clear the text.
      rect.left = rect.right - getResources().getDimensionPixelSize(R.dimen.x30) - getPaddingRight();
      if (x >= rect.left && x <= rect.right) {
        setText("");
      }
    }
    // super still handles the event, so a release over the icon also reaches the normal EditText
    // touch handling.
    return super.onTouchEvent(event);
  }

}
