// Stand-in for an unidentified SDK's file fetcher (renamed): only its callback type.
package app.fetch;
import java.io.File;
public final class FileFetcher {
    public interface Callback { void onFileReady(File file); }
}
