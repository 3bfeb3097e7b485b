// Stand-in for the Facebook SDK's Utility (renamed): only its Mapper type (map renamed toJsonAttachment).
package app.tasks;
public final class Utility {
    private Utility() {}
    public interface Mapper<T, K> { K toJsonAttachment(T item); }
}
