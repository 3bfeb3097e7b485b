package androidx.constraintlayout.core.state;

import com.shopify.buy3.b_2;

/** Opens a checkout selection: appends field and open, and returns the checkout writer on the same text. */
public final class k_2 {
    public static b_2.o2_2 a(StringBuilder sb, String field, char open) {
        sb.append(field).append(open);
        return new b_2.o2_2(sb);
    }
}
