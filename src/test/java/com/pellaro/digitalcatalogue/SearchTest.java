/*
 * Runs product search end to end against the stub merchant server with a logged-in test user. Each
 * test starts on the search grid opened from MainActivity's search menu item. Helpers type into
 * the shared search box, tap views and wait, then read the display list and the server's decoded
 * request log. That way each test checks both what was asked and what was shown. The tests cover
 * text and barcode search, the filter screen round trip, category info and sort. They also cover
 * the error paths: a stopped server, a wrong password, offline mode and an unknown merchant.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.stubserver.MerchantServer;
import com.plexussquaredc.util.PreferenceManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product search on the search grid, its filters, category info and sort. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MerchantServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The number and password given here are the credentials later sent with GetFilterOptions.
        server = AppTestSupport.startApp("5550100123", "admin123");
        activity = AppTestSupport.launch();
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.item_search));
        // The wait lets the search grid come up before any test types.
        AppTestSupport.idle(300);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(String text) throws InterruptedException {
        // Setting the text alone starts a search, as the request checks show. The wait lets the
        // network call and the grid update finish before asserting.
        MainActivity.searchProductsAutoText.setText(text);
        AppTestSupport.idle(1500);
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppTestSupport.idle(1500);
    }

    private static String shown() {
        List<String> names = new ArrayList<>();
        // Names come out in display order, e.g. "[Oxford Shirt, Linen Shirt]", and "[]" when
        // nothing is shown.
        for (Product p : Constants.productsToDisplay) {
            names.add(p.getName());
        }
        return names.toString();
    }

    /** The last request to path, decoded. */
    private String request(String path) throws Exception {
        String last = null;
        for (String r : server.requests()) {
            // Each match replaces the one before, so the latest request wins, and the result stays
            // null when no request has the path. Decoding turns the escaped query text back into
            // the readable JSON the assertions compare.
            last = r.contains(path) ? URLDecoder.decode(r, "UTF-8") : last;
        }
        return last;
    }

    @Test
    public void searchByTextAndBarcodeThenClearAndBack() throws Exception {
        ImageSearchGridFragment grid = (ImageSearchGridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        type("shirt");
        // Plain text is searched by name, and both hits land in the display list, in searchData
        // and in the grid adapter.
        assertTrue(request("GetAllProductsBySearch").contains("searchText=shirt&searchBy=Name"));
        assertEquals("[Oxford Shirt, Linen Shirt]", shown());
        assertEquals(2, MainActivity.searchData.size());
        assertEquals(2, ((GridView) grid.getView()).getAdapter().getCount());

        // A search with no hits empties the list and shows a toast.
        type("zzz");
        assertEquals("[]", shown());
        assertEquals("No Items Found", ShadowToast.getTextOfLatestToast());

        activity.onClickSearchClear(null);
        AppTestSupport.idle(1500);
        assertEquals("", MainActivity.searchProductsAutoText.getText().toString());
        assertEquals("[]", shown());

        // With camera granted, the barcode tap opens the scanner directly, tagged with type main.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onClickBarcode(null);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("main", scan.getStringExtra("type"));
        // The scan result is handed back as if the scanner had returned it, and the barcode is
        // searched through its own endpoint.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcode", "8901000000003"));
        AppTestSupport.idle(1500);
        assertTrue(request("GetAllProductsByBarcode").endsWith("barcode=8901000000003"));
        assertEquals("[Chino Trousers]", shown());

        // The server down: the socket failure is flagged and nothing is shown.
        server.stop();
        type("shirt");
        assertTrue(AppProperty.socketException);
        assertEquals("[]", shown());
        assertEquals("No Items Found", ShadowToast.getTextOfLatestToast());

        // Back leaves the search grid and clears the box.
        activity.onClickSearchBack(null);
        AppTestSupport.idle(300);
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSearchGridFragment);
        assertEquals("", MainActivity.searchProductsAutoText.getText().toString());
    }

    @Test
    public void filterChoiceRerunsSearchWithFilters() throws Exception {
        type("s");
        // The one-letter search returns 8 products, the set that the filter later narrows.
        assertEquals(8, Constants.productsToDisplay.size());
        click(R.id.filter_iv);
        // The filter options are fetched by POST with the credentials from setUp. The response
        // supplies the filter names and sets the overall max price to 2500.
        assertTrue(request("GetFilterOptions").contains("POST /bluemonkey/GetFilterOptions username=5550100123&password=admin123"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        List<String> names = new ArrayList<>();
        for (FilterObject filter : intent.<FilterObject>getParcelableArrayListExtra("FILTER_ARRAY")) {
            names.add(filter.getName());
        }
        assertEquals("[Brand, Color, Size]", names.toString());
        assertEquals(2500, AppProperty.allProductOverAllMaxPrice);

        FIlterActivity filters = Robolectric.buildActivity(FIlterActivity.class, intent).setup().get();
        LinearLayout options = filters.findViewById(R.id.filter_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            // Only the option labelled Stride is tapped.
            if ("Stride".contentEquals(((TextView) option).getText())) {
                option.performClick();
            }
        }
        filters.findViewById(R.id.filter_apply).performClick();
        // The fragment gets the result and runs the search again, now with the chosen brand.
        shadowOf(activity).receiveResult(intent, shadowOf(filters).getResultCode(), null);
        AppTestSupport.idle(1500);
        // The rerun keeps the search text and adds filterOptions holding the chosen brand and
        // maxPrice 2500, narrowing the 8 products to 2.
        assertTrue(request("GetAllProductsBySearch").contains("searchText=s&searchBy=Name&filterOptions={\"brand\":[\"Stride\"],\"maxPrice\":2500"));
        assertEquals("[Chino Trousers, Denim Jeans]", shown());

        // A wrong stored password makes the filter call fail with a toast and sends the user back
        // to SplashScreen.
        PreferenceManager.setUserPreference(activity, "password", "wrong");
        click(R.id.filter_iv);
        assertEquals("Invalid UserID/Password Received!", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Offline mode refuses the feature before any network call, so the request count must not
        // change.
        int asked = server.requests().size();
        AppProperty.loginStatus = "offline";
        click(R.id.filter_iv);
        assertEquals("Feature not available in Offline Mode", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void categoryInfoShowsServerText() throws Exception {
        type("shirt");
        // The category info icon is shown after a text search.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.categoryInfo_iv).getVisibility());
        click(R.id.categoryInfo_iv);
        // With no category chosen, the id is 0 and the search text goes as searchBy. The server's
        // info text becomes the dialog message.
        assertTrue(request("category/info").contains("categoryId=0&searchBy=shirt&filterOptions={\"additionalData\""));
        assertEquals("2 products, price 899.00 - 1299.00, 65 in stock",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // A merchant the server does not know gets no answer body; a stopped server none at all.
        ClientConfig.merchantPath = "unknown";
        click(R.id.categoryInfo_iv);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        server.stop();
        click(R.id.categoryInfo_iv);
        assertEquals("Error fetching data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortOrdersShownResults() throws Exception {
        type("shirt");
        assertEquals("[Oxford Shirt, Linen Shirt]", shown());
        click(R.id.sort_iv);
        // Sort items are picked by position: item 3 puts Linen Shirt first, and item 1 brings back
        // the order the search returned.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        assertEquals("[Linen Shirt, Oxford Shirt]", shown());
        click(R.id.sort_iv);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("[Oxford Shirt, Linen Shirt]", shown());
    }
}
