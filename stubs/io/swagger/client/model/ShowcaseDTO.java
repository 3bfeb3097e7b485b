// Stand-in for the platform API model ShowcaseDTO (swagger-codegen), R8 names a-g kept: one home-screen showcase.
package io.swagger.client.model;

import java.util.List;

public class ShowcaseDTO {
    private Boolean enabled;
    private List<ShowcaseGroupDTO> groups;
    private String id;
    private List<ShowcaseItemDTO> items;
    private ShowcaseTitleDTO title;
    private Boolean hidden;
    private String type;

    /** enabled */
    public Boolean a() {
        return enabled;
    }

    /** groups */
    public List<ShowcaseGroupDTO> b() {
        return groups;
    }

    /** id */
    public String c() {
        return id;
    }

    /** items */
    public List<ShowcaseItemDTO> d() {
        return items;
    }

    /** title and subtitle */
    public ShowcaseTitleDTO e() {
        return title;
    }

    /** hidden */
    public Boolean f() {
        return hidden;
    }

    /** type, e.g. "HOME", "CATEGORY" */
    public String g() {
        return type;
    }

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

    public String getType() {
        return type;
    }
}
