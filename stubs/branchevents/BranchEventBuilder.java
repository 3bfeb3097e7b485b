// Stand-in for the Branch SDK's BranchEvent (renamed BranchEventBuilder): logEvent records it in Branch.loggedEvents.
package branchevents;
import android.content.Context;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.CurrencyType;
import java.util.LinkedHashMap;
import java.util.Map;
public class BranchEventBuilder {
    public final BRANCH_STANDARD_EVENT event;
    public final Map<String, String> customData = new LinkedHashMap<>();
    public String alias;
    public CurrencyType currency;
    public BranchEventBuilder(BRANCH_STANDARD_EVENT event) { this.event = event; }
    public BranchEventBuilder addCustomData(String key, String value) { customData.put(key, value); return this; }
    public BranchEventBuilder setAlias(String alias) { this.alias = alias; return this; }
    public BranchEventBuilder setCurrency(CurrencyType currency) { this.currency = currency; return this; }
    public boolean logEvent(Context context) { Branch.loggedEvents.add(this); return true; }
}
