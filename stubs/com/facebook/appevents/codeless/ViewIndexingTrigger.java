// Stand-in for the Facebook SDK's codeless ViewIndexingTrigger: a shake detector that never fires here.
package com.facebook.appevents.codeless;
public class ViewIndexingTrigger {
    public interface OnShakeListener { default void onShake() {} }
    public OnShakeListener onShakeListener;
    public void setOnShakeListener(OnShakeListener listener) { this.onShakeListener = listener; }
}
