/*
 * The app configuration as a Realm row. Its fields are read through getters, two of which share
 * their field's name. Each boolean defaults to false, resultsPerPage is null when unset, and
 * filterIds starts as an empty list.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppConfig extends RealmObject {
    /**
     * The primary key: saving a config with an existing id replaces that row instead of adding
     * another.
     */
    @PrimaryKey
    public int id;
    public String configId;
    public String appId;
    /** The home showcase. */
    public String showcaseId;
    public String selectedLanguage;
    public String scrollTarget;
    /**
     * Boxed so it can be null when no value is set, unlike the booleans below.
     */
    public Integer resultsPerPage;
    /**
     * Initialised so a new object never has a null list.
     */
    public RealmList<String> filterIds = new RealmList<>();
    public boolean keepPaymentTabPosition;
    public boolean localPickupEnabled;
    public boolean recentlyViewedEnabled;
    public boolean chatEnabled;
    public boolean webLinkHandlingEnabled;
    public boolean nativeCartEnabled;
    public boolean checkoutAvailable;
    public boolean nativeNavigationEnabled;
    public boolean useAlternateShareUrl;
    public boolean checkoutLoggedIn;

    public String getConfigId() { return configId; }
    public String getAppId() { return appId; }
    public String getShowcaseId() { return showcaseId; }
    public String getSelectedLanguage() { return selectedLanguage; }
    public String getScrollTarget() { return scrollTarget; }
    public Integer getResultsPerPage() { return resultsPerPage; }
    public RealmList<String> getFilterIds() { return filterIds; }
    public boolean keepPaymentTabPosition() { return keepPaymentTabPosition; }
    public boolean isLocalPickupEnabled() { return localPickupEnabled; }
    public boolean isRecentlyViewedEnabled() { return recentlyViewedEnabled; }
    public boolean isChatEnabled() { return chatEnabled; }
    public boolean isWebLinkHandlingEnabled() { return webLinkHandlingEnabled; }
    public boolean isNativeCartEnabled() { return nativeCartEnabled; }
    public boolean isCheckoutAvailable() { return checkoutAvailable; }
    public boolean isNativeNavigationEnabled() { return nativeNavigationEnabled; }
    public boolean useAlternateShareUrl() { return useAlternateShareUrl; }
    public boolean isCheckoutLoggedIn() { return checkoutLoggedIn; }
}
