/*
 * A plain holder of one flag, hasNote, which defaults to false.
 */
package models;

public class VariantState {
    public boolean hasNote;
}
