// Stand-in for the Facebook SDK's FacebookRequestError: its error message.
package com.facebook;
public class FacebookRequestError {
    private final String errorMessage;
    public FacebookRequestError(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorMessage() { return errorMessage; }
}
