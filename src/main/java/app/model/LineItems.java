/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package app.model;

public class LineItems {}
