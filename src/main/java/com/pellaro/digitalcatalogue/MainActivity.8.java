package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.CoolChip;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.SearchBean;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.fragment.BaseFragment;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.MyItemRecyclerViewAdapter;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.invoice.AddInvoiceJewellery;
import com.pellaro.digitalcatalogue.mcq.MCQActivity;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.plexussquaredc.util.CustomSearchAdapter;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;
import com.tylersuehr.chips.ChipsInputLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity contains a NavigationDrawer and a Toolbar.
 */

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

    public static ActionBar actionBar;
    public static DrawerLayout drawerLayout;
    public static Toolbar toolbar;
    public static boolean SEARCH_CLICKED = false;

    private final WebServices webServices = new WebServices();


    /**
     * Views.
     */
    public static NavigationView view;
    public static Menu mMenu;
    private Context mContext;

    /**
     * NavigationView colors.
     */
    public static int[] navigation_icon_color;
    public static int[] navigation_text_color;
    public static int[][] navigation_icon_color_state;
    public static int[][] navigation_text_color_state;
    /**
     * Search.
     */
    public static EditText searchProductsAutoText;
    public static EditText toolbar_edittext;

    public static CustomSearchAdapter searchAdapter;
    public static ArrayList<SearchBean> searchData = new ArrayList<>();

    public static LinearLayout toolbar_layout_search;
    public static Spinner spinner_nav;
    public static ImagePagerFragment imagePagerFragment;
    public static HomeFragment fragment_home;

    /**
     * Async task for loading the products by search text and selected category.
     */
    LoadProductsBySearch searchProducts;

    boolean isDoubleBackToExitPressedOnce;
    ChipsInputLayout mChipsLayout;
    private List<CoolChip> mSearchHistoryList;

    private ArrayList<FilterObject> mFilterOptionsList;
    // ImageSearch Gridview
    public static ImageSearchGridFragment imageSearchGridFragment;

    /**
     * app_name serves as both the open and the close accessibility description.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    }

    /**
     * Wires the search box: focus handling on touch, and a fresh LoadProductsBySearch run after
     * every text change with the text and the spinner's selected category.
     */
    public void searchProducts() {
        searchProductsAutoText.setFocusable(true);
        searchProductsAutoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                AppProperty.clickedFromSearch = false;
                // Focus is requested only for text of two or more characters, and not while the
                // search grid is showing. Returning false leaves the touch unconsumed, so the
                // EditText still places the cursor and opens the keyboard.
                if (searchProductsAutoText != null && searchProductsAutoText.getText().toString().length() >= 2) {
                    try {
                        if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
                        } else {
                            searchProductsAutoText.requestFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });


        searchProductsAutoText
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        // On the search grid the scroll state and adapter are reset first, so the
                        // new result set is not shown at the old scroll offset.
                        boolean isSearchGrid = getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment;
                        if (isSearchGrid) {
                            if (imageSearchGridFragment != null) {
                                imageSearchGridFragment.resetScrollState();
                                imageSearchGridFragment.initAdapter(false);
                            }
                        }
                        // Results are emptied and the counter reset before the new task starts, so
                        // the task fills an empty list from position 0.
                        clearSearchResult();
                        // A search runs when the trimmed text has at least one character. On the
                        // search grid with the category tab feature on, it also runs for empty
                        // text, so that the selected category alone drives the result.
                        if ((searchProductsAutoText.getText().toString().trim().length() >= 1 && !searchProductsAutoText.getText().toString().trim().isEmpty()) || (isSearchGrid && UILApplication.getAppFeatures().isShow_category_tab_on_search())) {
                            String sText = searchProductsAutoText.getText().toString();
                            String selectedCategory = spinner_nav.getSelectedItem().toString();
                            if (searchProducts == null) {
                                searchProducts = new LoadProductsBySearch();
                            }
                            // An AsyncTask instance can execute only once, so every keystroke gets
                            // a new one. A still-running task is cancelled first so its older
                            // results can't arrive after the newer query's.
                            if (searchProducts.getStatus() == AsyncTask.Status.RUNNING) {
                                searchProducts.cancel(true);
                                searchProducts = new LoadProductsBySearch();
                                searchProducts.execute(sText, selectedCategory);
                            } else {
                                searchProducts = new LoadProductsBySearch();
                                searchProducts.execute(sText, selectedCategory);
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                });
    }


    public void clearSearchResult() {
        // SEARCH_CLICKED is raised every time results are cleared.
        SEARCH_CLICKED = true;
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        AppProperty.currentCounter = 0;
        ImageSearchGridFragment.clickedClearFliter = false;
        AppProperty.isClearFilter = true;
    }

    /**
     * This is used to start pager fragment.
     *
     * @param pagerPosition
     */
    public void startImagePagerActivity(int pagerPosition) {
        if (actionBar != null) {
            if (!actionBar.isShowing()) {
                actionBar.show();
                actionBar.setTitle(getString(R.string.search_products));
            }
        }
        if (UILApplication.getAppFeatures().isShow_suggested_products()) {
            // pagerPosition must be a valid index into productsToDisplay, or get() throws. The
            // suggestions screen is given the product id and always opens at position 0.
            startSuggestionsActivity(Constants.productsToDisplay.get(pagerPosition), pagerPosition);
        } else {
            // An existing pager on top clears the back stack first, so pagers are not stacked on
            // each other.
            if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImagePagerFragment) {
                clearBackStack();
            }
            toolbar_layout_search.setVisibility(View.GONE);
            imagePagerFragment = new ImagePagerFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            // This argument key is the same one startSuggestionsActivity uses for the position
            // extra.
            args.putInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", pagerPosition);
            imagePagerFragment.setArguments(args);
            transaction.addToBackStack("IMAGEPAGER");
            // commitAllowingStateLoss avoids an IllegalStateException after onSaveInstanceState,
            // at the cost of the transaction being lost if the state is restored.
            transaction.replace(R.id.frame, imagePagerFragment).commitAllowingStateLoss();
        }
    }

    public void startSuggestionsActivity(Product product, int pagerPosition) {

        Intent intent = new Intent(this, SuggestionsActivity.class);

        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);

        intent.putExtra("suggestions", product.getProductId());

        startActivity(intent);
    }

    public void startImageSearchActivity() {
        clearBackStack();
        // In offline login the search flag is raised here, because no search request precedes the
        // grid.
        if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            MainActivity.SEARCH_CLICKED = true;
        }
        Constants.productsToDisplay.clear();
        Constants.filteredProductsToDisplay.clear();
        AppProperty.currentCounter = 0;
        // setText fires the TextWatcher registered in searchProducts(). With empty text it clears
        // the result lists again, and it starts a search only if the frame already holds the
        // search grid with the category tab feature on.
        MainActivity.searchProductsAutoText.setText("");
        Constants.productsnew.clear();
        ProductViewPagerFragment.clickedClearFliter = true;
        AppProperty.isClearFilter = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        imageSearchGridFragment = new ImageSearchGridFragment();
        transaction.addToBackStack("IMAGESEARCHGRID");
        transaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
        transaction.replace(R.id.frame, imageSearchGridFragment).commitAllowingStateLoss();
        Util.showKeyboard(this);
    }


    /**
     * Rebuilds searchData from productsnew, one SearchBean per product, then refreshes whichever
     * search view is on screen.
     */
    public void loadData() {
        searchData.clear();
        SearchBean searchBean;
        for (int x = 0; x < Constants.productsnew.size(); x++) {
            Product product = (Product) Constants.productsnew.values().toArray()[x];
            String avlSiz = product.getAvlSizes();
            String avlCol = product.getAvlColors();
            if (avlSiz != null)
                avlSiz = avlSiz.replaceAll("\\|", "");
            if (avlCol != null)
                avlCol = avlCol.replaceAll("\\|", "");
            searchBean = new SearchBean();
            searchBean.setName(product.getName());
            searchBean.setCatName(product.getCategory());
            searchBean.setBrand(product.getBrand());
            searchBean.setImageUrl(product.getImageURL());
            searchBean.setStyles(product.getStyle());
            searchBean.setColor(avlCol != null ? avlCol.trim() : "");
            searchBean.setSize(avlSiz != null ? avlSiz.trim() : "");
            searchData.add(searchBean);

        }
        // When the grid is in the frame, imageSearchGridFragment must refer to it. Otherwise
        // searchAdapter must already be set, since neither is null-checked here.
        boolean isSearchGrid = getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment;
        if (isSearchGrid) {
            imageSearchGridFragment.initAdapter(false);
        } else if (!isSearchGrid) {
            searchAdapter.notifyDataSetChanged();
            MainActivity.searchProductsAutoText.requestFocus();

        }
    }


    private void moveToTabActivity() {
        Intent intent = new Intent(this, FIlterActivity.class);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        intent.putParcelableArrayListExtra("FILTER_ARRAY", mFilterOptionsList);
        intent.putExtra("FROM", "SEARCH");
        // The activity is started through the grid fragment, so request code 5454 returns to that
        // fragment's onActivityResult. With no grid fragment, nothing starts.
        if (imageSearchGridFragment != null)
            imageSearchGridFragment.startActivityForResult(intent, 5454);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true marks the item as the selected one in the drawer.
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        selectedMenuItem(menuItem.getItemId());
        return true;
    }

    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // The cast assumes the NavigationView's first child is a NavigationMenuView and throws
            // ClassCastException otherwise.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        // Back from an instant order always returns to an invoice screen. The application type
        // decides whether it is the jewellery variant.
        if (AppProperty.fromInstantOrder) {
            Class aClass = !Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type)) ? AddInvoice.class : AddInvoiceJewellery.class;
           startActivity(new Intent(this,aClass));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else if (fragment_home != null && fragment instanceof HomeFragment && (HomeFragment.isSubCat || AppProperty.clickedFromSubCat)) {
            AppProperty.clickedFromSubCat = false;
            HomeFragment.isSubCat = false;
            if (ClientConfig.hasDepartments) {
                setTitle(AppProperty.selDepartment);
            } else
                setTitle(getString(R.string.app_name));

            clearBackStack();
            setFragment(new HomeFragment());

        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Every root back press re-selects Home in both the content and the drawer.
            selectedMenuItem(R.id.home_nav);
            view.getMenu().findItem(R.id.home_nav).setChecked(true);
            if (isDoubleBackToExitPressedOnce) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return;
            }
            this.isDoubleBackToExitPressedOnce = true;
            webServices.displayMessage(view, "Click back again to exit", 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDoubleBackToExitPressedOnce = false;
                }
            }, 2000);
            // With the gas order or restaurant module, a first root back press also opens the
            // table screen, unless the flow came from an instant order or a re-order.
            if (AppProperty.gasOrderModule || ClientConfig.hasRestorent) {
                if (!AppProperty.fromInstantOrder && !AppProperty.fromReOrder) {
                    moveToTableActivity();

                }
            }
        } else {
            // Leaving the search grid drops the filter list and resets the price range to 0, so
            // the next search starts unfiltered.
            if (fragment instanceof ImageSearchGridFragment) {
                AppProperty.mFilterList.clear();
                AppProperty.selected_maxPrice = 0;
                AppProperty.selected_minPrice = 0;
            }
            // With items selected in the product pager, back is handed to the fragment and nothing
            // is popped.
            if (fragment instanceof ProductViewPagerFragment && MyItemRecyclerViewAdapter.selectedCount() > 0) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onBackPressed();
                return;

            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is removed explicitly and then the back stack is popped.
            transaction.remove(fragment);

            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().popBackStack();
        }


    }

    /**
     * This is to show tap target view sequence.
     */
    public void showUserSelectionTutorial() {
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forToolbarMenuItem(toolbar, R.id.item_select_customers, "Delete", getString(R.string.delete_description))
                                .drawShadow(false)
                                .outerCircleColor(R.color.show_case_target_color)
                                .tintTarget(false)
                                .transparentTarget(true)
                                .icon(getDrawable(R.drawable.photo_enable_delete)))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        PreferenceManager.setBooleanPreference(mContext, "customization_tutorial", true);
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                    }
                }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        mMenu = menu;
        final MenuItem configMenu = menu.findItem(R.id.config_menu);
        // The config menu is shown only for this one buyer login ID.
        if (AppProperty.buyerLoginID.equalsIgnoreCase("5550100123")) {
            configMenu.setVisible(true);
        }
        final MenuItem item = mMenu.findItem(R.id.item_select_customers);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        // Customer selection appears only on the home or department screen, for a sales executive,
        // with the feature enabled.
        if ((fragment instanceof HomeFragment || fragment instanceof DepartmentFragment) && Util.isSalesExicutive() && UILApplication.getAppFeatures().isShow_customer_selection_dialog_home()) {
            item.setVisible(true);
        }
        // true is returned whatever super returns, so this menu is always displayed.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int code = item.getItemId();
        MenuItem menuItem = mMenu.findItem(R.id.item_delete);
        final MenuItem searchMenuItem = mMenu.findItem(R.id.item_search);
        switch (code) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.item_select_customers:
                showCustomerSelectionDialog();
                break;

            case R.id.backup:
                Util.backupData();
                break;
            case R.id.item_testing:
                startActivity(new Intent(this, MCQActivity.class));
                break;
            case R.id.config_menu:
                configDialog();
                break;

            case R.id.item_delete:
                if (actionBar != null && !actionBar.isShowing()) {
                    actionBar.show();
                }
                AppProperty.socketException = false;

                try {
                    toolbar_layout_search.setVisibility(View.GONE);
                    menuItem.setVisible(false);
                    searchMenuItem.setVisible(true);
                    toolbar_edittext.setText("");
                    MainActivity.searchProductsAutoText.setText("");
                    Util.hideKeyboard(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.item_search:

                // History chips are reloaded on every search click. The chip layout ends up hidden
                // in both branches.
                mSearchHistoryList.clear();
                mSearchHistoryList.addAll(getSearchHistory());
                mChipsLayout.setFilterableChipList(mSearchHistoryList);
                mChipsLayout.setChipsDeletable(false);
                if (mSearchHistoryList.size() > 0) {
                    mChipsLayout.setVisibility(View.GONE);
                } else {
                    mChipsLayout.setVisibility(View.GONE);

                }
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
                // The current category is kept on the product pager, or on the grid with a
                // category selected. Otherwise category 0 is set and persisted. From home or
                // department, the selected category and department are cleared as well.
                if (fragment instanceof ProductViewPagerFragment || (fragment instanceof ImageSearchGridFragment && AppProperty.selCatId > 0)) {

                } else {
                    if (fragment instanceof HomeFragment || fragment instanceof DepartmentFragment) {
                        AppProperty.mSelectedCategory = null;
                        AppProperty.selDepartment = "";
                    }
                    AppProperty.selCatId = 0;
                    PreferenceManager.setPreference(UILApplication.getAppContext(), "category_id", String.valueOf(0));
                }
                moveToSearch();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void moveToSearch() {
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
        }
        // A category with a restricted cart is relabelled "Search Result" for the search view.
        if (Util.isCartRestricted(AppProperty.selCat)) {
            AppProperty.selCat = "Search Result";
        }
        toolbar_layout_search.setVisibility(View.VISIBLE);
        MainActivity.searchProductsAutoText.setVisibility(View.VISIBLE);
        MainActivity.toolbar_edittext.setVisibility(View.GONE);
        MainActivity.searchProductsAutoText.requestFocus();
        // If the grid is already showing, only the keyboard is opened. Otherwise
        // startImageSearchActivity clears all results and lists before opening the grid.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment) {
            Util.showKeyboard(mContext);
        } else {
            startImageSearchActivity();
        }
    }


    public void refreshMenu() {
        invalidateOptionsMenu();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.call_image_button:
                Util.call(this, ClientConfig.call);
                break;
            case R.id.facebook_image_button:
                Util.openWebPageAboutUs(ClientConfig.facebook, this);
                break;
            case R.id.gmail_image_button:
                Util.sendEmail(this, ClientConfig.email);
                break;
            case R.id.insta_image_button:
                Util.openInstagram(this, ClientConfig.instagram);
                break;
            case R.id.layout_navigation_header:
                drawerLayout.closeDrawers();
                moveToProfile();
                break;
            case R.id.skype_image_button:
                Util.callSkype(this, ClientConfig.skype);
                break;
            case R.id.twitter_image_button:
                Util.openWebPageAboutUs(ClientConfig.twitter, this);
                break;
            case R.id.whatsapp_image_button:
                Util.whatsAppChat(this, ClientConfig.whatsapp);
                break;
        }
    }

    private void moveToProfile() {
        // An empty or "N/A" login ID means no profile exists yet, so the profile screen opens in
        // create mode.
        if (AppProperty.buyerLoginID.equals("") || AppProperty.buyerLoginID.equals("N/A")) {
            AppProperty.clickedOn = "create";
        } else {
            AppProperty.clickedOn = "modify";
        }
        Intent intent = new Intent(this, CustomerDetails.class);
        startActivity(intent);
    }

    private void changeNavigationItemColor() {

        // ColorStateList takes the first matching state set, so the unchecked entry comes first.
        // Both states use the theme color, so checked and unchecked items look the same.
        // Color.parseColor throws IllegalArgumentException for an unparseable appThemeColor.
        navigation_text_color_state = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };

        navigation_text_color = new int[]{
                Color.parseColor(ClientConfig.appThemeColor),
                Color.parseColor(ClientConfig.appThemeColor),
        };
        ColorStateList navigation_text = new ColorStateList(navigation_text_color_state, navigation_text_color);

        navigation_icon_color_state = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };

        navigation_icon_color = new int[]{
                Color.parseColor(ClientConfig.appThemeColor),
                Color.parseColor(ClientConfig.appThemeColor),
        };
        ColorStateList navigation_icon = new ColorStateList(navigation_icon_color_state, navigation_icon_color);
        view.setItemTextColor(navigation_text);
        view.setItemIconTintList(navigation_icon);
    }

}
