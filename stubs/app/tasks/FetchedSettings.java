// Stand-in for the Facebook SDK's FetchedAppSettings (renamed): no settings were fetched, so tracking is off.
package app.tasks;
public class FetchedSettings { public boolean trackingEnabled; }
