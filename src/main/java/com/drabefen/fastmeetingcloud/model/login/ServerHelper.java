/*
 * Keeps a most-recently-used list of at most three server address and port pairs, plus a boolean
 * server setting that defaults to true, in shared preferences. The list is read once, when the
 * class is initialised, into a static LinkedList. saveAddressAndPortToLocal moves a pair to the
 * front of that list, trims it, and then writes the whole list back as text. getSavedServers
 * returns a copy of the list. deleteServer changes only the in-memory list, so the removal reaches
 * storage on the next save.
 */
package com.drabefen.fastmeetingcloud.model.login;

import android.util.Log;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.util.ShareUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class ServerHelper {

    private static final String TAG = "ServerHelper";

    private static final int MAX_SAVE_SERVER = 3;

    private static String XML_SERVER_ADDRESS_AND_PORT = "server_address_and_port";  //本地存取的服务器地址

    private static String XML_USER_SERVER_SETTING = "server_auto_server_setting";

    /**
     * Filled during class initialisation from HstApplication's context, so that context must exist
     * before any method of this class is first called.
     */
    private static LinkedList<ServerParam> serverParams = getLocalServer();

    private ServerHelper() {
        throw new RuntimeException("do not allow to create ServerHelper instance");
    }

    /**
     * 保存服务器地址和端口
     */
    static void saveAddressAndPortToLocal(String serverAddress, String serverPort) {
        saveServerToList(serverAddress, serverPort);
        // The list is updated before it is written, so the stored text always matches the new
        // in-memory order.
        saveServerToLocal();
    }

    static void setUserServerSetting(boolean isAuthToServer) {
        ShareUtil.setShare(HstApplication.getContext(), XML_USER_SERVER_SETTING, isAuthToServer);
    }

    static boolean getUserServerSetting() {
        // Returns true until setUserServerSetting has stored a value.
        return ShareUtil.getBoolean(HstApplication.getContext(), XML_USER_SERVER_SETTING, true);
    }


    /**
     * 保存服务器地址以及端口到本地
     *
     */
    private static void saveServerToLocal() {
        StringBuilder sb = new StringBuilder(256);
        for (ServerParam param : serverParams) {
            // Produces text such as "a,1089;b,2000;", which getLocalServer splits on ';' and then
            // ','. Nothing is escaped, so addresses and ports must not contain either character.
            sb.append(param.serverAddress).append(",").append(param.serverPort).append(";");
        }
        ShareUtil.setShare(HstApplication.getContext(), XML_SERVER_ADDRESS_AND_PORT, sb.toString());
    }

    /**
     * 从本地获取历史地址端口，以list的形式保存，每个item的数据格式为ip+端口
     * 比如：192.168.5.178,1089
     */
    private static LinkedList<ServerParam> getLocalServer() {
        // When nothing is stored, the default text gives a one-entry list holding port 1089.
        String server = ShareUtil.getString(HstApplication.getContext(), XML_SERVER_ADDRESS_AND_PORT, "meeting.example,1089;");
        Log.i(TAG, server);
        String[] ipArray = server.split(";");
        LinkedList<ServerParam> datalist = new LinkedList<ServerParam>();
        for (String ip : ipArray) {
            String[] item = ip.split(",");
            // Pieces with fewer than two fields, such as an empty piece between two ';', are
            // skipped. Any fields after the second are ignored.
            if (item.length >= 2) {
                ServerParam serverParam = new ServerParam(item[0], item[1]);
                datalist.add(serverParam); // item[0]:server item[1]:port  比如192.168.5.188,1089
            }
        }
        return datalist;
    }

    private static void saveServerToList(String serverAddress, String serverPort) {
        ServerParam serverParam = new ServerParam(serverAddress, serverPort);
        // 如果已经存在，会将新地址放在第一位保存，超过上限时移除最后一位
        serverParams.remove(serverParam);
        serverParams.offerFirst(serverParam);
        if (serverParams.size() > MAX_SAVE_SERVER) {
            serverParams.pollLast();
        }
    }

    static List<ServerParam> getSavedServers() {
        // Returns a copy, so callers cannot reorder or trim the stored list.
        return new ArrayList<>(serverParams);
    }

    static void deleteServer(ServerParam serverParam) {
        serverParams.remove(serverParam);
    }

}
