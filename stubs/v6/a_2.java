// Stand-in for Gson's TypeToken under its obfuscated name v6.a_2: subclass it with a type argument and read type (also as a Gson TypeToken).
package v6;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
public abstract class a_2<T> {
    public final Type type;
    protected a_2() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType)) throw new IllegalStateException("a_2 must be subclassed with a type argument");
        type = ((ParameterizedType) sup).getActualTypeArguments()[0];
    }
    public Type getType() { return type; }
    public TypeToken<?> toTypeToken() { return TypeToken.get(type); }
}
