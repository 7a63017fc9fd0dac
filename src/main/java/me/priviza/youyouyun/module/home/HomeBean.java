/*
 * Holds the data for one home screen: two message entries and two product entries, a new one and a
 * recommended one. Each is a plain field with a getter and setter and no validation, so any of the
 * four may be null.
 */
package me.priviza.youyouyun.module.home;

import me.priviza.youyouyun.model.MessageModel;
import me.priviza.youyouyun.model.ProductModel;

public class HomeBean {

    private MessageModel messageOne;
    private MessageModel messageTwo;

    private ProductModel newProduct;
    private ProductModel recommendProduct;


    public MessageModel getMessageOne() {
        return messageOne;
    }

    public void setMessageOne(MessageModel messageOne) {
        this.messageOne = messageOne;
    }

    public MessageModel getMessageTwo() {
        return messageTwo;
    }

    public void setMessageTwo(MessageModel messageTwo) {
        this.messageTwo = messageTwo;
    }

    public ProductModel getNewProduct() {
        return newProduct;
    }

    public void setNewProduct(ProductModel newProduct) {
        this.newProduct = newProduct;
    }

    public ProductModel getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(ProductModel recommendProduct) {
        this.recommendProduct = recommendProduct;
    }
}
