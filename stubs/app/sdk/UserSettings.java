// Stand-in for the Facebook SDK's UserSettingsManager (renamed): the user has not allowed tracking.
package app.sdk;
public final class UserSettings {
    private UserSettings() {}
    public static final class Setting { public boolean value; public boolean currentValue() { return value; } }
    public static final Setting trackingSetting = new Setting();
    public static void ensureInitialized() {}
}
