/*
 * One-method callback that receives a rotation in degrees and a focus point.
 */
package com.solmetix.intellectualizationpda.widgets.picture;

interface OnRotateListener {

    void onRotate(float degrees, float focusX, float focusY);
}
