// Stand-in for the Facebook SDK's FlushReason (renamed).
package logging;
public enum LogReason { EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT }
