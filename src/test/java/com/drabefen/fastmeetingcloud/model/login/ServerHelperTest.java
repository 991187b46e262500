package com.drabefen.fastmeetingcloud.model.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServerHelperTest {

    private static ServerParam server(String address) {
        return new ServerParam(address, "1089");
    }

    @Test
    public void keepsThreeServersNewestFirst() {
        for (String address : new String[]{"a.example", "b.example", "c.example", "d.example"}) {
            ServerHelper.saveAddressAndPortToLocal(address, "1089");
        }
        assertEquals(Arrays.asList(server("d.example"), server("c.example"), server("b.example")), ServerHelper.getSavedServers());
        ServerHelper.saveAddressAndPortToLocal("b.example", "1089");
        assertEquals(Arrays.asList(server("b.example"), server("d.example"), server("c.example")), ServerHelper.getSavedServers());
        ServerHelper.deleteServer(server("d.example"));
        assertEquals(Arrays.asList(server("b.example"), server("c.example")), ServerHelper.getSavedServers());
        assertEquals("http://b.example:1089", ServerManager.getInstance().getCurServerUrl());
    }
}
