package com.solmetix.intellectualizationpda.widgets;

/**
 * 对话框按钮回调
 */
public abstract class DialogCallBack
{
    /**
     * 确定键回调
     */
    public void doselectok(){}
    /**
     * 取消键回调
     */
    public void doselectno(){}
}
