/*
 * Application object that, on start-up, creates the analytics tracker, applies the UI locale
 * stored in the XWORD_SETTINGS preferences and starts in-app billing setup. It holds the purchase
 * state (the trial and full purchase entries and the inventory) and answers purchase and
 * subscription-group queries from it. The language arrays used by the settings screen are built on
 * first request and cached.
 */
package com.velredex;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import unnamed.BillingHelper;
import unnamed.Inventory;
import unnamed.InventoryEntry;
import unnamed.InventoryGroup;
import unnamed.RefreshCallback;
import unnamed.UiUtils;

public class VelreDexApp extends Application {
    /**
     * Package-private, so classes in this package such as the listeners built with this app can
     * reach them. The purchase fields stay null until set.
     */
    BillingHelper billingHelper;
    InventoryEntry trialPurchase;
    InventoryEntry fullPurchase;
    Inventory inventory;
    private Tracker tracker;

    private PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
        }
        return tracker;
    }

    public String setLocale(String localeCode) {
        // A null or empty code falls back to English. Otherwise UiLanguage.fromCode picks the
        // language, and that language's own code is what is stored and returned.
        UiLanguage uiLang = UiLanguage.ENG;
        if (localeCode != null && !localeCode.isEmpty())
            uiLang = UiLanguage.fromCode(localeCode);
        // Relies on prefs having been set in onCreate before any call.
        prefs.edit().putString(localeKey, uiLang.getCode()).apply();
        return uiLang.getCode();
    }

    public InventoryEntry getTrialPurchase() {
        return trialPurchase;
    }

    public InventoryEntry getFullPurchase() {
        return fullPurchase;
    }

    public InventoryGroup getThreeMonthSku() {
        // Returns null until an inventory has been set.
        return inventory != null ? inventory.findGroup("m3") : null;
    }

    public InventoryGroup getTwelveMonthSku() {
        return inventory != null ? inventory.findGroup("m12") : null;
    }

    public boolean isNoPurchase() {
        // True only when neither a full nor a trial purchase is held.
        return getFullPurchase() == null && getTrialPurchase() == null;
    }

    public String getVersionString() {
        String str = "";
        PackageInfo packageInfo = getPackageInfo();
        // Returns an empty string when the package info cannot be read, and otherwise versionName
        // followed by versionCode in parentheses.
        if (packageInfo != null)
            str += packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        return str;
    }

    RefreshCallback inventoryListener = new InventoryListener(this);
    private SharedPreferences prefs;
    private final String localeKey = "OVERRIDDEN_LOCALE";
    private Locale locale = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created first, because sendEvent and sendScreenView use the field directly without a
        // null check.
        getTracker();
        prefs = getSharedPreferences("XWORD_SETTINGS", MODE_PRIVATE);
        Configuration config = getBaseContext().getResources().getConfiguration();
        String str = prefs.getString(localeKey, "");
        // On first start the device language, lower-cased, is mapped and stored, so later starts
        // use the stored code.
        if (str.isEmpty())
            str = setLocale(Locale.getDefault().getLanguage().toLowerCase());
        locale = new Locale(str);
        // Both the JVM default and the base context's configuration are set, so resources load in
        // the chosen language.
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Log.d("VelreDexApp", "Creating IAB helper.");
        billingHelper = new BillingHelper(this, UiUtils.decodeEmpty());
        billingHelper.enableDebugLogging(true);
        Log.d("VelreDexApp", "Starting setup.");
        // Any exception from setup is printed and swallowed so start-up continues. Setup results
        // arrive through SetupListener.
        try {
            billingHelper.startSetup(new SetupListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LangPair[] courseLanguages;
    private UiLanguage[] appLanguages;

    public void sendEvent(String cat, String action) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(cat).setAction(action).build());
    }

    public void sendScreenView(String screenName) {
        Log.i(screenName, "Setting screen name: " + screenName);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public UiLanguage[] getAppLanguages() {
        // Built once and cached, so every call returns the same array of seven languages, in the
        // order that GameSettingsActivity uses for appLangOptions.
        if (this.appLanguages != null) {
            return this.appLanguages;
        } else {
            appLanguages = new UiLanguage[] { UiLanguage.RUS, UiLanguage.ENG, UiLanguage.ES, UiLanguage.DE, UiLanguage.FR, UiLanguage.POR, UiLanguage.IT} ;
            return appLanguages;
        }
    }

    public LangPair[] getCourseLanguages() {
        // Built once and cached, so every call returns the same array of seven pairs, in the order
        // that GameSettingsActivity uses for langOptions.
        if(this.courseLanguages != null) {
            return this.courseLanguages;
        } else {
            courseLanguages = new LangPair[] { LangPair.RUS, LangPair.ENG, LangPair.ES, LangPair.DE, LangPair.FR, LangPair.POR, LangPair.IT} ;
            return courseLanguages;
        }
    }
}
