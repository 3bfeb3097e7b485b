// Stand-in for the platform API model AuthenticateResponseDto (swagger-codegen), R8 names a/b kept.
package io.swagger.client.model;

/** The device token /authenticate issued, and its lifetime in seconds. */
public class AuthenticateResponseDto {
    private Long expiresIn;
    private String token;

    /** R8 name of {@link #getExpiresIn}. */
    public Long a() {
        return expiresIn;
    }

    /** R8 name of {@link #getToken}. */
    public String b() {
        return token;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getToken() {
        return token;
    }
}
