/*
 * A plain size chart entry of the kind SizeChartListType parses: a title, an image, a link, a
 * match type and match values. Only the url can be changed after parsing, and matchValues may be
 * null.
 */
package sizechart;

import java.util.List;

public class ProductOptionsListener {
    public String title;
    public String imageUrl;
    public String url;
    public String matchType;
    public List<String> matchValues;

    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMatchType() { return matchType; }
    public List<String> getMatchValues() { return matchValues; }
}
