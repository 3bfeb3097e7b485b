/*
 * Holds the Gson type for ArrayList<ProductOptionsListener>, so a JSON array parses into that
 * list.
 */
package models;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import sizechart.ProductOptionsListener;

public class SizeChartListType {
    public final Type type = TypeToken.getParameterized(ArrayList.class, ProductOptionsListener.class).getType();
}
