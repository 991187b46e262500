// Stand-in (stubs/): the meeting server's group service, which can't be had here. A small HTTP server on
// 127.0.0.1 keeping contacts, groups and rooms in memory, seeded from seed.txt beside it. Every answer is
// JSON {"code": 0, "data": ...}, or {"code": 1, "msg": ...} when refused.
//   GET /contacts, GET /groups, POST /groups (form: name, members=id,id,...), DELETE /groups/<id>,
//   GET /rooms/<id>
// Run: java -cp target/classes groupserver.GroupServer <port>
package groupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupServer {
    private final Map<Long, String> contacts = new LinkedHashMap<>();
    private final Map<Long, String> rooms = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> groups = new LinkedHashMap<>();
    private long nextGroupId = 1;
    private final HttpServer server;

    /** Starts on the given port of 127.0.0.1 (0: any free one). */
    public GroupServer(int port) throws IOException {
        try (BufferedReader seed = new BufferedReader(new InputStreamReader(
            GroupServer.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = seed.readLine()) != null; ) {
                String[] parts = line.split(",", 3);
                if (parts.length == 3 && !line.startsWith("#")) {
                    (parts[0].equals("room") ? rooms : contacts).put(Long.parseLong(parts[1]), parts[2]);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            String resource = path.length > 1 ? path[1] : "";
            long id = path.length > 2 ? Long.parseLong(path[2]) : -1;
            if (resource.equals("contacts")) {
                List<Object> list = new ArrayList<>();
                contacts.forEach((key, name) -> list.add(entry(key, name)));
                answer.put("data", list);
            } else if (resource.equals("groups") && method.equals("GET")) {
                answer.put("data", new ArrayList<>(groups.values()));
            } else if (resource.equals("groups") && method.equals("POST")) {
                answer.put("data", createGroup(form(exchange)));
            } else if (resource.equals("groups") && method.equals("DELETE")) {
                if (groups.remove(id) == null) {
                    answer.put("msg", "no group " + id);
                }
            } else if (resource.equals("rooms") && rooms.containsKey(id)) {
                answer.put("data", entry(id, rooms.get(id)));
            } else {
                answer.put("msg", "nothing at " + exchange.getRequestURI());
            }
        } catch (RuntimeException e) {
            answer.put("msg", String.valueOf(e.getMessage()));
        }
        answer.put("code", answer.containsKey("msg") ? 1 : 0);
        byte[] body = json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> createGroup(Map<String, String> form) {
        String name = form.get("name");
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("a group needs a name");
        }
        List<Object> members = new ArrayList<>();
        for (String member : form.getOrDefault("members", "").split(",")) {
            if (!member.isEmpty()) {
                String contact = contacts.get(Long.parseLong(member));
                if (contact == null) {
                    throw new IllegalArgumentException("no contact " + member);
                }
                members.add(contact);
            }
        }
        Map<String, Object> group = entry(nextGroupId, name);
        group.put("members", members);
        groups.put(nextGroupId++, group);
        return group;
    }

    private static Map<String, Object> entry(long id, String name) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", id);
        entry.put("name", name);
        return entry;
    }

    /** Writes maps, lists, strings and numbers as JSON. */
    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            ((Map<?, ?>) value).forEach((key, item) ->
                out.append(out.length() > 1 ? "," : "").append(json(key)).append(':').append(json(item)));
            return out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() > 0 ? "," : "").append(json(item));
            }
            return "[" + out + "]";
        }
        if (value instanceof String) {
            for (char c : ((String) value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return '"' + out.toString() + '"';
        }
        return String.valueOf(value);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
            .readLine();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            form.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        GroupServer server = new GroupServer(Integer.parseInt(args[0]));
        System.out.println("group server on 127.0.0.1:" + server.getPort());
    }
}
