/*
 * An event carrying a Media item and a long position.
 */
package events;

import com.belrito.base.model.Media;

public class VideoFullscreenEvent {
    public Media media;
    public long position;
}
