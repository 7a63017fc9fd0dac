/*
 * Lists the order detail menu options, each with its Chinese label; desc is settable, and since
 * each constant is one shared instance, a change is seen everywhere it is used.
 */
package me.priviza.youyouyun.module.orderdetail;

public enum OrderDetailMenuOption{
    Home("首页"),

    Reload("刷新"),

    Logistics("物流跟踪"),

    Change("修改价格"),

    Close("关闭订单"),

    Finish("完成订单"),

    Alert("提醒发货"),

    Refund("申请退款"),

    Share("分享"),

	Pay("重新支付")

    ;

    private String desc;

    OrderDetailMenuOption(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
