// Stand-in for the Facebook SDK's WebDialog: only its UploadStagingResourcesTask (exceptions = per-photo errors).
package com.facebook.internal;
public class WebDialog {
    public static class UploadStagingResourcesTask {
        public final Exception[] exceptions;
        public UploadStagingResourcesTask(int photoCount) { exceptions = new Exception[photoCount]; }
    }
}
