/*
 * Lists installment choices as radio rows, each labelled with the count plus a "期" suffix, and
 * tracks which single row is checked.
 */
package me.priviza.youyouyun.module.huabei;

import android.support.v7.widget.AppCompatRadioButton;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

public class MixAdapter extends CommonAdapter<String> {

    /**
     * -1 means no row is checked; it is a position, not the installment value.
     */
    private int selectIndex = -1;

    @Override
    protected int getItemLayout() {
        return R.layout.item_mix;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s, int position) {
        AppCompatRadioButton mixRb = holder.getView(R.id.select);
        mixRb.setChecked(position == selectIndex);

        holder.setText(R.id.installmentNum, s + "期");
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full rebind unchecks the previously checked row.
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
