/*
 * Callback that receives a clicked item of type T and its position.
 */
package com.solmetix.intellectualizationpda.utils.abramlistener;

public interface AbramItemClickListener<T> {
    public void itemClicked(T t, int position);
}
