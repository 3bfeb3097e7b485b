// Stand-in for the platform API model SocialMediaChannelDto (swagger-codegen): one contact channel (WhatsApp, Messenger, phone, ...).
package io.swagger.client.model;

public class SocialMediaChannelDto {
    private String type;
    private String title;
    private String value;
    private String url;

    /** e.g. "WHATSAPP", "MESSENGER", "INSTAGRAM", "PHONE", "EMAIL", "APPLE_BUSINESS". */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /** The number, address or account name. */
    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
