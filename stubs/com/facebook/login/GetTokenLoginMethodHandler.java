// Stand-in for the Facebook SDK's GetTokenLoginMethodHandler (type only; Facebook Login is not available here).
package com.facebook.login;
public class GetTokenLoginMethodHandler {}
