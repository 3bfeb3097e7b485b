/*
 * Gives fragments a context that is never null, falling back to the application once detached, and
 * a host-activity getter that throws when no activity is attached.
 */
package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;

/** The app's fragments: a context to work with even when detached. */
public class BaseFragment extends Fragment {

    /** The host activity, or the application once the fragment is detached. */
    public Context getCurrentContext() {
        Context activity = getActivity();
        return activity != null ? activity : BelritoApplication.instance;
    }

    /** The activity the fragment is attached to. */
    public FragmentActivity getHostActivity() {
        return requireActivity();
    }
}
