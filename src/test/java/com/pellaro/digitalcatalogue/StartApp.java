/*
 * Runs the app once to look at rather than to check: it starts the stub server with the login and
 * password from system properties, launches MainActivity, prints the toolbar title and visible
 * drawer items, and writes a screenshot to target/start.png. The server is stopped whatever
 * happens.
 */
package com.pellaro.digitalcatalogue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.pellaro.stubserver.MerchantServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: mvn -q test -Dtest=StartApp [-Dlogin=ID -Dpassword=PW]. Not a test of the suite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // An unset property gives null for that value.
        MerchantServer server = AppTestSupport.startApp(System.getProperty("login"), System.getProperty("password"));
        try {
            MainActivity activity = AppTestSupport.launch();
            System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            System.out.println("Drawer items:");
            print(AppTestSupport.menu(activity), "  ");
            View view = activity.getWindow().getDecorView();
            // The decor view's size follows the w360dp-h640dp qualifier, and NATIVE graphics mode
            // makes draw render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File("target/start.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + file);
        } finally {
            server.stop();
        }
    }

    /**
     * Prints visible items depth-first, two more spaces per submenu level; a hidden item's submenu
     * is skipped with it.
     */
    private static void print(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                System.out.println(indent + item.getTitle());
                if (item.hasSubMenu()) {
                    print(item.getSubMenu(), indent + "  ");
                }
            }
        }
    }
}
