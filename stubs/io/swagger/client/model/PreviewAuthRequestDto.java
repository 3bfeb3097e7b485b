// Stand-in for the platform API model PreviewAuthRequestDto (swagger-codegen): the preview code read from a store's QR code.
package io.swagger.client.model;

public class PreviewAuthRequestDto {
    private String code;

    public PreviewAuthRequestDto() {
    }

    public PreviewAuthRequestDto(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
