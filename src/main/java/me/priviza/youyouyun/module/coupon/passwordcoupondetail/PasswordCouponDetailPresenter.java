/*
 * Fills the coupon detail view from one JSON-encoded coupon. parse decodes it with fastjson and
 * writes the name, discount text, code, validity window, description and product fields into the
 * view's widgets. It also builds a QR code for the product page link, which carries the coupon
 * cipher. The constructor binds itself to the view, while subscribe and unSubscribe do no work.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupondetail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.model.CouponCipherModel;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 优惠券 数据处理
 */

public class PasswordCouponDetailPresenter implements PasswordCouponDetailContract.Presenter {

    private PasswordCouponDetailContract.View mView;

    public PasswordCouponDetailPresenter(PasswordCouponDetailContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void parse(String data) {
        // parse expects data to decode to a coupon object, and nothing here checks for a null
        // result before the getters are called.
        final CouponCipherModel.ResultBean.CouponciphersBean couponciphersBean =
                JSON.parseObject(data, CouponCipherModel.ResultBean.CouponciphersBean.class);
        mView.getTitleTv().setText(couponciphersBean.getName());
        mView.getDiscountTv().setText(getDiscount(couponciphersBean.getType(),
                couponciphersBean.getLimitValue()));
        mView.getCodeTv().setText(String.format(UIHelper.getString(R.string.password_coupon_code), couponciphersBean.getCipher()));
        try {
            // The cipher is appended as eventToken, so the link carries this coupon's cipher. The
            // same URL, plus "&mobile=1", is opened when the product row is tapped.
            final String urlProduct = HtmlUrlUtils.getURL_Product_Detail(couponciphersBean.getUseProductId(),
                    couponciphersBean.getCompanyId(), couponciphersBean.getUseProductClassModel(), false)
                    + "&eventToken=" + couponciphersBean.getCipher();
            Bitmap bitmap = EncodingHandler.createQRCode(urlProduct, UIHelper.getPixel(R.dimen.x400), false);
            mView.getQrCodeIv().setImageBitmap(bitmap);
            ImageView qrCodeProductIv = mView.getQrCodeProductIv();
            ImageLoader.load(qrCodeProductIv.getContext(), couponciphersBean.getUseProductImage(), qrCodeProductIv);
            mView.getProductLlt().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonsUtils.toWeb(v.getContext(), urlProduct + "&mobile=1");
                }
            });
        } catch (WriterException e) {
            // Only a QR encoding failure is caught. In that case the QR image, the product
            // thumbnail and the click handler are skipped, while the remaining fields are still
            // filled.
            e.printStackTrace();
        }
        // Start and end times are multiplied by 1000 before formatting, which treats the stored
        // values as seconds; for example, 1500000000 becomes 1500000000000 ms.
        mView.getTimeTv().setText(UIHelper.formatDate("yyyy.MM.dd HH:mm:ss",
                couponciphersBean.getStartTime() * 1000L) + " - " +
                UIHelper.formatDate("yyyy.MM.dd HH:mm:ss",
                        couponciphersBean.getEndTime() * 1000L));
        mView.getDesTv().setText(couponciphersBean.getDescr());
        ImageView productPicIv = mView.getProductPicIv();
        ImageLoader.load(productPicIv.getContext(), couponciphersBean.getUseProductImage(), productPicIv);
        mView.getProductNameTv().setText(couponciphersBean.getUseProductName());
        mView.getProductPriceTv().setText(String.format(UIHelper.getString(R.string.format_price),
                couponciphersBean.getUseProductFinalPrice()));
    }

    /**
     * Type 0 is a cash voucher whose value prints without a trailing .0 when whole: 50.0 gives
     * "50元代金券" and 12.5 gives "12.5元代金券". Any other type is a discount read in tenths. For
     * example, 80 passes the %10 test, so (int)80/10 = 8 gives "8折折扣券", while 85 gives 85/10 = 8.5
     * and so "8.5折折扣券".
     */
    private String getDiscount(int type, double limitValue) {
        if (type == 0) {
            int temp = (int) limitValue;
            return (limitValue == temp ? String.valueOf(temp) : String.valueOf(limitValue)) + "元代金券";
        } else {
            return (limitValue % 10 == 0 ? String.valueOf((int) limitValue / 10) : String.valueOf(limitValue / 10)) + "折折扣券";
        }
    }
}
