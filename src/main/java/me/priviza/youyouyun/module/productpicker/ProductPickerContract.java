/*
 * Defines how the product picker view and presenter talk to each other. The view reports its mode,
 * the original product list, the selection limit and extra data. It shows mall listings, the
 * category dropdown and the selected products, and it stores the current class id and sort type
 * for the presenter to read. The presenter loads first and further pages, takes product and
 * category models, loads the new, all, cloud or per-class lists, and modifies the counter
 * selection.
 */
package me.priviza.youyouyun.module.productpicker;

import java.util.List;

import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;

public interface ProductPickerContract {
    interface View extends BaseView<Presenter> {
        //显示加载
        void showLoading();

        //隐藏加载
        void hideLoading();

        // 返回模式
        int getMode();

        //选中商品名称列表
        List<String> getSelectedNameList();

        //原商品列表
        List<String> getProducts();

        //最大选择数
        int getMaxSelected();

        // 额外数据
        String getExtra();

// ------------------------------------------------------------------- 商城区域 -------------------------------------------------------------------

        //是否云仓
        boolean isCloud();

        /**
         * 展示商品列表
         */
        void showMallView(List<ProductModel.ResultBeanX.ResultBean> productResultBeen);

        /**
         * 展示下拉列表
         */
        void showCategoryView(List<ProductClassModel.ResultBean.ClassesBean> classesBeen);

        /**
         * Called with the next page of results, alongside showMallView for the first page.
         */
        void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> productResultBeen);

        //选中分类刷新
        void chooseCategory(int position);

        //设置刷新状态
        void setRefreshStatus(boolean isRefresh);

        //刷新状态
        boolean isRefreshing();

        //商城分类列表
        void showDownPop(android.view.View view);

        //向上箭头
        void upArrow();

        //向下箭头
        void downArrow();

        void setSelectedView();

        //选中
        void showSelectedView(List<CustomerIntentionProductModel.ResultBean> resultBeen);

        void setMallView();

        /**
         * Class id and sort type live on the view, which the presenter sets and reads back through
         * these pairs.
         */
        void setClassId(String CId);

        String getClassId();

        void setSortType(ProductParams.SortType sortType);

        ProductParams.SortType getSortType();

        void setMenuLayout();

        /**
         * Triggered by the activity's toolbar save item; saveSuccess is the separate callback for
         * a completed save.
         */
        void save();//保存退出

        void saveSuccess();
    }

    interface Presenter extends BasePresenter {

        void loadMoreProducts();

        void setProducts(ProductModel products);

        void setMoreProducts(ProductModel moreProducts);

        void setCategory(ProductClassModel category);

        void requestData(boolean isRefresh, boolean isMall, boolean isMore, int way);

        /**
         * The type string and selected list are passed through as given.
         */
        void modifyCounter(String type, List<String> selectedList);

        void loadNew();

        void loadAll();

        void loadCloud();

        void loadOthers(String CId);
    }

}
