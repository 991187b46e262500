package com.drabefen.fastmeetingcloud.model.login;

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

    public String getCurServerUrl() {
        ServerParam server = ServerHelper.getSavedServers().get(0);
        return "http://" + server.serverAddress + ":" + server.serverPort;
    }
}
