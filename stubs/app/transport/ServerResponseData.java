// Stand-in for Google DataTransport's parsed LogResponse (renamed).
package app.transport;
public final class ServerResponseData {
    public final long nextRequestWaitMillis;
    public ServerResponseData(long nextRequestWaitMillis) { this.nextRequestWaitMillis = nextRequestWaitMillis; }
}
