package com.pellaro.subcategory;

import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;

/** The home grid showing the sub-categories of every category (feature enable_sub_category_home_page). */
public class SubcategoryFragment extends HomeFragment {

    @Override
    protected void load() {
        show(WebServices.api().getAllCategories(true), true);
    }
}
