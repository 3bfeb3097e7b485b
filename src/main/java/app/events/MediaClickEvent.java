/*
 * Holds a media item and its position as public mutable fields; position starts at 0.
 */
package app.events;

import com.belrito.base.model.Media;

public class MediaClickEvent {
    public Media media;
    public int position;
}
