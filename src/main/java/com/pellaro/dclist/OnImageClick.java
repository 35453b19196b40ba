/*
 * Callback for a tap on a full-size pager image, with its page position.
 */
package com.pellaro.dclist;

import android.view.View;

public interface OnImageClick {
    void onImageClick(View view, int position);
}
