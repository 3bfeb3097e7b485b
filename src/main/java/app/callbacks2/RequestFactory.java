package app.callbacks2;

import app.net.Request;

public final class RequestFactory {
    public static Request createRequest(String url, String data, String contentType, String accept) {
        Request request = new Request(url);
        request.setData(data);
        // contentType and accept are passed to setHeader in that order.
        request.setHeader(contentType, accept);
        return request;
    }
}
