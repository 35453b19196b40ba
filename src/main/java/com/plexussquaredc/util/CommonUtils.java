/*
 * Adds products to the shared AppProperty.orderedCart, loads images through Universal Image Loader
 * once it is initialised, and sends a feedback email through a dialog. The cart helper works only
 * on static state: the cart list and the product lists in Constants. The email intent is launched
 * through Util.start.
 */
package com.plexussquaredc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.CartItem;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.base.CartParams;

public class CommonUtils {

    /**
     * Adds quantity of the product with productId (looked up in the shown and searched products)
     * to AppProperty.orderedCart; a product already in the cart gets the quantity added to its line.
     */
    public static void addDirectNoProgress(double quantity, int productId, String size, Activity activity, String color,
                                           String remarks, String imageUrl, boolean isUpdate, int pdId, boolean isCustom,
                                           int priceType, String department, String unit, int position, double price,
                                           double discount, String count, String amount, String note, double tax,
                                           String tag, String voucherType, CartParams params) {
        // The first cart line with the same product id takes the added quantity and the method
        // returns at once. For example, a line holding 2 of product 7 becomes 5 when 3 more are
        // added, and no new line is created.
        for (CartItem item : AppProperty.orderedCart) {
            if (item.getProduct().getProductId() == productId) {
                item.setQuantity(item.getQuantity() + quantity);
                return;
            }
        }
        // Tries Constants.productsnew first; the loop below runs only while nothing has been
        // found.
        Product product = Constants.productsnew.get(productId);
        // The loop condition ends the scan once product is set, so the first matching displayed
        // product is used.
        for (int i = 0; product == null && i < Constants.productsToDisplay.size(); i++) {
            if (Constants.productsToDisplay.get(i).getProductId() == productId) product = Constants.productsToDisplay.get(i);
        }
        // An id found in neither list still gets a cart line, built on a bare Product that has
        // only the id set.
        if (product == null) {
            product = new Product();
            product.setProductId(productId);
        }
        AppProperty.orderedCart.add(new CartItem(product, quantity, params));
    }

    public static void loadImage(ImageView imageView, String url, DisplayImageOptions options, View parent) {
        // Before the loader is initialised the call does nothing and the ImageView keeps its
        // current content.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }
    }

    /** Asks for feedback and sends it by email to the merchant. */
    public static void showFeedbackAlert(Activity activity, int type) {
        EditText input = new EditText(activity);
        input.setHint("Your feedback");
        new AlertDialog.Builder(activity).setTitle("Send Feedback").setView(input)
                .setPositiveButton("Send", (dialog, which) -> {
                    // ACTION_SENDTO with a mailto URI is answered only by email apps; the address
                    // comes from ClientConfig.email.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ClientConfig.email));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    // The text is read when Send is tapped, so it is whatever the user typed by
                    // then.
                    intent.putExtra(Intent.EXTRA_TEXT, input.getText().toString());
                    Util.start(activity, intent);
                })
                .setNegativeButton("Cancel", null).show();
    }
}
