// Stand-in for the platform API model ShowcaseItemDetailDTO (swagger-codegen): one entry of a showcase block.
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

    /** the Shopify id (product, collection) it points at */
    public String getTargetId() {
        return targetId;
    }

    public Boolean getSelected() {
        return selected;
    }

    /** action type; for a countdown timer, its end as ISO-8601 text */
    public String getActionType() {
        return actionType;
    }

    /** action value; for a countdown timer, its colour */
    public String getActionValue() {
        return actionValue;
    }

    public String getCode() {
        return code;
    }

    /** type: PRODUCT, CATEGORY, DISCOUNT, URL */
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
