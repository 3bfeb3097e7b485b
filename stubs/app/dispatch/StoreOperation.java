// Stand-in for a Google DataTransport event-store operation (renamed).
package app.dispatch;
public interface StoreOperation { Object perform(); }
