package me.priviza.youyouyun.module.countermanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.model.PartnerModel;

/**
 * Purpose : 柜台管理Contract
 */
public interface CounterManagerContract {

  /**
   * Operations on counters: using one, editing its images, name and description, partner selection
   * and item removal.
   */
  interface Presenter extends BasePresenter {

    /**
     * 使用柜台
     *
     * @param mallId 市场id
     */
    void useCounter(String mallId);

    /**
     * 选择相册图片
     *
     * @param imageUrl 图片地址
     */
    void choiceImageFromAlbum(String imageUrl);

    /**
     * 解析相册图片
     *
     * @param data 返回值
     */
    void parseAlbum(Intent data);

    /**
     * 压缩并上传图片
     *
     * @param fileType 图片类型
     */
    void compressAndUpload(int fileType);

    /**
     * 拍照选择图片
     *
     * @param imageUrl 图片地址
     */
    void choiceImageFromTakePhoto(String imageUrl);

    /**
     * 解析拍照获取的图片
     */
    void parseTakePhoto();

    /**
     * 修改柜台名称
     *
     * @param favId 柜台id
     * @param name 柜台名称
     * @param dialog 弹窗
     */
    void modifyName(String favId, String name, MaterialDialog dialog);

    /**
     * 修改柜台介绍
     *
     * @param favId 柜台id
     * @param descr 柜台介绍
     * @param dialog 弹窗
     */
    void modifyDescr(String favId, String descr, MaterialDialog dialog);

    /**
     * 解析logo图片
     *
     * @param data 相册图片
     */
    void parseLogoAlbum(Intent data);

    /**
     * 拍照logo图片
     */
    void parseLogoTakePhoto();

    /**
     * 获取兼职销售员列表
     */
    void getPartnerList();

    /**
     * Removes items from the counter with the given mallId and updates the given adapter.
     */
    void remove(String mallId, List<CounterModel.ItemBean> items, int commoniId, CommonAdapter adapterRecyclerAdapter);
  }

  interface View extends BaseView<CounterManagerContract.Presenter> {

    /**
     * 柜台使用
     *
     * @param tabIndex 标签index
     */
    void setUsed(int tabIndex);

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示警示框
     *
     * @param message 警示语
     */
    void showAlert(String message);

    /**
     * 添加柜台
     */
    void addCounter();

    /**
     * 返回集合
     */
    List<CounterManagerPageFragment> getChildFragments();

    /**
     * 刷新adapter
     */
    void notifyAdapter();

    /**
     * 后退和刷新
     */
    void backAndRefresh();

    /**
     * 获取fragment
     */
    Fragment getFragment();

    /**
     * 显示兼职销售员选择器
     *
     * @param partnerModelList 兼职销售员列表
     * @param itemNames 子项目名称列表
     */
    void showPartnerSelector(List<PartnerModel.ResultBean> partnerModelList, List<String> itemNames);

    /**
     * Exposes the host activity, so the presenter can start screens and dialogs from it.
     */
    Activity getActivity();
  }

}
