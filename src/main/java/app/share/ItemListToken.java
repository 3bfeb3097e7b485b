package app.share;

import java.util.ArrayList;

import models.StoreItem;
import reflect.GenericType;

/**
 * Fixes ArrayList<StoreItem> as a type argument that stays readable at runtime through the generic
 * superclass.
 */
public class ItemListToken extends GenericType<ArrayList<StoreItem>>
{
}
