package com.prinevia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Replacement for the school's servers (edu-school-api, einstein-logic, the H5 package download,
 * the event report and the file upload), for tests and the start command. An in-memory store seeded
 * from seed.json beside this file; answers in the app's envelope {"errCode","errMsg","data"}.
 * Run alone: see the README.
 */
public class SchoolServer {
    public static final int TOKEN_EXPIRED = 119004;

    private final Gson gson = new Gson();
    private final File dir;
    private HttpServer http;

    public int registrationStatus;
    public final JsonObject h5;
    /** The IDE's dynamic materials: their version; the package is a zip of materials/ beside this file. */
    public final JsonObject materials;
    public final Map<Integer, JsonObject> classes = new HashMap<>();
    public final Map<Integer, JsonObject> students = new HashMap<>();
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final List<JsonObject> units = new ArrayList<>();
    public final List<JsonObject> chapters = new ArrayList<>();
    public final List<JsonObject> certificates = new ArrayList<>();
    public final List<JsonObject> progress = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> homeworks = new ArrayList<>();
    public final JsonArray reports = new JsonArray();
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The media paths asked for, in order. */
    public final List<String> mediaRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** How long each video served plays, in seconds. */
    public int videoSeconds = 5;
    /** Serves a damaged H5 package (its bytes no longer match the MD5 the version query gives). */
    public volatile boolean damagedDownloads = false;
    /** What the report endpoint says: false answers as a refusing server does. */
    public volatile boolean acceptReports = true;
    private byte[] h5Zip;
    private int nextId = 2000;

