/*
 * A server address and port held as a value pair, with equals and hashCode both based on the two
 * fields, so equal pairs match in hash-based collections.
 */
package com.drabefen.fastmeetingcloud.model.login;

import java.util.Objects;

/**
 * A meeting server's address and port; two are equal when both are.
 */
public class ServerParam {
    final String serverAddress;
    final String serverPort;

    public ServerParam(String serverAddress, String serverPort) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ServerParam)) {
            return false;
        }
        ServerParam other = (ServerParam) o;
        // Objects.equals accepts null fields; two null addresses or two null ports compare equal.
        return Objects.equals(serverAddress, other.serverAddress) && Objects.equals(serverPort, other.serverPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverAddress, serverPort);
    }
}
