package app.listeners2;

import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import com.belrito.R;
import app.share.WebViewHost;

/**
 * Switches the host window between full screen and normal as the web view enters or leaves full
 * screen.
 */
public class FullscreenCallback implements WebViewHost.FullscreenListener {
    public final CommonUrlFragment fragment;

    public FullscreenCallback(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attributes = this.fragment.getActivity().getWindow().getAttributes();
            // 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON. The status bar hides and the
            // screen stays on.
            attributes.flags |= 1024;
            attributes.flags |= 128;
            this.fragment.getActivity().getWindow().setAttributes(attributes);
            // The toolbar may be absent from the host layout, so a null lookup is tolerated.
            if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
                this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(8);
                return;
            }
            return;
        }
        this.fragment.bottomBar.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes2 = this.fragment.getActivity().getWindow().getAttributes();
        // -1025 and -129 are the complements of those two flags, so only they are cleared and all
        // other flags are kept.
        attributes2.flags &= -1025;
        attributes2.flags &= -129;
        this.fragment.getActivity().getWindow().setAttributes(attributes2);
        if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
            this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(0);
        }
    }
}
