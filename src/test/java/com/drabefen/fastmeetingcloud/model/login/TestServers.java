package com.drabefen.fastmeetingcloud.model.login;

import groupserver.GroupServer;

import java.io.IOException;

/** Starts the group server stand-in on a free port (and saves it as the app's server). */
public class TestServers {
    public static GroupServer start() {
        try {
            return new GroupServer(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GroupServer startAndUse() {
        GroupServer server = start();
        ServerHelper.saveAddressAndPortToLocal("127.0.0.1", String.valueOf(server.getPort()));
        return server;
    }
}
