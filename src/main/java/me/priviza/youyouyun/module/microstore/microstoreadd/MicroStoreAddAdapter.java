/*
 * Binds each product row to its image, name, formatted price and an on/off-shelf label. The
 * label's state is read from a list of selected product ids that the fragment owns and mutates;
 * after the fragment toggles an id, choose(position) rebinds that row so convert reads the new
 * state.
 */
package me.priviza.youyouyun.module.microstore.microstoreadd;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MicroStoreAddAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {

    /**
     * Same list instance as the fragment's selection; the adapter only reads it, so changes made
     * elsewhere appear on the next rebind.
     */
    private List<String> selectedString;

    public MicroStoreAddAdapter(List<String> selectedString) {
        this.selectedString = selectedString;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_micro_store_add;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel.ResultBeanX.ResultBean resultBean, final int position) {
        // A null or empty image list throws inside the try, leaving this "" so the ad image is
        // used instead.
        String imagePath = "";
        try {
            imagePath = resultBean.getImagePath().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setImage(R.id.imageView, TextUtils.isEmpty(imagePath) ? resultBean.getAdImage() : imagePath)
                .setText(R.id.name, resultBean.getName())
                .setText(R.id.price, UIHelper.getString(R.string.money) + NumberUtils.formatW(resultBean.getFinalPrice()));

        TextView status = (TextView) holder.getView(R.id.status);
        // Membership decides the label: a selected product shows "下架" with the selected state, any
        // other shows "上架".
        if (selectedString.contains(resultBean.getId())) {
            status.setSelected(true);
            status.setText("下架");
        } else {
            status.setSelected(false);
            status.setText("上架");
        }
        // Only the status label gets a click listener here, and it reports the position captured
        // at bind time.
        holder.getView(R.id.status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    /**
     * Rebinding just this row is enough, because convert re-derives the label from the shared id
     * list.
     */
    public void choose(int position){
        notifyItemChanged(position);
    }
}
