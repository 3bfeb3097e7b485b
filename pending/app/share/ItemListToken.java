package app.share;

import java.util.ArrayList;

import entity.Item;
import reflect.GenericType;

/**
 * Fixes ArrayList<Item> as a type argument that stays readable at runtime through the generic
 * superclass.
 */
public class ItemListToken extends GenericType<ArrayList<Item>>
{
}
