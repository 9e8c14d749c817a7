/*
 * Callback that receives the item of type T chosen from a popup.
 */
package com.solmetix.intellectualizationpda.base.pop;

public interface PopSelectLsitener<T> {
    void selected(T t);
}
