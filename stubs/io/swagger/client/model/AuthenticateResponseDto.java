// Stand-in for the platform API model AuthenticateResponseDto (swagger-codegen).
package io.swagger.client.model;

/** The device token /authenticate issued, and its lifetime in seconds. */
public class AuthenticateResponseDto {
    private Long expiresIn;
    private String token;

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getToken() {
        return token;
    }
}
