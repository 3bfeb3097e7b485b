// Stand-in for the Branch SDK's BranchEvent: logEvent records it in Branch.loggedEvents.
package io.branch.referral.util;
import android.content.Context;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
public class BranchEvent {
    public final BRANCH_STANDARD_EVENT event;
    public final List<BranchUniversalObject> buoList = new ArrayList<>();
    public final Map<String, String> customProperties = new LinkedHashMap<>();
    public String customerEventAlias;
    public String description;
    public CurrencyType currency;
    public BranchEvent(BRANCH_STANDARD_EVENT event) { this.event = event; }
    public BranchEvent addCustomDataProperty(String key, String value) { customProperties.put(key, value); return this; }
    public BranchEvent setCustomerEventAlias(String alias) { this.customerEventAlias = alias; return this; }
    public BranchEvent setCurrency(CurrencyType currency) { this.currency = currency; return this; }
    public BranchEvent setDescription(String description) { this.description = description; return this; }
    /**
     * Nothing is sent in this stub; the Branch SDK queues the event for its server.
     */
    public boolean logEvent(Context context) { Branch.loggedEvents.add(this); return true; }
}
