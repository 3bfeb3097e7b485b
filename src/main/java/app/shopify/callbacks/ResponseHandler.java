/*
 * Acts as both the success and error listener for Volley search requests and reports outcomes to a
 * ResultCallback. The integer type picks the service label and operation name used when reporting.
 * A success delivers true with the JSON response, while an error, or an exception thrown by that
 * callback, is reported and then delivers false. The two constructors differ only in argument
 * order. Success and error handling are keyed on different type values, so types 0 to 5 and 7 each
 * match a specific case in just one of the two methods and fall to default in the other.
 */
package app.shopify.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ResponseHandler implements Response.Listener, Response.ErrorListener {
    // Selects which search service this handler reports on.
    public final int type;

    public final String requestInfo;

    /**
     * It receives onResult(true, response) on success and onResult(false) on every failure path.
     */
    public final ResultCallback callback;

    /**
     * Every branch stores the same two values, so type only matters later, when a response or error
     * arrives.
     */
    public ResponseHandler(String requestInfo, ResultCallback callback, int type) {
        this.type = type;
        switch (type) {
            case 4:
                this.callback = callback;
                this.requestInfo = requestInfo;
                return;
            case 5:
                this.requestInfo = requestInfo;
                this.callback = callback;
                return;
            case 7:
                this.requestInfo = requestInfo;
                this.callback = callback;
                return;
            default:
                this.callback = callback;
                this.requestInfo = requestInfo;
                return;
        }
    }

    /**
     * Stores the same fields as the other constructor, with the callback first; cases 1 to 3
     * behave exactly like the default.
     */
    public ResponseHandler(ResultCallback callback, String requestInfo, int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.requestInfo = requestInfo;
                this.callback = callback;
                return;
            case 2:
                this.callback = callback;
                this.requestInfo = requestInfo;
                return;
            case 3:
                this.requestInfo = requestInfo;
                this.callback = callback;
                return;
            default:
                this.callback = callback;
                this.requestInfo = requestInfo;
                return;
        }
    }

    @Override
    public void onResponse(Object obj) {
        switch (this.type) {
            case 0: {
                JSONObject response = (JSONObject) obj;
                // The try guards the callback itself: if onResult(true, response) throws, the
                // exception is reported and the same callback is then called again with false.
                try {
                    callback.onResult(true, response);
                } catch (Exception ex) {
                    CheckoutErrorReporter.reportError(requestInfo, ex, "SearchSpring", "searchSpring", null);
                    callback.onResult(false);
                }
                return;
            }
            case 2: {
                JSONObject response = (JSONObject) obj;
                try {
                    callback.onResult(true, response);
                } catch (Exception ex) {
                    CheckoutErrorReporter.reportError(requestInfo, ex, "BoostSearch", "boostSearch", null);
                    callback.onResult(false);
                }
                return;
            }
            case 4: {
                JSONObject response = (JSONObject) obj;
                try {
                    callback.onResult(true, response);
                } catch (Exception ex) {
                    CheckoutErrorReporter.reportError(requestInfo, ex, "BoostSearch", "searhaniseRequest", null);
                    callback.onResult(false);
                }
                return;
            }
            // Every type other than 0, 2 and 4 lands here with the same labels as case 0. For
            // example, a type 3 handler reports errors under boostSearch, but an exception on
            // success is reported under searchSpring.
            default: {
                JSONObject response = (JSONObject) obj;
                try {
                    callback.onResult(true, response);
                } catch (Exception ex) {
                    CheckoutErrorReporter.reportError(requestInfo, ex, "SearchSpring", "searchSpring", null);
                    callback.onResult(false);
                }
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.type) {
            case 1:
                // Cases 1 and 7 report with identical labels.
                CheckoutErrorReporter.reportError(this.requestInfo, error, "SearchSpring", "searchSpring", null);
                this.callback.onResult(false);
                return;
            case 3:
                CheckoutErrorReporter.reportError(this.requestInfo, error, "BoostSearch", "boostSearch", null);
                this.callback.onResult(false);
                return;
            case 5:
                CheckoutErrorReporter.reportError(this.requestInfo, error, "BoostSearch", "searhaniseRequest", null);
                this.callback.onResult(false);
                return;
            case 7:
                CheckoutErrorReporter.reportError(this.requestInfo, error, "SearchSpring", "searchSpring", null);
                this.callback.onResult(false);
                return;
            default:
                // Here requestInfo becomes the operation name and the first argument is empty,
                // unlike the other cases, and the stack trace is also printed.
                CheckoutErrorReporter.reportError("", error, "Weglot", this.requestInfo, null);
                this.callback.onResult(false);
                error.printStackTrace();
                return;
        }
    }
}
