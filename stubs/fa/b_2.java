// Stand-in for the Branch SDK's BranchEvent under its obfuscated name fa.b_2 (f = content items; b = addCustomDataProperty, d = setCurrency, e = setDescription, c = logEvent).
package fa;
import android.content.Context;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.a_2;
import io.branch.referral.util.c_2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
public class b_2 {
    public final a_2 event;
    public final List<BranchUniversalObject> f = new ArrayList<>();
    public final Map<String, String> customData = new LinkedHashMap<>();
    public String description;
    public c_2 currency;
    public b_2(a_2 event) { this.event = event; }
    public b_2 b(String key, String value) { customData.put(key, value); return this; }
    public b_2 d(c_2 currency) { this.currency = currency; return this; }
    public b_2 e(String description) { this.description = description; return this; }
    public boolean c(Context context) { Branch.loggedEvents.add(this); return true; }
}
