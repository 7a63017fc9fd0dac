/*
 * Binds the upload grid. Every entry but the last is a picture URL shown as a thumbnail with a
 * delete icon, and the last entry is an add-picture tile. A tap on a delete icon reports the row's
 * current position to the listener, and delete removes that entry and redraws the list.
 */
package me.priviza.youyouyun.module.partner.partnerupload;

import android.view.View;
import android.widget.ImageView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.util.ImageLoader;

public class PartnerUploadAdapter extends CommonAdapter<String> {

    private OnDeleteListener listener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, String item, int position) {
        ImageView picView = holder.getView(R.id.item_partner_upload_pic_iv);
        ImageView deleteView = holder.getView(R.id.item_partner_upload_delete_iv);

        int lastIndex = mData.size() - 1;

        // The add tile is hidden once it sits at index 5 or later: five pictures plus the tile
        // give size 6 and lastIndex 5, so no sixth picture can be added.
        if (position == lastIndex) {
            ImageLoader.load(mContext, R.drawable.icon_upload_pic, picView);
            picView.setVisibility(position >= 5 ? View.GONE : View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        } else {
            ImageLoader.load(mContext, item, picView, mContext.getResources()
                    .getDimensionPixelSize(R.dimen.x120), mContext.getResources()
                    .getDimensionPixelSize(R.dimen.x120));
            deleteView.setVisibility(View.VISIBLE);
        }

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so it stays correct after earlier rows
                    // are removed.
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    public void delete(int index){
        mData.remove(index);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_partner_upload;
    }
}
