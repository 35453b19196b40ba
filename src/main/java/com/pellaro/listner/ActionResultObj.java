/*
 * Callback that receives a map from Category keys to Category lists.
 */
package com.pellaro.listner;

import com.pellaro.dclist.Category;

import java.util.HashMap;
import java.util.List;

public interface ActionResultObj {
    void onResult(HashMap<Category, List<Category>> result);
}
