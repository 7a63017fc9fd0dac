/*
 * Drives the address form: name, phone, a four-level province/city/area/street chain, and a detail
 * line. It is pre-filled from the address JSON argument, or from a single AMap location fix after
 * a permission check. Tapping a region field stores its level in selected and asks the presenter
 * for the children of the level above. The presenter answers through showDialog, and that callback
 * plus hide/show read the same selected value. save checks only the visible fields and hands the
 * result back to the host activity as JSON.
 */
package me.priviza.youyouyun.module.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.customermanager.CustomerManagerActivity;
import me.priviza.youyouyun.util.UIHelper;

public class AddressFragment extends BaseFragment implements AddressContract.View, AMapLocationListener {
    private AddressContract.Presenter mPresenter;
    /**
     * Region level being chosen: 0 province, 1 city, 2 area, 3 street. onClick sets it before the
     * request, and it must still hold when the dialog answers, because showDialog, its callback,
     * hide and show all read it.
     */
    private int selected = 0;
    /**
     * Stays null until startLocation runs, which happens only once the permission is granted and
     * no address was passed in.
     */
    public  AMapLocationClient                                  mLocationClient = null;
    public  AMapLocationClientOption                            mLocationOption = null;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private MaterialDialog                                      mLoadingDialog;

    /**
     * Mode flags and the raw address JSON go into the arguments, so isJustAddress and isJustInfo
     * read them back on every call and the values survive fragment recreation.
     */
    public static AddressFragment newInstance(boolean isJustAddress, boolean isJustInfo, String detailAddress) {
        AddressFragment fragment = new AddressFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJustAddress", isJustAddress);
        bundle.putBoolean("isJustInfo", isJustInfo);
        bundle.putString(AddressActivity.DETAIL_ADDRESS, detailAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // A null result means no address to pre-fill, which leads to the location branch below.
        AddressBean bean = JSON.parseObject(getArguments().getString(AddressActivity.DETAIL_ADDRESS), AddressBean.class);
        get(R.id.address_name_llt).setVisibility(isJustAddress() ? View.GONE : View.VISIBLE);
        get(R.id.address_phone_llt).setVisibility(isJustAddress() ? View.GONE : View.VISIBLE);
        // The name and phone rows (set just above) are hidden in address-only mode, and all region
        // fields plus the detail are hidden in info-only mode. save skips checking hidden fields.
        provinceTv().setVisibility(isJustInfo() ? View.GONE : View.VISIBLE);
        cityTv().setVisibility(isJustInfo() ? View.GONE : View.VISIBLE);
        areaTv().setVisibility(isJustInfo() ? View.GONE : View.VISIBLE);
        streetTv().setVisibility(isJustInfo() ? View.GONE : View.VISIBLE);
        detailEt().setVisibility(isJustInfo() ? View.GONE : View.VISIBLE);
        // Name and phone are filled even when their rows are hidden.
        if (bean != null) {
            String name = bean.getName();
            String phone = bean.getPhone();
            String province = bean.getProvince();
            String city = bean.getCity();
            String area = bean.getArea();
            String street = bean.getStreet();
            String detail = bean.getDetail();
            nameEt().setText(name);
            phoneEt().setText(phone);
            // Region fields change only outside info-only mode, and only when the bean reports a
            // non-empty detail address. Each field is shown only if its value is non-empty. For
            // example, a province and city with an empty area and street leave area and street
            // hidden, so save will not require them.
            if (!isJustInfo() && !TextUtils.isEmpty(bean.getDetailAddress())) {
                if (!TextUtils.isEmpty(province) && !isJustInfo()) {
                    provinceTv().setVisibility(View.VISIBLE);
                    provinceTv().setText(province);
                } else {
                    provinceTv().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(city)) {
                    cityTv().setVisibility(View.VISIBLE);
                    cityTv().setText(city);
                } else {
                    cityTv().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(area)) {
                    areaTv().setVisibility(View.VISIBLE);
                    areaTv().setText(area);
                } else {
                    areaTv().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(street)) {
                    streetTv().setVisibility(View.VISIBLE);
                    streetTv().setText(street);
                } else {
                    streetTv().setVisibility(View.GONE);
                }
                detailEt().setText(detail);
            }

        } else if (!isJustInfo()) {
            // With no address to edit, the form tries to pre-fill from location. Request code 2 is
            // the value onRequestPermissionsResult checks after the activity forwards the result.
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        act, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            } else {
                startLocation();
            }

        }


        // These clicks go to onClick below. The name, phone and detail fields are typed directly.
        setOnClickListener(this, R.id.address_province, R.id.address_city, R.id.address_area, R.id.address_street,
                R.id.address_submit);

    }

