/*
 * A one-method callback that receives one boolean flag.
 */
package common;

public interface ToggleCallback {
    void onToggle(boolean isPriceRangeFilter);
}
