// Stand-in for ConstraintLayout 2's Carousel helper (not in this build: ConstraintLayout 2.1's resources don't link with
// aapt; a = the transition step its updateItems posts, a private lambda there): an empty view that counts the steps.
package androidx.constraintlayout.helper.widget;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
/**
 * Extends plain View here; ConstraintLayout's Carousel extends MotionHelper.
 */
public class Carousel extends View {
    public int steps;
    public Carousel(Context context) { super(context); }
    public Carousel(Context context, AttributeSet attrs) { super(context, attrs); }
    public static void a(Carousel carousel) { carousel.steps++; }
}
