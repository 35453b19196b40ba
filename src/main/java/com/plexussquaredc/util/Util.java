/*
 * Static helpers built around global state. setLoginData copies the server's login answer into
 * AppProperty. The role checks then compare AppProperty.buyerRole against fixed names, and
 * setSession keeps the session cookie. File helpers work in the app's internal files folder. All
 * intent helpers go through start, which adds the flag a non-Activity context needs and turns a
 * missing app into a toast. One progress dialog is held statically, so show and remove must be
 * paired.
 */
package com.plexussquaredc.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.BuildConfig;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

/** Static helpers: roles, login data, files, intents, dialogs and formatting. */
public class Util {
    /**
     * Only one dialog is held; showing a new one closes the previous one first.
     */
    private static ProgressDialog progressDialog;

    /**
     * True when any given name equals buyerRole, ignoring case; for example, buyerRole "Executive"
     * makes isAdminOrExecutive true. A null buyerRole makes every check false.
     */
    private static boolean hasRole(String... roles) {
        for (String role : roles) {
            if (role.equalsIgnoreCase(AppProperty.buyerRole)) return true;
        }
        return false;
    }

    public static boolean isAdmin() {
        return hasRole("admin");
    }

    public static boolean isAdminOrExecutive() {
        return hasRole("admin", "executive");
    }

    public static boolean isAdminExecutiveOrBranch() {
        return hasRole("admin", "executive", "branch");
    }

    public static boolean isAdminExecutiveOrBranchOrManager() {
        return hasRole("admin", "executive", "branch", "manager");
    }

    public static boolean isBranch() {
        return hasRole("branch");
    }

    public static boolean isNotBranchOrExecutive() {
        // As a negation, this is also true when no role has been set.
        return !hasRole("branch", "executive");
    }

    public static boolean isSalesExicutive() {
        // The whole string must match, so the role "executive" is not a sales executive.
        return hasRole("sales executive");
    }

    public static boolean isSalesExicutiveOrAgent() {
        return hasRole("sales executive", "agent");
    }

    public static boolean isUpdateProductRoles() {
        return hasRole("admin", "executive", "branch");
    }

