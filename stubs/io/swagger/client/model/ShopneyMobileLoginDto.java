// Stand-in for the platform API model ShopneyMobileLoginDto (swagger-codegen): a merchant's preview login.
package io.swagger.client.model;

/**
 * Unlike swagger-codegen models, there are no fluent setters, equals, hashCode or toString here.
 */
public class ShopneyMobileLoginDto {
    private String email;
    private String password;

    public ShopneyMobileLoginDto() {
    }

    public ShopneyMobileLoginDto(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
