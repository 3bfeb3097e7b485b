/*
 * A plain holder for an analytics event's text fields and an optional Float value. Its nested
 * enums each list the few constants available for action, category, type and source, in two
 * parallel sets.
 */
package com.belrito.base.model;

public class AnalyticsEvent {
    public String action;
    public String category;
    public String type;
    public String source;
    public String label;
    public Float value;
    public String platform;
    public String detail;
    public String extra;

    public enum Action { LOGIN, SHARE, ORDER_REORDER }
    public enum Category { ORDER }
    public enum Type { PRODUCT }
    public enum Source { APPLICATION }
    public enum EventAction { ADDRESS_DELETED }
    public enum EventCategory { CHECKOUT }
    public enum EventType { LANGUAGE_CHANGED }
    public enum EventSource { APPLICATION }
}
