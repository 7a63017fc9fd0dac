/*
 * Binds ParamModel name/value pairs into contact rows, each with a message button and a phone
 * button. Each button passes the row position and the param value to an optional OnContactListener
 * set by the hosting screen.
 */
package me.priviza.youyouyun.module.task.taskaccuratedetail;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ParamModel;

public class ContactInformationAdapter extends CommonAdapter<ParamModel> {
    private OnContactListener mOnContactListener;

    @Override
    protected int getItemLayout() {
        return R.layout.item_contact_information;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ParamModel paramModel, final int position) {
        // The label carries a colon and two spaces, e.g. a name "Tel" shows as "Tel:  ".
        holder.setText(R.id.name, String.format("%1$s:  ", paramModel.getParamName()))
                .setText(R.id.value, paramModel.getParamValue());
        // Listeners are set again on every bind, so the captured position and paramModel always
        // belong to the row now shown.
        holder.getView(R.id.message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnContactListener is called, or after it is set to null, are
                // ignored.
                if (mOnContactListener != null) {
                    mOnContactListener.sendMessage(position, paramModel.getParamValue());
                }
            }
        });
        holder.getView(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnContactListener != null) {
                    mOnContactListener.callPhone(position, paramModel.getParamValue());
                }
            }
        });
    }

    public void setOnContactListener(OnContactListener onContactListener) {
        mOnContactListener = onContactListener;
    }

    /**
     * Both callbacks receive the adapter position and the row's param value, which the handler
     * uses as the contact target.
     */
    public interface OnContactListener {
        void sendMessage(int position, String value);

        void callPhone(int position, String value);
    }
}
