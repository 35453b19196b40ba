/*
 * Opens the coupon, custom-order, add-product and expense forms from MainActivity's drawer under
 * Robolectric against a MerchantServer stub. The tests fill the fields, then check the toasts, the
 * dialog state, the cart and the exact requests the server logged. start boots the server with a
 * login, grants permissions and launches; drawer selects an item and waits 500 ms, while click
 * taps a dialog view and waits 1500 ms so that server replies are handled first. Files to upload
 * are created in a per-test TemporaryFolder. The expense test serves a gallery pick through a
 * nested ContentProvider and compares the first pixel of each decoded image.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.CartItem;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.stubserver.MerchantServer;
import com.plexussquaredc.util.PreferenceManager;
import com.plexussquaredc.util.Util;

import java.io.File;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The coupon, custom order, add product and expense forms opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class FormTest {
    /**
     * Null if start never ran, which is why tearDown checks it.
     */
    private MerchantServer server;
    private MainActivity activity;
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * A null login and password launch as a guest, as the expense test does.
     */
    private void start(String login, String password, String... permissions) throws Exception {
        server = AppTestSupport.startApp(login, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity = AppTestSupport.launch();
    }

    private void drawer(int id) throws Exception {
        activity.onNavigationItemSelected(AppTestSupport.menu(activity).findItem(id));
        AppTestSupport.idle(500);
    }

    private static void click(Dialog d, int id) throws Exception {
        d.findViewById(id).performClick();
        AppTestSupport.idle(1500);
    }

    /** Picks an item of the auto-complete's list, as a tap on the drop-down does. */
    private static void pick(AutoCompleteTextView auto, int position) {
        // Rather than tapping the drop-down popup, a throwaway ListView gets the auto-complete's
        // adapter and the listener is called with it, so a listener that reads
        // parent.getItemAtPosition sees the entry at that position.
        ListView list = new ListView(auto.getContext());
        list.setAdapter(auto.getAdapter());
        auto.getOnItemClickListener().onItemClick(list, null, position, 0);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void couponRedemption() throws Exception {
        // Redeem checks its fields in order: party name, then product, then coupon code, then
        // mobile. Each step below fills one more field, and the next error message names the
        // following field.
        start("5550100300", "sales123", Manifest.permission.CAMERA);
        drawer(R.id.show_coupon_code);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.party_name_layout).getVisibility());
        // Syncing writes the customer list to customerlist.txt, where the first party's name must
        // appear.
        click(d, R.id.sync_button);
        assertTrue(Util.readFromFile("customerlist.txt").contains("Meera Shah"));
        click(d, R.id.redeem_button);
        assertEquals("Invalid Party Name", toast());
        click(d, R.id.cancel_button);

        drawer(R.id.show_coupon_code);
        d = ShadowDialog.getLatestDialog();
        AutoCompleteTextView party = d.findViewById(R.id.partyname_auto_text);
        pick(party, 0);
        assertEquals("Meera Shah-Shah Textiles", party.getText().toString());
        click(d, R.id.redeem_button);
        assertEquals("Invalid Product", toast());

        AutoCompleteTextView product = d.findViewById(R.id.product_auto_textview);
        // Typing then appending one character gives the text watcher a further change. Advancing
        // the looper 300 ms runs any delayed posted work, and the idle that follows waits for the
        // suggestions before the first one is picked.
        product.setText("Oxfor");
        product.append("d");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppTestSupport.idle(1500);
        pick(product, 0);
        assertEquals("Oxford Shirt", product.getText().toString());
        click(d, R.id.redeem_button);
        assertEquals("Invalid coupon code", toast());

        click(d, R.id.scancode_button);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.pellaro.digitalcatalogue.activity.CouponCodeScannerActivity", scan.getComponent().getClassName());
        // The scanner's result carries the code in the coupon_code extra, which fills the coupon
        // field.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("coupon_code", "SAVE10"));
        assertEquals("SAVE10", ((EditText) d.findViewById(R.id.coupon_code_edittext)).getText().toString());
        click(d, R.id.redeem_button);
        assertEquals("Invalid mobile number", toast());

        ((EditText) d.findViewById(R.id.mobile_edittext)).setText("5550100999");
        click(d, R.id.redeem_button);
        assertEquals("Coupon redeemed: 10% off on Oxford Shirt", ((TextView) d.findViewById(R.id.message_textview)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.fields_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ok_button).getVisibility());
        // The logged request must match exactly, including the URL-encoded buyer name and the ids
        // of the picked party and product.
        assertTrue(server.requests().contains("POST /bluemonkey/apirequest/promo/applyCoupon? couponCode=SAVE10"
                + "&contactNo=5550100999&buyername=Meera%20Shah&buyerUserId=101&pdId=101&userId=3"));

        // The product scanner's pick, and a redeem the server never answers.
        drawer(R.id.show_coupon_code);
        d = ShadowDialog.getLatestDialog();
        pick(d.findViewById(R.id.partyname_auto_text), 1);
        click(d, R.id.scan_product_button);
        scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("product", scan.getStringExtra("type"));
        // A product built from JSON, with one data entry of id 201, stands in for the product
        // scanner's result.
        Product linen = new Gson().fromJson("{productId:2,name:'Linen Shirt',productDataList:[{id:201}]}", Product.class);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("product", linen));
        assertEquals("Linen Shirt", ((TextView) d.findViewById(R.id.product_auto_textview)).getText().toString());
        ((EditText) d.findViewById(R.id.coupon_code_edittext)).setText("FLAT200");
        ((EditText) d.findViewById(R.id.mobile_edittext)).setText("5550100999");
        // With the server stopped, the redeem fails: the message reads "failed" and the redeem
        // button is hidden.
        server.stop();
        click(d, R.id.redeem_button);
        assertEquals("failed", ((TextView) d.findViewById(R.id.message_textview)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.redeem_button).getVisibility());
    }

    private View form(int drawerItem) throws Exception {
        drawer(drawerItem);
        // The form is a fragment added with the tag "dialog", and its root view holds the fields.
        return activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
    }

    private static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    private static void row(View v, int i, String name, String quantity) {
        // Each row under frag_rows holds the name field at child 0 and the quantity field at child
        // 1.
        ViewGroup row = (ViewGroup) ((ViewGroup) v.findViewById(R.id.frag_rows)).getChildAt(i);
        ((EditText) row.getChildAt(0)).setText(name);
        ((EditText) row.getChildAt(1)).setText(quantity);
    }

    private String file(String name) throws Exception {
        // newFile throws if the name already exists, so each name is used once per test. The file
        // holds its own name, so file("a.png") returns the path of a.png with "a.png" as its
        // content.
        File f = tmp.newFile(name);
        Files.write(f.toPath(), name.getBytes());
        return f.getPath();
    }

    @Test
    public void customOrder() throws Exception {
        start("5550100123", "admin123", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View v = form(R.id.custom_order_nav);
        row(v, 0, "Shirt", "2");
        // The add-row button appends the second row that row(v, 1, ...) fills.
        v.findViewById(R.id.frag_add_row).performClick();
        row(v, 1, "Cap", "1");
        type(v, R.id.frag_image, file("main.png"));
        type(v, R.id.frag_images, file("a.png") + "," + file("b.png"));
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(3000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof QueryCartFragment);
        // The lazy match replaces everything up to each "UploadImage {file=<word>" fragment with
        // that fragment plus a space, so the start of the string lists the uploads in order: a, b,
        // then main.
        String uploads = String.join(" ", server.requests()).replaceAll(".*?(UploadImage \\{file=\\w+)", "$1 ");
        assertTrue(uploads, uploads.startsWith("UploadImage {file=a UploadImage {file=b UploadImage {file=main "));
        // The numeric prefixes follow the upload order (a got 1, b 2, main 3), yet the cart lists
        // the main image first. The single cart line is product 12, quantity 1, with the rows as
        // remarks.
        assertEquals("[3_main.png, 1_a.png, 2_b.png]", cart(12, "Name:Shirt - Quantity:2\nName:Cap - Quantity:1\n"));

        // The main image alone (CustomOrderUploadResult); the cart is emptied first.
        v = form(R.id.custom_order_nav);
        row(v, 0, "Mug", "1");
        type(v, R.id.frag_image, file("mug.png"));
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(3000);
        assertEquals("[4_mug.png]", cart(12, "Name:Mug - Quantity:1\n"));
    }

    /** The only cart line: its product id and remarks checked, its image file names returned. */
    private static String cart(int productId, String remarks) {
        // Exactly one cart line is expected; a second form run must replace the earlier line
        // rather than add to it.
        assertEquals(1, AppProperty.orderedCart.size());
        CartItem item = AppProperty.orderedCart.get(0);
        assertEquals(productId, item.getProduct().getProductId());
        assertEquals(1.0, item.getQuantity(), 0);
        assertEquals(remarks, item.getParams().getRemarks());
        // The greedy match strips each URL up to its last slash before the next space, leaving
        // file names such as 3_main.png.
        return item.getParams().getCustomOrderImages().toString().replaceAll("http\\S+/", "");
    }

    @Test
    public void customOrderErrors() throws Exception {
        start("5550100123", "admin123", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View v = form(R.id.custom_order_nav);
        // An empty form is refused before any upload.
        v.findViewById(R.id.frag_add).performClick();
        assertEquals("Please add item", toast());
        row(v, 0, "Mug", "1");
        // A main image path with no file behind it makes the upload fail, and nothing is added to
        // the cart.
        type(v, R.id.frag_image, tmp.getRoot() + "/missing.png");
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(3000);
        assertEquals("Error uploading images", toast());
        assertTrue(AppProperty.orderedCart.isEmpty());

        // The extra images fail to upload (MultiUrlUploadResult).
        ShadowToast.reset();
        v = form(R.id.custom_order_nav);
        row(v, 0, "Mug", "1");
        type(v, R.id.frag_images, tmp.getRoot() + "/missing.png");
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(3000);
        assertEquals("Error uploading images", toast());
        // After the extra images fail, the latest dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        v = form(R.id.custom_order_nav);
        row(v, 0, "Mug", "1");
        // With no server to look up the product, the form reports an invalid product and leaves
        // the cart empty.
        server.stop();
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(3000);
        assertEquals("Invalid Product", toast());
        assertTrue(AppProperty.orderedCart.isEmpty());
    }

    @Test
    public void addProduct() throws Exception {
        start("5550100123", "admin123", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View v = form(R.id.nav_add_product_native);
        type(v, R.id.frag_name, "Silk Scarf");
        type(v, R.id.frag_description, "Printed silk");
        type(v, R.id.frag_category, "Shirts");
        type(v, R.id.frag_price, "450");
        type(v, R.id.frag_image, file("scarf.png"));
        type(v, R.id.frag_images, file("s1.png") + "," + file("s2.png"));
        type(v, R.id.frag_attachment, file("scarf.pdf"));
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(3000);
        assertEquals("Product Added", toast());
        // Takes the last logged request and URL-decodes it, strips the image URL prefixes, turns
        // escaped quotes into single quotes and the remaining double quotes into backticks, so the
        // expected JSON can be written without escapes.
        String sent = URLDecoder.decode(server.requests().get(server.requests().size() - 1), "UTF-8")
                .replaceAll("http://\\S+?/ProductImages/", "").replace("\\\"", "'").replace('"', '`');
        assertEquals("POST /bluemonkey/apirequest/product/AddNewProduct data={`name`:`Silk Scarf`,`description`:`Printed silk`,"
                + "`category`:`Shirts`,`price`:450.0,`imageSource`:`3_scarf.png`,`multiImageUrls`:`1_s1.png,2_s2.png`,`attachment`:"
                + "`{'id':'4','name':'Silk Scarf','description':'Printed silk','filename':'Silk Scarf.pdf'}`,`loginId`:``}", sent);

        // A refused login stops the form before any upload.
        PreferenceManager.setUserPreference(activity, "password", "wrong");
        // With a wrong stored password, only one more request is made, so the refused login stops
        // the form before any upload.
        int before = server.requests().size();
        v = form(R.id.nav_add_product_native);
        type(v, R.id.frag_name, "Cap");
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(2000);
        assertEquals("Invalid username/password", toast());
        assertEquals(before + 1, server.requests().size());

        // A failed upload of the extra images ends the add with a message.
        PreferenceManager.setUserPreference(activity, "password", "admin123");
        // With the password restored, a missing extra image ends the add with the upload error and
        // a dismissed dialog.
        v = form(R.id.nav_add_product_native);
        type(v, R.id.frag_name, "Cap");
        type(v, R.id.frag_images, tmp.getRoot() + "/missing.png");
        v.findViewById(R.id.frag_add).performClick();
        AppTestSupport.idle(3000);
        assertEquals("Error uploading images", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device's gallery, holding one picture: the file at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Whatever the query asks for, the provider returns one row whose DATA column is the
            // path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
    }

    /** Taps the expense image, chooses the popup's item and returns the picker it started with that code. */
    private Intent chooseImage(ImageView image, int item, int request) {
        image.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not tapped; its click listener is called directly with the item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(request, sent.requestCode);
        return sent.intent;
    }

    private static int pixel(ImageView image) {
        // Reads the top-left pixel of the bitmap the image view shows; decoding real pixels needs
        // the test's native graphics mode.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void expense() throws Exception {
        // Robolectric's external storage root and its DCIM folder differ; the device's camera folder exists.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Moving the external root to the DCIM folder's parent makes the two agree, and the Camera
        // folder is created so that the camera path exists.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        new File(dcim, "Camera").mkdirs();
        start(null, null, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        drawer(R.id.expense_nav);
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.image_iv);

        // The camera writes its picture (red) where the FileProvider URI points.
        Intent camera = chooseImage(image, R.id.camera, 2012);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Plays the camera: writes red.png through the output URI the app passed in EXTRA_OUTPUT.
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(Paths.get("stubs/server/data/images/red.png"), out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The first pixel must be red.png's, which shows the view loaded the file the camera
        // wrote.
        assertEquals(0xFFC82828, pixel(image));

        // The gallery's pick (blue) is read through the media provider's DATA column.
        Gallery.path = new File("stubs/server/data/images/blue.png").getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        Intent gallery = chooseImage(image, R.id.gallery, 2011);
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, picked);
        // The first pixel must now be blue.png's, read through the path in the DATA column.
        assertEquals(0xFF2850C8, pixel(image));
        // The pick reaching a MainActivity made anew while the gallery was open, with no expense dialog.
        AppTestSupport.launch().onActivityResult(2011, Activity.RESULT_OK, picked);
    }
}
