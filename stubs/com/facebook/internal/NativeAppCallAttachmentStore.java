// Stand-in for the Facebook SDK's NativeAppCallAttachmentStore: an attachment gets a content URL, nothing is written.
package com.facebook.internal;
import android.graphics.Bitmap;
import android.net.Uri;
import java.util.UUID;
public final class NativeAppCallAttachmentStore {
    private NativeAppCallAttachmentStore() {}
    public static final class Attachment {
        public final UUID callId; public final Bitmap bitmap; public final Uri originalUri; public final String attachmentName; public final String attachmentUrl;
        public Attachment(UUID callId, Bitmap bitmap, Uri originalUri) {
            this.callId = callId; this.bitmap = bitmap; this.originalUri = originalUri;
            this.attachmentName = UUID.randomUUID().toString();
            // This content URL has no app ID; the SDK's provider authority has the app ID
            // appended.
            this.attachmentUrl = bitmap == null && originalUri != null && originalUri.getScheme() != null && originalUri.getScheme().startsWith("http")
                ? originalUri.toString() : "content://com.facebook.app.FacebookContentProvider/" + callId + "/" + attachmentName;
        }
    }
}
