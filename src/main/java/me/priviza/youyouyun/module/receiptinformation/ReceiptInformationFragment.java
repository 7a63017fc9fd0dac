/*
 * Fills the recipient form from its arguments and offers three ways to change it. The region text
 * can come from a picker built from a bundled area JSON or from a one-shot location fix. A
 * customer picker fills name, phone and address and clears the region. Form clicks go either to
 * the picker or to the presenter's submit, which calls back saveAndBack to return the values
 * through the host activity. The picker data and the location client are created on first use and
 * kept in fields, and onDestroy stops location and releases the presenter.
 */
package me.priviza.youyouyun.module.receiptinformation;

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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.InputStream;
import java.util.ArrayList;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.AreaModel;
import me.priviza.youyouyun.module.customermanager.CustomerManagerActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.pickerview.OptionsPickerView;

public class ReceiptInformationFragment extends BaseFragment implements ReceiptInformationContract.View, AMapLocationListener {

    /**
     * The area JSON keys each list as a prefix plus a parent code, for example name0 and code0 for
     * provinces, or name plus a province code for that province's cities.
     */
    private static final String CODE_KEY = "code";
    private static final String NAME_KEY = "name";
    /**
     * Code given to the empty city and district placeholders added for a province that has no city
     * lists.
     */
    private static final long DEFAULT_CODE = 0;
    private MaterialDialog loadingDialog;
    private ReceiptInformationContract.Presenter mPresenter;
    /**
     * 省市区选择器
     */
    private OptionsPickerView pvOptions;
    /**
     * 数据
     */
    private JSONObject areaJson;
    //省份选择数据
    private ArrayList<AreaModel> options1Items = new ArrayList<>();
    //城市选择数据
    private ArrayList<ArrayList<AreaModel>> options2Items = new ArrayList<>();
    //具体区选择数据
    private ArrayList<ArrayList<ArrayList<AreaModel>>> options3Items = new ArrayList<>();
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    public ReceiptInformationFragment() {
    }

    /**
     * The values go into the arguments bundle, which Android restores with the fragment; init
     * reads them back.
     */
    public static ReceiptInformationFragment newInstance(String name, String phone, String province, String address) {
        ReceiptInformationFragment fragment = new ReceiptInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ReceiptInformationActivity.KEY_RECEIPT_NAME, name);
        bundle.putString(ReceiptInformationActivity.KEY_RECEIPT_PHONE, phone);
        bundle.putString(ReceiptInformationActivity.KEY_RECEIPT_PROVINCE, province);
        bundle.putString(ReceiptInformationActivity.KEY_RECEIPT_ADDRESS, address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_receipt_information;
    }

