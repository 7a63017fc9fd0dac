/*
 * Shows one row per SKU attribute, each with its own five-column grid of values. It keeps the
 * chosen value per row in a map keyed by row position. The constructor seeds the map from a list
 * of initial choices by index. Every bind rebuilds the child grid and restores its highlight from
 * the map. A tap stores the newly chosen value, and getChoose reads the map back in row order.
 */
package me.priviza.youyouyun.module.huabei;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.confirmorder.ConfirmOrderParams;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

public class SpecAdapter extends CommonAdapter<ConfirmOrderParams.Sku> {

    /**
     * Maps row position to the chosen value text.
     */
    private HashMap<Integer, String> mHashMap = new HashMap<>();


    public SpecAdapter(List<String> chooses) {
        mHashMap.clear();
        // Entry i of chooses becomes the initial choice for row i.
        for (int i = 0; i < chooses.size(); i++) {
            mHashMap.put(i, chooses.get(i));
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_spec_parent;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ConfirmOrderParams.Sku sku, int position) {

        // A fresh child adapter is created on every bind, so the map, not the child adapter, is
        // what preserves choices across scrolling.
        final SpecChildrenAdapter adapter = new SpecChildrenAdapter();
        holder.setText(R.id.item_spec_parent_name_tv, sku.getText())
                .setAdapter(R.id.item_spec_parent_children_rv, adapter, sku.getPropList(),
                        new GridLayoutManager(mContext, 5));

        // The stored value text is turned back into an index within this row's values.
        adapter.select(sku.getPropList().indexOf(mHashMap.get(position)));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                String select = adapter.select(adapterPosition);
                // The adapter position is read at tap time rather than captured from the bind
                // position, so the value is stored under the row's current position.
                mHashMap.put(holder.getAdapterPosition(), select);

            }
        });
    }

    public List<String> getChoose() {
        // Returns one entry per SKU row, in row order; a row with no stored value yields null.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            strings.add(mHashMap.get(i));
        }
        return strings;
    }

}
