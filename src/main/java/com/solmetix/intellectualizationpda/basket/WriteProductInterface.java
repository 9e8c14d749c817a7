/*
 * Contract for the product write screen: the presenter drives a View that receives a product list
 * and then either a write success or a failure message.
 */
package com.solmetix.intellectualizationpda.basket;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;

import java.util.List;

public interface WriteProductInterface {

    abstract class Presenter extends BasePresenter<View>{

    }

    interface View extends BaseView {

        void productList(List<BasketProduct> productList);

        void writeProductSuccess();

        void writeProductFailed(String msg);
    }
}
