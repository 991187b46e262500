/*
 * Builds OkHttp requests against the current server URL and passes them all through send. send
 * enqueues the call, parses the JSON envelope and posts exactly one callback to the main thread.
 * Each public method supplies a request maker and a parser for its data; the maker runs inside
 * send, so a missing server becomes onFailure instead of an exception in the caller.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import android.content.Context;

import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.log.Logger;
import com.drabefen.manager.beans.GroupDto;
import com.drabefen.manager.util.HandlerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the current server (ServerManager). Each answer is JSON {"code", "msg", "data"}:
 * code 0 gives onSuccess with the parsed data, any other onError with msg; a network or format
 * error gives onFailure. Callbacks run on the main thread.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    /**
     * One client is shared by every request, so all calls share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Turns the whole envelope into the value given to onSuccess; it runs only when code is 0.
     */
    private interface Parser {
        Object parse(JSONObject body) throws JSONException;
    }

    /**
     * Building is deferred so send can catch the IOException that request throws when no server is
     * saved.
     */
    private interface RequestMaker {
        Request make() throws IOException;
    }

    /** With no server saved, the request fails as a network failure does. */
    private static Request.Builder request(String path) throws IOException {
        String server = ServerManager.getInstance().getCurServerUrl();
        if (server == null) {
            throw new IOException("no server saved");
        }
        return new Request.Builder().url(server + path);
    }

    /** tag: the OkHttp tag of the request, may be null. */
    public void queryGroups(HttpCallback callback, Object tag) {
        // data must be an array of groups, each with id, name and a members array of strings; a
        // missing key throws JSONException, which is reported as onFailure.
        send(() -> request("/groups").tag(tag).build(), callback, body -> {
            GroupDto groupDto = new GroupDto();
            JSONArray groups = body.getJSONArray("data");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                List<String> members = new ArrayList<>();
                JSONArray memberArray = group.getJSONArray("members");
                for (int j = 0; j < memberArray.length(); j++) {
                    members.add(memberArray.getString(j));
                }
                groupDto.getList().add(new GroupDto.GroupInfo(group.getLong("id"), group.getString("name"), members));
            }
            return groupDto;
        });
    }

    public void deleteGroup(HttpCallback callback, long groupId) {
        // The response's data is ignored; success hands back the groupId that was deleted.
        send(() -> request("/groups/" + groupId).delete().build(), callback, body -> groupId);
    }

    /** Gives the server's contacts, id to name, in its order. */
    public void queryContacts(HttpCallback callback) {
        send(() -> request("/contacts").build(), callback, body -> {
            // LinkedHashMap keeps the server's order; a repeated id keeps its first position but
            // takes the last name.
            Map<Long, String> contacts = new LinkedHashMap<>();
            JSONArray array = body.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                contacts.put(array.getJSONObject(i).getLong("id"), array.getJSONObject(i).getString("name"));
            }
            return contacts;
        });
    }

    public void createGroup(HttpCallback callback, String name, List<Long> memberIds) {
        StringBuilder members = new StringBuilder();
        for (Long id : memberIds) {
            // Joins ids with commas, e.g. [4, 9, 12] becomes "4,9,12"; an empty list sends an
            // empty members value.
            members.append(members.length() == 0 ? "" : ",").append(id);
        }
        FormBody form = new FormBody.Builder().add("name", name).add("members", members.toString()).build();
        // The form is built once, outside the maker; success gives the new group's id from
        // data.id.
        send(() -> request("/groups").post(form).build(), callback, body -> body.getJSONObject("data").getLong("id"));
    }

    /** Fetches the room from the server and keeps it as GlobalData's room info. */
    public static void getRoomInfoFromBoss(long meetingId, Context context) {
        // Both error paths only log. On success the parsed RoomInfo, built from data.id and
        // data.name, is stored in GlobalData.
        send(() -> request("/rooms/" + meetingId).build(), new HttpCallback() {
            @Override
            public void onError(String msg) {
                Logger.error(TAG, "room " + meetingId + ": " + msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                GlobalData.setRoomInfo((GlobalData.RoomInfo) t);
            }

            @Override
            public void onFailure(Exception e) {
                Logger.error(TAG, e);
            }
        }, body -> new GlobalData.RoomInfo(body.getJSONObject("data").getLong("id"),
            body.getJSONObject("data").getString("name")));
    }

    private static void send(RequestMaker maker, HttpCallback callback, Parser parser) {
        Request request;
        try {
            request = maker.make();
        } catch (IOException e) {
            // If the request cannot be built, for example because no server is saved, onFailure is
            // posted and no call is made.
            HandlerUtils.postToMain(() -> callback.onFailure(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs these callbacks on its own threads, so every result is posted to the
                // main thread.
                HandlerUtils.postToMain(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, parse errors included.
                try (Response closing = response) {
                    JSONObject body = new JSONObject(closing.body().string());
                    // A missing or non-numeric code throws JSONException and becomes onFailure;
                    // for example, code 3 with a msg gives onError(msg).
                    if (body.getInt("code") != 0) {
                        String msg = body.getString("msg");
                        HandlerUtils.postToMain(() -> callback.onError(msg));
                    } else {
                        // Parsing runs on OkHttp's thread, and only the finished result is posted
                        // to the main thread.
                        Object result = parser.parse(body);
                        HandlerUtils.postToMain(() -> callback.onSuccess(result));
                    }
                } catch (IOException | JSONException e) {
                    // An unreadable body and JSON that lacks the expected keys both arrive here,
                    // so they reach onFailure, not onError.
                    HandlerUtils.postToMain(() -> callback.onFailure(e));
                }
            }
        });
    }
}
