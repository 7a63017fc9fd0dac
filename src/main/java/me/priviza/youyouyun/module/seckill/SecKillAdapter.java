/*
 * Outer list adapter for seckill sessions: each row shows the session image above a non-scrolling
 * vertical list of that session's products, run by its own SeckillProductAdapter. Every inner
 * adapter created is kept, so cancelAllTimers can stop the countdowns they started.
 */
package me.priviza.youyouyun.module.seckill;

import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.SeckillProductModel;

public class SecKillAdapter extends CommonAdapter<SeckillProductModel> {

    private List<SeckillProductAdapter> mArray = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder holder, SeckillProductModel model, int position) {
        // A new inner adapter is made each time a row is bound, and the list only grows, so
        // cancelAllTimers reaches every adapter ever bound, including those of rows that were
        // since recycled.
        SeckillProductAdapter adapter = new SeckillProductAdapter();
        mArray.add(adapter);
        holder.setImage(R.id.item_seckill_pic_iv, model.getResult().getSeckillMaster().getImagePath())
                .setAdapter(R.id.item_seckill_product_rv, adapter, model.getResult().getSeckillProductList(), new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_sec_kill;
    }

    public void cancelAllTimers() {
        for (SeckillProductAdapter adapter : mArray) {
            adapter.cancelAllTimers();
        }
    }
}
