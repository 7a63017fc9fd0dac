/*
 * Builds its dialog in code: a bar with cancel, title and confirm above three NumberPicker wheels
 * that stay hidden until given options. setPicker stores the nested lists and calls
 * setSelectOptions, which fills wheel one and cascades through showWheel2 and showWheel3. Each
 * step fills the next wheel from the list under the earlier wheels' current values. The value
 * listeners run the same cascade when the user turns wheel one or two. Confirm reports all three
 * wheel values, with hidden wheels as 0, and closes the dialog.
 */
package me.priviza.youyouyun.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with one to three linked option wheels: the second wheel lists the options
 * under the first one's choice, the third those under the second's. An item shows its
 * getPickerViewText() if it has one, else its toString().
 */
public class OptionsPickerView<T> {

    private final Dialog mDialog;
    private final TextView mTitle;
    /**
     * Indexes 0 to 2 match the option levels and the index passed to show.
     */
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private ArrayList<T> mOptions1;
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    /**
     * Per-wheel wrap setting, reapplied whenever a wheel is filled, so setCyclic works both before
     * and after setPicker.
     */
    private final boolean[] mCyclic = {true, true, true};
    private OnOptionsSelectListener mOnOptionsSelectListener;

    public OptionsPickerView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消", padding);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.BLACK);
        TextView submit = button(context, "确定", padding);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space between the two buttons.
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = new NumberPicker(context);
            // Keeps the wheel's text field from taking focus, so no keyboard opens to type a
            // value.
            mWheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mWheels[i].setVisibility(View.GONE);
            // Equal weights split the width evenly among the wheels that are visible.
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Turning wheel one resets wheel two to its first option, which in turn refills
                // wheel three.
                showWheel2(newVal, 0);
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Turning wheel two keeps wheel one's choice and resets wheel three to its first
                // option.
                showWheel3(mWheels[0].getValue(), newVal, 0);
            }
        });

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Bottom gravity with full width places the dialog across the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOptionsSelectListener != null) {
                    // Reads all three wheels even when fewer are shown; show resets a hidden wheel
                    // to 0.
                    mOnOptionsSelectListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(),
                            mWheels[2].getValue());
                }
                mDialog.dismiss();
            }
        });
    }

    public void setPicker(ArrayList<T> options) {
        setPicker(options, null, null, true);
    }

    /**
     * options2.get(i) lists the second options under the first option i, options3.get(i).get(j)
     * the third under i and j; either may be null for fewer wheels. The wheels are always
     * linked, whatever linkage says.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        // Starts every wheel at its first option.
        setSelectOptions(0);
    }

    /**
     * Selects the first wheel's option (clamped into range) and the first of the others.
     */
    public void setSelectOptions(int option1) {
        show(0, mOptions1, option1);
        // Uses the clamped value, not option1. With 3 first options, option1 = 10 selects index 2,
        // and wheel two lists options2.get(2).
        showWheel2(mWheels[0].getValue(), 0);
    }

    private void showWheel2(int option1, int option2) {
        show(1, mOptions2 == null ? null : at(mOptions2, option1), option2);
        // Passes wheel two's actual value, so a clamped selection still picks the matching third
        // list.
        showWheel3(option1, mWheels[1].getValue(), 0);
    }

    private void showWheel3(int option1, int option2, int option3) {
        List<ArrayList<T>> third = mOptions3 == null ? null : at(mOptions3, option1);
        // A missing level at either step hides wheel three.
        show(2, third == null ? null : at(third, option2), option3);
    }

    private static <E> E at(List<E> list, int index) {
        // An index past the end gives null, which hides the wheel instead of throwing; the indexes
        // come from wheel values, which never go below 0.
        return index < list.size() ? list.get(index) : null;
    }

    /**
     * Fills a wheel and selects the option (clamped into range); a null list hides it.
     */
    private void show(int index, List<T> options, int selected) {
        NumberPicker wheel = mWheels[index];
        if (options == null) {
            wheel.setVisibility(View.GONE);
            // Resets the hidden wheel so the confirm callback reports 0 for it.
            wheel.setValue(0);
            return;
        }
        // An empty list still shows the wheel with one blank row, which keeps setMaxValue below
        // from receiving -1.
        List<T> items = options.isEmpty() ? Collections.<T>singletonList(null) : options;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        // Dropping the old labels first means an old, possibly shorter array is never indexed with
        // the new range while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Set after the range so it applies to the new item count; NumberPicker wraps only when
        // there are enough items.
        wheel.setWrapSelectorWheel(mCyclic[index]);
        // For example, with 5 items a selection of 9 becomes 4 and -1 becomes 0.
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        wheel.setVisibility(View.VISIBLE);
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Any public no-argument getPickerViewText is used, whatever the item's type. A
            // missing method or a failing call falls back to toString, so a String item shows
            // itself.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic[0] = cyclic1;
        mCyclic[1] = cyclic2;
        mCyclic[2] = cyclic3;
        for (int i = 0; i < mWheels.length; i++) {
            // Updates the filled wheels at once; later fills reapply the stored flags.
            mWheels[i].setWrapSelectorWheel(mCyclic[i]);
        }
    }

    public void setCancelable(boolean cancelable) {
        // Covers both the back key and a touch outside the dialog.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The listener is read only when confirm is tapped, so it may be set even after show.
     */
    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mOnOptionsSelectListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF333333);
        // 12dp above and below, 24dp on each side.
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return button;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
