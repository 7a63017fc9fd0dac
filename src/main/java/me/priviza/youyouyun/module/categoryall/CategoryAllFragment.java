/*
 * Shows the categories, passed in as a JSON array string, in a five-column grid and opens a detail
 * screen when one is tapped. newInstance stores the JSON in the fragment arguments. init builds
 * the grid and adapter, parses that JSON with fastjson into ClassesBean objects and hands them to
 * the adapter. The presenter is injected through setPresenter and unsubscribed in onDestroy.
 */
package me.priviza.youyouyun.module.categoryall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.module.cloudmalldetail.CloudMallDetailActivity;

public class CategoryAllFragment extends BaseFragment implements CategoryAllContract
        .View {

    private CategoryAllContract.Presenter mPresenter;
    private CategoryAllAdapter mCategoryAllAdapter;

    public CategoryAllFragment() {
    }

    /**
     * The arguments Bundle is the only place getJson reads from, so the fragment has to be created
     * through this factory.
     */
    public static CategoryAllFragment newInstance(String json) {
        CategoryAllFragment fragment = new CategoryAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category_all;
    }

    @Override
    protected void init() {
        // 商城分类目
        RecyclerView rvCateoryAll = get(R.id.category_all_content_rv);
        // This tells the RecyclerView that changes to its items do not change its own size.
        rvCateoryAll.setHasFixedSize(true);
        // Five columns, so twelve categories fill rows of 5, 5 and 2.
        rvCateoryAll.setLayoutManager(new GridLayoutManager(act, 5));
        mCategoryAllAdapter = new CategoryAllAdapter();
        rvCateoryAll.setAdapter(mCategoryAllAdapter);
        mCategoryAllAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is an index into the adapter's data list, since this grid has no
                // header cell.
                ProductClassModel.ResultBean.ClassesBean classesBean =
                        mCategoryAllAdapter.getData().get(position);
                CloudMallDetailActivity.actionStart(act,
                        classesBean.getName(), classesBean.getId());
            }
        });

        // Parsing runs once, during init; the resulting list replaces the adapter data in a single
        // call.
        List<ProductClassModel.ResultBean.ClassesBean> classesBeens = JSON.parseArray(getJson(),
                ProductClassModel.ResultBean.ClassesBean.class);
        mCategoryAllAdapter.setData(classesBeens);
    }

    @Override
    public void setPresenter(CategoryAllContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before any presenter was set.
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    @Override
    public String getJson() {
        // The value comes from the "json" key that newInstance wrote.
        return getArguments().getString("json");
    }

}
