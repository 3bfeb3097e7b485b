// Stand-in for the platform API model ShowcaseItemDetailDTO (swagger-codegen), R8 names a-u kept: one entry of a showcase block.
package io.swagger.client.model;

import java.util.List;

/** One entry of a showcase block: a product, a category, a link or a discount. */
public class ShowcaseItemDetailDTO {
    private String discountCode;
    private String discountValue;
    private String id;
    private MediaDTO media;
    private Boolean visible;
    private String url;
    private String redirect;
    private String targetId;
    private Boolean selected;
    private String actionType;
    private String actionValue;
    private String code;
    private String type;
    private String productId;
    private String label;
    private String extra4;
    private String extra5;
    private String extra;
    private String extra2;
    private String quantity;
    private String extra3;

    /** discount code */
    public String a() {
        return discountCode;
    }

    /** discount value */
    public String b() {
        return discountValue;
    }

    /** id */
    public String c() {
        return id;
    }

    /** media */
    public MediaDTO d() {
        return media;
    }

    /** visible */
    public Boolean e() {
        return visible;
    }

    /** url */
    public String f() {
        return url;
    }

    /** redirect */
    public String g() {
        return redirect;
    }

    /** the Shopify id (product, collection) it points at */
    public String h() {
        return targetId;
    }

    /** selected */
    public Boolean i() {
        return selected;
    }

    /** action type; for a countdown timer, its end as ISO-8601 text */
    public String j() {
        return actionType;
    }

    /** action value; for a countdown timer, its colour */
    public String k() {
        return actionValue;
    }

    /** code */
    public String l() {
        return code;
    }

    /** type: PRODUCT, CATEGORY, DISCOUNT, URL */
    public String m() {
        return type;
    }

    /** product id */
    public String n() {
        return productId;
    }

    /** label */
    public String o() {
        return label;
    }

    /** extra 4 */
    public String p() {
        return extra4;
    }

    /** extra 5 */
    public String q() {
        return extra5;
    }

    /** extra */
    public String r() {
        return extra;
    }

    /** extra 2 */
    public String s() {
        return extra2;
    }

    /** quantity */
    public String t() {
        return quantity;
    }

    /** extra 3 */
    public String u() {
        return extra3;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getId() {
        return id;
    }

    public MediaDTO getMedia() {
        return media;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getUrl() {
        return url;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getTargetId() {
        return targetId;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra4() {
        return extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getExtra3() {
        return extra3;
    }


}
