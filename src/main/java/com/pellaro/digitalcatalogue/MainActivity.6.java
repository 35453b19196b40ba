package com.pellaro.digitalcatalogue;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.LoadProductsBySearch;
import com.pellaro.async.UploadCustomImage;
import com.pellaro.async.UploadCustomImages;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.CustomOrderData;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.activity.WebSurveyFormActivity;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.dialog.AddProductDialog;
import com.pellaro.digitalcatalogue.dialog.CustomOrderDialog;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.plexussquaredc.util.CommonUtils;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The Main Activity.
 *
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener,
        HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    static WebServices wsObj = new WebServices();
    public static HomeFragment fragment_home;
    public static DepartmentFragment fragment_department;
    public static NavigationView view;
    public static QueryCartFragment queryCartFragment;


    private CustomOrderDialog mCustomOrderDialog;
    private FusedLocationProviderClient fusedLocationClient;
    LocationCallback callback;
    private LocationRequest locationRequestForm;
    private boolean mFetchingLocation;
    private Context mContext;
    private AddProductDialog mAddProductDialog;
    private String mAttachment;


    Product mCustomProduct;

    private String cameraFilePath;
    private ImageView mExpenseImage;

    /**
     * category_id is reset so the product search that follows is not limited to a previously
     * selected category.
     */
    private void loadCustomProduct(String multiUrl, String mainUrl, CustomOrderData mainData,ArrayList<CustomOrderData> data) {
        PreferenceManager.setPreference(UILApplication.getAppContext(), "category_id", "");
        // The search callback closes both the progress dialog and the custom order dialog before
        // anything else. A null product ends the flow with a toast and creates no order.
        new LoadProductsBySearch(false, product -> {
            Util.removeProgressDialog();
            mCustomOrderDialog.dismiss();
            mCustomProduct = product;
            if (mCustomProduct == null) {
                showToastCenter("Invalid Product");
            }else {
                // Extra images are uploaded before the main image, and each result is stored on
                // mainData. createCustomOrder is reached on every branch, after any uploads have
                // finished.
                if (multiUrl != null && !multiUrl.trim().isEmpty()) {
                    Util.showProgressDialog(mContext);
                    // upload the additional images first, then the main image if there is one
                    new UploadCustomImages(new UploadCustomImages.OnTaskExecutionFinished() {
                        @Override
                        public void onTaskExecutionFinished(String onlineUrl) {
                            mainData.setMultiUrl(onlineUrl);
                            if (!mainUrl.isEmpty()) {
                                new UploadCustomImage(new UploadCustomImage.OnTaskExecutionFinished() {
                                    @Override
                                    public void onTaskExecutionFinished(String mainOnlineUrl) {
                                        mainData.setMainUrl(mainOnlineUrl);
                                        createCustomOrder(mCustomProduct, mainData, data);
                                    }
                                }).execute(mainUrl, "CustomizedImages");
                            }else {
                                createCustomOrder(mCustomProduct,mainData,data);
                            }
                        }
                    }).execute(multiUrl);
                } else if (!mainUrl.isEmpty()) {
                    Util.showProgressDialog(mContext);
                    new UploadCustomImage(new UploadCustomImage.OnTaskExecutionFinished() {
                        @Override
                        public void onTaskExecutionFinished(String mainOnlineUrl) {
                            mainData.setMainUrl(mainOnlineUrl);
                            createCustomOrder(mCustomProduct, mainData, data);
                        }
                    }).execute(mainUrl, "CustomizedImages");
                }else {
                    createCustomOrder(mCustomProduct,mainData,data);
                }
            }

        }).execute(getString(R.string.custom_order));
    }

    /**
     * The cart is emptied first, so the custom order is the only item in the cart when the query
     * cart opens.
     */
    final void createCustomOrder(Product mCustomProduct, CustomOrderData mainData, ArrayList<CustomOrderData> mCustomOrderList) {
        Util.removeProgressDialog();
        AppProperty.orderedCart.clear();
        if (QueryCartFragment.itemData != null){
            QueryCartFragment.itemData.clear();
        }
        CartParams params = new CartParams();
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> urlList = new ArrayList<>();
        // The remarks get one line per entry, e.g. two entries give "Name:Shirt -
        // Quantity:2\nName:Cap - Quantity:1\n".
        for (CustomOrderData orderData : mCustomOrderList) {
            stringBuilder.append("Name:").append(orderData.getName());
            stringBuilder.append(" - ");
            stringBuilder.append("Quantity:").append(orderData.getQuantity()).append("\n");

        }

        // The main image comes first in the list. A multi URL of "a,b" then adds a and b, giving
        // [main, a, b].
        if(mainData.getMainUrl() != null && !mainData.getMainUrl().isEmpty()){
            urlList.add(mainData.getMainUrl());
        }
        if(mainData.getMultiUrl() != null && !mainData.getMultiUrl().isEmpty()){
            if(mainData.getMultiUrl() != null && !mainData.getMultiUrl().isEmpty()) {
                if (!mainData.getMultiUrl().contains(",")) {
                    urlList.add(mainData.getMultiUrl());
                } else {
                    String[] urls = mainData.getMultiUrl().split(",");
                    for (String multiUrl : urls) {
                        urlList.add(multiUrl);
                    }
                }
            }
        }

        String remarks = Util.removeCommas(stringBuilder.toString());
        params.setRemarks(remarks);
        params.setCustomOrderImages(urlList);
        AppProperty.selected_order_status = getString(R.string.custom_order);
        AppProperty.selected_voucherType = getString(R.string.custom_order);
        // This adds quantity 1.0 of the search result to AppProperty.orderedCart. The cart is only
        // shown if the add left at least one item.
        CommonUtils.addDirectNoProgress(1.0, mCustomProduct.getProductId(), null, MainActivity.this, null, null, null, false, 0, false, 1, AppProperty.selDepartment, null, 0, 0.0, 0.0, "0","0","", 0.0, "", "", params);
        if (AppProperty.orderedCart.size() > 0) {
            AppProperty.imagePosinPager = 0;
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.addToBackStack("QUERYCART");
            trans.setCustomAnimations(
                    R.animator.frag_slide_in_right,
                    R.animator.frag_slide_out_left,
                    R.animator.frag_slide_in_left,
                    R.animator.frag_slide_out_right);

            // commitAllowingStateLoss is used because this can run from an async callback after
            // the activity state has been saved, where commit() would throw.
            trans.replace(R.id.frame, queryCartFragment).commitAllowingStateLoss();
            AppProperty.fromCustomOrder = true;

        } else {
            wsObj.displayMessage(null, "No Items added to Cart", 1);
        }
    }

    @SuppressLint({"MissingPermission", "LongLogTag"})
    private void getCurrentLocation() {
        // The method returns silently when neither fine nor coarse location is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        Intent intent = new Intent(mContext, WebSurveyFormActivity.class);
                        intent.putExtra("latitude", location.getLatitude());
                        intent.putExtra("longitude", location.getLongitude());
                        startActivity(intent);
                    } else {
                        // getLastLocation can return null when no recent fix is cached. Live
                        // updates are then requested, and mFetchingLocation prevents repeated taps
                        // from registering more than one callback.
                        Util.showToast("Fetching location please wait");
                        if (!mFetchingLocation) {
                            mFetchingLocation = true;
                            getLiveLocation();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void getLiveLocation() {
        // The callback unregisters itself after the first non-null fix and clears
        // mFetchingLocation, so one survey form opens per request.
        callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult.getLastLocation() != null) {
                    Intent intent = new Intent(mContext, WebSurveyFormActivity.class);
                    intent.putExtra("latitude", locationResult.getLastLocation().getLatitude());
                    intent.putExtra("longitude", locationResult.getLastLocation().getLongitude());
                    startActivity(intent);
                    fusedLocationClient.removeLocationUpdates(callback);
                    mFetchingLocation = false;
                } else {
                    Util.showToast("Fetching location please wait");
                }
            }
        };
        try {
            // Updates are delivered on the looper of the calling thread, which must have one.
            Looper looper = Looper.myLooper();
            fusedLocationClient.requestLocationUpdates(locationRequestForm, callback, looper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void customOrderDialog() {
        mCustomOrderDialog = CustomOrderDialog.newInstance(new CustomOrderDialog.dialogOnClickListener() {
            // The first entry in the list becomes mainData, and the uploaded image URLs are
            // attached to it.
            CustomOrderData mainData;

            @Override
            public void onAdd(ArrayList<CustomOrderData> data,String mainUrl, String multiUrls) {
                mainData = new CustomOrderData();
                try {
                    // An empty or null list shows a toast and returns before the progress dialog
                    // is shown.
                    if (data != null && data.size() > 0) {
                        mainData = data.get(0);
                    } else {
                        showToast("Please add item");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Util.showProgressDialog(mContext);
                loadCustomProduct(multiUrls,mainUrl,mainData,data);
            }

            @Override
            public void onCancel() {
                mCustomOrderDialog.dismiss();
            }
        });
        mCustomOrderDialog.show(getSupportFragmentManager(), "dialog");
    }

    private void expenseDialog() {
        final Dialog shareDialog;

        if (Build.VERSION.SDK_INT >= 21) {
            shareDialog = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            shareDialog = new Dialog(mContext);
        }
        shareDialog.setTitle("Expense");
        shareDialog.setCancelable(true);
        // The window is set to full width before the content view is set.
        shareDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareDialog.setContentView(R.layout.dialog_expense);

        final ViewGroup parent = shareDialog.findViewById(R.id.parent);
        mExpenseImage = shareDialog.findViewById(R.id.image_iv);
        EditText editTextCDescription = shareDialog.findViewById(R.id.description_edittext);
        EditText editTextCAmount = shareDialog.findViewById(R.id.amount_edittext);
        Button buttonCOk = shareDialog.findViewById(R.id.ok_button);
        Button buttonCCancel = shareDialog.findViewById(R.id.cancel_button);
        wsObj.setFont(parent);
        registerForContextMenu(mExpenseImage);


        shareDialog.show();
        buttonCOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareDialog.dismiss();
            }
        });

        mExpenseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, mExpenseImage);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_gallery_camera, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.camera) {
                            // The camera needs both the storage permission (request 2013) and the
                            // camera permission (request 2015). The second check only runs once
                            // the first one passes. These request codes and 2014 must match the
                            // permission result handling.
                            if (checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2013)) {
                                if (checkPermission(MainActivity.this, Manifest.permission.CAMERA, 2015)) {
                                    takeFromCamera();
                                }
                            }
                        } else if (item.getItemId() == R.id.gallery) {
                            if (checkPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 2014)) {
                                selectFromGallery();
                            }
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

        buttonCCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
    }

    private void takeFromCamera() {
        try {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws and no capture intent is sent.
            Uri uri = FileProvider.getUriForFile(MainActivity.this, "com.bizmate.bluemonkey.provider", createImageFile());
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 2012 marks a camera result and 2011 marks a gallery result in the
            // activity result handling.
            startActivityForResult(imageCaptureIntent, 2012);
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timestamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // createTempFile adds random digits between prefix and suffix, for example
        // JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg, so two shots in the same second get different
        // names. It throws IOException if DCIM/Camera does not exist.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = "file://" + image.getAbsolutePath();
        return image;
    }

    private void selectFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(photoPickerIntent, 2011);
    }


    public void syncDialog() {
        final Dialog shareDialog;

        if (Build.VERSION.SDK_INT >= 21) {
            shareDialog = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            shareDialog = new Dialog(mContext);
        }
        shareDialog.setTitle("Sync Data");
        shareDialog.setCancelable(true);
        shareDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareDialog.setContentView(R.layout.dialog_sync_data);

        ViewGroup parent = shareDialog.findViewById(R.id.parent);
        wsObj.setFont(parent);
        CheckBox data_cb = shareDialog.findViewById(R.id.data_cb);
        TextView lastSyncTimeTv = shareDialog.findViewById(R.id.last_sync_time_tv);
        CheckBox startOver = shareDialog.findViewById(R.id.start_over_cb);
        CheckBox images_cb = shareDialog.findViewById(R.id.images_cb);
        CheckBox pdf_cb = shareDialog.findViewById(R.id.pdf_cb);
        CheckBox party_cb = shareDialog.findViewById(R.id.party_cb);
        Button button_syc = shareDialog.findViewById(R.id.button_syc);
        Button button_cancel = shareDialog.findViewById(R.id.button_cancel);

        String syncFields = PreferenceManager.getPreference(mContext, "sync_fileds");
        String lastSyncDate = PreferenceManager.getPreference(this, "last_sync_date_time");
        if (lastSyncDate.isEmpty()) {
            lastSyncTimeTv.setVisibility(View.GONE);
        } else {
            lastSyncTimeTv.setVisibility(View.VISIBLE);
            lastSyncTimeTv.setText(String.format("%s%s", getString(R.string.last_sync_time), lastSyncDate));
        }

        // The stored value is the checked box labels joined with no separator, so each box is
        // restored by a substring match. A label that is contained in another label would also be
        // ticked.
        if (syncFields.contains(data_cb.getText().toString().trim())) {
            data_cb.setChecked(true);
        }
        if (syncFields.contains(party_cb.getText().toString().trim())) {
            party_cb.setChecked(true);
        }
        if (syncFields.contains(images_cb.getText().toString().trim())) {
            images_cb.setChecked(true);
        }
        // A stored start-over choice leaves this box unchecked, so it has to be picked again on
        // every sync.
        if (syncFields.contains(startOver.getText().toString().trim())) {
            startOver.setChecked(false);
        }
        if (syncFields.contains(pdf_cb.getText().toString().trim())) {
            pdf_cb.setChecked(true);
        }
        button_syc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                if (data_cb.isChecked()) {
                    stringBuilder.append(data_cb.getText().toString().trim());
                }
                if (party_cb.isChecked()) {
                    stringBuilder.append(party_cb.getText().toString().trim());
                }
                if (images_cb.isChecked()) {
                    stringBuilder.append(images_cb.getText().toString().trim());
                }
                if (pdf_cb.isChecked()) {
                    stringBuilder.append(pdf_cb.getText().toString().trim());
                }
                if (startOver.isChecked()) {
                    stringBuilder.append(startOver.getText().toString().trim());
                }

                // The stored order is data, party, images, pdf, start over. Restoring does not
                // depend on this order because it only uses contains.
                PreferenceManager.setPreference(mContext, "sync_fileds", stringBuilder.toString().trim());
                // If the app is offline and a connection exists, it switches to online before
                // syncing. With no connection, a message is shown but the sync below still starts.
                if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                    if (wsObj.isOnline()) {
                        view.getMenu().findItem(R.id.offline_mode_nav).setTitle("Switch to Offline Mode");
                        view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_offline);
                        AppProperty.loginStatus = "online";

                    } else {
                        wsObj.displayMessage(null, MessageList.msgNoInternetConn, 1);
                    }
                }

                // The fragment is loaded first so that the static fragment reference is set before
                // syncOfflineData is called on it.
                if (ClientConfig.hasDepartments) {
                    loadDepartmentFragment();
                    fragment_department.syncOfflineData();
                } else {
                    loadHomeFragment();
                    fragment_home.syncOfflineData();
                }

                shareDialog.dismiss();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        shareDialog.show();
    }

    private void showAddProductDialog() {
        mAddProductDialog = AddProductDialog.newInstance(new AddProductDialog.dialogOnClickListener() {
            @Override
            public void onAdd(ProductsServiceRequestNew data, String imagePath, String attachment) {
                mAttachment = attachment;
                // Credentials saved at login are sent with the new product. When offline, nothing
                // is sent.
                if (wsObj.isOnline()) {
                    validateLoginSync(PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", ""),
                            PreferenceManager.getUserPreference(UILApplication.getAppContext(), "password", ""), data, imagePath, attachment, false);
                }
            }

            @Override
            public void onCancel() {
                mAddProductDialog.dismiss();
            }
        });
        // The dialog is only shown when the user permissions list contains "4". Otherwise the call
        // does nothing.
        if (AppProperty.user_permissions_list.contains("4")) {
            mAddProductDialog.show(getSupportFragmentManager(), "dialog");
        }


    }


}
