/*
 * Stand-in for the two translation services that HomeActivity calls, which can't be reached here:
 * translate.google.com (https, POST /translate_a/t) and mymemory.translated.net (http, GET /api/get).
 * The JVM's hosts file points both names at this machine. Answers are worked out from the request
 * with the small word list below; words it doesn't know are kept as they are.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TranslationStandIn {
    /** Switches for the failure paths: a service that is down answers 503. */
    public static volatile boolean googleDown, googleEmpty, myMemoryDown;

    private static final String[] WORDS = {
            "en-es hello=hola|buenas good=bueno|buena morning=mañana world=mundo thank=gracias you=tú|usted cat=gato house=casa water=agua friend=amigo|amiga",
            "en-fr hello=bonjour|salut good=bon|bonne world=monde thank=merci you=vous|tu cat=chat house=maison water=eau friend=ami|amie",
            "en-de hello=hallo|servus good=gut world=welt thank=danke you=du|sie cat=katze house=haus water=wasser friend=freund|freundin",
    };
    /** "en-es" -> word -> its translations, the first one the usual one; reverse pairs included. */
    private static final Map<String, Map<String, String[]>> DICTIONARY = new HashMap<>();
    private static boolean started;

    static {
        for (String line : WORDS) {
            String[] parts = line.split(" ");
            String[] pair = parts[0].split("-");
            Map<String, String[]> forward = new HashMap<>(), back = new HashMap<>();
            for (int i = 1; i < parts.length; i++) {
                String[] entry = parts[i].split("=");
                String[] terms = entry[1].split("\\|");
                forward.put(entry[0], terms);
                for (String term : terms) {
                    back.putIfAbsent(term, new String[]{entry[0]});
                }
            }
            DICTIONARY.put(pair[0] + "-" + pair[1], forward);
            DICTIONARY.put(pair[1] + "-" + pair[0], back);
        }
    }

    /** Starts both services once per JVM: https on 443 with the keystore named by stub.keystore, http on 80. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer google = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        google.setHttpsConfigurator(new HttpsConfigurator(ssl));
        google.createContext("/translate_a/t", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                if (googleDown) {
                    reply(exchange, 503, "Service Unavailable");
                    return;
                }
                String[] words = words(query.get("text"));
                // With googleEmpty set, the reply keeps status 200 but has an empty sentences
                // array and no dict, an answer that this path gives only through the switch.
                String sentence = googleEmpty ? "" : "{\"trans\":" + quote(translate(words, query.get("sl"), query.get("tl"))) + "}";
                // A dict is built only when the text is exactly one word, and each entry holds
                // just a terms array, without the part of speech and other fields that the public
                // service sends with its dictionary entries.
                String[] terms = words.length == 1 ? lookUp(words[0], query.get("sl"), query.get("tl")) : null;
                String dict = "";
                if (terms != null && !googleEmpty) {
                    StringBuilder list = new StringBuilder();
                    for (String term : terms) {
                        list.append(list.length() > 0 ? "," : "").append(quote(term));
                    }
                    dict = ",\"dict\":[{\"terms\":[" + list + "]}]";
                }
                reply(exchange, 200, "{\"sentences\":[" + sentence + "]" + dict + "}");
            }
        });
        HttpServer myMemory = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        myMemory.createContext("/api/get", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                if (myMemoryDown) {
                    reply(exchange, 503, "Service Unavailable");
                    return;
                }
                String[] pair = query.get("langpair").split("\\|");
                String text = translate(words(query.get("q")), pair[0], pair[1]);
                // The body carries only responseData.translatedText, while the public MyMemory API
                // also sends fields such as responseStatus and matches, which this stub leaves
                // out.
                reply(exchange, 200, "{\"responseData\":{\"translatedText\":" + quote(text) + "}}");
            }
        });
        google.start();
        myMemory.start();
        started = true;
    }

    private static String[] words(String text) {
        return text.trim().split("\\s+");
    }

    /** The translations of one word, in the word's own case, or null when the list lacks it. */
    private static String[] lookUp(String word, String from, String to) {
        Map<String, String[]> words = DICTIONARY.get(from.split("_")[0] + "-" + to.split("_")[0]);
        String[] terms = words == null ? null : words.get(word.toLowerCase());
        if (terms != null && Character.isUpperCase(word.charAt(0))) {
            terms = terms.clone();
            for (int i = 0; i < terms.length; i++) {
                terms[i] = Character.toUpperCase(terms[i].charAt(0)) + terms[i].substring(1);
            }
        }
        return terms;
    }

    static String translate(String[] words, String from, String to) {
        StringBuilder out = new StringBuilder();
        for (String word : words) {
            String core = word.replaceAll("\\p{Punct}+$", "");
            String[] terms = core.isEmpty() ? null : lookUp(core, from, to);
            out.append(out.length() > 0 ? " " : "").append(terms == null ? word : terms[0] + word.substring(core.length()));
        }
        return out.toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        // Parameters come only from the URI's query string, so a POST body sent to the translate
        // path is never read.
        for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = param.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
