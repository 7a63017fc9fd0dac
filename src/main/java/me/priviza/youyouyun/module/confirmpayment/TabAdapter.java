/*
 * Lists HuaBei instalment options as radio rows and keeps a single selected index. The index
 * starts at 0, so the first option is selected until choose is called.
 */
package me.priviza.youyouyun.module.confirmpayment;

import android.widget.RadioButton;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CalculateModel;

public class TabAdapter extends CommonAdapter<CalculateModel.ResultBean.InstallmentInfosBean>{
	private int selectIndex = 0;

	@Override
	protected void convert(BaseViewHolder holder, CalculateModel.ResultBean.InstallmentInfosBean payTab, int position) {
		// Each row shows principal plus fee times the number of instalments, then the fee charged
		// per instalment.
		holder.setText(R.id.item_payment_huabei_des, payTab.getPrinAndFee() + "元 x " + payTab.getInstallmentNum() + "期")
		.setText(R.id.item_payment_huabei_des2, "含手续费" + payTab.getEachFee() + "/期");
		RadioButton radio = holder.getView(R.id.item_payment_huabei_select);
		// Only the row at selectIndex is checked, and every other row is set unchecked.
		if(position == selectIndex){
			radio.setChecked(true);
		}else{
			radio.setChecked(false);
		}
	}

	@Override
	protected int getItemLayout() {
		return R.layout.item_payment_huabei;
	}

	public void choose(int index){
		selectIndex = index;
		// This rebinds all rows so that only the new index shows as checked.
		notifyDataSetChanged();
	}

	public CalculateModel.ResultBean.InstallmentInfosBean getChoose(){
		// This requires mData to hold more than selectIndex items.
		return mData.get(selectIndex);
	}
}
