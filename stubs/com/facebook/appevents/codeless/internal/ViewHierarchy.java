// Stand-in for the Facebook SDK's ViewHierarchy: walks a view tree and reads a view's text.
package com.facebook.appevents.codeless.internal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
public final class ViewHierarchy {
    private ViewHierarchy() {}
    public static List<View> getAllViews(View root) {
        List<View> out = new ArrayList<>(); out.add(root);
        if (root instanceof ViewGroup) { ViewGroup g = (ViewGroup) root; for (int i = 0; i < g.getChildCount(); i++) out.addAll(getAllViews(g.getChildAt(i))); }
        return out;
    }
    public static String getTextOfView(View view) {
        if (view instanceof TextView) { CharSequence t = ((TextView) view).getText(); return t == null ? "" : t.toString(); }
        // Any other view gives "" here; the SDK also reads spinners, pickers, radio groups and
        // rating bars.
        return "";
    }
}
