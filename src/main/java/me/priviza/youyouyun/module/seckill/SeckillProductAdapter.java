/*
 * Binds each product row of a session: image, name, price, commission, a sold-share progress bar,
 * and a status label driven by countdowns. Before the start time, a timer runs until start,
 * switches the label to in progress and chains a timer until the end. Between start and end only
 * the end timer runs, and after the end none runs. Each timer is stored on its view holder, so
 * rebinding cancels the old one, and also in countDownMap, so cancelAllTimers can stop them.
 * Tapping a row opens the product detail page in the web view.
 */
package me.priviza.youyouyun.module.seckill;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.SeckillProductModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

class SeckillProductAdapter extends CommonAdapter<SeckillProductModel.ResultBean.SeckillProductListBean> {

    /**
     * Keyed by the row view's hashCode, so a reused view replaces its earlier entry instead of
     * adding another.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public SeckillProductAdapter() {}

    @Override
    protected void convert(final BaseViewHolder holder, final SeckillProductModel.ResultBean.SeckillProductListBean result, int position) {
        holder.setImage(R.id.item_seckill_product_pic_iv, result.getAdImage())
                .setText(R.id.item_seckill_product_name_tv, result.getProductName())
                .setText(R.id.item_seckill_product_price_tv, String.format(UIHelper.getString(R.string.format_price), result.getSeckillPrice() + " "))
                .setText(R.id.item_seckill_product_commission_tv, String.format(UIHelper.getString(R.string.home_product_commission), result.getCommission()));

        ProgressBar progressBar = holder.getView(R.id.item_seckill_product_progress_pb);
        TextView progressText = holder.getView(R.id.item_seckill_product_progress_tv);
        // Sold share as a percentage, for example 30 sold with 70 left gives 30.0; the bar takes
        // the whole-number part while the text keeps two decimals.
        float percent = getPercent(result.getAlreadySaleNum(), result.getSeckillStock());
        progressBar.setProgress((int) percent);
        progressText.setText(percent + "%");

        TextView statusTV = holder.getView(R.id.item_seckill_product_status_tv);
        setStatus(statusTV, result.getSeckillStatus());
        // The status from the model is applied first, and zero stock then overrides it with sold
        // out at 100%.
        if (result.getSeckillStock() == 0) {
            setStatus(statusTV, 3);
            progressBar.setProgress(100);
            progressText.setText("100%");
        }

        // Times arrive in seconds and are converted to milliseconds to compare with the clock.
        long startTime = result.getStartTime() * 1000L;
        long endTime = result.getEndTime() * 1000L;
        long clock = System.currentTimeMillis();
        boolean isStart;
        // Before the start, count down to the start; between start and end, count down to the end;
        // after the end, no timer runs and the label keeps the model's status.
        if (startTime > clock) {
            isStart = true;
            timer(holder, startTime, endTime, isStart);
        } else if (endTime > clock) {
            isStart = false;
            timer(holder, startTime, endTime, isStart);
        }

        // The listener captures this row's item, so each rebind replaces it with the new one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = HtmlUrlUtils.getURL_Promotion_Seckill_Product_Detail(result.getId(), result.getCompanyId(), result.getClassModel()) + "&mobile=1";
                CommonsUtils.toWeb(mContext, url);
            }
        });
    }

    private void setStatus(TextView statusTV, int seckillStatus) {
        // Codes 0 to 2 come from the model and mean not started, in progress and ended; 3 is set
        // locally for sold out; other values leave the label as it is.
        switch (seckillStatus) {
            case 0:
                statusTV.setText("未开始");
                statusTV.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
                break;
            case 1:
                statusTV.setText("抢购中");
                statusTV.setBackgroundResource(R.drawable.background_5_radius_yyy_yellow);
                break;
            case 2:
                statusTV.setText("已结束");
                statusTV.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
                break;
            case 3:
                statusTV.setText("已售罄");
                statusTV.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
                break;
            default:
                break;
        }
    }

    private void timer(final BaseViewHolder holder, final long startTime, final long endTime, final boolean isStart) {
        // Cancelling first keeps at most one live timer per holder when a row is rebound or the
        // chain moves on to its end phase.
        if (holder.mCountDownTimer != null) {
            holder.mCountDownTimer.cancel();
        }
        // Remaining time is measured from now, so a start 60 s ahead gives a 60000 ms countdown
        // that ticks every second.
        long time = isStart ? (startTime - System.currentTimeMillis()) : (endTime - System.currentTimeMillis());
        holder.mCountDownTimer = new CountDownTimer(time, 1000) {
            // Ticks do nothing; only the finish changes the label.
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // On reaching the start, the label switches to in progress and a new timer counts
                // to the end; when that one finishes, the row is marked ended.
                if (isStart) {
                    TextView statusTV = holder.getView(R.id.item_seckill_product_status_tv);
                    setStatus(statusTV, 1);
                    timer(holder, startTime, endTime, false);
                } else {
                    TextView statusTV = holder.getView(R.id.item_seckill_product_status_tv);
                    setStatus(statusTV, 2);
                }
            }
        };
        holder.mCountDownTimer.start();
        countDownMap.put(holder.itemView.hashCode(), holder.mCountDownTimer);
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Cancels each stored timer, and a cancelled CountDownTimer does not call onFinish, so no
        // chained end timer starts.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null)
                countDownTimer.cancel();
        }
    }


    /**
     * @param alreadySaleNum 已抢购
     * @param seckillStock   库存数量
     * @return 比例
     */
    private float getPercent(int alreadySaleNum, int seckillStock) {
        // The denominator is sold plus remaining stock, the original total, and a zero total
        // returns 0 instead of dividing. For example, 1 sold with 2 left gives 33.333…, which is
        // capped at 100 and rounded to 33.33.
        int y = alreadySaleNum + seckillStock;
        if (y == 0) return 0;
        int x = alreadySaleNum;
        float percent = (x * 100f) / y;
        percent = percent > 100 ? 100 : percent;
        // Locale.US keeps '.' as decimal separator so parseFloat can read it back
        return Float.parseFloat(String.format(Locale.US, "%.2f", percent));
    }


    @Override
    protected int getItemLayout() {
        return R.layout.item_seckill_product;
    }
}
