package app.share;

import java.util.ArrayList;

import models.StoreItem;
import com.google.gson.reflect.TypeToken;

/**
 * Fixes ArrayList<StoreItem> as a type argument that stays readable at runtime through the generic
 * superclass.
 */
public class ItemListToken extends TypeToken<ArrayList<StoreItem>>
{
}
