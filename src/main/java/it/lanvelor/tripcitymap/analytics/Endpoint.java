/*
 * Holds four separate mutable text values. Each value is read and written through its own getter
 * and setter, with no checks or conversion between them.
 */
package it.lanvelor.tripcitymap.analytics;

/**
 * Four text slots (host, port, path, scheme) used as a scratch record by OpeningHoursBuilder.
 */
public class Endpoint {

    /**
     * Every slot is null until its setter runs. The port is kept as text, so no number parsing
     * happens here.
     */
    private String host;
    private String port;
    private String path;
    private String scheme;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
