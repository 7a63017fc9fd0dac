/*
 * Adapter for the auto-scrolling message strip. It supplies the item layout, a holder factory and
 * a bind step that writes each String message into the holder's text view. The holder looks up
 * that text view once when it is created, and each bind only sets its text.
 */
package me.priviza.youyouyun.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.view.AutoScrollRecyclerView;

public class HomeMessageAdapter extends AutoScrollRecyclerView.AutoScrollAdapter<String, HomeMessageAdapter.ViewHolder> {


    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, String message, int position) {
        holder.title.setText(message);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_home_message;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Cached lookup of the item's text view, found once per holder.
         */
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_home_message_tv);
        }
    }
}