    public SchoolServer(File dir) throws IOException {
        this.dir = dir;
        JsonObject seed = JsonParser.parseString(read(new File(dir, "seed.json"))).getAsJsonObject();
        registrationStatus = seed.get("registrationStatus").getAsInt();
        h5 = seed.getAsJsonObject("h5");
        materials = seed.getAsJsonObject("materials");
        for (JsonElement c : seed.getAsJsonArray("classes")) classes.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject());
        for (JsonElement s : seed.getAsJsonArray("students")) addStudent(s.getAsJsonObject());
        for (JsonElement u : seed.getAsJsonArray("units")) units.add(u.getAsJsonObject());
        for (JsonElement c : seed.getAsJsonArray("chapters")) chapters.add(c.getAsJsonObject());
        for (JsonElement c : seed.getAsJsonArray("certificates")) certificates.add(c.getAsJsonObject());
    }

    /** Starts on localhost; port 0 takes a free one. */
    public SchoolServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        SchoolServer server = new SchoolServer(new File(args.length > 1 ? args[1] : "stubs/server")).start(port);
        System.out.println("school server on " + server.url());
    }

    public JsonObject student(String userName) {
        for (JsonObject s : students.values()) if (userName.equals(s.get("userName").getAsString())) return s;
        return null;
    }

    private void addStudent(JsonObject s) {
        passwords.put(s.get("userName").getAsString(), s.remove("password").getAsString());
        JsonObject c = classes.get(s.get("classId").getAsInt());
        for (String k : c.keySet()) if (!k.equals("id")) s.add(k, c.get(k));
        s.addProperty("userId", s.get("id").getAsInt());
        s.addProperty("status", 1);
        students.put(s.get("id").getAsInt(), s);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/upload/") || ex.getRequestMethod().equals("PUT")) {
                // the homework upload: object storage PUTs /<key>, a plain upload posts /upload/<key>
                String key = path.startsWith("/upload/") ? path.substring("/upload/".length()) : path.substring(1);
                uploads.put(key, body);
                send(ex, 200, "application/json", ("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/report")) {
                if (acceptReports) reports.addAll(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray());
                send(ex, 200, "application/json", ("{\"info\":{\"status_code\":" + (acceptReports ? 200 : 500) + "}}").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/h5/")) {
                byte[] zip = h5Zip().clone();
                if (damagedDownloads) zip[zip.length / 2] ^= 0x55;
                send(ex, 200, "application/zip", zip);
            } else if (path.startsWith("/materials/")) {
                send(ex, 200, "application/zip", zip(new File(dir, "materials")));
            } else if (path.startsWith("/certificate/")) {
                send(ex, 200, "text/html; charset=utf-8", claimPage(Integer.parseInt(path.substring("/certificate/".length()))));
            } else if (path.startsWith("/media/")) {
                mediaRequests.add(path);
                send(ex, 200, path.endsWith(".png") ? "image/png" : "video/mp4", path.endsWith(".png") ? placeholderPng(path) : blankMp4(videoSeconds));
            } else {
                JsonElement json = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                Object data = api(ex.getRequestMethod(), path, query, json, ex.getRequestHeaders().getFirst("Authorization"));
                answer(ex, 200, 0, "success", data);
            }
        } catch (ApiError e) {
            answer(ex, e.code == 404 ? 404 : 200, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, 500, String.valueOf(e), null);
        }
    }

    private Object api(String method, String path, Map<String, String> q, JsonElement body, String token) throws IOException {
        String edu = "/edu-school-api/";
        switch (method + " " + path) {
            case "GET /edu-school-api/v1/ios/registration/status":
                return registrationStatus;
            case "POST /edu-school-api/v1/ios/registration": {
                JsonObject b = body.getAsJsonObject();
                String name = b.get("name").getAsString();
                if (registrationStatus != 1) throw new ApiError(10002, "暂未开放注册");
                if (student(name) != null) throw new ApiError(10001, "该账号已被注册");
                JsonObject cls = null;
                for (JsonObject c : classes.values()) if (c.get("classCode").getAsString().equals(b.get("classCode").getAsString())) cls = c;
                if (cls == null) throw new ApiError(10003, "班级码不存在");
                JsonObject s = new JsonObject();
                s.addProperty("id", nextId++);
                s.addProperty("userName", name);
                s.addProperty("password", b.get("password").getAsString());
                s.addProperty("name", "");
                s.addProperty("nickName", "");
                s.addProperty("sex", 0);
                s.addProperty("gradeId", 0);
                s.addProperty("enable", 0);
                s.addProperty("classId", cls.get("id").getAsInt());
                s.addProperty("courseVersion", 2);
                s.addProperty("telephone", "");
                addStudent(s);
                return login(s);
            }
            case "POST /edu-school-api/student/v1/login": {
                JsonObject b = body.getAsJsonObject();
                JsonObject s = student(b.get("loginName").getAsString());
                if (s == null || !passwords.get(s.get("userName").getAsString()).equals(b.get("loginCode").getAsString()))
                    throw new ApiError(10004, "账号或密码错误");
                return login(s);
            }
            case "GET /edu-school-api/appH5Version/v1/queryLastPublishVersion": {
                JsonObject v = h5.deepCopy();
                v.addProperty("appStatus", 1);
                v.addProperty("fileMd5", md5(h5Zip()));
                v.addProperty("url", url() + "h5/" + h5.get("appVersion").getAsString() + ".zip");
                return v;
            }
            case "GET /einstein-logic/v1/qiniu/uptoken": {
                JsonObject t = new JsonObject();
                t.addProperty("uptoken", "upload:" + q.get("bucket") + ":" + UUID.randomUUID());
                return t;
            }
            case "POST /edu-school-api/student/v1/addAppFeedback":
                feedbacks.add(body.getAsJsonObject());
                return true;
            case "POST /einstein-logic/v1/homeworks": {
                JsonObject h = body.getAsJsonObject().deepCopy();
                h.addProperty("id", nextId++);
                h.addProperty("commitTime", System.currentTimeMillis());
                homeworks.add(h);
                return h;
            }
        }
        if (!AUTHED.contains(method + " " + path) && !path.startsWith(edu + "student/v1/certificate/updateStudentCertificateFlag/"))
            throw new ApiError(404, "no such endpoint: " + method + " " + path);
        JsonObject s = token == null ? null : students.get(tokens.get(token));
        if (s == null) throw new ApiError(TOKEN_EXPIRED, "登录已过期，请重新登录");
        int id = s.get("id").getAsInt();
        if (path.startsWith(edu + "student/v1/certificate/updateStudentCertificateFlag/")) {
            int certId = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
            for (JsonObject c : certificates) if (c.get("id").getAsInt() == certId) { c.addProperty("flag", 1); return true; }
            throw new ApiError(10005, "证书不存在");
        }
        switch (method + " " + path) {
            case "GET /edu-school-api/student/v1/queryStudentById":
                return s;
            case "POST /edu-school-api/student/v1/updateStudent": {
                JsonObject b = body.getAsJsonObject();
                for (String k : new String[]{"name", "sex", "gradeId"}) if (b.has(k)) s.add(k, b.get(k));
                if (b.has("name")) s.add("nickName", b.get("name"));
                boolean complete = !s.get("name").getAsString().isEmpty() && s.get("sex").getAsInt() > 0 && s.get("gradeId").getAsInt() > 0;
                s.addProperty("enable", complete ? 1 : 0);
                return true;
            }
            case "POST /edu-school-api/student/v1/updatePwd": {
                JsonObject b = body.getAsJsonObject();
                String user = s.get("userName").getAsString();
                if (!passwords.get(user).equals(b.get("oldPwd").getAsString())) throw new ApiError(10006, "原密码错误");
                passwords.put(user, b.get("newPwd").getAsString());
                return true;
            }
            case "POST /edu-school-api/student/v1/cancelAccount": {
                JsonObject b = body.getAsJsonObject();
                String user = s.get("userName").getAsString();
                if (!user.equals(b.get("userName").getAsString()) || !passwords.get(user).equals(b.get("password").getAsString()))
                    throw new ApiError(10004, "账号或密码错误");
                students.remove(id);
                passwords.remove(user);
                tokens.values().removeIf(v -> v == id);
                return "true";
            }
            case "GET /edu-school-api/student/v1/certificate/queryStudentCertificate": {
                JsonArray list = new JsonArray();
                for (JsonObject c : certificates) {
                    if (c.get("studentId").getAsInt() != id) continue;
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("studentName", s.get("name").getAsString());
                    copy.addProperty("templateUrl", absolute(c.get("templateUrl").getAsString()));
                    copy.addProperty("qrUr", absolute(c.get("qrUr").getAsString()));
                    list.add(copy);
                }
                return list;
            }
            case "POST /edu-school-api/student/v1/user/unit": {
                int classId = body.getAsJsonObject().get("classId").getAsInt();
                JsonArray list = new JsonArray();
                for (JsonObject u : units) {
                    if (u.get("classId").getAsInt() != classId) continue;
                    JsonObject copy = u.deepCopy();
                    int unitId = u.get("id").getAsInt();
                    copy.addProperty("avatar", absolute(u.get("avatar").getAsString()));
                    copy.addProperty("totalChapter", unitChapters(unitId).size());
                    copy.addProperty("completeChapter", learned(id, unitId).size());
                    for (JsonObject h : homeworks)  // the student's latest homework for the unit
                        if (h.get("userId").getAsInt() == id && h.get("unitId").getAsInt() == unitId) copy.add("homeWrokUrl", h.get("url"));
                    list.add(copy);
                }
                return list;
            }
            case "GET /einstein-logic/v2/chapters": {
                JsonArray list = new JsonArray();
                for (JsonObject c : unitChapters(Integer.parseInt(q.get("unitId")))) list.add(chapter(c));
                JsonObject d = new JsonObject();
                d.add("chapters", list);
                return d;
            }
            case "POST /einstein-logic/v1/user/learningProgress": {
                JsonObject p = body.getAsJsonObject().deepCopy();
                p.addProperty("id", nextId++);
                p.addProperty("userId", id);
                p.addProperty("finishTime", System.currentTimeMillis());
                p.addProperty("countType", 1);
                progress.add(p);
                p.addProperty("completeChapter", learned(id, p.get("unitId").getAsInt()).size());
                return p;
            }
            case "GET /einstein-logic/v1/user/learningProgressByFilter": {
                JsonObject f = JsonParser.parseString(q.get("filter")).getAsJsonObject();
                return learned(f.get("user_id").getAsInt(), f.get("unitId").getAsInt());
            }
            case "GET /einstein-logic/v1/material/package": {
                JsonObject m = materials.deepCopy();
                m.addProperty("url", url() + "materials/" + m.get("version").getAsString() + ".zip");
                return m;
            }
        }
        throw new ApiError(404, "no such endpoint: " + method + " " + path);
    }

    private static final java.util.Set<String> AUTHED = new java.util.HashSet<>(java.util.Arrays.asList(
            "GET /edu-school-api/student/v1/queryStudentById", "POST /edu-school-api/student/v1/updateStudent",
            "POST /edu-school-api/student/v1/updatePwd", "POST /edu-school-api/student/v1/cancelAccount",
            "GET /edu-school-api/student/v1/certificate/queryStudentCertificate", "POST /edu-school-api/student/v1/user/unit",
            "GET /einstein-logic/v2/chapters", "POST /einstein-logic/v1/user/learningProgress",
            "GET /einstein-logic/v1/user/learningProgressByFilter", "GET /einstein-logic/v1/material/package"));

    private JsonObject login(JsonObject s) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, s.get("id").getAsInt());
        JsonObject u = new JsonObject();
        for (String k : new String[]{"id", "name", "nickName", "userName", "sex", "gradeId", "enable", "status", "telephone"}) u.add(k, s.get(k));
        u.addProperty("token", token);
        return u;
    }

    private List<JsonObject> unitChapters(int unitId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : chapters) if (c.get("unitId").getAsInt() == unitId) list.add(c);
        return list;
    }

    private JsonArray learned(int userId, int unitId) {
        JsonArray list = new JsonArray();
        for (JsonObject p : progress)
            if (p.get("userId").getAsInt() == userId && p.get("unitId").getAsInt() == unitId) list.add(p);
        return list;
    }

    /** A chapter as ChapterInfo: its item, with the media this server serves in `info`. */
    private JsonObject chapter(JsonObject c) {
        JsonObject ch = new JsonObject();
        int id = c.get("id").getAsInt();
        for (String k : new String[]{"id", "sequence", "itemType", "hide"}) ch.add(k, c.get(k));
        ch.addProperty("itemId", id);
        ch.addProperty("bindId", id);
        ch.addProperty("partId", c.get("unitId").getAsInt());
        ch.addProperty("description", c.get("name").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("name", c.get("name").getAsString());
        info.addProperty("description", c.get("name").getAsString());
        info.addProperty("videoType", c.has("videoType") ? c.get("videoType").getAsString() : "");
        info.addProperty("type", 1);
        info.addProperty("language", "python");
        info.addProperty("keyboardType", "NONE");
        if (c.has("exam")) info.add("Exam", c.get("exam"));
        if ("VIDEO".equals(c.get("itemType").getAsString())) {
            for (String line : new String[]{"aliUrl", "qiniuUrl", "polyvUrl"}) info.addProperty(line, url() + "media/" + line + "/" + id + ".mp4");
            info.addProperty("mobileAliUrl", url() + "media/mobileAliUrl/" + id + ".mp4");
            info.addProperty("mobileQiniuUrl", url() + "media/mobileQiniuUrl/" + id + ".mp4");
        } else {
            info.addProperty("projectUrl", url() + "media/project/" + id + ".json");
            info.addProperty("mobileProjectUrl", url() + "media/project/" + id + ".json");
        }
        ch.add("info", info);
        return ch;
    }

    /** The claim page a certificate's QR code and 领取课程 open: its student and course. */
    private byte[] claimPage(int certId) {
        for (JsonObject c : certificates) {
            if (c.get("id").getAsInt() != certId) continue;
            JsonObject s = students.get(c.get("studentId").getAsInt());
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>领取课程</title></head><body><h1>领取课程</h1><p>"
                    + s.get("name").getAsString() + "</p><p>" + s.get("courseName").getAsString() + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        }
        throw new ApiError(404, "no such certificate: " + certId);
    }

    private String absolute(String path) {
        return path.startsWith("/") ? url() + path.substring(1) : path;
    }

    /** The H5 package: a zip of the files in h5/ beside this file. */
    public synchronized byte[] h5Zip() throws IOException {
        if (h5Zip == null) h5Zip = zip(new File(dir, "h5"));
        return h5Zip;
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            File[] files = folder.listFiles();
            java.util.Arrays.sort(files);
            for (File f : files) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An MP4 of no frames: its type box and a movie header that gives its length. */
    private static byte[] blankMp4(int seconds) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(20 + 8 + 108);
        b.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        b.putInt(0x00010000).putShort((short) 0x0100);
        return b.array();
    }

    /**
     * An image of one solid colour, a colour for each kind of image. A certificate's template is large enough for
     * what the app draws on it: the student's name at (560, 370) and the 130-pixel QR code at (620, 520).
     */
    private static byte[] placeholderPng(String path) throws IOException {
        boolean certificate = path.contains("certificate");
        int width = certificate ? 800 : 600, height = certificate ? 700 : 400;
        int colour = certificate ? 0xFFF1C4 : path.contains("exam") ? 0xD1C4E9 : 0xBBDEFB;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void answer(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("errCode", code);
        env.addProperty("errMsg", msg);
        env.add("data", gson.toJsonTree(data));
        send(ex, status, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
