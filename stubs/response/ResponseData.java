// Stand-in for the Shopify GraphQL support AbstractResponse field getter under the app name response.ResponseData.
package response;

public interface ResponseData {
    Object getField(String field);
}
