/*
 * Stand-in for the two servers that the app posts to, which cannot be had: the install statistics
 * server (www.app-stats.example) and the feedback server (www.feedback-server.example). One HTTPS
 * server on 127.0.0.1:443; stubs/hosts points both names at it (-Djdk.net.hosts.file). Its
 * certificate, for both names, is made by the JDK's keytool at start, and this JVM's clients are
 * told to trust it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** The device ids of the install reports received, in order. */
    public static final List<String> INSTALL_REPORTS = new CopyOnWriteArrayList<String>();

    /** The feedback kept, each as its form fields. */
    public static final List<Map<String, String>> FEEDBACKS = new CopyOnWriteArrayList<Map<String, String>>();

    private static final String PASSWORD = "standin";

    private static HttpsServer sServer;

    /** Starts the server once; later calls leave it running. */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        sServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        sServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        // success for a device id not seen before, exist for one seen
        sServer.createContext("/client/UploadAndroidInstalledVolume.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String imei = form(exchange).get("imei");
                boolean seen = INSTALL_REPORTS.contains(imei);
                INSTALL_REPORTS.add(imei);
                answer(exchange, 200, seen ? "exist" : "success");
            }
        });
        // keeps the feedback; content that is missing or blank is refused
        sServer.createContext("/client/UploadFeedback.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> feedback = form(exchange);
                String content = feedback.get("content");
                if (content == null || content.strip().isEmpty()) {
                    answer(exchange, 400, "content missing");
                } else {
                    FEEDBACKS.add(feedback);
                    answer(exchange, 200, "ok");
                }
            }
        });
        sServer.start();
    }

    /** A TLS context whose new self-signed certificate names both servers; the JVM trusts it. */
    private static SSLContext tls() throws IOException {
        File store = new File(System.getProperty("java.io.tmpdir"), "standin-" + ProcessHandle.current().pid() + ".p12");
        store.delete();
        store.deleteOnExit();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=www.feedback-server.example",
                    "-ext", "SAN=dns:www.feedback-server.example,dns:www.app-stats.example",
                    "-keystore", store.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the certificate");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
