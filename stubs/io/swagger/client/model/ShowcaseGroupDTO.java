// Stand-in for the platform API model ShowcaseGroupDTO (swagger-codegen): a showcase shown as a tab of a group showcase.
package io.swagger.client.model;

public class ShowcaseGroupDTO {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