    @Override
    protected void init() {

        // Bundle.getString with a default also returns the default for a null value, so fields
        // passed as null become empty text.
        String name = getArguments().getString(ReceiptInformationActivity.KEY_RECEIPT_NAME, "");
        String phone = getArguments().getString(ReceiptInformationActivity.KEY_RECEIPT_PHONE, "");
        String province = getArguments().getString(ReceiptInformationActivity.KEY_RECEIPT_PROVINCE, "");
        String address = getArguments().getString(ReceiptInformationActivity.KEY_RECEIPT_ADDRESS, "");
        getNameEt().setText(name);
        getPhoneEt().setText(phone);
        getAreaTv().setText(province);
        getAddressEt().setText(address);

        // Without permission, the request is sent through the activity with code 2, and the
        // activity's callback starts location on a grant. With permission already held, location
        // starts only when no address was supplied, so a prefilled form keeps its region text.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        } else if (TextUtils.isEmpty(address)) {
            startLocation();
        }
        // Only the region text and the submit button get this fragment as their click listener.
        setOnClickListener(this, R.id.receipt_information_province_tv, R.id.receipt_information_submit_btn);
    }

    @Override
    public void setPresenter(ReceiptInformationContract.Presenter cPresenter) {
        this.mPresenter = cPresenter;
    }

    @Override
    public void showLoading() {
        if (null == loadingDialog)
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public EditText getNameEt() {
        return get(R.id.receipt_information_name_et);
    }

    @Override
    public EditText getPhoneEt() {
        return get(R.id.receipt_information_phone_et);
    }

    @Override
    public TextView getAreaTv() {
        return get(R.id.receipt_information_province_tv);
    }

    @Override
    public EditText getAddressEt() {
        return get(R.id.receipt_information_address_et);
    }

    @Override
    public void showAlert(String msg) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(msg)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void toChooseCustomer() {
        Intent intent = new Intent(act, CustomerManagerActivity.class);
        // The customer screen is opened in selection mode, and because the fragment starts it, the
        // choice comes back to onActivityResult under REQUEST_CODE_RECEIPT.
        intent.putExtra("KEY_CUSTOMER_SELECT_MODE", true);
        startActivityForResult(intent, ReceiptInformationActivity.REQUEST_CODE_RECEIPT);
    }

    @Override
    public String getName() {
        return getNameEt().getText().toString();
    }

    @Override
    public String getPhone() {
        return getPhoneEt().getText().toString();
    }

    @Override
    public String getArea() {
        return getAreaTv().getText().toString();
    }

    @Override
    public String getAddress() {
        return getAddressEt().getText().toString();
    }

    @Override
    public void saveAndBack(String name,String phone,String area,String address) {
        // The host activity's own intent is reused as the result data, so the extras it was
        // started with come back too, with the four keys overwritten by the edited values.
        Intent intent = getIntent();
        intent.putExtra(ReceiptInformationActivity.KEY_RECEIPT_NAME, name);
        intent.putExtra(ReceiptInformationActivity.KEY_RECEIPT_PHONE, phone);
        intent.putExtra(ReceiptInformationActivity.KEY_RECEIPT_PROVINCE, area);
        intent.putExtra(ReceiptInformationActivity.KEY_RECEIPT_ADDRESS, address);
        act.setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.receipt_information_province_tv:
                showProvinceModifyDialog();
                break;
            case R.id.receipt_information_submit_btn:
                // Validation and the decision to finish belong to the presenter, which calls
                // saveAndBack or showAlert.
                mPresenter.submit();
                break;
            default:
                break;
        }
    }


    /**
     * 省市区选择对话框
     */
    private void showProvinceModifyDialog() {

        // Parsing and picker setup run only while no picker exists; once built, the cached picker
        // is just shown again.
        if (pvOptions == null) {
            try {
                InputStream is = getResources().getAssets().open("area.json");
                // The whole asset is read into one buffer whose size is taken from available().
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer).trim();
                areaJson = JSON.parseObject(json);

                // Province names and codes are parallel arrays, so index i of name0 belongs to
                // index i of code0.
                JSONArray names = areaJson.getJSONArray(NAME_KEY + 0);
                JSONArray codes = areaJson.getJSONArray(CODE_KEY + 0);
                //省份解析
                for (int i = 0; i < names.size(); i++) {
                    long provinceCode = codes.getLong(i);
                    String provinceName = names.getString(i);
                    options1Items.add(new AreaModel(provinceCode, provinceName, null, null));

                    //城市解析
                    JSONArray cityNames = areaJson.getJSONArray(NAME_KEY + provinceCode);
                    // Cities are found by the province's code; a province with code 12 reads
                    // name12 and code12.
                    JSONArray cityCodes = areaJson.getJSONArray(CODE_KEY + provinceCode);

                    // When either city array is missing, the else branch adds one empty city with
                    // one empty district. Every province therefore keeps an entry at its own
                    // index, and the three lists stay aligned.
                    if (cityNames != null && cityCodes != null) {
                        ArrayList<AreaModel> options2 = new ArrayList<>();
                        ArrayList<ArrayList<AreaModel>> options3s = new ArrayList<>();
                        for (int j = 0; j < cityNames.size(); j++) {
                            long cityCode = cityCodes.getLong(j);
                            String cityName = cityNames.getString(j);
                            options2.add(new AreaModel(cityCode, cityName, null, null));
                            //区
                            JSONArray districtNames = areaJson.getJSONArray(NAME_KEY + cityCode);
                            // Districts are looked up the same way, using the city's code as the
                            // key suffix.
                            JSONArray districtCodes = areaJson.getJSONArray(CODE_KEY + cityCode);

                            if (districtNames != null && districtCodes != null) {
                                ArrayList<AreaModel> options3 = new ArrayList<>();
                                for (int k = 0; k < districtNames.size(); k++) {
                                    long districtCode = districtCodes.getLong(k);
                                    String districtName = districtNames.getString(k);
                                    options3.add(new AreaModel(districtCode, districtName, null, null));
                                }
                                options3s.add(options3);

                            } else {
                                // A city without district lists gets one district that repeats the
                                // city, so the third column shows the city name again.
                                ArrayList<AreaModel> options5 = new ArrayList<>();

                                options5.add(new AreaModel(cityCode, cityName, null, null));
                                options3s.add(options5);
                            }

                        }
                        // Adding these after the city loop puts them at the same index as their
                        // province in options1Items, which the picker and the select listener
                        // index by.
                        options2Items.add(options2);
                        options3Items.add(options3s);

                    } else {
                        ArrayList<AreaModel> city = new ArrayList<>();
                        city.add(new AreaModel(DEFAULT_CODE, "", null, null));
                        options2Items.add(city);

                        ArrayList<ArrayList<AreaModel>> areas = new ArrayList<>();
                        ArrayList<AreaModel> area = new ArrayList<>();
                        area.add(new AreaModel(DEFAULT_CODE, "", null, null));
                        areas.add(area);
                        options3Items.add(areas);
                    }
                }

            } catch (Exception e) {
                // Any read or parse error is printed, and the method returns without building or
                // showing the picker.
                e.printStackTrace();
                return;
            }
            pvOptions = new OptionsPickerView(act);
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    // The region text is the three entries joined with no separator. For choices
                    // 0, 2 and 1 it reads province 0, city 2 of that province, and district 1 of
                    // that city.
                    getAreaTv().setText(options1Items.get(option1).getPickerViewText()
                            + options2Items.get(option1).get(option2).getPickerViewText()
                            + options3Items.get(option1).get(option2).get(option3).getPickerViewText());
                }
            });
            pvOptions.setTitle("选择城市");
            pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            pvOptions.setCyclic(false, false, false);
        }
        pvOptions.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This fragment releases its presenter on destroy, while the scan-result fragment does so
        // on pause; the location client is stopped only if startLocation ran.
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ReceiptInformationActivity.REQUEST_CODE_RECEIPT && resultCode == Activity.RESULT_OK) {
            // Only these three extras are read, and the region text is emptied, so it has to be
            // picked or located again.
            getNameEt().setText(data.getStringExtra("KEY_CUSTOMER_SELECT_NAME"));
            getPhoneEt().setText(data.getStringExtra("KEY_CUSTOMER_SELECT_PHONE"));
            getAddressEt().setText(data.getStringExtra("KEY_CUSTOMER_SELECT_ADDRESS"));
            getAreaTv().setText("");
        }
    }
    /**
     * 开始定位并对获取的定位信息进行处理
     */
    public void startLocation() {

        // The client is built on the application context and kept in a field so onDestroy can stop
        // and destroy it; the options ask for one high-accuracy fix with address details.
        mLocationClient = new AMapLocationClient(UIHelper.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次
        mLocationOption.setOnceLocation(true);
        //设置获取详细信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success, and the region text then becomes province, city and district
        // joined, the same shape the picker produces.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                getAreaTv().setText(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict());
            } else {
                UIHelper.showToast("定位失败，请手动选择省市区");
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
