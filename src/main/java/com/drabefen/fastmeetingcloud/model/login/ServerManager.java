package com.drabefen.fastmeetingcloud.model.login;

import java.util.List;

/**
 * The server the app talks to: the newest of the saved servers.
 */
public class ServerManager {
    private static final ServerManager INSTANCE = new ServerManager();

    public static ServerManager getInstance() {
        return INSTANCE;
    }

    /** Whether the meeting server is chosen automatically (and so answers room queries). */
    public boolean isCurFMServer() {
        return ServerHelper.getUserServerSetting();
    }

    /** Null while no server is saved. */
    public String getCurServerUrl() {
        List<ServerParam> servers = ServerHelper.getSavedServers();
        if (servers.isEmpty()) {
            return null;
        }
        ServerParam server = servers.get(0);
        return "http://" + server.serverAddress + ":" + server.serverPort;
    }

    /** Saves the server that a login or a meeting link names; it becomes the current one. */
    public void saveServer(String serverAddress, String serverPort) {
        ServerHelper.saveAddressAndPortToLocal(serverAddress, serverPort);
    }
}
