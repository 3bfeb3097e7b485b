// Stand-in for the platform API model ShowcaseDTO (swagger-codegen): one home-screen showcase.
package io.swagger.client.model;

import java.util.List;

/**
 * Getters only here; swagger-codegen models also have setters, equals, hashCode and toString.
 */
public class ShowcaseDTO {
    private Boolean enabled;
    private List<ShowcaseGroupDTO> groups;
    private String id;
    private List<ShowcaseItemDTO> items;
    private ShowcaseTitleDTO title;
    private Boolean hidden;
    private String type;

    public Boolean getEnabled() {
        return enabled;
    }

    public List<ShowcaseGroupDTO> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public List<ShowcaseItemDTO> getItems() {
        return items;
    }

    public ShowcaseTitleDTO getTitle() {
        return title;
    }

    public Boolean getHidden() {
        return hidden;
    }

    /** type, e.g. "HOME", "CATEGORY" */
    public String getType() {
        return type;
    }
}
