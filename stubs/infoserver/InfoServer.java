// Stand-in for the two web services that the my page asks (the QQ info service and the one-text
// service), which can't be reached here: a JDK HttpServer on this machine for runs and tests.
// GET /qq/Info/qqinfo.php?qq=N answers the name that qq.properties beside this file gives for N;
// GET /?encode=text answers one line of texts.txt, picked at random.
package infoserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.Random;

public final class InfoServer {
    private static final Path DIR = Path.of("stubs", "infoserver");

    /**
     * Starts the server on 127.0.0.1 at the port, or a free one for 0.
     */
    public static HttpServer start(int port) throws IOException {
        Properties names = new Properties();
        try (Reader reader = Files.newBufferedReader(DIR.resolve("qq.properties"))) {
            names.load(reader);
        }
        List<String> texts = Files.readAllLines(DIR.resolve("texts.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/qq/Info/qqinfo.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String name = query == null ? null : names.getProperty(query.replaceFirst("^(.*&)?qq=([^&]*).*$", "$2"));
            reply(exchange, name == null ? "{\"code\":0,\"data\":{}}"
                    : "{\"code\":1,\"data\":{\"name\":" + new Gson().toJson(name) + "}}");
        });
        server.createContext("/", exchange -> reply(exchange, texts.get(new Random().nextInt(texts.size()))));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
