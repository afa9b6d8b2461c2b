package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's remote server, which can't be reached here (JDK only): the SOAP service at
 * /MedExam/MedicalExam.asmx, the data pages at /EisService/EisLoadData.aspx?tp=..., and the images
 * and pages their replies link to. Users, payments, active users and ideas are kept in memory;
 * content comes from the data folder (stubs/server/data).
 * Run: java stubs/server/stubserver/MedExamServer.java [port] [data folder]
 */
public class MedExamServer {
    /** An account: its id, name, encoded password and the phone or platform id bound to it. */
    public static class User {
        public String id, name, password, bind;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Map<String, String>> payments = new ArrayList<>();
    public final List<Map<String, String>> ideas = new ArrayList<>();
    public final List<String> activeUsers = new ArrayList<>();
    private final File data;
    private final HttpServer http;

    public MedExamServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/MedExam/MedicalExam.asmx", this::soap);
        http.createContext("/EisService/EisLoadData.aspx", this::dataPage);
        http.createContext("/", exchange -> file(exchange, new File(data, "www" + exchange.getRequestURI().getPath())));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        MedExamServer server = new MedExamServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Serving " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void soap(HttpExchange exchange) throws IOException {
        String result;
        String method;
        try {
            Element body = (Element) DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement()
                    .getElementsByTagNameNS("*", "Body").item(0);
            Element call = firstElement(body.getFirstChild());
            method = call.getLocalName();
            Map<String, String> args = new LinkedHashMap<>();
            for (Element arg = firstElement(call.getFirstChild()); arg != null; arg = firstElement(arg.getNextSibling())) {
                args.put(arg.getLocalName(), arg.getTextContent());
            }
            synchronized (this) {
                result = answer(method, args, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            }
        } catch (Exception e) {
            // Any failure, an unknown method included, comes back as plain text with status 500,
            // not as the SOAP Fault envelope that an ASMX service sends.
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private String answer(String method, Map<String, String> args, String base) throws IOException {
        switch (method) {
            case "RegisterPhone":
                if (args.containsKey("userPwd")) { // 注册：手机号为用户id
                    for (User user : users.values()) {
                        if (user.name.equals(args.get("userName"))) {
                            return "0";
                        }
                    }
                    if (find(args.get("userID")) != null) {
                        return "false";
                    }
                    add(args.get("userID"), args.get("userName"), args.get("userPwd"), args.get("userID"));
                    return "true";
                }
                User bound = find(args.get("userID"));
                return bound == null ? "[]" : "[{\"USER_ID\":\"" + bound.id + "\"}]";
            case "UserRegister":
                return add("u" + (users.size() + 1), args.get("userName"), "", args.get("bindID")).id;
            case "UserLogin":
                for (User user : users.values()) {
                    if ((user.name.equals(args.get("userLoginName")) || user.id.equals(args.get("userLoginName")))
                            && user.password.equals(args.get("userPwd"))) {
                        return "[{\"USER_ID\":\"" + user.id + "\",\"USER_NAME\":\"" + user.name + "\",\"USER_PWD\":\"" + user.password + "\"}]";
                    }
                }
                return "[]";
            case "resetUserPwd":
                User user = find(args.get("phoneNumber"));
                if (user == null) {
                    return "false";
                }
                user.password = args.get("userNewPwd");
                return "true";
            case "QueryMoneyInfo":
                String payer = args.containsKey("userID") ? args.get("userID") : args.get("userName");
                StringBuilder menus = new StringBuilder();
                for (Map<String, String> payment : payments) {
                    if (payment.get("userID").equals(payer)) {
                        menus.append(menus.length() == 0 ? "" : ",").append("{\"menu_id\":\"").append(payment.get("appID")).append("\"}");
                    }
                }
                if (!args.containsKey("userID")) { // 按设备查询：2 表示尚未购买
                    return menus.length() == 0 ? "2" : "1";
                }
                return "[" + menus + "]";
            case "SaveMoneyInfo":
                payments.add(args);
                return "true";
            case "InsertActiveUser":
                activeUsers.add(args.get("userID"));
                return "true";
            case "UserIdea":
                ideas.add(args);
                return "true";
            case "GetPListJson":
                String page = keyed("ZhiNanPage", args.get("pageName"));
                return page == null ? "[]" : page;
            case "GetExamChapterList":
                return read(new File(data, "chapters.json"));
            case "GetDiscover":
                // Links in discover.json are written with {base}, which is filled from the
                // request's Host header so that the client fetches those images and pages from
                // this server.
                return read(new File(data, "discover.json")).replace("{base}", base);
            default:
                throw new IllegalArgumentException("no such method: " + method);
        }
    }

    private User find(String idOrBind) {
        for (User user : users.values()) {
            if (user.id.equals(idOrBind) || idOrBind.equals(user.bind)) {
                return user;
            }
        }
        return null;
    }

    private User add(String id, String name, String password, String bind) {
        User user = new User();
        user.id = id;
        user.name = name;
        user.password = password;
        user.bind = bind;
        users.put(id, user);
        return user;
    }

    /** A line "key TAB content" of data/eis/<tp>.txt, or null. */
    private String keyed(String tp, String key) throws IOException {
        for (String line : Files.readAllLines(new File(data, "eis/" + tp + ".txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(key + "\t")) {
                return line.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** tp names the table (data/eis/<tp>.json); exam and ZhiNanPage take a filename (data/eis/<tp>.txt). */
    private void dataPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (query.containsKey("filename")) {
            String content = keyed(query.get("tp"), query.get("filename"));
            if (content == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", content.getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        file(exchange, new File(data, "eis/" + query.get("tp") + ".json"));
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.getName().endsWith(".png") ? "image/png"
                : file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
