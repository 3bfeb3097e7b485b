/*
 * Supplies the Gson Type for ArrayList<CountryDefault>, because a generic list type is erased at
 * runtime and Gson needs it spelled out.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CountryDefaultsType {
    public final Type type = TypeToken.getParameterized(ArrayList.class, CountryDefault.class).getType();
}
