// Stand-in for the Facebook SDK's CallbackManager: records activity results handed to it.
package com.facebook;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
public class CallbackManager {
    public final List<int[]> results = new ArrayList<>();
    /**
     * Always returns false. The SDK passes the result to the callback registered for the request
     * code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) { results.add(new int[]{requestCode, resultCode}); return false; }
}
