// Stand-in for the Matomo (Piwik) Android SDK's QueryParams (renamed, second spelling).
package app.analytics;
public enum AnalyticsParams {
    URL_PATH("url"), ACTION_NAME("action_name"), EVENT_CATEGORY("e_c"), EVENT_ACTION("e_a"), EVENT_NAME("e_n"), DOWNLOAD("download"), REFERRER("urlref");
    private final String value;
    AnalyticsParams(String value) { this.value = value; }
    @Override public String toString() { return value; }
}
