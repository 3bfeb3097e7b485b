// Stand-in for the platform API model ShowcaseTitleDTO (swagger-codegen), R8 names a/b kept: a showcase's title texts.
package io.swagger.client.model;

public class ShowcaseTitleDTO {
    private String title;
    private String subtitle;

    /** title */
    public String a() {
        return title;
    }

    /** subtitle */
    public String b() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
