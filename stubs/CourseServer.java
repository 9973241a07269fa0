// Stand-in for the app's course server, which can't be had here: a small HTTP server that answers
// every request the app makes from a plain text data file (stubs/course-data.txt by default).
// Alone: java stubs/CourseServer.java [port] [data file]; the tests start it in-process.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseServer {
    private final List<String[]> records = new ArrayList<>();

    private CourseServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                records.add(line.split("\\|", -1));
            }
        }
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        CourseServer data = new CourseServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", data::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/course-data.txt");
        System.out.println("Course server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private List<String[]> kind(String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : records) {
            if (record[0].equals(kind)) {
                found.add(record);
            }
        }
        return found;
    }

    /** Course content (Module|Id|ClassId|BoardId|GroupId|Title...) that matches the given ids; null matches any. */
    private List<String[]> content(String module, String classId, String boardId, String groupId) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : kind(module)) {
            if ((classId == null || record[2].equals(classId)) && (boardId == null || record[3].equals(boardId))
                    && (groupId == null || record[4].equals(groupId))) {
                found.add(record);
            }
        }
        return found;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    /** A JSON object of the given names and values; numbers stay unquoted. */
    private static String object(String... namesAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String value = namesAndValues[i + 1];
            if (!value.matches("-?\\d+(\\.\\d+)?")) {
                value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            json.append(i == 0 ? "" : ",").append('"').append(namesAndValues[i]).append("\":").append(value);
        }
        return json.append('}').toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String module = q.get("ModuleName");
        List<String> rows = new ArrayList<>();
        String body = null;
        int status = 200;
        switch (exchange.getRequestURI().getPath()) {
            case "/CourseCommon/ClassList":
                for (String[] c : kind("class")) {
                    if (!content(module, c[1], null, null).isEmpty()) rows.add(object("Id", c[1], "Name", c[2]));
                }
                break;
            case "/CourseCommon/BoardUniversityList":
                for (String[] b : kind("board")) {
                    if (!content(module, q.get("ClassId"), b[1], null).isEmpty()) rows.add(object("Id", b[1], "Name", b[2]));
                }
                break;
            case "/CourseCommon/SubjectGroupList":
                for (String[] g : kind("group")) {
                    if (!content(module, q.get("ClassId"), q.get("SubjectGroupListId"), g[1]).isEmpty()) {
                        rows.add(object("Id", g[1], "GroupTitle", g[2]));
                    }
                }
                break;
            case "/TestSeries/TestSeriesList":
                for (String[] t : content("Users-TestSeries", q.get("classId"), q.get("boardUniversityId"), q.get("subjectGroupId"))) {
                    rows.add(object("Id", t[1], "Title", t[5]));
                }
                break;
            case "/VideoCourses/SubjectModuleList":
                for (String[] m : content("Users-LectureModule", q.get("classId"), q.get("boardUniversityId"), q.get("subjectGroupId"))) {
                    rows.add(object("Id", m[1], "Title", m[5], "VideoPath", m[6]));
                }
                break;
            case "/api/UserTestSeriesReport":
                for (String[] r : kind("result")) {
                    if (r[1].equals(q.get("userId"))) {
                        rows.add(object("TestSeries", r[2], "FullMarks", r[3], "PassMarks", r[4], "CorrectAnsCount", r[5], "ScoredMarkPercentage", r[6]));
                    }
                }
                break;
            case "/api/UserLogin":
                status = 401;
                body = object("Message", "Wrong user name or password");
                for (String[] u : kind("user")) {
                    if (u[1].equals(q.get("userName")) && u[2].equals(q.get("password"))) {
                        status = 200;
                        body = object("Id", u[3], "UserName", u[1], "FirstName", u[4], "LastName", u[5], "Email", u[6],
                                "Mobile", u[7], "SchoolCollege", u[8], "Class", u[9]);
                    }
                }
                break;
            default:
                status = 404;
                body = object("Message", "Not found");
        }
        byte[] bytes = (body != null ? body : "[" + String.join(",", rows) + "]").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
