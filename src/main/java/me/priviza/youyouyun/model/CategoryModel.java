/*
 * Pairs one ProductClassModel.ResultBean.ClassesBean with a list of them, taken as given by the
 * constructor and replaceable afterwards through the setters.
 */
package me.priviza.youyouyun.model;

import java.util.List;

public class CategoryModel {

    /**
     * Stores both references as passed, without copying the list or checking for null.
     */
    public CategoryModel(ProductClassModel.ResultBean.ClassesBean one, List<ProductClassModel.ResultBean.ClassesBean> two) {
        this.one = one;
        this.two = two;
    }

    private ProductClassModel.ResultBean.ClassesBean one;
    private List<ProductClassModel.ResultBean.ClassesBean> two;

    public ProductClassModel.ResultBean.ClassesBean getOne() {
        return one;
    }

    public void setOne(ProductClassModel.ResultBean.ClassesBean one) {
        this.one = one;
    }

    public List<ProductClassModel.ResultBean.ClassesBean> getTwo() {
        return two;
    }

    public void setTwo(List<ProductClassModel.ResultBean.ClassesBean> two) {
        this.two = two;
    }
}
