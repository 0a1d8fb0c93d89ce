package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the HEMS controller on the home network: answers SSDP M-SEARCH (on a UDP port of
 * this machine, see {@link #ssdpAddress()}) with the location of its device description
 * ({@code /lan/description.xml}: modelName AISEG, modelNumber, UDN, presentationURL) and serves a
 * page protected by HTTP digest authentication ({@code /lan/index.cgi}, user "aiseg", password
 * {@link #password()}).
 */
public final class LanController {
    /** The service the app searches for; the answer repeats the request's full ST value. */
    static final String SERVICE = ":service:p60AiSegDataService:1";
    static final String USER = "aiseg";
    private static final String REALM = "HEMS controller";

    private final String base;
    private final String udn = "uuid:" + java.util.UUID.randomUUID();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private volatile String password = "controller-password";
    private DatagramSocket socket;
    private Thread responder;

    LanController(String base) {
        this.base = base;
    }

    /** The digest password of the controller page. */
    public String password() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String udn() {
        return udn;
    }

    String ssdpAddress() {
        return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    /**
     * Binds the SSDP socket: the system property "standin.ssdp.address" (host:port) chooses where,
     * by default a free port on the loopback address.
     */
    void start() throws IOException {
        String address = System.getProperty("standin.ssdp.address");
        InetSocketAddress bind = address == null
                ? new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)
                : new InetSocketAddress(InetAddress.getByName(address.substring(0, address.lastIndexOf(':'))),
                        Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        // A plain DatagramSocket joins no multicast group, so only searches sent straight to this
        // host and port reach it.
        socket = new DatagramSocket(bind);
        responder = new Thread(this::answerSearches, "stand-in-ssdp");
        responder.setDaemon(true);
        responder.start();
    }

    void stop() {
        socket.close();
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String st = header(request, "ST");
                // Only an ST ending in the service is answered, and MAN and MX are ignored; a UPnP
                // device also answers ssdp:all and upnp:rootdevice searches and waits a random
                // time up to MX seconds before replying.
                if (!request.startsWith("M-SEARCH") || st == null || !st.endsWith(SERVICE)) {
                    continue;
                }
                String answer = "HTTP/1.1 200 OK\r\n"
                        + "CACHE-CONTROL: max-age=1800\r\n"
                        + "EXT:\r\n"
                        + "LOCATION: " + base + "description.xml\r\n"
                        + "SERVER: stand-in UPnP/1.0\r\n"
                        + "ST: " + st + "\r\n"
                        + "USN: " + udn + "::" + st + "\r\n"
                        + "\r\n";
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    StandInServers.Reply handle(String path, HttpExchange exchange, String body) {
        switch (path) {
            case "description.xml":
                return new StandInServers.Reply(200, "<?xml version=\"1.0\"?>\n"
                        + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                        + " <specVersion><major>1</major><minor>0</minor></specVersion>\n"
                        + " <device>\n"
                        + "  <deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>\n"
                        + "  <friendlyName>HEMS controller</friendlyName>\n"
                        + "  <modelName>AISEG</modelName>\n"
                        + "  <modelNumber>HC-100</modelNumber>\n"
                        + "  <UDN>" + udn + "</UDN>\n"
                        + "  <presentationURL>" + base + "index.cgi</presentationURL>\n"
                        + " </device>\n"
                        + "</root>\n").header("Content-Type", "text/xml; charset=UTF-8");
            case "index.cgi":
                return digest(exchange);
            default:
                return new StandInServers.Reply(404, "");
        }
    }

    /** RFC 2617 digest with qop=auth and MD5. */
    private StandInServers.Reply digest(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Digest ")) {
            Map<String, String> a = parameters(authorization.substring(7));
            String nonce = a.get("nonce");
            if (USER.equals(a.get("username")) && nonce != null && nonces.contains(nonce)) {
                String ha1 = md5(USER + ":" + REALM + ":" + password);
                String ha2 = md5(exchange.getRequestMethod() + ":" + a.get("uri"));
                String expected = a.containsKey("qop")
                        ? md5(ha1 + ":" + nonce + ":" + a.get("nc") + ":" + a.get("cnonce") + ":" + a.get("qop") + ":" + ha2)
                        : md5(ha1 + ":" + nonce + ":" + ha2);
                if (expected.equals(a.get("response"))) {
                    return new StandInServers.Reply(200, "<html><body>HEMS controller " + udn + "</body></html>")
                            .header("Content-Type", "text/html; charset=UTF-8");
                }
            }
        }
        String nonce = StandInServers.token(16);
        nonces.add(nonce);
        return new StandInServers.Reply(401, "")
                .header("WWW-Authenticate", "Digest realm=\"" + REALM + "\", qop=\"auth\", algorithm=MD5, nonce=\"" + nonce + "\"");
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static Map<String, String> parameters(String header) {
        Map<String, String> map = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(\"([^\"]*)\"|([^,\\s]*))").matcher(header);
        while (m.find()) {
            map.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(4));
        }
        return map;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
