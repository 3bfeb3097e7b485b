// Stand-in for the platform API model InitialDataConfigDto (swagger-codegen): the application's start-up configuration.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

/** App settings and integrations, theme, contact channels and the category list of one application. */
public class InitialDataConfigDto {
    private String applicationId;
    private AppConfigDto config;
    private ThemeConfigDTO theme;
    private SocialMediaDto socialMedia;
    private List<CategoryDto> categories;

    public String getApplicationId() {
        return applicationId;
    }

    public AppConfigDto getConfig() {
        return config;
    }

    public ThemeConfigDTO getTheme() {
        return theme;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }

    public List<CategoryDto> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }
}
