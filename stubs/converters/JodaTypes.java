// Stand-in for gson-jodatime's Converters type constants (renamed): DATE_TIME is the Joda DateTime type, as Converters.DATE_TIME_TYPE.
package converters;
import java.lang.reflect.Type;
public final class JodaTypes {
    private JodaTypes() {}
    public static final Type DATE_TIME = org.joda.time.DateTime.class;
}
