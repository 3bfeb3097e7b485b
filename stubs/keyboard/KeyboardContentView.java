// Stand-in for a renamed keyboard/IME internal (a view that hands committed keyboard content to its dispatcher);
// the dispatcher keeps the listener it was given.
package keyboard;

import android.content.Context;
import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;

public class KeyboardContentView extends View {
    public final Dispatcher dispatcher = new Dispatcher();

    public KeyboardContentView(Context context) {
        super(context);
    }

    public static final class Dispatcher {
        public InputConnectionCompat.OnCommitContentListener listener;

        public void dispatch(InputConnectionCompat.OnCommitContentListener listener) {
            this.listener = listener;
        }
    }
}
