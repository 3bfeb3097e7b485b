// Stand-in for the platform API model ShowcaseGroupDTO (swagger-codegen), R8 name a kept: a showcase shown as a tab of a group showcase.
package io.swagger.client.model;

public class ShowcaseGroupDTO {
    private String id;
    private String name;

    /** id */
    public String a() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
