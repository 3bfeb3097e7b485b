// Stand-in for the Branch SDK's BranchEvent (renamed TrackedEvent): logEvent records it in Branch.loggedEvents.
package branchevents;
import android.content.Context;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import java.util.ArrayList;
import java.util.List;
public class TrackedEvent {
    public final BRANCH_STANDARD_EVENT event;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public String description;
    public TrackedEvent(BRANCH_STANDARD_EVENT event) { this.event = event; }
    public TrackedEvent setDescription(String description) { this.description = description; return this; }
    public boolean logEvent(Context context) { Branch.loggedEvents.add(this); return true; }
}
