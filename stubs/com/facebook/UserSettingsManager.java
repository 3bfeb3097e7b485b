// Stand-in for the Facebook SDK's UserSettingsManager: the user has not allowed codeless setup.
package com.facebook;
public final class UserSettingsManager {
    private UserSettingsManager() {}
    public static final class UserSetting { public boolean value; public boolean getValue() { return value; } }
    public static final UserSetting codelessSetupEnabled = new UserSetting();
    /**
     * Does nothing here, so codelessSetupEnabled stays false unless set directly.
     */
    public static void initializeIfNotInitialized() {}
}
