// Stand-in for an unidentified SDK's file transfer (renamed): a Slave holds the source, the file and what runs on completion.
package app.transfer;
import java.io.File;
public final class FileTransfer {
    public static class Slave {
        public TransferSource source;
        public File file;
        public Runnable completion;
    }
}
