// Stand-in for the wallpaper host (http://wallpapers.example/61i3JRpq/Retrome/...), which can't be
// reached here: a small HTTP server on this machine. A GET of any path ending in .jpg answers 200
// with a portrait JPEG rendered from the file name (a solid colour derived from the name, with the
// name written on it); anything else answers 404. The app's URLs stay as they are: the JVM's
// http.proxyHost (127.0.0.1) and http.proxyPort (port()) send their requests here.
package example.wallpapers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class WallpaperHost {
    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Starts serving at once; port 0 takes any free one. */
    public WallpaperHost(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (exchange.getRequestMethod().equals("GET") && path.endsWith(".jpg")) {
            byte[] body = render(path.substring(path.lastIndexOf('/') + 1));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private static byte[] render(String name) throws IOException {
        BufferedImage image = new BufferedImage(270, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Each channel stays below 128, so the white name on it is readable.
        g.setColor(new Color(name.hashCode() & 0x7f7f7f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
        g.drawString(name, 16, image.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
