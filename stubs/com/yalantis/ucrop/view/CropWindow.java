// Stand-in for uCrop (com.yalantis.ucrop, not served by the registry): where the crop frame lies in a view.
package com.yalantis.ucrop.view;

import android.graphics.RectF;

final class CropWindow {
    private static final float MARGIN = 0.1f;

    private CropWindow() {
    }

    /** The largest rectangle of the ratio (0: the view's own) centred in the view less a 10% margin. */
    static RectF compute(int width, int height, float ratio) {
        float availableW = width * (1 - 2 * MARGIN);
        float availableH = height * (1 - 2 * MARGIN);
        float w = availableW;
        float h = availableH;
        if (ratio > 0) {
            if (availableW / availableH > ratio) {
                w = availableH * ratio;
            } else {
                h = availableW / ratio;
            }
        }
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }
}
