// Stand-in for the club server (http://www.clubserver.example/clientapi/...), which can't be had:
// the endpoints the app posts to, on data loaded from a JSON file and kept in memory.
// The app reaches it through the JVM's proxy setting (http.proxyHost, http.proxyPort).
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubServer {
    public final JsonObject data;
    final HttpServer server;

    public ClubServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2)
                    form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            String path = exchange.getRequestURI().getPath();
            JsonObject msg = new JsonObject();
            JsonObject answer = new JsonObject();
            answer.add("msg", msg);
            try {
                answer.add("data", answer(path.substring(path.lastIndexOf('/') + 1), form));
                msg.addProperty("success", true);
                msg.addProperty("text", "操作成功");
            } catch (IllegalArgumentException e) {
                msg.addProperty("success", false);
                msg.addProperty("text", e.getMessage());
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    synchronized JsonElement answer(String endpoint, Map<String, String> form) {
        String uid = form.get("uid");
        if (uid == null || !data.getAsJsonArray("users").contains(new JsonPrimitive(uid)))
            throw new IllegalArgumentException("请先登录");
        switch (endpoint) {
            case "getTheRoll.php":
                for (JsonElement student : course(form))
                    student.getAsJsonObject().addProperty("courseID", form.get("kechengid"));
                return course(form);
            case "callTheRoll.php":
                return mark(form, "isAskForLeave", false, "该学员已请假", "isSign", true);
            case "cancelTheRoll.php":
                return mark(form, "isSign", true, "该学员未签到", "isSign", false);
            case "cancelLeave.php":
                return mark(form, "isAskForLeave", true, "该学员未请假", "isAskForLeave", false);
            case "posttypeaboutpoints.php":
                return data.get("categories");
            case "postaddpoints.php":
                JsonObject category = find(data.getAsJsonArray("categories"), "id", form.get("pointid"), "积分类别不存在");
                boolean add = "1".equals(form.get("isadd"));
                for (JsonElement course : data.getAsJsonObject("courses").asMap().values())
                    for (JsonElement student : course.getAsJsonArray())
                        if (student.getAsJsonObject().get("id").getAsString().equals(form.get("pid"))
                                && student.getAsJsonObject().get("uid").getAsString().equals(form.get("stuid"))) {
                            student.getAsJsonObject().addProperty("points", add ? category.get("addpo").getAsString() : "0");
                            student.getAsJsonObject().addProperty("category_id", add ? form.get("pointid") : "");
                            return null;
                        }
                throw new IllegalArgumentException("学员不存在");
            case "getZoneAlbum.php":
                return owned("albums", uid);
            case "getZoneVideo.php":
                return owned("videos", uid);
            case "delZoneAlbum.php":
                owned("albums", uid).remove(find(owned("albums", uid), "id", form.get("albumID"), "相册不存在"));
                return null;
            case "delZoneVideo.php":
                owned("videos", uid).remove(find(owned("videos", uid), "id", form.get("videoID"), "视频不存在"));
                return null;
        }
        throw new IllegalArgumentException("未知接口");
    }

    JsonArray course(Map<String, String> form) {
        JsonArray course = data.getAsJsonObject("courses").getAsJsonArray(form.get("kechengid"));
        if (course == null)
            throw new IllegalArgumentException("课程不存在");
        return course;
    }

    JsonArray owned(String kind, String uid) {
        if (!data.getAsJsonObject(kind).has(uid))
            data.getAsJsonObject(kind).add(uid, new JsonArray());
        return data.getAsJsonObject(kind).getAsJsonArray(uid);
    }

    static JsonObject find(JsonArray array, String key, String value, String refusal) {
        for (JsonElement element : array)
            if (element.getAsJsonObject().get(key).getAsString().equals(value))
                return element.getAsJsonObject();
        throw new IllegalArgumentException(refusal);
    }

    // each student must be in the course and have check == expected; only then is field set to value
    JsonElement mark(Map<String, String> form, String check, boolean expected, String refusal, String field, boolean value) {
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : form.getOrDefault("stuid", "").split(",")) {
            JsonObject student = find(course(form), "id", id, "学员不在该课程");
            if (student.get(check).getAsBoolean() != expected)
                throw new IllegalArgumentException(refusal);
            chosen.add(student);
        }
        for (JsonObject student : chosen)
            student.addProperty(field, value);
        return null;
    }

    public static void main(String[] args) throws IOException {
        new ClubServer(Integer.parseInt(args[0]), args[1]);
    }
}
