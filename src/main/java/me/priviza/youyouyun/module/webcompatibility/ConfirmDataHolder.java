/*
 * Process-wide singleton that carries order-confirmation data between screens: the BuyModel, the
 * captured agreement Bitmap, a counter id and name, and a group-buy flag. All callers share the
 * one instance, so values stay until they are overwritten or cleared.
 */
package me.priviza.youyouyun.module.webcompatibility;

import android.graphics.Bitmap;

import me.priviza.youyouyun.model.BuyModel;

/**
 * 保存确认订单所需要的数据,使用单例模式.
 *
 */
public class ConfirmDataHolder {
    private BuyModel buyModel;
    private Bitmap agreementImage;
    private String counterId;
    private String counterName;
    private boolean isGroupBuy;

    /**
     * The nested holder gives lazy, thread-safe creation: INSTANCE is built when getInstance first
     * touches SingletonHolder, guarded by JVM class initialisation.
     */
    private static class SingletonHolder {

        private final static ConfirmDataHolder INSTANCE = new ConfirmDataHolder();
    }


    private ConfirmDataHolder() {
    }

    public static ConfirmDataHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Nulls four fields ahead of the next order; isGroupBuy is not touched and keeps its last
     * value.
     */
    public static void clear() {
        ConfirmDataHolder instance = ConfirmDataHolder.getInstance();
        instance.setBuyModel(null);
        instance.setAgreementImage(null);
        instance.setCounterId(null);
        instance.setCounterName(null);
    }

    public BuyModel getBuyModel() {
        return buyModel;
    }

    public void setBuyModel(BuyModel buyModel) {
        this.buyModel = buyModel;
    }

    public String getCounterId() {
        return counterId;
    }

    public void setCounterId(String counterId) {
        this.counterId = counterId;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public boolean isGroupBuy() {
        return isGroupBuy;
    }

    public void setGroupBuy(boolean groupBuy) {
        isGroupBuy = groupBuy;
    }

    public Bitmap getAgreementImage() {
        return agreementImage;
    }

    public void setAgreementImage(Bitmap agreementImage) {
        this.agreementImage = agreementImage;
    }

}
