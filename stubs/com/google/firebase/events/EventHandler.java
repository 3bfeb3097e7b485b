// Stand-in for Firebase Components' EventHandler.
package com.google.firebase.events;

import com.google.firebase.events.Event;
public interface EventHandler { void handle(Event event); }
