/*
 * Gson fills these fields by name, so each field name must match its JSON key exactly, including
 * case as in LIVE_CHAT. Field initializers supply the values for keys the JSON omits. Most flags
 * default to false, but show_about_us, show_cart_options and show_category_tab_on_search default
 * to true. String getters pass through nn, and hasFeature and isRestricted look names up in the
 * two comma-separated lists.
 */
package com.pellaro.dclist;

/**
 * Feature flags of the client config (the stored config JSON, read with Gson). "features" and
 * "restricted_categories" are comma-separated lists of feature names and category names.
 */
public class AppFeatures {
    private String add_product_title = "";
    private boolean change_price_type;
    private String custom_paymentId = "";
    private String default_department = "";
    private String form_link = "";
    private String form_title = "";
    private String LIVE_CHAT = "";
    /**
     * Unlike the other strings this one has a non-empty default. It applies only when the key is
     * missing.
     */
    private String sequence_to_show_contact_details_on_slider_menu = "cwm";
    private String watermark_text = "";
    private String features = "";
    private String restricted_categories = "";
    private boolean categories_on_navigation;
    private boolean clear_login_data;
    private boolean enable_IMEI_restriction;
    private boolean enable_sub_category_home_page;
    private boolean get_locations_from_places_api;
    private boolean show_about_us = true;
    private boolean show_cart_options = true;
    private boolean show_category_tab_on_search = true;
    private boolean show_coupon_code;
    private boolean show_custom_order;
    private boolean show_customer_selection_dialog_home;
    private boolean show_customization;
    private boolean show_distributor_orders;
    private boolean show_store_location;
    private boolean show_suggested_products;
    private boolean show_user_selection_in_home;
    private boolean show_users_list_on_menu;
    private boolean show_watermark;

    /**
     * nn turns an explicit JSON null into "", so callers can use these strings without a null
     * check.
     */
    public String getAdd_product_title() { return nn(add_product_title); }
    public boolean getChange_price_type() { return change_price_type; }
    public String getCustom_paymentId() { return nn(custom_paymentId); }
    public String getDefault_department() { return nn(default_department); }
    public String getForm_link() { return nn(form_link); }
    public String getForm_title() { return nn(form_title); }
    public String getLIVE_CHAT() { return nn(LIVE_CHAT); }
    public String getSequence_to_show_contact_details_on_slider_menu() { return nn(sequence_to_show_contact_details_on_slider_menu); }
    public String getWatermark_text() { return nn(watermark_text); }
    public boolean isCategories_on_navigation() { return categories_on_navigation; }
    public boolean isClear_login_data() { return clear_login_data; }
    public boolean isEnable_IMEI_restriction() { return enable_IMEI_restriction; }
    public boolean isEnable_sub_category_home_page() { return enable_sub_category_home_page; }
    public boolean isGet_locations_from_places_api() { return get_locations_from_places_api; }
    public boolean isShow_about_us() { return show_about_us; }
    public boolean isShow_cart_options() { return show_cart_options; }
    public boolean isShow_category_tab_on_search() { return show_category_tab_on_search; }
    public boolean isShow_coupon_code() { return show_coupon_code; }
    public boolean isShow_custom_order() { return show_custom_order; }
    public boolean isShow_customer_selection_dialog_home() { return show_customer_selection_dialog_home; }
    public boolean isShow_customization() { return show_customization; }
    public boolean isShow_distributor_orders() { return show_distributor_orders; }
    public boolean isShow_store_location() { return show_store_location; }
    public boolean isShow_suggested_products() { return show_suggested_products; }
    public boolean isShow_user_selection_in_home() { return show_user_selection_in_home; }
    public boolean isShow_users_list_on_menu() { return show_users_list_on_menu; }
    public boolean isShow_watermark() { return show_watermark; }

    public boolean hasFeature(String name) { return listed(features, name); }
    public boolean isRestricted(String category) { return listed(restricted_categories, category); }

    /**
     * Matches each comma-separated entry after trimming, ignoring case. With features " Chat,
     * Maps", hasFeature("maps ") is true. Blank entries never match, and a null name always gives
     * false.
     */
    private static boolean listed(String list, String name) {
        for (String s : nn(list).split(",")) {
            if (name != null && !s.trim().isEmpty() && s.trim().equalsIgnoreCase(name.trim())) return true;
        }
        return false;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
