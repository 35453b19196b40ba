package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Config;
import com.pellaro.dclist.ConfigResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.dialog.UpdateAppDialog;
import com.pellaro.digitalcatalogue.fragment.AboutUsFragment;
import com.pellaro.digitalcatalogue.fragment.AlbumFragment;
import com.pellaro.digitalcatalogue.fragment.BlogFrament;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.DigitalCatelogFragment;
import com.pellaro.digitalcatalogue.fragment.FileListFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.LocateUsFragment;
import com.pellaro.digitalcatalogue.fragment.MessageFragment;
import com.pellaro.digitalcatalogue.fragment.PointsSummaryFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.fragment.SettingsFragment;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.plexussquaredc.util.CustomAutoCompleteTextView;
import com.plexussquaredc.util.HttpConnector;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    public static Activity activity;
    public static HomeFragment fragment_home;
    public static BlogFrament blogFragment;
    public static DepartmentFragment fragment_department;
    public static DigitalCatelogFragment catelogFragment;
    public static SettingsFragment settingsFragment;
    public static MessageFragment messagesFragment;
    public static AboutUsFragment aboutUsFragment;
    public static FileListFragment fileListFragment;
    public static QueryCartFragment queryCartFragment;
    public static ImagePagerFragment imagePagerFragment;
    public static ImageSearchGridFragment imageSearchGridFragment;
    public static AlbumFragment albumFragment;
    public static ProductViewFragment productViewFragment;
    public static ProductViewPagerFragment productViewPagerFragment;
    public static NavigationView view;
    public static SliderFragment sliderFragment;
    public static LocateUsFragment locateUsFragment;
    public static boolean isSliding = false;
    static DatabaseHelper dbHelper;
    static WebServices wsObj = new WebServices();
    public static PointsSummaryFragment pointsSummaryFragment;
    private ImageView mExpenseImage;
    private String cameraFilePath;
    Product mSelectedProduct;
    private CustomAutoCompleteTextView mProductAuto;
    private EditText mCouponcodeEdittext;
    private Context mContext;
    UpdateAppDialog newFragment;

    public class verifyMerchant extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean status = false;
            try {
                status = wsObj.getLatestAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
                status = false;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result) {
                    if (AppProperty.updateAvailable) {
                        updateDialog();
                    }
                } else {
                    showToast(MessageList.msgErrorinConn);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    } // End verify merchant

    void showDialog() {
        MyAlertDialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    public void updateDialog() {
        if (newFragment == null && AppProperty.updateAvailable) {
            newFragment = UpdateAppDialog.newInstance(new UpdateAppDialog.DialogDissmissListener() {
                @Override
                public void onPositive() {
                    String playstore = ClientConfig.playStorePath;
                    if ("bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.createif))) {
                        playstore = "market://details?id=com.pellaro.creatif";
                    } else if ("bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.blanksonline))) {
                        playstore = "market://details?id=com.pellaro.blanksonline";
                    }
                    try {
                        Intent playstoreIntent = new Intent(Intent.ACTION_VIEW);
                        playstoreIntent.setData(Uri.parse(playstore));
                        startActivityForResult(playstoreIntent, 3000);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNegative() {
                    try {
                        afterVerifyInitLoad();
                        newFragment.dismissAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
            });
            newFragment.show(getSupportFragmentManager(), "dialog");
        } else if (newFragment != null && !AppProperty.updateAvailable) {
            newFragment.dismissAllowingStateLoss();
        }
    }

    private void updateApp() {
        if (AppProperty.updateAvailable) {
            AlertDialog.Builder dialog;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                dialog = new AlertDialog.Builder(activity);
            }
            dialog.setTitle(getString(R.string.new_version_available));
            dialog.setMessage(getString(R.string.update_message));
            dialog.setCancelable(false);
            dialog.setPositiveButton(getString(R.string.update_positive_button),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            String playstore = ClientConfig.playStorePath;
                            if ("bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.createif))) {
                                playstore = "market://details?id=com.pellaro.creatif";
                            } else if ("bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.blanksonline))) {
                                playstore = "market://details?id=com.pellaro.blanksonline";
                            }
                            try {
                                Intent playstoreIntent = new Intent(Intent.ACTION_VIEW);
                                playstoreIntent.setData(Uri.parse(playstore));
                                startActivityForResult(playstoreIntent, 3000);
                            } catch (Exception e) {
                            }
                        }
                    });
            if (!AppProperty.forcedUpdate) {
                dialog.setNeutralButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    afterVerifyInitLoad();
                                    dialog.dismiss();
                                } catch (Exception e) {

                                }
                            }
                        });
            }
            dialog.create().show();
        }
    }

    public void doPositiveClick() {
        Bundle b = new Bundle();
        try {
            activity.dismissDialog(b.getInt("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        new verifyMerchant().execute();
    }

    public void doNegativeClick() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        activity.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
    }

    public void initFragments() {
        if (fragment_home == null) {
            fragment_home = new HomeFragment();
        }
        if (fileListFragment == null) {
            fileListFragment = new FileListFragment();
        }
        if (messagesFragment == null) {
            messagesFragment = new MessageFragment();
        }
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
        }
        if (aboutUsFragment == null) {
            aboutUsFragment = new AboutUsFragment();
        }
        if (catelogFragment == null) {
            catelogFragment = new DigitalCatelogFragment();
        }
        if (queryCartFragment == null) {
            queryCartFragment = new QueryCartFragment();
        }
        if (imagePagerFragment == null) {
            imagePagerFragment = new ImagePagerFragment();
        }
        if (fragment_department == null) {
            fragment_department = new DepartmentFragment();
        }
        if (imageSearchGridFragment == null) {
            imageSearchGridFragment = new ImageSearchGridFragment();
        }
        if (albumFragment == null) {
            albumFragment = new AlbumFragment();
        }
        if (blogFragment == null) {
            blogFragment = new BlogFrament();
        }
        if (productViewFragment == null) {
            productViewFragment = new ProductViewFragment();
        }
        if (sliderFragment == null) {
            sliderFragment = new SliderFragment();
        }
        if (locateUsFragment == null) {
            locateUsFragment = new LocateUsFragment();
        }
        if (pointsSummaryFragment == null) {
            pointsSummaryFragment = new PointsSummaryFragment();
        }
        if (productViewPagerFragment == null) {
            productViewPagerFragment = new ProductViewPagerFragment();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dlg;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dlg = new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert, UserDetailsFragment.datePickerListener,
                    UserDetailsFragment.year, UserDetailsFragment.month,
                    UserDetailsFragment.day);
        } else {
            dlg = new DatePickerDialog(this, UserDetailsFragment.datePickerListener,
                    UserDetailsFragment.year, UserDetailsFragment.month,
                    UserDetailsFragment.day);
        }
        dlg.getDatePicker().setMinDate(System.currentTimeMillis() + ClientConfig.customMinTime);
        dlg.setTitle(null);
        return dlg;
    }

    @Override
    public void onAction(boolean val, String from) {
        if (from.equalsIgnoreCase("product")) {
            ProductViewPagerFragment.productViewPagerFragment.refreshAdapter();
        } else if (from.equalsIgnoreCase("pager")) {
            ImagePagerFragment.imagePagerFragment.refreshAdapter();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        isSliding = true;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        isSliding = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        isSliding = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (newState == Gravity.START) {
            isSliding = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Util.removeCustomProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppProperty.isFromSuggestions) {
            AppProperty.isFromSuggestions = false;
            if (AppProperty.orderedCart.size() > 0) {
                AppProperty.imagePosinPager = 0;
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.addToBackStack("QUERYCART");
                transaction.setCustomAnimations(R.animator.frag_slide_in_right,
                        R.animator.frag_slide_out_left, R.animator.frag_slide_in_left,
                        R.animator.frag_slide_out_right);
                transaction.replace(R.id.frame, queryCartFragment).commitAllowingStateLoss();
            } else {
                wsObj.displayMessage(null, "No Items added to Cart", Toast.LENGTH_LONG);
            }
        }

        try {
            if (AppProperty.buyerUserID <= 0) {
                if (wsObj.isOnline()) {
                    getLatestConfigs();
                }
                if (wsObj.isOnline() && !PreferenceManager.getUserPreference(this, "loginid", "").isEmpty() &&
                        !PreferenceManager.getUserPreference(this, "password", "").isEmpty()) {
                    validateLoginRelogin(PreferenceManager.getUserPreference(this, "loginid", ""),
                            PreferenceManager.getUserPreference(this, "password", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLatestConfigs() {
        APIInterface apiInterface = APIClient.getClient(APIClient.CONFIG_BASE_URL).create(APIInterface.class);
        Call<ConfigResponse> getEventsResponseCall = apiInterface.getConfig(ClientConfig.merchantPath.toLowerCase(), String.valueOf(0),
                "client");
        getEventsResponseCall.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                ConfigResponse result = response.body();
                if (response.code() == 200) {
                    if (result != null) {
                        if (result.getStatus().equalsIgnoreCase("success") && result.getMessage()!=null && !result.getMessage().isEmpty()) {
                            Gson gson = new Gson();
                            Config config = gson.fromJson(result.getMessage(), Config.class);
                            if (!config.getConfig().isEmpty()) {
                                dbHelper.insertConfig(config.getConfig(), config.getVersion());
                            }
                        }
                        configActivated();
                    } else {
                        configActivated();
                    }
                } else {
                    configActivated();
                    ClientConfig.APP_HOSTNAME = AppProperty.DEFAULT_HOST;
                    ClientConfig.REST_HOSTNAME = AppProperty.DEFAULT_HOST;
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                configActivated();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    AppProperty.mCategoryList.clear();
                    clearBackStack();
                    setFragment(new HomeFragment());
                    break;
                case 112:
                    clearBackStack();
                    setFragment(fragment_home);
                    break;
                case 2016:
                    if (wsObj.isOnline()) {
                        syncCustomers();
                    }
                    break;
                case 2022:
                    if (checkPermission(this, "android.permission.ACCESS_FINE_LOCATION", 2023)) {
                        getCurrentLocation();
                    }
                    break;
                case 2018:
                    checkLocationPermissionEnabled();
                    break;
                case 1022:
                    if (data != null) {
                        int selected_customer_id = 0;
                        String selected_customer_role;
                        if (data.hasExtra("customer_id")) {
                            selected_customer_id = data.getIntExtra("customer_id", 0);
                        }
                        if (data.hasExtra("user_role")) {
                            selected_customer_role = data.getStringExtra("user_role");
                        } else {
                            selected_customer_role = "Customer";
                        }
                        AppProperty.selected_userId = selected_customer_id;
                        AppProperty.billing_customer_id = selected_customer_id;
                        AppProperty.selected_userRole = selected_customer_role;
                        if (AppProperty.selected_userId != AppProperty.buyerUserID) {
                            try {
                                AppProperty.mCategoryList.clear();
                                dbHelper.deletePromoOnline();
                                dbHelper.deleteCategoryOnline();
                                dbHelper.deleteSellersOnline();
                                dbHelper.deletePopularProductOnline();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            cacheData();
                        }
                        refreshData();
                        if (ClientConfig.hasDepartments) {
                            fragment_department = null;
                            loadDepartmentFragment();
                        } else {
                            fragment_home = null;
                            loadHomeFragment();
                        }
                    }
                    break;
                case 1103:
                    if (data != null) {
                        if (data.hasExtra("product")) {
                            mSelectedProduct = (Product) data.getSerializableExtra("product");
                        } else {
                            mSelectedProduct = null;
                        }

                        if (mSelectedProduct != null) {
                            mProductAuto.setText(mSelectedProduct.getName());
                        }
                        mCouponcodeEdittext.requestFocus();
                    }
                    break;
                case 2010:
                    if (AppProperty.orderedCart.size() > 0) {
                        clearBackStack();
                        setFragment(queryCartFragment);
                    }
                    break;
                case 2012:
                    if (mExpenseImage != null) {
                        mExpenseImage.setImageURI(Uri.parse(cameraFilePath));
                    }
                    break;
                case 2011:
                    Uri uri = data.getData();
                    String projection = MediaStore.Images.Media.DATA;
                    String[] filePathColumn = {projection};
                    Cursor cursor = getContentResolver().query(uri,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imagePath = cursor.getString(columnIndex);
                    cursor.close();
                    mExpenseImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    if (mExpenseImage != null) {
                        mExpenseImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    }

                    break;
                case 11234:
                    if (data != null) {
                        String coupon_code = "";
                        if (data.hasExtra("coupon_code")) {
                            coupon_code = data.getStringExtra("coupon_code");
                        }
                        mCouponcodeEdittext.setText(coupon_code);
                    }
                    break;
                default:
                    break;
            }
        } else if (wsObj.isOnline() && requestCode == 3000) {
            new verifyMerchant().execute();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void openDB() {
        dbHelper = DatabaseHelper.getHelper(this);
    }

    public void clearCartData() {
        openDB();
        dbHelper.deleteAllCartData();
        AppProperty.total_count = "0";
        AppProperty.total_amount = "0";
        AppProperty.orderedCart.clear();
        QueryCartFragment.itemData.clear();
        AppProperty.nextaurantCartData.clear();
    }

    private void updatePriceType(final int priceType) {
        Util.showProgressDialog(mContext);

        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("loginId=" + AppProperty.buyerLoginID)
                        .append("&").append("password=" + AppProperty.buyerpassword)
                        .append("&").append("priceType=" + priceType);
                String resultString = "";
                try {
                    HttpConnector con = new HttpConnector();
                    resultString = con.sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/UpdateUserPriceType", buffer.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultString;
            }

            @Override
            protected void onPostExecute(String result) {
                String message = "Update failed";
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        try {
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!"bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.artqube)) &&
                        !"bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.createif))) {
                    wsObj.displayMessage(view, message, Toast.LENGTH_SHORT);
                }
                Util.removeProgressDialog();
                resetData();
                super.onPostExecute(result);
            }
        }.execute();
    }

    public void resetData() {
        validateLoginReset(AppProperty.buyerLoginID, AppProperty.buyerpassword);
    }

} // End of Class
