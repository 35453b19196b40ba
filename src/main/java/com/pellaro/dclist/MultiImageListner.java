/*
 * Callback for a thumbnail tap, given the tapped view and its position.
 */
package com.pellaro.dclist;

import android.view.View;

public interface MultiImageListner {
    void OnClickImage(View view, int pos);
}
