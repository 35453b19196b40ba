package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Constraints;
import androidx.work.NetworkType;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.SearchBean;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.realtimelocation.LocationService;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    /**
     * This list is static, so every MainActivity instance shares it.
     */
    public static ArrayList<SearchBean> searchData = new ArrayList<>();

    public static ImageSearchGridFragment imageSearchGridFragment;
    public static EditText searchProductsAutoText;
    public static MainActivity mainActivity;
    public static NavigationView view;

    public static Activity activity;
    static DatabaseHelper dbHelper;
    static WebServices wsObj = new WebServices();
    static String reasonMessage = "";
    View mUserSelectionShowCase;
    public ProgressBar searchIndicator;
    private final WebServices webServices = new WebServices();
    private ImageButton mSearchClear;
    private boolean mBarCodeSelected;
    private LocationRequest locationRequestForRealTimeLocatiom;
    private Context mContext;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequestForm;

    public void showPreviewUserSelection() {
        mUserSelectionShowCase.setVisibility(View.VISIBLE);
        // cancelable(false) means the tutorial closes only when the target itself is tapped.
        TapTargetView.showFor(this,                 // `this` is an Activity
                TapTarget.forView(mUserSelectionShowCase, "Settings", "Click Settings to Change Default HomePage.")
                        .cancelable(false)
                        .drawShadow(true)
                        .transparentTarget(true)
                        .tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        mUserSelectionShowCase.setVisibility(View.GONE);
                        // Records that the settings tutorial has been shown.
                        PreferenceManager.setBooleanPreference(MainActivity.this, "user_selection_tutorial", true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cached popular products are deleted and REFRESH_HOME is reset before the superclass
        // tears the activity down.
        dbHelper.deletePopularProductOnline();
        AppProperty.REFRESH_HOME = false;
        super.onDestroy();
    }

    private void initLocationForForm() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequestForm();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().
                addLocationRequest(locationRequestForm);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        // Listeners registered with the activity are removed when it stops, so a settings check
        // that finishes after that never reaches these callbacks.
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        // The resolution dialog reports back under request code 2022. If the
                        // intent cannot be sent, the exception is dropped and no location is
                        // requested.
                        resolvable.startResolutionForResult(MainActivity.this, 2022);
                    } catch (IntentSender.SendIntentException sendEx) {

                    }
                }
            }
        });
        task.addOnSuccessListener(this, locationSettingsResponse -> {
            // getCurrentLocation runs only when checkPermission returns true for fine location.
            // Request code 2023 identifies this check.
            if (checkPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 2023)) {
                getCurrentLocation();
            }
        });
    }

    private void createLocationRequestForm() {
        locationRequestForm = LocationRequest.create();
        // Updates are asked for every 10 s (10000 ms) but may come as often as every 5 s (5000 ms)
        // when other clients get them sooner.
        locationRequestForm.setInterval(10000);
        locationRequestForm.setFastestInterval(5000);
        locationRequestForm.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Work built with these constraints runs only while a network connection is available.
     */
    private Constraints constraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }

    private void checkLocationPermissionEnabled() {
        // startLocationService runs only when checkPermission returns true. Request code 2017
        // identifies this check.
        if (checkPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION, 2017)) {
            startLocationService();
        }
    }

    private void requestLocationFeature() {
        locationRequestForRealTimeLocatiom = LocationRequest.create();
        locationRequestForRealTimeLocatiom.setInterval(10000);
        locationRequestForRealTimeLocatiom.setFastestInterval(5000);
        locationRequestForRealTimeLocatiom.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().
                addLocationRequest(locationRequestForRealTimeLocatiom);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                checkLocationPermissionEnabled();
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        // The resolution result comes back under request code 2018, separate from
                        // the 2022 used by the form flow.
                        resolvable.startResolutionForResult(MainActivity.this, 2018);
                    } catch (IntentSender.SendIntentException sendEx) {

                    }
                }
            }
        });
    }

    private boolean isLocationServiceRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Integer.MAX_VALUE puts no cap on how many running services are listed. Only a
            // foreground instance of LocationService counts as running, so one running in the
            // background still yields false.
            for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (LocationService.class.getName().equals(service.service.getClassName())) {
                    if (service.foreground) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    private void startLocationService() {

        /**
         * Starts location service if it's not running.
         */

        if (!isLocationServiceRunning()) {
            Intent intent = new Intent(getApplicationContext(), LocationService.class);
            intent.setAction("startLocationService");
            startService(intent);
            // mContext must be set before this runs, because the toast uses it.
            Toast.makeText(mContext, "Location service started", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopLocationService() {

        /**
         * Stops location service if it's running.
         */

        if (isLocationServiceRunning()) {
            Intent intent = new Intent(getApplicationContext(), LocationService.class);
            intent.setAction("stopLocationService");
            // stopService stops the service whatever action the intent carries.
            stopService(intent);
            Toast.makeText(mContext, "Location service stopped", Toast.LENGTH_SHORT).show();
        }
    }

    public void initTheme() {
    }

    public void sendScreenName(String name) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onExpoFragmentInteraction(Uri uri) {

    }

    public interface MenuVisibilityListner {
        void onSelectMenu(boolean b);
    }

    /**
     * Alert dialog with retry, exit and cancel buttons
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title) {

            MyAlertDialogFragment frag = new MyAlertDialogFragment();

            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The title is read from the arguments, so this fragment must be created through
            // newInstance. Otherwise getArguments returns null.
            int title = getArguments().getInt("title");

            // The Material alert theme exists only from Lollipop on. Older devices get the default
            // dialog theme.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new AlertDialog.Builder(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                    : new AlertDialog.Builder(MainActivity.activity))
                    .setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(MainActivity.reasonMessage)
                    .setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    // The retry and exit actions go through the static
                                    // mainActivity, which must point to a live activity when a
                                    // button is pressed.
                                    mainActivity.doPositiveClick();
                                }

                            })
                    .setNegativeButton(R.string.exit,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    mainActivity.doNegativeClick();
                                }
                            })
                    .setNeutralButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    dialog.dismiss();
                                }
                            })
                    .create();
        }
    }

    public class LoadProductsBySearch extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // SRC_IN tints the spinner with the app theme colour.
            searchIndicator.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.app_theme), PorterDuff.Mode.SRC_IN);
            searchIndicator.setVisibility(View.VISIBLE);
            // The clear button is hidden while the search runs and shown again in onPostExecute.
            mSearchClear.setVisibility(View.GONE);
            searchIndicator.setProgress(1);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                if (!mBarCodeSelected) {
                    // params[0] and params[1] are both required. A shorter array throws inside the
                    // try and is only logged.
                    webServices.getAllProductsBySearch("cw", params[0], params[1]);
                } else {
                    webServices.getAllProductsByBarcode("cw", params[0], params[1], true);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Results reach the UI through shared static lists, not through this return value,
            // which is always null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A blank or whitespace-only query clears the previous results. The grid is reset only
            // when it is the fragment in R.id.frame.
            if (searchProductsAutoText.getText().toString().trim().length() > 0 && !searchProductsAutoText.getText().toString().trim().equalsIgnoreCase("")) {
            } else {
                clearSearchResult();
                if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                    imageSearchGridFragment.initAdapter(false);
                }
            }

            try {
                searchIndicator.setVisibility(View.GONE);
                mSearchClear.setVisibility(View.VISIBLE);
                // After a socket error the keyboard is hidden and the grid is emptied, so stale
                // results are not shown.
                if (!AppProperty.socketException) {
                    if (Constants.productsnew.size() > 0) {
                        // The list is reversed in place, so each search that returns products
                        // flips its order again. It is reversed before loadData rebuilds
                        // searchData from the shared search results.
                        Collections.reverse(Constants.searchProductsCategoryList);
                        try {
                            searchData.clear();
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                            if (searchProductsAutoText.getText().toString().trim().length() > 0 && !searchProductsAutoText.getText().toString().trim().equalsIgnoreCase("")) {
                            } else {
                                imageSearchGridFragment.initAdapter(false);
                            }
                        }
                        // "No Items Found" is shown only when the query is not empty, so clearing
                        // the field stays silent.
                        if (!searchProductsAutoText.getText().toString().isEmpty())
                            webServices.displayMessage(view, "No Items Found", Toast.LENGTH_SHORT);
                    }
                } else {
                    Util.hideKeyboard(activity);
                    if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                        clearSearchResult();
                        imageSearchGridFragment.initAdapter(false);
                    }

                    if (!searchProductsAutoText.getText().toString().isEmpty())
                        webServices.displayMessage(view, "No Items Found", Toast.LENGTH_SHORT);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class SyncOrder extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {


            // The progress dialog opened here is removed in onPostExecute, whichever branch runs.
            Util.showProgressDialog(mContext);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // Each saved order's table id is parsed into AppProperty.selectedTable just before
            // that order is sent, so the two stay paired one order at a time. A table id that is
            // not a decimal integer makes parseInt throw, and this loop does not catch it.
            for (int i = 0; i < AppProperty.mSavedOrderList.size(); i++) {
                AppProperty.selectedTable = Integer.parseInt(AppProperty.mSavedOrderList.get(i).getTableId());
                wsObj.saveOrder(AppProperty.mSavedOrderList.get(i).getData());

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            Util.removeProgressDialog();
            // On success all cart state is reset together: the database rows, the in-memory item
            // lists, the ordered cart, and the count and amount totals, which are set back to the
            // string "0".
            if (aBoolean) {
                // openDB is called before dbHelper is used to clear the cart.
                openDB();
                dbHelper.deleteAllCartData();
                QueryCartFragment.itemData.clear();
                AppProperty.nextaurantCartData.clear();
                AppProperty.total_count = "0";
                AppProperty.total_amount = "0";
                AppProperty.orderedCart.clear();
                loadHomeFragment();
            } else {
                wsObj.displayMessage(view, "Failed", Toast.LENGTH_SHORT);
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Check valid version
     */
    public class verifyMerchant extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {

                // Any exception from the version check is logged and reported as false, which
                // leads to the connection error toast.
                return wsObj.getLatestAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            try {
                if (!isSuccess) {
                    showToast(MessageList.msgErrorinConn);
                } else {

                    // The update dialog appears only when AppProperty.updateAvailable is set once
                    // the version check has finished.
                    if (AppProperty.updateAvailable) {
                        updateDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
