/*
 * Provides a ResultCallback whose onResult does nothing and whose onComplete completes the token,
 * so subclasses override only the methods they need.
 */
package app.callback;

import app.item.ViewedItem;

import java.util.List;

import app.event.TrackingEvent;

import app.task.CompletionToken;

public class CallbackAdapter implements ResultCallback{
    @Override
    public void onResult(TrackingEvent trackingEvent) {

    }

    @Override
    public void onComplete(List<ViewedItem> viewedItems, CompletionToken completionToken) {
        completionToken.complete();
    }
}
