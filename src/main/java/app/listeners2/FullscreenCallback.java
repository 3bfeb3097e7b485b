/*
 * Switches the hosting activity's window in and out of full screen when the web view host reports
 * a change. Entering full screen sets the full screen and keep screen on flags and hides the
 * toolbar. Leaving clears those flags, shows the toolbar again and zeroes the fragment's bottom
 * bar padding.
 */
package app.listeners2;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import com.belrito.R;
import app.share.WebViewHost;

public class FullscreenCallback implements WebViewHost.FullscreenListener {
    public final CommonUrlFragment fragment;

    public FullscreenCallback(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {
            // The window attributes are read, changed and then written back, because changes to
            // the flags take effect only through setAttributes.
            WindowManager.LayoutParams attributes = this.fragment.getActivity().getWindow().getAttributes();
            // Full screen and kept on: the status bar hides and the
            // screen stays on.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            this.fragment.getActivity().getWindow().setAttributes(attributes);
            // findViewById returns null when the activity's layout has no toolbar, so the
            // toolbar's visibility is changed only when it exists.
            if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
                this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Only leaving full screen resets the bottom bar's padding on all four sides. Entering
        // full screen leaves the padding as it was.
        this.fragment.bottomBar.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = this.fragment.getActivity().getWindow().getAttributes();
        // Only those two flags are cleared and all
        // other flags are kept.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.fragment.getActivity().getWindow().setAttributes(attributes);
        if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
            this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        }
    }
}
