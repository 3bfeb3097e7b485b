// Stand-in for the platform API model IntegrationDto (swagger-codegen): one third-party integration switched on for the application.
package io.swagger.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class IntegrationDto {
    private String type;
    private String category;
    private Boolean active;
    private Map<String, String> fields;

    /** e.g. "review", "zakeke", "searchspring", "klaviyo", "langshop". */
    public String getType() {
        return type;
    }

    /** e.g. "search", "filter", "analytics", "translation". */
    public String getCategory() {
        return category;
    }

    public boolean isActive() {
        return active != null && active;
    }

    public Map<String, String> getFields() {
        if (fields == null) {
            fields = new LinkedHashMap<>();
        }
        return fields;
    }

    public String getField(String name) {
        return getFields().get(name);
    }
}
