package app.share;

import java.util.ArrayList;

import sizechart.ProductOptionsListener;
import reflect.GenericType;

/**
 * Fixes ArrayList<ProductOptionsListener> as a type argument that stays readable at runtime
 * through the generic superclass.
 */
public class ProductListToken extends GenericType<ArrayList<ProductOptionsListener>>
{
}
