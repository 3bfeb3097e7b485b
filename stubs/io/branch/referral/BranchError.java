// Stand-in for the Branch SDK's BranchError.
package io.branch.referral;
public class BranchError {
    public static final int ERR_BRANCH_NOT_INSTANTIATED = -109;
    private final String message; private final int code;
    /**
     * Keeps the message as given, whereas Branch's constructor appends a description chosen by the
     * code.
     */
    public BranchError(String message, int code) { this.message = message; this.code = code; }
    public String getMessage() { return message; }
    public int getErrorCode() { return code; }
    @Override public String toString() { return message; }
}
