/*
 * Inflates a layout with the parent's context, so the parent supplies the layout params; when
 * attachToParent is true, the view is added to the parent and the parent is returned.
 */
package app.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes resId: Int, attachToParent: Boolean): View {
        return LayoutInflater.from(parent.context).inflate(resId, parent, attachToParent)
    }
}
