/*
 * Click callback that is given the clicked view and its list position.
 */
package com.pellaro.listner;

import android.view.View;

public interface RecyclerListner {
    void OnClickItem(View view, int position);
}
