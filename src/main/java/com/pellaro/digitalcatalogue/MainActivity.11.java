package com.pellaro.digitalcatalogue;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pellaro.async.LoadCategoryDataForNavigation;
import com.pellaro.async.UploadAttachment;
import com.pellaro.async.UploadImage;
import com.pellaro.async.UploadMultipleImages;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.FilterObjectPrice;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.adapter.NavigationExpandableListAdapter;
import com.pellaro.digitalcatalogue.dialog.AddProductDialog;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.pellaro.listner.ActionResultObj;
import com.pellaro.location.LocationUtils;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {
    ExpandableListAdapter expandableListAdapter;
    HashMap<Category, List<Category>> childList;
    List<Category> headerList;
    static DatabaseHelper dbHelper;
    static WebServices wsObj = new WebServices();
    private final WebServices webServices = new WebServices();
    private ArrayList<FilterObject> mFilterOptionsList;
    private Context mContext;
    private ExpandableListView expandableListView;
    private Dialog mConfigDialog;
    private AddProductDialog mAddProductDialog;
    private APIInterface mApiInterface;
    private Dialog mAdmin_access_dialog;
    private LocationRequest mLocationRequest;
    private String mAttachment;



    public void loadFilterOptions(final boolean isMoveToCategoryTab) {
        mFilterOptionsList.clear();
        Util.showProgressDialog(mContext);
        String wsUri = String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath);
        mApiInterface = APIClient.getClient(wsUri).create(APIInterface.class);
        Call<FilterResponse> getProductCall = mApiInterface.getFilterTabData(PreferenceManager.getUserPreference(this, "loginid", ""),
                PreferenceManager.getUserPreference(this, "password", ""), "0");
        getProductCall.enqueue(new Callback<FilterResponse>() {
            @Override
            public void onResponse(Call<FilterResponse> call, Response<FilterResponse> response) {
                Util.removeProgressDialog();
                FilterResponse filterResponse = response.body();
                if (filterResponse != null && filterResponse.getStatus().equalsIgnoreCase("success")) {
                    if (!filterResponse.getFilterData().isJsonNull() && filterResponse.getFilterData().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> entry : filterResponse.getFilterData().entrySet()) {
                            String key = entry.getKey();
                            if (key.equalsIgnoreCase("maxprice") || key.equalsIgnoreCase("minprice")) {
                                FilterObjectPrice filterObjectPrice = new Gson().fromJson(entry.getValue(), FilterObjectPrice.class);
                                if (key.equalsIgnoreCase("maxprice")) {
                                    try {
                                        AppProperty.allProductOverAllMaxPrice = (int) Double.parseDouble(filterObjectPrice.getValue());

                                    } catch (Exception e) {
                                        AppProperty.selected_maxPrice = 99999;
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        AppProperty.allProductOverAllMinPrice = (int) Double.parseDouble(filterObjectPrice.getValue());
                                    } catch (Exception e) {
                                        AppProperty.selected_minPrice = 0;
                                        e.printStackTrace();
                                    }
                                }


                            } else {
                                FilterObject filterObject = new Gson().fromJson(entry.getValue(), FilterObject.class);
                                if (filterObject.getValue() != null && filterObject.getValue().size() > 0) {
                                    mFilterOptionsList.add(filterObject);

                                }

                            }
                        }
                    }

                    if (isMoveToCategoryTab) {
                        moveToTabActivity();
                    }

                } else if (filterResponse != null) {
                    wsObj.displayMessage(null, filterResponse.getMessage(), Toast.LENGTH_SHORT);
                    if (filterResponse.getMessage().trim().equalsIgnoreCase("Invalid UserID/Password Received!")) {
                        Intent mIntent = new Intent(MainActivity.this, SplashScreen.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mIntent);
                    }
                }
            }

            @Override
            public void onFailure(Call<FilterResponse> call, Throwable t) {
                Util.removeProgressDialog();
            }
        });
    }


    public void createLocationRequest() {
        mLocationRequest = LocationRequest.create();

        /*
         * Set the update interval
         */
        mLocationRequest.setInterval(LocationUtils.UPDATE_INTERVAL_IN_MILLISECONDS);

        // Use high accuracy
        mLocationRequest.setPriority(
                LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Set the fastest update interval
        mLocationRequest.setFastestInterval(LocationUtils.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
    }

    public void prepareMenuData(ArrayList<Category> mCategoryList) {
        headerList.clear();
        childList.clear();
        headerList.addAll(mCategoryList);
        if (wsObj.isInternetOn()) {
            LoadCategoryDataForNavigation loadNewsList = new LoadCategoryDataForNavigation(mCategoryList, new ActionResultObj() {
                @Override
                public void onResult(HashMap<Category, List<Category>> result) {
                    childList = result;
                    populateExpandableList();

                }


            });
            loadNewsList.execute();
        }

    }

    private void populateExpandableList() {
        expandableListAdapter = new NavigationExpandableListAdapter(this, headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                headerList.get(groupPosition).getSubCatCount();
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                if (childList.get(headerList.get(groupPosition)) != null) {
                    childList.get(headerList.get(groupPosition)).get(childPosition).getCategoryName().length();
                }
                return false;
            }
        });


    }


    private void addProductSync(ProductsServiceRequestNew data, String imageUrl) {
        Util.showProgressDialog(mContext);
        data.setImageSource(imageUrl);
        Call<CommonResponse> getProductCall = mApiInterface.addProduct(new Gson().toJson(data));
        getProductCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse commonResponse = response.body();
                mAddProductDialog.dismiss();
                Util.removeProgressDialog();
                if (commonResponse != null) {
                    if (commonResponse.getMessage().isEmpty())
                        webServices.displayMessage(null, "Product Added", Toast.LENGTH_SHORT);
                    else
                        webServices.displayMessage(null, commonResponse.getMessage(), Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                webServices.displayMessage(null, "Product upload failed ", Toast.LENGTH_SHORT);
                Util.removeProgressDialog();
            }
        });
    }

    private void addProductSync(ProductsServiceRequestNew data, String imageUrl, String attachmentId) {
        Util.showProgressDialog(mContext);
        data.setImageSource(imageUrl);

        if (!attachmentId.isEmpty() && !mAttachment.isEmpty()) {
            Attachment attachment = new Attachment();
            attachment.setName(data.getName());
            attachment.setDescription(data.getDescription());
            attachment.setId(attachmentId);
            attachment.setFilename(data.getName() + ".pdf");
            data.setAttachment(new Gson().toJson(attachment));
        }
        Call<CommonResponse> getProductCall = mApiInterface.addProduct(new Gson().toJson(data));
        getProductCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mAttachment = "";
                CommonResponse commonResponse = response.body();
                mAddProductDialog.dismiss();
                Util.removeProgressDialog();
                if (commonResponse != null) {
                    if (commonResponse.getMessage().isEmpty())
                        webServices.displayMessage(null, "Product Added", Toast.LENGTH_SHORT);
                    else
                        webServices.displayMessage(null, commonResponse.getMessage(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                webServices.displayMessage(null, "Error", Toast.LENGTH_SHORT);
                mAttachment = "";
                Util.removeProgressDialog();
            }
        });
    }


    private void validateLoginSync(String loginid, String password, final ProductsServiceRequestNew productsServiceRequestNew, final String imageFilePath, final String resumeFilePath, boolean isOnlyValidation) {
        Util.showProgressDialog(mContext);
        long imei = 0;

        if (UILApplication.getAppFeatures().isEnable_IMEI_restriction())
            imei = Util.getImei();

        Call<ValidateResponse> call = mApiInterface.loginValidation(loginid, password, PreferenceManager.getUserPreference(UILApplication.getAppContext(), "gcmkey", ""),
                "Android", String.valueOf(Util.getVersionCode()), 0, imei);


        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, final Response<ValidateResponse> response) {
                ValidateResponse loginResponse = response.body();
                Util.setSession(response.headers());

                if (loginResponse == null) {
                    webServices.displayMessage(null, "Error", Toast.LENGTH_SHORT);
                    Util.removeProgressDialog();
                    return;
                }

                if (wsObj.isOnline()) {
                    if (loginResponse.getStatus().equalsIgnoreCase("success")) {
                        if (isOnlyValidation) {
                            Util.removeProgressDialog();
                            if (loginResponse.getData().getUserRole().equalsIgnoreCase("admin")) {
                                showToast("Admin Access granted");
                                PreferenceManager.setBooleanPreference(mContext, "admin_access", true);
                                enableAdminFeatures(true);
                                mAdmin_access_dialog.dismiss();
                            } else {
                                PreferenceManager.setBooleanPreference(mContext, "admin_access", false);
                                showToast("Admin Access denied");
                                enableAdminFeatures(false);
                                mAdmin_access_dialog.dismiss();

                            }
                        } else {
                            if (productsServiceRequestNew.getMultiImageUrls() != null && !productsServiceRequestNew.getMultiImageUrls().trim().isEmpty()) {
                                new UploadMultipleImages(new UploadMultipleImages.DataResult() {
                                    @Override
                                    public void onResult(String urls) {
                                        productsServiceRequestNew.setMultiImageUrls(urls);
                                        if (!imageFilePath.isEmpty()) {
                                            new UploadImage(new UploadImage.DataResult() {

                                                @Override
                                                public void onResult(String imageUrls) {
                                                    if (!resumeFilePath.isEmpty()) {
                                                        new UploadAttachment(new UploadAttachment.DataResult() {

                                                            @Override
                                                            public void onResult(String attachmentID) {
                                                                Util.removeProgressDialog();
                                                                addProductSync(productsServiceRequestNew, imageUrls, attachmentID);

                                                            }

                                                            @Override
                                                            public void onError() {
                                                                Util.removeProgressDialog();
                                                                wsObj.displayMessage(null, "Error uploading attachment 1", Toast.LENGTH_SHORT);
                                                            }
                                                        }).execute(resumeFilePath);
                                                    } else {
                                                        Util.removeProgressDialog();
                                                        addProductSync(productsServiceRequestNew, imageUrls, "");

                                                    }


                                                }

                                                @Override
                                                public void onError() {
                                                    Util.removeProgressDialog();
                                                    wsObj.displayMessage(null, "Error uploading attachment 2", Toast.LENGTH_SHORT);
                                                }
                                            }).execute(imageFilePath);
                                        } else if (!resumeFilePath.isEmpty()) {
                                            new UploadAttachment(new UploadAttachment.DataResult() {

                                                @Override
                                                public void onResult(String attachmentID) {
                                                    Util.removeProgressDialog();
                                                    addProductSync(productsServiceRequestNew, "", attachmentID);

                                                }

                                                @Override
                                                public void onError() {
                                                    Util.removeProgressDialog();
                                                    wsObj.displayMessage(null, "Error uploading attachment 3", Toast.LENGTH_SHORT);
                                                }
                                            }).execute(resumeFilePath);
                                        } else {
                                            Util.removeProgressDialog();
                                            addProductSync(productsServiceRequestNew, "", "");

                                        }

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }).execute(productsServiceRequestNew.getMultiImageUrls().trim());
                            } else {
                                if (!imageFilePath.isEmpty()) {
                                    new UploadImage(new UploadImage.DataResult() {

                                        @Override
                                        public void onResult(String imageUrls) {
                                            if (!resumeFilePath.isEmpty()) {
                                                new UploadAttachment(new UploadAttachment.DataResult() {

                                                    @Override
                                                    public void onResult(String attachmentID) {
                                                        Util.removeProgressDialog();
                                                        addProductSync(productsServiceRequestNew, imageUrls, attachmentID);

                                                    }

                                                    @Override
                                                    public void onError() {
                                                        Util.removeProgressDialog();
                                                        wsObj.displayMessage(null, "Error uploading attachment 1", Toast.LENGTH_SHORT);
                                                    }
                                                }).execute(resumeFilePath);
                                            } else {
                                                Util.removeProgressDialog();
                                                addProductSync(productsServiceRequestNew, imageUrls, "");

                                            }


                                        }

                                        @Override
                                        public void onError() {
                                            Util.removeProgressDialog();
                                            wsObj.displayMessage(null, "Error uploading attachment 2", Toast.LENGTH_SHORT);
                                        }
                                    }).execute(imageFilePath);
                                } else if (!resumeFilePath.isEmpty()) {
                                    new UploadAttachment(new UploadAttachment.DataResult() {

                                        @Override
                                        public void onResult(String attachmentID) {
                                            Util.removeProgressDialog();
                                            addProductSync(productsServiceRequestNew, "", attachmentID);

                                        }

                                        @Override
                                        public void onError() {
                                            Util.removeProgressDialog();
                                            wsObj.displayMessage(null, "Error uploading attachment 3", Toast.LENGTH_SHORT);
                                        }
                                    }).execute(resumeFilePath);
                                } else {
                                    Util.removeProgressDialog();
                                    addProductSync(productsServiceRequestNew, "", "");

                                }
                            }
                        }
                    } else {
                        Util.removeProgressDialog();
                        wsObj.displayMessage(null, loginResponse.getMessage(), Toast.LENGTH_SHORT);
                    }
                } else {
                    Util.removeProgressDialog();
                    wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                webServices.displayMessage(null, "Error", Toast.LENGTH_SHORT);
                Util.removeProgressDialog();
            }
        });
    }


    public void dismissKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adminAccessDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mAdmin_access_dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            mAdmin_access_dialog = new Dialog(this);
        mAdmin_access_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mAdmin_access_dialog.setContentView(R.layout.dialog_admin_access);
        mAdmin_access_dialog.setCancelable(false);
        mAdmin_access_dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup root = mAdmin_access_dialog.findViewById(R.id.parent);
        wsObj.setFont(root);
        final EditText username_edit = mAdmin_access_dialog.findViewById(R.id.username_edittext);
        final EditText password_edit = mAdmin_access_dialog.findViewById(R.id.password_edittext);
        Button submitButton = mAdmin_access_dialog.findViewById(R.id.submit_button);
        Button cancelButton = mAdmin_access_dialog.findViewById(R.id.cancel_button);


        mAdmin_access_dialog.show();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = username_edit.getText().toString().trim();
                String password = password_edit.getText().toString().trim();
                if (username.isEmpty()) {
                    showToast("Invalid username");

                } else if (password.isEmpty()) {
                    showToast("Invalid password");

                } else {
                    validateLoginSync(username, password, null, "", "", true);

                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdmin_access_dialog.dismiss();
            }
        });

    }

    private void configDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mConfigDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            mConfigDialog = new Dialog(this);
        mConfigDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mConfigDialog.setContentView(R.layout.dialog_config_layout);
        mConfigDialog.setCancelable(false);
        mConfigDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup root = mConfigDialog.findViewById(R.id.parent);
        wsObj.setFont(root);
        final EditText host = mConfigDialog.findViewById(R.id.host_edittext);
        final EditText merchant_path = mConfigDialog.findViewById(R.id.merchant_path_edittext);
        final EditText security_pin = mConfigDialog.findViewById(R.id.pin_edittext);
        Button submitButton = mConfigDialog.findViewById(R.id.submit_button);
        Button cancelButton = mConfigDialog.findViewById(R.id.cancel_button);


        mConfigDialog.show();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(host.getText().toString()) || TextUtils.isEmpty(merchant_path.getText().toString())) {

                    showToast("Invalid Host / Merchant Path");
                } else {
                    if (security_pin.getText().toString().trim().equalsIgnoreCase("8090")) {
                        PreferenceManager.setPreference(MainActivity.this.getApplicationContext(), "host", host.getText().toString().trim());
                        PreferenceManager.setPreference(MainActivity.this.getApplicationContext(), "merchant_path", merchant_path.getText().toString().trim());
                        ClientConfig.merchantPath = merchant_path.getText().toString();
                        ClientConfig.REST_HOSTNAME = host.getText().toString();
                        ClientConfig.APP_HOSTNAME = host.getText().toString();
                        openDB();
                        try {
                            AppProperty.mCategoryList.clear();
                            dbHelper.deleteAllCartData();
                            dbHelper.deletePromoOnline();
                            dbHelper.deleteCategoryOnline();
                            dbHelper.deleteSellersOnline();
                            dbHelper.deletePopularProductOnline();
                            dbHelper.deleteConfig();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        mConfigDialog.dismiss();
                        selectedMenuItem(R.id.login_out);
                    } else {
                        showToast("Invalid Security Pin");
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfigDialog.dismiss();
            }
        });

    }

}
