// Stand-in for the push server push-server.example, which can't be had: serves the files of this
// folder by URL path on loopback, 404 for what it lacks; the app reaches it as its HTTP proxy.
// Run from the project root: java stubs/push-server/PushServer.java PORT
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class PushServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            Path file = Paths.get("stubs/push-server", ex.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }
}
