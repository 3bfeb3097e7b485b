// Stand-in for the Bugsnag SDK's Event: the error, severity, grouping hash, context and metadata.
package com.bugsnag.android;
import java.util.LinkedHashMap;
import java.util.Map;
public class Event {
    private final Throwable error;
    /**
     * Every event here starts as WARNING; in Bugsnag, unhandled errors default to ERROR.
     */
    private Severity severity = Severity.WARNING;
    private String groupingHash, context;
    private final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    public Event(Throwable error) { this.error = error; }
    public Throwable getOriginalError() { return error; }
    public Severity getSeverity() { return severity; }
    public void setSeverity(Severity severity) { this.severity = severity; }
    public String getGroupingHash() { return groupingHash; }
    public void setGroupingHash(String groupingHash) { this.groupingHash = groupingHash; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public void addMetadata(String section, String key, Object value) { metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value); }
    public Map<String, Object> getMetadata(String section) { return metadata.get(section); }
}
