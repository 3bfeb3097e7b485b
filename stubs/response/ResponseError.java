// Stand-in for the Shopify GraphQL error (message) under the app name response.ResponseError.
package response;

public class ResponseError {
    public final String message;

    public ResponseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
