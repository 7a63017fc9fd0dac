/*
 * Binds each bonus record to a list row. A row shows the description, the source user, and a
 * source id with a label chosen from the record's numeric type. It also shows the creation time as
 * yyyy-MM-dd and the amount prefixed with the yuan sign.
 */
package me.priviza.youyouyun.module.bonus;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BonusModel;

/**
 * 我的奖金适配器
 */
public class MyBonusAdapter extends CommonAdapter<BonusModel.ResultBean.BonusesBean> {

  /**
   * One formatter is shared by every row; format(long) boxes the millisecond value, which
   * DateFormat accepts as a Number.
   */
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  @Override
  protected void convert(BaseViewHolder holder, BonusModel.ResultBean.BonusesBean bean, int position) {

    holder.setText(R.id.mybonus_record_description, "奖金描述：" + bean.getName());
    holder.setText(R.id.mybonus_record_fromName, "奖金来源：" + bean.getFromUserName());
    final String tag;
    // Type 0 labels the id as a phone number and type 1 as an order number; parse maps every other
    // value to Order, so unknown types also get the order label.
    switch (Type.parse(bean.getType())) {
      case Partner:
        tag = "手机号：";
        break;
      case Order:
        tag = "订单号：";
        break;
      default:
        tag = "";
    }
    holder.setText(R.id.mybonus_record_order, tag + bean.getSourceId());
    holder.setText(R.id.mybonus_record_date, format(bean.getCreateAt()));
    holder.setText(R.id.mybonus_record_bonus, "￥" + bean.getMoney());
  }

  private String format(long time) {
    return simpleDateFormat.format(time);
  }

  @Override
  protected int getItemLayout() {
    return R.layout.item_mybonus_records;
  }


  /**
   * 奖金类型，未知取值按 Order 处理
   */
  enum Type {
    Partner(0), Order(1);
    int type;

    Type(int i) {
      this.type = i;
    }

    /**
     * This is a linear search over the two constants, e.g. 0 gives Partner, while 1 or 7 gives
     * Order.
     */
    static Type parse(int i) {
      for (Type value : Type.values()) {
        if (value.type == i) {
          return value;
        }
      }
      return Order;
    }
  }
}
