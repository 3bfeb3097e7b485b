// Stand-in for a Google DataTransport event-store operation (renamed, second spelling).
package persistence;
public interface StoreTask { Object perform(); }
