// Stand-in for the platform API model ShowcaseTitleDTO (swagger-codegen): a showcase's title texts.
package io.swagger.client.model;

public class ShowcaseTitleDTO {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
