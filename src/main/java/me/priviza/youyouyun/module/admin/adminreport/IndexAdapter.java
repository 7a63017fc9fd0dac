/*
 * Holds the breadcrumb of companies. The first entry is drawn in black with no arrow, and every
 * later one in yellow behind an arrow. add appends one entry and newData trims the trail to a
 * given position.
 */
package me.priviza.youyouyun.module.admin.adminreport;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.util.UIHelper;

public class IndexAdapter extends CommonAdapter<IndexModel> {
    @Override
    protected void convert(BaseViewHolder holder, IndexModel indexModel, int position) {
        TextView arrow_tv = holder.getView(R.id.item_admin_report_index_arrow_tv);
        TextView name_tv = holder.getView(R.id.item_admin_report_index_name_tv);
        // Only position 0, the root company, lacks the leading arrow, so the trail reads root >
        // child > grandchild.
        arrow_tv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        name_tv.setTextColor(UIHelper.getColor(position == 0 ? R.color.text_black : R.color.yyy_yellow));
        name_tv.setText(indexModel.getCompanyName());
    }

    public void add(IndexModel indexModel) {
        List<IndexModel> list = new ArrayList<>();
        list.add(indexModel);
        appendData(list);
    }

    /**
     * Keeps entries 0 through position inclusive: with four entries, newData(1) leaves two; a
     * position past the end throws from mData.get.
     */
    public void newData(int position) {
        List list = new ArrayList<>();
        for (int i = 0; i <= position; i++) {
            list.add(mData.get(i));
        }
        setData(list);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_admin_report_index;
    }
}