    public static void setLoginData(ValidateResponse response, String password) {
        ValidateResponse.Data data = response.getData();
        // A missing or non-numeric user id throws NumberFormatException here, before any field has
        // changed.
        AppProperty.buyerUserID = Integer.parseInt(data.getUserId());
        AppProperty.buyerRole = data.getUserRole();
        AppProperty.buyerName = data.getName();
        AppProperty.buyerLoginID = data.getLoginId();
        AppProperty.buyerpassword = password;
        AppProperty.buyerphone = data.getPhone();
        AppProperty.buyercompanyName = data.getCompanyName();
        AppProperty.buyerstatus = data.getStatus();
        AppProperty.buyerStockVisibility = data.getStockVisibility();
        AppProperty.buyerSubUsers = data.getSubUsers();
        AppProperty.buyerCourierId = data.getCourierId();
        AppProperty.buyerProfilePic = data.getProfilePic();
        AppProperty.CLIENT_KEY = data.getClientKey();
        // Each list is copied, and a null list becomes empty, so AppProperty never holds null
        // lists.
        AppProperty.user_permissions_list = copy(data.getPermissions());
        AppProperty.user_price_list = copy(data.getPriceList());
        AppProperty.user_price_typelist = copy(data.getPriceTypeList());
        // With no customer selected, the buyer browses for themselves.
        if (AppProperty.selected_userId <= 0) AppProperty.selected_userId = AppProperty.buyerUserID;
        // The role is also saved as "user_role" in the user preferences.
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), "user_role", data.getUserRole());
    }

    private static <T> ArrayList<T> copy(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void saveLoginDataOffline(String user, String pass, String json) {
        com.pellaro.caching.DatabaseHelper.getHelper(UILApplication.getAppContext()).saveLoginCredentials(user, pass, json);
    }

    /** Keeps the JSESSIONID cookie of the answer, for the calls that send it back (AppProperty.AUTH_TOKEN). */
    public static void setSession(Headers headers) {
        // Every Set-Cookie value is checked, so with several JSESSIONID cookies the last one wins.
        for (String cookie : headers.values("Set-Cookie")) {
            if (cookie.startsWith("JSESSIONID=")) {
                // Keeps only the name=value part; for example, "JSESSIONID=abc; Path=/; HttpOnly"
                // becomes "JSESSIONID=abc".
                AppProperty.AUTH_TOKEN = cookie.split(";")[0];
            }
        }
    }

    public static String readFromFile(String fileName) {
        File file = new File(UILApplication.getAppContext().getFilesDir(), fileName);
        try {
            // A missing file reads as "", and so does a read error below, so callers cannot tell
            // the two apart.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeToFile(String fileName, String data) {
        File file = new File(UILApplication.getAppContext().getFilesDir(), fileName);
        try {
            // Creates the file or truncates an existing one; failures are only printed.
            Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the database to the app's external files folder, backup/. */
    public static void backupData() {
        Context context = UILApplication.getAppContext();
        try {
            File dir = new File(context.getExternalFilesDir(null), "backup");
            dir.mkdirs();
            File db = context.getDatabasePath("catalogue.db");
            // REPLACE_EXISTING lets each backup overwrite the last; a failure anywhere shows the
            // failure toast.
            Files.copy(db.toPath(), new File(dir, db.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            showToast("Backup saved");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Backup failed");
        }
    }

    public static String removeCommas(String text) {
        // Drops only one trailing comma: "a,b,," becomes "a,b,". Null comes back as null.
        return text != null && text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
    }

    public static String format(double value) {
        // Locale.US keeps the decimal point a dot on every device; for example, 1234.5 gives
        // "1234.50".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String addCurrencySymbol() {
        return "\u20B9";
    }

    public static String getMilliSecondsToDate(long millis) {
        // Formats in the device's default time zone, so the same millis can give different dates
        // on different devices.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(millis));
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /** The device id as a number, 0 when there is none. */
    public static long getImei() {
        try {
            String id = Settings.Secure.getString(UILApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID is read as an unsigned hex number, so "ff" gives 255. A null or non-hex
            // id throws and gives 0.
            return Long.parseUnsignedLong(id, 16);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isWorkingDay() {
        // Only Sunday is excluded, by the device's local calendar.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
    }

    public static boolean isWorkingTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // True from 09:00 to 18:59 local time; at 19:00 it is already false.
        return hour >= 9 && hour < 19;
    }

    public static boolean hasFeatureShow(String featureName) {
        return UILApplication.getAppFeatures().hasFeature(featureName);
    }

    public static boolean isCartRestricted(String category) {
        return UILApplication.getAppFeatures().isRestricted(category);
    }

    /** True for the jewellery variant of the app. */
    public static boolean getApplicationType(String type) {
        // The match ignores case, and null gives false.
        return "jewellery".equalsIgnoreCase(type);
    }

    public static void showProgressDialog(Context context) {
        removeProgressDialog();
        try {
            // Needs an Activity context to show; a failure in show is printed, and
            // removeProgressDialog later skips the unshown dialog.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeProgressDialog() {
        try {
            // A dismiss that fails, for example after its window is gone, is swallowed; the
            // reference is cleared either way.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static void removeCustomProgressDialog() {
        removeProgressDialog();
    }

    public static void showToast(String message) {
        // The application context lets toasts be shown without an Activity.
        Toast.makeText(UILApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCenter(String message) {
        Toast toast = Toast.makeText(UILApplication.getAppContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void hideKeyboard(Activity activity) {
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput hides the keyboard if it is already showing, so this call does not only show
     * it.
     */
    public static void showKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void call(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    public static void whatsAppChat(Context context, String number) {
        // Strips every non-digit, so "+1 (555) 010-2000" becomes "15550102000".
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number.replaceAll("\\D", ""))));
    }

    public static void sendEmail(Context context, String address) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.trim())));
    }

    public static void openInstagram(Context context, String id) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + id.trim())));
    }

    public static void callSkype(Context context, String id) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + id.trim() + "?call")));
    }

    public static void openWebPageAboutUs(String url, Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
    }

    public static void launchMarket() {
        // The application context is not an Activity, so start adds FLAG_ACTIVITY_NEW_TASK.
        start(UILApplication.getAppContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(ClientConfig.playStorePath)));
    }

    static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added for those.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("No app found");
        }
    }
}
