/*
 * Callback pair: one method receives a tracking event, the other a list of viewed items together
 * with a completion token.
 */
package app.callback;

import app.item.ViewedItem;

import java.util.List;

import app.event.TrackingEvent;

import app.task.CompletionToken;

public interface ResultCallback {
    void onResult(TrackingEvent trackingEvent);

    void onComplete(List<ViewedItem> viewedItems, CompletionToken completionToken);
}