    /**
     * Each call creates a new client and option pair. The fix arrives asynchronously in
     * onLocationChanged, because this fragment is the listener.
     */
    public void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(act);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is enough to pre-fill the form, and needAddress makes AMap fill in the
        // province, city, district and street used by onLocationChanged.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void setPresenter(AddressContract.Presenter p) {
        mPresenter = p;
    }

    @Override
    public void onClick(View v) {
        // Each region tap records its level and then requests the children of the level above. For
        // example, tapping area while the city shows "X" sets selected=2 and calls
        // getAddress("X"). If the parent is empty, a toast is shown and no request is made.
        switch (v.getId()) {
            case R.id.address_province:
                selected = 0;
                // Province is the top level, so it has no parent to filter by.
                mPresenter.getAddress("");
                break;
            case R.id.address_city:
                selected = 1;
                if (!TextUtils.isEmpty(provinceTv().getText().toString())) {
                    mPresenter.getAddress(provinceTv().getText().toString());
                } else {
                    UIHelper.showToast("请先选择省");
                }

                break;
            case R.id.address_area:
                selected = 2;
                if (!TextUtils.isEmpty(cityTv().getText().toString())) {
                    mPresenter.getAddress(cityTv().getText().toString());
                } else {
                    UIHelper.showToast("请先选择市");
                }
                break;
            case R.id.address_street:
                selected = 3;
                if (!TextUtils.isEmpty(areaTv().getText().toString())) {
                    mPresenter.getAddress(areaTv().getText().toString());
                } else {
                    UIHelper.showToast("请先选择区");
                }
                break;
            case R.id.address_submit:
                //提交地址
                save();

                break;
            default:
                break;
        }
    }

    /**
     * Checks visible fields from top to bottom and stops at the first empty one with a toast. When
     * all pass, every field is copied, including hidden ones, which add whatever text they hold.
     * The JSON is put on the intent from getIntent(), and the activity finishes with RESULT_OK.
     */
    private void save() {
        if (get(R.id.address_name_llt).getVisibility() == View.VISIBLE && TextUtils.isEmpty(nameEt().getText().toString())) {
            UIHelper.showToast("请输入姓名");
        } else if (get(R.id.address_phone_llt).getVisibility() == View.VISIBLE && TextUtils.isEmpty(phoneEt().getText().toString())) {
            UIHelper.showToast("请输入电话");
        } else if (provinceTv().getVisibility() == View.VISIBLE && TextUtils.isEmpty(provinceTv().getText().toString())) {
            UIHelper.showToast("请选择省");
        } else if (cityTv().getVisibility() == View.VISIBLE && TextUtils.isEmpty(cityTv().getText().toString())) {
            UIHelper.showToast("请选择市");
        } else if (areaTv().getVisibility() == View.VISIBLE && TextUtils.isEmpty(areaTv().getText().toString())) {
            UIHelper.showToast("请选择区");
        } else if (streetTv().getVisibility() == View.VISIBLE && TextUtils.isEmpty(streetTv().getText().toString())) {
            UIHelper.showToast("请选择街道");
        } else if (detailEt().getVisibility() == View.VISIBLE && TextUtils.isEmpty(detailEt().getText().toString())) {
            UIHelper.showToast("请填写详细地址");
        } else {
            AddressBean bean = new AddressBean();
            bean.setName(nameEt().getText().toString());
            bean.setPhone(phoneEt().getText().toString());
            bean.setProvince(provinceTv().getText().toString());
            bean.setCity(cityTv().getText().toString());
            bean.setArea(areaTv().getText().toString());
            bean.setStreet(streetTv().getText().toString());
            bean.setDetail(detailEt().getText().toString());
            Intent intent = getIntent();
            // Uses the same key that carried the address in, so the caller reads it back
            // symmetrically.
            intent.putExtra(AddressActivity.DETAIL_ADDRESS, JSON.toJSONString(bean));
            act.setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter arrives only through setPresenter, so this null check covers destruction
        // before the presenter was attached.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void goCustomer() {
        Intent intent = new Intent(act, CustomerManagerActivity.class);
        intent.putExtra("KEY_CUSTOMER_SELECT_MODE", true);
        startActivityForResult(intent, AddressActivity.REQUEST_CODE_RECEIPT);


    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "正在加载...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showDialog(final LinkedHashMap<String, Boolean> options) {
        // The map is a LinkedHashMap, so the list keeps the presenter's order.
        List<String> list = new ArrayList<>();
        //转换选项信息
        for (String s : options.keySet()) {
            list.add(s);
        }
        TextView tv = null;
        // Finds the field for the current level so its existing value can be preselected. indexOf
        // gives -1 when that text is not in the list, for instance an empty field.
        switch (selected) {
            case 0:
                tv = provinceTv();
                break;
            case 1:
                tv = cityTv();
                break;
            case 2:
                tv = areaTv();
                break;
            case 3:
                tv = streetTv();
                break;
            default:
                break;
        }
        int index = -1;
        if (tv != null) {
            index = list.indexOf(tv.getText().toString());
        }
        new MaterialDialog.Builder(act)
                .title("请选择")
                .items(list)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Writes the choice and clears every deeper level, because those depended
                        // on the old parent. For example, picking a new city clears area and
                        // street but keeps the province.
                        switch (selected) {
                            case 0:
                                provinceTv().setText(text);
                                cityTv().setText("");
                                areaTv().setText("");
                                streetTv().setText("");
                                break;
                            case 1:
                                cityTv().setText(text);
                                areaTv().setText("");
                                streetTv().setText("");
                                break;
                            case 2:
                                areaTv().setText(text);
                                streetTv().setText("");
                                break;
                            case 3:
                                streetTv().setText(text);
                                break;
                            default:
                                break;
                        }
                        // A false value means the chosen region has no sub-regions, so the deeper
                        // fields are hidden and save stops requiring them. A true value shows them
                        // again.
                        if (!options.get(text.toString())) {
                            hide();
                        } else {
                            show();
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * The view accessors look up their widget by id on every call, so they always reflect the
     * current layout.
     */
    @Override
    public EditText nameEt() {
        return (EditText) get(R.id.address_name_et);
    }

    @Override
    public EditText phoneEt() {
        return (EditText) get(R.id.address_phone_et);
    }

    @Override
    public TextView provinceTv() {
        return (TextView) get(R.id.address_province);
    }

    @Override
    public TextView cityTv() {
        return (TextView) get(R.id.address_city);
    }

    @Override
    public TextView areaTv() {
        return (TextView) get(R.id.address_area);
    }

    @Override
    public TextView streetTv() {
        return (TextView) get(R.id.address_street);
    }

    @Override
    public EditText detailEt() {
        return (EditText) get(R.id.address_detail);
    }

    /**
     * The switch falls through on purpose, hiding every level below selected. With selected=1,
     * area and street are hidden. With selected=3, nothing is hidden.
     */
    @Override
    public void hide() {
        switch (selected) {
            case 0:
                cityTv().setVisibility(View.GONE);
            case 1:
                areaTv().setVisibility(View.GONE);
            case 2:
                streetTv().setVisibility(View.GONE);
            default:
                break;

        }
    }

    /**
     * Mirror of hide: the same fall-through reveals every level below selected.
     */
    @Override
    public void show() {
        switch (selected) {
            case 0:
                cityTv().setVisibility(View.VISIBLE);
            case 1:
                areaTv().setVisibility(View.VISIBLE);
            case 2:
                streetTv().setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    @Override
    public boolean isJustAddress() {
        // Returns false when the flag is absent from the arguments.
        return getArguments().getBoolean("isJustAddress");
    }

    @Override
    public boolean isJustInfo() {
        return getArguments().getBoolean("isJustInfo");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                UIHelper.showToast("由于您取消授权，我们将无法进行定位");
            }
        } else {
            UIHelper.showToast("由于您取消授权，我们将无法进行定位");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked customer replaces name, phone and detail, and the four region fields are
        // cleared and hidden. save then requires only the detail line for the address.
        if (requestCode == AddressActivity.REQUEST_CODE_RECEIPT && (resultCode == Activity.RESULT_OK)) {
            nameEt().setText(data.getStringExtra("KEY_CUSTOMER_SELECT_NAME"));
            phoneEt().setText(data.getStringExtra("KEY_CUSTOMER_SELECT_PHONE"));
            detailEt().setText(data.getStringExtra("KEY_CUSTOMER_SELECT_ADDRESS"));
            provinceTv().setText("");
            cityTv().setText("");
            areaTv().setText("");
            streetTv().setText("");
            provinceTv().setVisibility(View.GONE);
            cityTv().setVisibility(View.GONE);
            areaTv().setVisibility(View.GONE);
            streetTv().setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                provinceTv().setText(aMapLocation.getProvince());
                String city = aMapLocation.getCity();
                String area = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                if (!TextUtils.isEmpty(city)) {
                    cityTv().setVisibility(View.VISIBLE);
                    cityTv().setText(city);
                } else {
                    cityTv().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(area)) {
                    areaTv().setVisibility(View.VISIBLE);
                    areaTv().setText(area);
                } else {
                    areaTv().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(street)) {
                    streetTv().setVisibility(View.VISIBLE);
                    streetTv().setText(street);
                } else {
                    streetTv().setVisibility(View.GONE);
                }

            } else {
                //定位失败，提示手动选择
                UIHelper.showToast("定位失败，请手动选择省市区");
            }
        }
    }
}
