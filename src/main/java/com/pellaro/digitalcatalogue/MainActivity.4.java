package com.pellaro.digitalcatalogue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.RegisterFCMKey;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.activity.GasOrderActivity;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.plexussquaredc.util.Util;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    public static NavigationView view;
    public static Spinner spinner_nav;
    public static ArrayAdapter<String> adapter;
    LoadProductsBySearch searchProducts;

    private void enableAdminFeatures(boolean flag) {
        if (Util.isAdmin()) {
            view.getMenu().findItem(R.id.nav_admin_settings).setVisible(flag);
            view.getMenu().findItem(R.id.nav_notification_manager).setVisible(flag);
            view.getMenu().findItem(R.id.nav_feedback).setVisible(flag);
            view.getMenu().findItem(R.id.nav_reports).setVisible(flag);
            view.getMenu().findItem(R.id.nav_outstanding_reports).setVisible(flag);
            view.getMenu().findItem(R.id.nav_promo).setVisible(flag);
            view.getMenu().findItem(R.id.nav_admin_add_product).setVisible(flag);
            view.getMenu().findItem(R.id.nav_admin_add_category).setVisible(flag);
            view.getMenu().findItem(R.id.nav_admin_customers).setVisible(flag);
            // With customization off, the templates item keeps its current visibility.
            if (UILApplication.getAppFeatures().isShow_customization()) {
                view.getMenu().findItem(R.id.nav_admin_templates).setVisible(flag);
            }
            view.getMenu().findItem(R.id.nav_admin_orders).setVisible(flag);
            // Admins register the FCM key on every call, passing flag through; the result callback
            // is ignored.
            Boolean[] param = {flag};
            RegisterFCMKey fcmkey = new RegisterFCMKey(result -> {
            });
            fcmkey.execute(param);

        } else if (Util.isUpdateProductRoles() && AppProperty.user_permissions_list.contains("2")) {
            view.getMenu().findItem(R.id.nav_admin_orders).setVisible(true);
        }
    }

    public void moveToTableActivity() {
        if (AppProperty.gasOrderModule) {
            // Both screens use request code 131, so the result handler cannot tell which one
            // returned.
            startActivityForResult(new Intent(this, GasOrderActivity.class),
                    131);
        } else {
            startActivityForResult(new Intent(this, TableSelectionActivity.class),
                    131);
        }
    }

    public void afterVerifyInitLoad() {
        openDB();
        initFragments();
        initTheme();
        disableNavigationViewScrollbars(view);
        addItemsToSpinner();
        searchProducts();
        changeNavigationItemColor();
        initUserData();
        selectedMenuItem(R.id.home_nav);
        // Assigned only after the steps above, so anything they run still sees the previous value
        // of this field (null on the first load).
        searchProducts = new LoadProductsBySearch();
    }

    public void addItemsToSpinner() {
        String[] items;
        if (ClientConfig.searchbyNameandModelno) {
            spinner_nav.setVisibility(View.VISIBLE);
            // Two entries only when name and item-code search are both enabled; otherwise the
            // spinner is hidden and holds just "Name".
            items = new String[2];
        } else {
            spinner_nav.setVisibility(View.GONE);
            items = new String[1];
        }

        items[0] = "Name";
        if (ClientConfig.searchbyNameandModelno)
            items[1] = "Item Code";

        // Tints a new drawable built from the background's constant state instead of the spinner's
        // current background.
        Drawable d =
                spinner_nav.getBackground().getConstantState().newDrawable();
        d.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
        // setBackground exists only from API 16; older versions need the deprecated setter.
        if (Build.VERSION.SDK_INT >= 16)
            spinner_nav.setBackground(d);
        else
            spinner_nav.setBackgroundDrawable(d);

        adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items) {

            // The font is applied to the closed spinner here and to each drop-down row below,
            // building the Typeface from assets on each call.
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                Typeface face = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
                ((TextView) v).setTypeface(face);

                return v;
            }


            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View v = super.getDropDownView(position, convertView, parent);
                Typeface face = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
                ((TextView) v).setTypeface(face);

                return v;
            }
        };


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_nav.setAdapter(adapter);
    }

}
