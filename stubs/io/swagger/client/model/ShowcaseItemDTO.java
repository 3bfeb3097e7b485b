// Stand-in for the platform API model ShowcaseItemDTO (swagger-codegen): one block of a showcase.
package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import io.swagger.client.DateTimeTypeAdapter;

import org.joda.time.DateTime;

import java.util.List;

/** One block of a showcase (banner, slider, product list, countdown timer, ...). */
public class ShowcaseItemDTO {
    /**
     * Only Gson fills these fields: the stub has getters but no setters, fluent setters, equals,
     * hashCode or toString, all of which swagger-codegen models have.
     */
    private String image;
    private String category;
    private String name;
    private String description;
    private Boolean expanded;
    private String code;
    @JsonAdapter(DateTimeTypeAdapter.class)
    private DateTime date;
    private String icon;
    private Boolean featured;
    private Boolean visible;
    private Boolean hasAction;
    private Boolean order;
    private String id;
    private List<ShowcaseItemDetailDTO> details;
    private String title;
    private Integer count;
    private String badge;
    private String align;
    private MediaDTO source;
    private String layout;
    private String subtitle;
    private String collectionId;
    private Integer position;
    private String extra;
    private Boolean countdownCategory;
    private Boolean sticky;
    private ColorEnum textColor;
    private String link;
    private String background;
    private ColorEnum borderColor;
    private TypeEnum type;
    @JsonAdapter(DateTimeTypeAdapter.class)
    private DateTime endDate;
    private String style;

    /** image URL */
    public String getImage() {
        return image;
    }

    /** category id */
    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public String getCode() {
        return code;
    }

    /** start date */
    public DateTime getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public Boolean getVisible() {
        return visible;
    }

    /** has an action (the first detail's actionType/actionValue) */
    public Boolean getHasAction() {
        return hasAction;
    }

    /** order flag; for a countdown timer, whether it shows days */
    public Boolean getOrder() {
        return order;
    }

    public String getId() {
        return id;
    }

    /** details (products, categories, links, discounts) */
    public List<ShowcaseItemDetailDTO> getDetails() {
        return details;
    }

    public String getTitle() {
        return title;
    }

    /** number of entries to show (placeholders while a collection loads) */
    public Integer getCount() {
        return count;
    }

    public String getBadge() {
        return badge;
    }

    public String getAlign() {
        return align;
    }

    public MediaDTO getSource() {
        return source;
    }

    public String getLayout() {
        return layout;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /** the Shopify collection that fills the item */
    public String getCollectionId() {
        return collectionId;
    }

    public Integer getPosition() {
        return position;
    }

    public String getExtra() {
        return extra;
    }

    /** whether a countdown timer applies to its categories */
    public Boolean getCountdownCategory() {
        return countdownCategory;
    }

    public Boolean getSticky() {
        return sticky;
    }

    public ColorEnum getTextColor() {
        return textColor;
    }

    public String getLink() {
        return link;
    }

    public String getBackground() {
        return background;
    }

    public ColorEnum getBorderColor() {
        return borderColor;
    }

    public TypeEnum getType() {
        return type;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getStyle() {
        return style;
    }

    /** A showcase item's kind. */
    public enum TypeEnum {
        @SerializedName("TITLE") TITLE("TITLE"),
        @SerializedName("BANNER") BANNER("BANNER"),
        @SerializedName("SLIDER") SLIDER("SLIDER"),
        @SerializedName("PRODUCTS") PRODUCTS("PRODUCTS"),
        @SerializedName("CATEGORIES") CATEGORIES("CATEGORIES"),
        @SerializedName("VIDEO") VIDEO("VIDEO"),
        @SerializedName("TEXT") TEXT("TEXT"),
        @SerializedName("DISCOUNT") DISCOUNT("DISCOUNT"),
        @SerializedName("SHOWCASE_COUNTDOWNTIMER") SHOWCASE_COUNTDOWNTIMER("SHOWCASE_COUNTDOWNTIMER");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /** A text or border colour choice. */
    public enum ColorEnum {
        @SerializedName("DARK") DARK("DARK"),
        @SerializedName("LIGHT") LIGHT("LIGHT"),
        @SerializedName("PRIMARY") PRIMARY("PRIMARY"),
        @SerializedName("NONE") NONE("NONE");

        private final String value;

        ColorEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

}
