// Stand-in for Gson's TypeToken renamed reflect.GenericType: subclass it with a type argument and read getType().
package reflect;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
public abstract class GenericType<T> {
    private final Type type;
    protected GenericType() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType)) throw new IllegalStateException("GenericType must be subclassed with a type argument");
        type = ((ParameterizedType) sup).getActualTypeArguments()[0];
    }
    public Type getType() { return type; }
    public TypeToken<?> toTypeToken() { return TypeToken.get(type); }
}
