// Stand-in for ExoPlayer 2's util Consumer (renamed).
package media;
public interface EventConsumer { void accept(Object value); }
