/*
 * An immutable countdown description. All four values are fixed by the constructor, and
 * hideWhenFinished may be null.
 */
package model;

public class CountdownItem {
    public final String endDate;
    public final String textColor;
    public final String id;
    public final Boolean hideWhenFinished;

    public CountdownItem(String endDate, String textColor, String id, Boolean hideWhenFinished) {
        this.endDate = endDate;
        this.textColor = textColor;
        this.id = id;
        this.hideWhenFinished = hideWhenFinished;
    }
}
