// Stand-in for the Facebook SDK's FileDownloadTask (App Events' model download): only its callback type.
package com.facebook.appevents.internal;
import java.io.File;
public final class FileDownloadTask {
    public interface Callback { void onComplete(File file); }
}
