// Stand-in for the platform API model SocialMediaDto (swagger-codegen): the application's two contact channels.
package io.swagger.client.model;

public class SocialMediaDto {
    private SocialMediaChannelDto primary;
    private SocialMediaChannelDto secondary;

    public SocialMediaChannelDto getPrimary() {
        return primary;
    }

    public SocialMediaChannelDto getSecondary() {
        return secondary;
    }
}
