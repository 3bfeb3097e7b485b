/*
 * A plain record parsed from JSON whose accessor names differ from its fields: the edge index is
 * index, the item index is position, the key type is key, the item type is type, and the info
 * index is variantInfoIndex.
 */
package parsing;

public class JsonItem {
    public String type;
    public String key;
    public String text;
    public String value;
    public int index;
    public int position;
    public int variantIndex;
    public int variantInfoIndex;

    /**
     * variantIndex, text and value have no accessors and are read as public fields.
     */
    public int getInfoIndex() { return variantInfoIndex; }
    public int getEdgeIndex() { return index; }
    public void setEdgeIndex(int index) { this.index = index; }
    public int getItemIndex() { return position; }
    public void setItemIndex(int position) { this.position = position; }
    public String getKeyType() { return key; }
    public void setKeyType(String key) { this.key = key; }
    public String getItemType() { return type; }
    public void setItemType(String type) { this.type = type; }
}
