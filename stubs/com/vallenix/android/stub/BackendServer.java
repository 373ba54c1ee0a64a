// Stand-in for the app's backend servers: a local server that answers each request path with the
// JSON stored for it under a data folder, and keeps what is posted and the saved target exam.
package com.vallenix.android.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.HttpSettings;

public class BackendServer {

    private final File dataDir;
    private HttpServer server;
    /**
     * Each request that is not a GET: its method, path and body.
     */
    public final List<String> posted = new ArrayList<>();
    /**
     * The answer to the saved target exam's get once a pick has been saved; before that, null.
     */
    private volatile JsonObject selectedTargetExam;

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts serving on this machine and points the app's API hosts at it.
     */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HttpSettings.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    public void stop() {
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        server.stop(0);
    }

    /**
     * "/android/users/1" is answered with <data>/android/users/1.json; with no such file, 404.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] request = exchange.getRequestBody().readAllBytes();
        if (!"GET".equals(exchange.getRequestMethod())) {
            synchronized (posted) {
                posted.add(exchange.getRequestMethod() + " " + path + " " + new String(request, "UTF-8"));
            }
        }
        if (path.equals("/android/tiku/target_exam/selected/save")) {
            saveTargetExam(JsonParser.parseString(new String(request, "UTF-8")).getAsJsonObject());
        }
        File file = new File(dataDir, path.replaceAll("^/+", "") + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        boolean found = file.isFile();
        if (path.equals("/android/tiku/target_exam/selected/get") && selectedTargetExam != null) {
            body = selectedTargetExam.toString().getBytes("UTF-8");
            found = true;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Keeps a pick (courseSetPrefix, coursePrefix, quizId) as the get's answer, each part looked up
     * in the data folder's select tree: a course set's course, or its major and that major's quiz.
     * A pick that the tree does not hold keeps the answer as it was.
     */
    private void saveTargetExam(JsonObject pick) throws IOException {
        File tree = new File(dataDir, "android/tiku/target_exam/select_tree.json");
        JsonObject courseSet = find(JsonParser.parseString(new String(Files.readAllBytes(tree.toPath()), "UTF-8"))
                .getAsJsonObject(), "prefix", pick.get("courseSetPrefix"), "data");
        JsonObject course = find(courseSet, "prefix", pick.get("coursePrefix"), "courseList", "majorList");
        if (course == null) {
            return;
        }
        JsonObject quiz = find(course, "id", pick.get("quizId"), "lianKaoQuizList", "notLianKaoQuizList");
        JsonArray ui = new JsonArray();
        ui.add(course.get("name"));
        JsonObject selection = new JsonObject();
        selection.add("selectedCourseSet", fields(courseSet));
        selection.add("selectedCourse", fields(course));
        if (quiz != null) {
            ui.add(quiz.get("name"));
            selection.add("selectedQuiz", fields(quiz));
        }
        JsonObject exam = new JsonObject();
        exam.add("ui", ui);
        exam.add("data", selection);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "");
        answer.add("data", exam);
        selectedTargetExam = answer;
    }

    /**
     * The first item of the owner's lists, in the order named, whose key has the given value
     * (numbers compared as numbers), or null.
     */
    private static JsonObject find(JsonObject owner, String key, JsonElement value, String... lists) {
        for (String name : lists) {
            JsonArray list = owner == null || value == null ? null : owner.getAsJsonArray(name);
            for (int i = 0; list != null && i < list.size(); i++) {
                if (value.equals(list.get(i).getAsJsonObject().get(key))) {
                    return list.get(i).getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * An item's own fields (id, prefix, name...), without its lists.
     */
    private static JsonObject fields(JsonObject item) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                copy.add(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }
}
