// Stand-in for the Facebook SDK's LoginClient: only its Request type.
package com.facebook.login;
public class LoginClient {
    public static class Request {}
}
