package me.priviza.youyouyun.module.score.scorecalculate;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.IntegralParamModel;

/**
 * Shows one editable row per rule parameter and asks the listener to calculate once every value is
 * filled in.
 */
public class ScoreCalculateAdapter extends CommonAdapter<IntegralParamModel> {

    private OnCalculateListener mListener;

    /**
     * Message 0 is the debounce signal; the handler runs on the thread that built the adapter.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                System.out.println("++=去判断");
                // Values are checked again at fire time because any row may have been cleared
                // during the delay.
                if (isNeedCalculate()) {
                    System.out.println("++=请求接口");
                    if (mListener != null) {
                        mListener.calculate();
                    }
                }
            }
            return false;
        }
    });

    @Override
    protected int getItemLayout() {
        return R.layout.item_score_params;
    }

    @Override
    protected void convert(BaseViewHolder holder, final IntegralParamModel paramModel, int position) {
        TextView titleTv = holder.getView(R.id.item_score_params_title);
        EditText valueEt = holder.getView(R.id.item_score_params_value);
        titleTv.setText(paramModel.getParamName());
        valueEt.setHint(String.format("请输入%1$s", paramModel.getParamName()));
        // Detaches the watcher left by the previous binding, since the row view can be reused for
        // another parameter.
        Object oldWatcher = valueEt.getTag(R.id.item_score_params_value);
        if (oldWatcher instanceof TextWatcher) {
            valueEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Shows this parameter's own value, since the row view can be reused for another
        // parameter.
        valueEt.setText(paramModel.getParamValue());
        // Each bind adds one watcher for this parameter and keeps it on the view so the next bind
        // can detach it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                paramModel.setParamValue(s.toString());
                // Debounce: check and calculate one second after the last edit
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        };
        valueEt.addTextChangedListener(watcher);
        valueEt.setTag(R.id.item_score_params_value, watcher);
    }

    /**
     * A lone "." counts as empty because it is not yet a number; an empty list returns true.
     */
    private boolean isNeedCalculate() {
        boolean needCalculate = true;
        for (IntegralParamModel model : mData) {
            if (TextUtils.isEmpty(model.getParamValue()) || ".".equals(model.getParamValue())) {
                needCalculate = false;
                break;
            }
        }
        return needCalculate;
    }

    public void setOnCalculateListener(OnCalculateListener listener) {
        mListener = listener;
    }

    public interface OnCalculateListener {

        void calculate();

    }
}
