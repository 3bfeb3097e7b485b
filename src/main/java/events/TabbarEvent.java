/*
 * An event with no fields, posted on EventBus by FinishRunnable.
 */
package events;

public class TabbarEvent {
}
