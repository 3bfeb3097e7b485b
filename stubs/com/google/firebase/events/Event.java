// Stand-in for Firebase Components' pub-sub Event: a type and a payload.
package com.google.firebase.events;
public class Event {
    public final Class<?> type;
    public final Object payload;
    public Event(Class<?> type, Object payload) { this.type = type; this.payload = payload; }
}
