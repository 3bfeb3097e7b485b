// Stand-in for the Facebook SDK's ModelManager (App Events' on-device models): only its TaskHandler, which holds the model,
// its rule file and what runs once both are there.
package com.facebook.appevents.ml;
import java.io.File;
public final class ModelManager {
    private ModelManager() {}
    public static class TaskHandler {
        public Model model;
        public File ruleFile;
        public Runnable onPostExecute;
    }
}
