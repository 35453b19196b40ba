/*
 * Drives three screens through Robolectric with the extras they are launched with. The first is
 * the full-size image viewer in its list, single-image and bitmap modes. The second is the trivia
 * list and its row taps, and the third is the ButterKnife bindings of Login and InputQueryCart.
 * Config JSON is written to the database and applied before a screen opens, so each case sets its
 * own watermark settings.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.mcq.MCQActivity;
import com.pellaro.digitalcatalogue.mcq.TriviaActivity;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Screens the app starts with extras: the full-size image viewer, the trivia list, and the ButterKnife bindings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensTest {

    @After
    public void tearDown() {
        // These statics outlive a single test, so they are put back to the values the other tests
        // expect.
        ClientConfig.merchantPath = "bluemonkey";
        AppProperty.buyerName = AppProperty.buyercompanyName = "";
        config("{}");
    }

    private static void config(String json) {
        // Stores the JSON through DatabaseHelper and then calls applyConfig; the watermark checks
        // rely on this pair, and passing "{}" sets neither show_watermark nor watermark_text.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).insertConfig(json, 1);
        UILApplication.applyConfig();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the caller's intent at the activity type, and setup runs the lifecycle
        // up to resumed. Idling the main looper then runs posted work, such as list layout, before
        // any assertion.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ImageFullSize viewer(Intent extras) {
        // Every viewer opens at SELECTEDPOS 1, which is why the list modes below expect the pager
        // to start on page 1.
        return open(ImageFullSize.class, extras.putExtra("SELECTEDPOS", 1));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String watermark(ImageFullSize a) {
        // Returns null when the watermark view is not visible, so assertNull means no watermark is
        // shown at all.
        return a.findViewById(R.id.watermark_tv).getVisibility() == View.VISIBLE ? text(a.getWindow().getDecorView(), R.id.watermark_tv) : null;
    }

    @Test
    public void imageViewerModesThumbnailsWatermarkAndTap() {
        Product p = new Product();
        p.setImageURL("http://h/main.jpg");
        p.setMultiImageUrl("a.jpg,b.jpg");
        Constants.productsToDisplay.clear();
        Constants.productsToDisplay.add(p);
        config("{\"show_watermark\":true,\"watermark_text\":\"Blue Monkey\"}");

        ImageFullSize a = viewer(new Intent().putExtra("PRODUCTPOS", 0));
        ViewPager pager = a.findViewById(R.id.pager);
        // One main image plus the two comma-separated multi-image names gives 3 pages and 3
        // thumbnails.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hidden_panel).getVisibility());
        RecyclerView thumbs = a.findViewById(R.id.multiImageRecycler);
        assertEquals(3, thumbs.getAdapter().getItemCount());
        // Tapping the third thumbnail moves the pager to page 2.
        thumbs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Blue Monkey", watermark(a));

        // With IMAGELIST the pager holds exactly the 2 given URLs, and tapping thumbnail 0 jumps
        // back to page 0.
        a = viewer(new Intent().putStringArrayListExtra("IMAGELIST", new ArrayList<>(Arrays.asList("http://h/1.jpg", "http://h/2.jpg"))));
        pager = a.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ((RecyclerView) a.findViewById(R.id.multiImageRecycler)).getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        config("{\"show_watermark\":true}");
        // Both single-image extras hide the pager and the thumbnail panel. With show_watermark but
        // no watermark_text, the shown text equals the merchantPath value that tearDown restores.
        for (String mode : new String[]{"PRODUCTIMAGE", "PRODUCTIMAGERESULT"}) {
            a = viewer(new Intent().putExtra(mode, "http://h/one.jpg"));
            assertEquals(View.GONE, a.findViewById(R.id.pager).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.hidden_panel).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_single_image).getVisibility());
            assertEquals("bluemonkey", watermark(a));
        }

        config("{}");
        // With no extras, the viewer shows this static bitmap itself, the same object, and the
        // empty config shows no watermark.
        ImageFullSize.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        a = viewer(new Intent());
        assertSame(ImageFullSize.bitmap, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ImageFullSize)).getDrawable()).getBitmap());
        assertNull(watermark(a));
        a.findViewById(R.id.normalsize).performClick();
        assertTrue(a.isFinishing());

        // Config is still "{}" here, yet these merchant paths get a watermark. It is the buyer
        // company name when buyerName is empty, buyerName once it is set, and for the third path
        // the watermark_text string resource.
        ClientConfig.merchantPath = "ARHAM";
        AppProperty.buyerName = "";
        AppProperty.buyercompanyName = "Shah Textiles";
        assertEquals("Shah Textiles", watermark(viewer(new Intent())));
        AppProperty.buyerName = "Meera";
        assertEquals("Meera", watermark(viewer(new Intent())));
        ClientConfig.merchantPath = "HARAAUTOSPARES";
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.watermark_text), watermark(viewer(new Intent())));
    }

    @Test
    public void triviaRowsOpenQuestionsOrSayNone() {
        CommonResponse response = new CommonResponse();
        // The message holds the trivia list as a JSON string. The first entry has an empty
        // description and epoch-millisecond dates, and the second has no title and no questions.
        response.setMessage("[{\"triviaId\":7,\"title\":\"Weekly quiz\",\"description\":\"\",\"startDate\":\"1700049600000\","
                + "\"endDate\":\"1700654400000\",\"questions\":[{\"question\":\"Q1\"}]},"
                + "{\"triviaId\":8,\"title\":\"\",\"description\":\"Coming soon\",\"questions\":[]}]");
        TriviaActivity a = open(TriviaActivity.class, new Intent().putExtra("trivia_response", response));
        RecyclerView list = a.findViewById(R.id.trivia_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Weekly quiz", text(row, R.id.title_textview));
        assertEquals(View.GONE, row.findViewById(R.id.description_textview).getVisibility());
        // The two epoch-millisecond strings are shown as day/month/year, start and end joined by a
        // dash.
        assertEquals("15/11/2023-22/11/2023", text(row, R.id.date_textview));
        View second = list.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.title_textview).getVisibility());
        assertEquals("Coming soon", text(second, R.id.description_textview));

        // A row with questions starts MCQActivity carrying its trivia id and its question list,
        // while a row with an empty list only shows a toast.
        row.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MCQActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("trivia_id", 0));
        assertEquals(1, ((ArrayList<?>) started.getSerializableExtra("questions")).size());

        second.performClick();
        assertEquals("Questions not available", ShadowToast.getTextOfLatestToast());

        // The home item finishes the screen.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }

    /** The views ButterKnife bound (the fields read by fields), then unbind clears them and a second unbind throws. */
    private static void bindsOnce(Activity a, int[] ids, Supplier<Object[]> fields) {
        // fields is read afresh on every call, so the check after unbind sees the activity's
        // current field values rather than an array taken earlier.
        for (int i = 0; i < ids.length; i++) assertSame(a.findViewById(ids[i]), fields.get()[i]);
        // This second bind returns a new Unbinder, and unbinding it nulls the same fields that the
        // launch binding set.
        Unbinder unbinder = ButterKnife.bind(a);
        unbinder.unbind();
        for (Object field : fields.get()) assertNull(field);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void loginAndQueryCartBindAndUnbindOnce() {
        Login l = open(Login.class, new Intent());
        // Ids and fields are matched by position, so both arrays must stay in the same order.
        bindsOnce(l, new int[]{R.id.terms_and_conditions_checkbox, R.id.terms_and_conditions_tv, R.id.powered_by_textview},
                () -> new Object[]{l.mTermsAndConditionsCheckBox, l.mTermsAndConditionsTv, l.mPoweredByTv});
        InputQueryCart c = open(InputQueryCart.class, new Intent());
        bindsOnce(c, new int[]{R.id.old_order_no, R.id.update_status_lyt, R.id.reprint_lyt, R.id.update_status_btn, R.id.reprint_button},
                () -> new Object[]{c.mViewOldOrder, c.mUpdateStatusLyt, c.mReprintLyt, c.mUpdateStatusBtn, c.mRePrintButton});
    }
}
