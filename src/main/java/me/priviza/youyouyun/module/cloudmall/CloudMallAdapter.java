/*
 * Adapter for a product list with one header row. Position 0 is a text divider showing a title,
 * and each later position p shows product mList[p - 1]. setData replaces the products, stores the
 * title and divider flag, keeps the application context for image loading, and refreshes the whole
 * list. Product rows load the image and text fields, copy a product link through ClipboardUtils on
 * long press, and report taps to the listener as an index into getData().
 */
package me.priviza.youyouyun.module.cloudmall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.ClipboardUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.UIHelper;

public class CloudMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view-type codes returned by getItemViewType. Both are negative, so they differ
     * from each other.
     */
    private static final int TEXT_DIVIDER = -1, PRODUCT = -2;
    private List<ProductModel.ResultBeanX.ResultBean> mList = new ArrayList<>();
    private Context mContext;
    private String mTitle;
    private boolean isShowDivider;

    /**
     * When list is null or empty, the old products stay in place, yet the divider flag and title
     * are still replaced and the list is still refreshed.
     */
    public void setData(Context context, List<ProductModel.ResultBeanX.ResultBean>
            list, boolean isShowDivider,
            String title) {
        // The application context is kept, not the passed one, so the adapter never holds a
        // reference to an activity.
        mContext = context.getApplicationContext();
        this.isShowDivider = isShowDivider;
        this.mTitle = title;
        if (!isNull(list)) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The internal list is returned itself, not a copy, so changing it changes what the adapter
     * shows.
     */
    public List<ProductModel.ResultBeanX.ResultBean> getData() {
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TEXT_DIVIDER gets a product row.
        if (viewType == TEXT_DIVIDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_cloud_mall_text_separate, parent, false);
            return new TextHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_mall_linear_product, parent, false);
            return new ProductLinearHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder)
            ((TextHolder) holder).bindItem(position);
        else if (holder instanceof ProductLinearHolder)
            ((ProductLinearHolder) holder).bindItem(position);
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so three products give four rows and an empty list still
        // gives one.
        return mList.size() + 1;//第一项是分隔符
    }

    private boolean isNull(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * 文字分隔符
     */
    private class TextHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;

        public TextHolder(View itemView) {
            super(itemView);
            // The inflated header layout is used as the TextView itself, so its root must be a
            // TextView.
            mTvTitle = (TextView) itemView;
        }

        private void bindItem(int position) {
            // rvGone is called first with isShowDivider. If there are no products it is called
            // again with false, after the title has been set.
            UIHelper.rvGone(itemView, isShowDivider);
            mTvTitle.setText(mTitle);
            if (isNull(mList))
                UIHelper.rvGone(itemView, false);
        }

    }

    /**
     * 线性列表商品
     */
    private class ProductLinearHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTitle;
        TextView mPrice;
        TextView mCommission;
        TextView mFavCount;

        public ProductLinearHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.item_mall_product_image_iv);
            mTitle = (TextView) itemView.findViewById(R.id.item_mall_product_title_tv);
            mPrice = (TextView) itemView.findViewById(R.id.item_mall_product_price_tv);
            mCommission = (TextView) itemView.findViewById(R.id.item_mall_product_commission_tv);
            mFavCount = (TextView) itemView.findViewById(R.id.item_mall_product_fav_tv);
        }

        @SuppressWarnings("all")
        private void bindItem(int position) {
            // The adapter position is shifted past the header: adapter position 3 reads
            // mList.get(2). This index is also what the click listener receives.
            final int finalPosition = position - 1;
            final ProductModel.ResultBeanX.ResultBean
                    resultBean = mList.get(finalPosition);
            ImageLoader.loadCenterCrop(mContext, resultBean.getAdImage(), mImage);
            mTitle.setText(resultBean.getName());
            // The price is the money string followed by the final price formatted by
            // NumberUtils.formatW.
            mPrice.setText(UIHelper.getString(R.string.money) + NumberUtils.formatW
                    (resultBean.getFinalPrice()));
            mCommission.setText(String.format(UIHelper.getString(R.string.home_product_commission)
                    , resultBean
                    .getCommission()));
            mFavCount.setText(String.format(UIHelper.getString(R.string.mall_fav), resultBean
                    .getPv()));

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    StringBuilder sourceUrl = new StringBuilder();
                    sourceUrl.append(HtmlUrlUtils.getURL_Product_Detail(resultBean.getId(),
                            resultBean.getCompanyId(), resultBean.getClassModel(), true));
                    // Only products whose isTransboundary value is exactly 1 get the mallFlag
                    // parameter added to the link.
                    if (resultBean.getIsTransboundary() == 1) {
                        sourceUrl.append("&mallFlag=corpor");
                    }
                    ClipboardUtils.tryToGetShortUrl(resultBean
                            .getId(), sourceUrl.toString(), ClipboardUtils.Type
                            .Product);

                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while no listener is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, finalPosition);
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One listener is shared by every product row and is read at tap time, so it can be set before
     * or after binding.
     */
    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the divider, even when the product list is empty.
        if (position == 0) {//第一个是文字隔断符
            return TEXT_DIVIDER;
        } else {
            return PRODUCT;
        }
    }
}
