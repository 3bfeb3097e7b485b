/*
 * Captures ArrayList<ProductOptionsListener> as a generic type that Gson can read at runtime.
 */
package app.share;

import java.util.ArrayList;

import sizechart.ProductOptionsListener;
import com.google.gson.reflect.TypeToken;

public class ProductListToken extends TypeToken<ArrayList<ProductOptionsListener>>
{
}
