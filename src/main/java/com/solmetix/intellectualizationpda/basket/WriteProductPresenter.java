/*
 * Presenter for the product write screen, adding nothing to its base contract class.
 */
package com.solmetix.intellectualizationpda.basket;

public class WriteProductPresenter extends WriteProductInterface.Presenter {


}
