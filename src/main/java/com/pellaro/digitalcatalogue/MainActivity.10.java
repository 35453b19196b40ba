package com.pellaro.digitalcatalogue;
import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pellaro.async.GetStoreList;
import com.pellaro.async.LocationList;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Courier;
import com.pellaro.dclist.CourierResponse;
import com.pellaro.dclist.FilterOptions;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.dialog.CategoryInfoDialog;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CategoryInfoResponse;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.location.LocationUpdatesBroadcastReceiver;
import com.pellaro.location.LocationUtils;
import com.plexussquaredc.util.HttpConnector;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner {

    public static HomeFragment fragment_home;
    public static DepartmentFragment fragment_department;

    public static ActionBar actionBar;
    public static ImageSearchGridFragment imageSearchGridFragment;
    public static ProductViewPagerFragment productViewPagerFragment;
    public static EditText toolbar_edittext, searchProductsAutoText;
    public static LinearLayout toolbar_layout_search;
    static WebServices wsObj = new WebServices();
    static DatabaseHelper dbHelper;
    private boolean isValidated;
    private CategoryInfoDialog mCategoryInfoAdapter;
    private Context mContext;

    // location
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private int loginResult;

    private void validateLoginReset(final String username, final String password) {
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            String login = dbHelper.GetLoginCredenetials(username, password);
            ValidateResponse validateResponse = new Gson().fromJson(login, ValidateResponse.class);
            onLoginSuccess(validateResponse, username, password);
        } else {
            APIInterface apii = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
            long imei = UILApplication.getAppFeatures().isEnable_IMEI_restriction() ? Util.getImei() : 0;
            apii.loginValidation(username, password, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""), "Android", String.valueOf(Util.getVersionCode()), 0, imei).enqueue(new Callback<ValidateResponse>() {
                @Override
                public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {

                    ValidateResponse validateResponse = response.body();
                    Util.setSession(response.headers());
                    Util.removeProgressDialog();
                    onLoginSuccess(validateResponse, username, password);

                }

                @Override
                public void onFailure(Call<ValidateResponse> call, Throwable t) {
                    Util.removeProgressDialog();
                    wsObj.displayMessage(null, "", 0);
                }
            });

        }

    }

    private void validateLoginRelogin(final String username, final String password) {
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            String login = dbHelper.GetLoginCredenetials(username, password);
            ValidateResponse validateResponse = new Gson().fromJson(login, ValidateResponse.class);
            onLoginSuccess(validateResponse, username, password);
            isValidated = true;
        } else {
            APIInterface apii = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);

            long imei = UILApplication.getAppFeatures().isEnable_IMEI_restriction() ? Util.getImei() : 0;
            apii.loginValidation(username, password, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""), "Android", String.valueOf(Util.getVersionCode()), 0, imei).enqueue(new Callback<ValidateResponse>() {
                @Override
                public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {

                    ValidateResponse validateResponse = response.body();
                    Util.setSession(response.headers());
                    isValidated = true;
                    if (validateResponse != null && validateResponse.getStatus().equalsIgnoreCase("success")) {

                        if (!validateResponse.getData().getUserRole().equalsIgnoreCase(PreferenceManager.getUserPreference(mContext, "user_role", AppProperty.buyerRole))) {
                            AppProperty.logout = true;
                            Intent intent = new Intent(MainActivity.this, Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                        if (!AppProperty.fromInstantOrder) {
                            if (AppProperty.fromReOrder) {

                                if ("bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.artqube))) {
                                    updatePriceType(1);
                                } else if ("bluemonkey".equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.createif))) {
                                    updatePriceType(2);
                                }

                            }
                        }

                        loginResult = Integer.parseInt(validateResponse.getData().getUserId());
                        Util.setLoginData(validateResponse, password);
                        Util.saveLoginDataOffline(username, password, new Gson().toJson(validateResponse));

                        initUserData();
                        getLatestConfigs();
                    } else {
                        if (!ClientConfig.noUserRegistration) {
                            AppProperty.logout = true;
                            Intent intent = new Intent(MainActivity.this, Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ValidateResponse> call, Throwable t) {

                    wsObj.displayMessage(null, "", 0);
                }
            });
        }
    }

    private void onLoginSuccess(ValidateResponse validateResponse, final String username, String password) {
        if (validateResponse != null && validateResponse.getStatus().equalsIgnoreCase("success")) {
            loginResult = Integer.parseInt(validateResponse.getData().getUserId());

            Util.setLoginData(validateResponse, password);
            Util.saveLoginDataOffline(username, password, new Gson().toJson(validateResponse));

            clearBackStack();
            try {
                Util.removeProgressDialog();
                refreshData();


                if (ClientConfig.hasDepartments) {
                    fragment_department = new DepartmentFragment();

                    loadDepartmentFragment();

                } else {

                    fragment_home = new HomeFragment();

                    loadHomeFragment();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            wsObj.displayMessage(null, "Invalid ID / Password!", 1);
        }
    }

    private void refreshData() {
        Constants.productsnew.clear();
        Constants.productsToDisplay.clear();
        AppProperty.logout = false;
        AppProperty.mCategoryList.clear();
        AppProperty.departments.clear();
        AppProperty.mSubCategoryList.clear();
        AppProperty.clickedFromSubCat = false;
        if (!AppProperty.fromInstantOrder || !AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            clearCartData();
        }
        AppProperty.promos.clear();

        HomeFragment.isSubCat = false;
    }

    public void onClickSearchBack(@SuppressWarnings("unused") View view) {

        onBackSearch();
        onBackPressed();
    }

    public void onClickSearchClear(@SuppressWarnings("unused") View view) {

        onBackSearch();
    }

    public void onClickBarcode(@SuppressWarnings("unused") View view) {
        if (this.checkPermission(MainActivity.this, Manifest.permission.CAMERA, 1101)) {
            Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
            intent.putExtra("type", "main");
            startActivityForResult(intent, 1102);
        }
    }

    public void onBackSearch() {
        if (ImageSearchGridFragment.mFromAvailableColors) {
            try {
                if (AppProperty.selCatId == 0) {
                    AppProperty.selCatId = Constants.productsToDisplay.get(0) != null ? Constants.productsToDisplay.get(0).getCategoryId() : 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageSearchGridFragment.mFromAvailableColors = false;
        }
        clearSearchResult();
        try {
            if (actionBar != null) {
                actionBar.show();
                MainActivity.searchProductsAutoText.setText("");
                MainActivity.toolbar_edittext.setText("");
                Util.hideKeyboard(MainActivity.this);
                toolbar_layout_search.setVisibility(View.GONE);
                Fragment frg = getSupportFragmentManager().findFragmentById(R.id.frame);
                if (frg instanceof ProductViewPagerFragment) {
                    productViewPagerFragment.initAdapter(false);
                }
                if (frg instanceof ImageSearchGridFragment) {
                    imageSearchGridFragment.initAdapter(false);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadCourier() {
        AppProperty.courierForUser.clear();

        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    return new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/GetAllCouriers", "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String response) {
                if (response != null && !response.isEmpty()) {

                    CourierResponse courierResponse = new Gson().fromJson(response, CourierResponse.class);
                    if (courierResponse.getStatus().equalsIgnoreCase(getString(R.string.success))) {
                        String currency = Util.addCurrencySymbol();
                        AppProperty.courierForUser = (ArrayList<Courier>) (new Gson()).fromJson(courierResponse.getData(), new TypeToken<List<Courier>>() {
                        }.getType());
                        if (AppProperty.courierForUser.size() != 0) {
                            for (Courier courier : AppProperty.courierForUser) {
                                if (courier.getId() == AppProperty.buyerCourierId) {
                                    PreferenceManager.setUserIntPreference(MainActivity.this, "courier_id", courier.getId());
                                    PreferenceManager.setUserPreference(MainActivity.this, "courier_name", courier.getCourier() + "  -  " + currency + Util.format(Double.valueOf(courier.getAmount())));
                                    return;
                                }
                            }
                        }
                    }
                }

                super.onPostExecute(response);

            }
        }.execute();
    }

    private void showCategoryInfoDialog(String description) {

        mCategoryInfoAdapter = CategoryInfoDialog.newInstance(description, () -> mCategoryInfoAdapter.dismiss());
        mCategoryInfoAdapter.show(getSupportFragmentManager(), "dialog");

    }

    private void getCategoryInfoApi(int categoryId, String fragmentTag) {

        // build filter object
        FilterOptions filterOptions;
        filterOptions = new FilterOptions();
        StringBuilder additionalDataBuilder = new StringBuilder();
        ArrayList<String> brand = new ArrayList<>();
        ArrayList<String> color = new ArrayList<>();
        ArrayList<String> sizeUnitValue = new ArrayList<>();
        ArrayList<String> sizeUnit = new ArrayList<>();

        for (String filter : AppProperty.mFilterList) {

            JsonObject jsonObject = new Gson().fromJson(filter, JsonObject.class);
            String type = jsonObject.get("type").getAsString();
            if (type.equalsIgnoreCase("generic")) {
                String key = jsonObject.get("requestKey").getAsString();
                if (!key.equalsIgnoreCase("sizeUnit") && !key.equalsIgnoreCase("sizeUnitValue")) {
                    String value = jsonObject.get("value").getAsString().trim();

                    if (key.equalsIgnoreCase("sizeUnitCombined")) {
                        if (value.startsWith("|")) {
                            value = value.substring(1);
                        }
                        if (value.endsWith("|")) {
                            value = value.substring(0, value.length() - 1);
                        }
                        if (value.equalsIgnoreCase("|"))
                            value = "";

                        if (!value.equalsIgnoreCase("") && value.contains("|")) {
                            try {
                                String size_unit[] = value.split("\\|");
                                sizeUnitValue.add(size_unit[0]);
                                sizeUnit.add(size_unit[1]);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                sizeUnitValue.add(value);
                                sizeUnit.add("");
                            }
                        } else {
                            sizeUnitValue.add(value);
                        }


                    } else if (key.equalsIgnoreCase("brand")) {
                        brand.add(jsonObject.get("value").getAsString().trim());

                    } else if (key.equalsIgnoreCase("color")) {
                        color.add(jsonObject.get("value").getAsString().trim());

                    }
                }

            } else if (type.equalsIgnoreCase("additionalData")) {
                additionalDataBuilder.append(jsonObject.get("value").getAsString());
                additionalDataBuilder.append(",");

            }

        }
        if (!TextUtils.isEmpty(additionalDataBuilder.toString())) {
            filterOptions.setAdditionalData(Util.removeCommas(additionalDataBuilder.toString()));
        }
        if (sizeUnit.size() > 0) {
            filterOptions.setSizeUnit(sizeUnit);
        }
        if (sizeUnitValue.size() > 0) {
            filterOptions.setSizeUnitValue(sizeUnitValue);
        }
        if (brand.size() > 0) {
            filterOptions.setBrand(brand);
        }
        if (color.size() > 0) {
            filterOptions.setColor(color);
        }
        filterOptions.setMaxPrice(AppProperty.selected_maxPrice);
        filterOptions.setMinPrice(AppProperty.selected_minPrice);


        APIInterface apii = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);

        if (wsObj.isOnline()) {
            try {
                apii.getCategoryInfo(categoryId, fragmentTag, new Gson().toJson(filterOptions)).enqueue(new Callback<CategoryInfoResponse>() {
                    @Override
                    public void onResponse(Call<CategoryInfoResponse> call, Response<CategoryInfoResponse> response) {

                        if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            showCategoryInfoDialog(response.body().getData() != null ? response.body().getData().toString() : "");
                        } else {
                            wsObj.displayMessage(null, MessageList.no_data_found, 0);
                        }

                    }


                    @Override
                    public void onFailure(Call<CategoryInfoResponse> call, Throwable t) {
                        wsObj.displayMessage(null, MessageList.error_fetching_data, 0);

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    // Continues the action that asked for a permission once it has been granted.
    @Override
    protected void grandPermission(int requestCode, boolean isGranted) {

        switch (requestCode) {
            case 28: {
                if (isGranted) {
                    customOrderDialog();
                }
            }
            break;

            case 29: {
                if (isGranted) {
                    if (this.checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 28)) {

                        customOrderDialog();

                    }

                }
            }
            break;
            case 1123: {
                if (isGranted) {
                    showCouponcodeDialog();
                }

            }
            break;
            case 1545: {
                if (isGranted) {
                    showAddProductDialog();
                }
            }
            break;
            case 1100: {
                if (isGranted) {
                    showCustomerSelectionDialog();
                }
            }
            break;
            case 34: {
                if (isGranted) {
                    requestLocationUpdates(null);
                }

            }
            break;
            case 2013: {
                if (isGranted) {
                    if (this.checkPermission(MainActivity.this, Manifest.permission.CAMERA, 2015)) {
                        takeFromCamera();
                    }
                }

            }
            break;
            case 2015: {
                if (isGranted) {
                    takeFromCamera();
                }

                break;
            }
            case 2014: {
                if (isGranted) {
                    selectFromGallery();
                }

                break;
            }

            case 2023: {
                if (isGranted) {
                    getCurrentLocation();
                }
            }
            break;
            case 2017: {
                if (isGranted) {
                    startLocationService();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("location-update-result") || key.equals("locations")) {
            String locationList = LocationUtils.getLocationResult(MainActivity.this);
            if (AppProperty.storeList.size() == 0) {
                if (UILApplication.getAppFeatures().isGet_locations_from_places_api()){
                new GetStoreList(this, new LocationList() {
                    @Override
                    public void getLocation(ArrayList<LocateUs> locateUsList) {

                        AppProperty.storeList.clear();
                        AppProperty.storeList.addAll(locateUsList);


                    }
                }).execute(locationList);}
            }
        }
    }

    public void requestLocationUpdates(View view) {
        try {
            Log.i(LocationUtils.TAG, "Starting location updates");
            LocationUtils.setRequestingLocationUpdates(this, true);
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, getPendingIntent());
        } catch (SecurityException e) {
            LocationUtils.setRequestingLocationUpdates(this, false);
            e.printStackTrace();
        }
    }

    public void removeLocationUpdates(View view) {
        Log.i(LocationUtils.TAG, "Removing location updates");
        LocationUtils.setRequestingLocationUpdates(this, false);
        mFusedLocationClient.removeLocationUpdates(getPendingIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        PreferenceManager.setIntPreference(mContext, "current_version", Util.getVersionCode());
        android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        if (wsObj.isOnline()) {
            if (!PreferenceManager.getUserPreference(this, "loginid", "").isEmpty() && !PreferenceManager.getUserPreference(this, "password", "").isEmpty()) {
                // re-login with the stored credentials
                if (!isValidated) {
                    validateLoginRelogin(PreferenceManager.getUserPreference(this, "loginid", ""), PreferenceManager.getUserPreference(this, "password", ""));
                }
            }
        }
    }


    @Override
    protected void onStop() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Returns the {@link PendingIntent} used when requesting location updates.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        intent.setAction("com.pellaro.location.action.PROCESS_UPDATES");
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
