/*
 * Receives a loaded product list of any element type, together with its title.
 */
package app.loading;

import java.util.List;

public interface LoadCallback {
    void onLoaded(List<?> products, String title);
}
