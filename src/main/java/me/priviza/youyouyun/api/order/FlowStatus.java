/*
 * Maps an integer status code to one of a fixed set of enum constants, each holding a code and a
 * description, with parse falling back to Unkown.
 */
package me.priviza.youyouyun.api.order;

public enum FlowStatus {
    Default(0, "不用管"),
    WaitSubmit(1, "待提交"), WaitCheck(2, "待审核"),
    Fail(3, "审核失败"), Pass(4, "审核通过"), Unkown(null, "未知状态");

    FlowStatus(Integer s, String d) {
        status = s;
        descr = d;
    }

    Integer status;
    String descr;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * Null input returns Unkown without scanning. Otherwise the constants are tested in
     * declaration order with ==, and the first accepted one is returned. Unkown's own status is
     * null, so Unkown comes back only when no other constant is accepted.
     */
    public static FlowStatus parse(Integer status){
        FlowStatus unkown = FlowStatus.Unkown;
        if(status == null) return unkown;
        for(int i = 0; i < FlowStatus.values().length; i++){
            FlowStatus p = FlowStatus.values()[i];
            if(status == p.status){
                unkown = p;
                break;
            }
        }
        return unkown;
    }
}
