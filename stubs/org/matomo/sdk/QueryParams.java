// Stand-in for the Matomo (Piwik) Android SDK's QueryParams: tracking parameter names.
package org.matomo.sdk;
/**
 * Only a subset here; Matomo's QueryParams defines many more.
 */
public enum QueryParams {
    SITE_ID("idsite"), URL_PATH("url"), ACTION_NAME("action_name"), EVENT_CATEGORY("e_c"), EVENT_ACTION("e_a"), EVENT_NAME("e_n"), EVENT_VALUE("e_v"),
    DOWNLOAD("download"), REFERRER("urlref"), USER_ID("uid"), VISITOR_ID("_id"), SCREEN_RESOLUTION("res"), USER_AGENT("ua"), LANGUAGE("lang"),
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"), SCREEN_SCOPE_CUSTOM_VARIABLES("cvar");
    private final String value;
    QueryParams(String value) { this.value = value; }
    @Override public String toString() { return value; }
}
