// Stand-in for Firebase Components' EventHandler (renamed).
package app.events;
public interface EventHandler { void handle(Event event); }
