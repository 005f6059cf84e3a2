/*
 * Serves HTTP on the loopback address from in-memory tables. A POSTed form body to
 * /AppScripts/name is split on & and =, URL-decoded into a map, and passed to the synchronized
 * responder. That method records the script name in llamadas, then reads or changes the tables. It
 * replies with rows joined by ^ and fields joined by |, with JSON for the feed, or gives null,
 * which is sent as a 404. Speaker photos are served from the fotos directory by file name alone,
 * and a missing file gives 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the event's web server (the AppScripts at events.example and cumbres.example), which
 * can't be had here. It keeps its tables in memory for the run, seeded with the rows below, and
 * computes each reply from them and the request, as ../shared/SERVER.md describes. Mails that the
 * real server would send, and the comments that the organisers would read, are printed instead.
 * Start: java stubs/server/ServidorEventos.java PORT (listens on 127.0.0.1; the app reaches it
 * through http.proxyHost=127.0.0.1 and http.proxyPort=PORT).
 */
public class ServidorEventos {

    // id, nombre, correo, psswrd, tel
    public final List<String[]> usuarios = tabla(new String[][]{
            {"1", "Ana Pérez", "ana@correo.example", "clave123", "5550001"}});
    // noticia
    public final List<String[]> noticias = tabla(new String[][]{
            {"Bienvenidos a la Cumbre. El registro abre a las 8:00."},
            {"La sesión de la tarde empieza en el salón principal."}});
    // id, evento, conferencia, conferencista
    public final List<String[]> conferencias = tabla(new String[][]{
            {"1", "1", "Libres para servir", "María López"},
            {"2", "1", "Una fe que camina", "Juan Ramírez"},
            {"3", "1", "Familias con propósito", "Lucía Gómez"}});
    // id, evento, conferencista, titulo, img, bio
    public final List<String[]> conferencistas = tabla(new String[][]{
            {"1", "1", "María López", "Pastora y autora", "maria", "<p>María enseña en <b>escuelas bíblicas</b>.</p>"},
            {"2", "1", "Juan Ramírez", "Misionero", "juan", "<p>Juan sirve en misiones desde hace diez años.</p>"},
            {"3", "1", "Lucía Gómez", "Consejera familiar", "lucia", "<p>Lucía acompaña a familias y matrimonios.</p>"}});
    // evento, hora, actividad
    public final List<String[]> programa = tabla(new String[][]{
            {"1", "10:00", "Libres para servir"},
            {"1", "08:00", "Registro y bienvenida"},
            {"1", "12:00", "Comida"},
            {"1", "09:00", "Alabanza"}});
    // nombre, peticion
    public final List<String[]> peticiones = tabla(new String[][]{
            {"Pedro Sánchez", "Por la salud de mi madre."}});
    // nombre, correo, comentario
    public final List<String[]> comentarios = new ArrayList<>();
    // idusr + "|" + conferencia -> nota
    public final Map<String, String> notas = new HashMap<>();
    // each script called, in order
    public final List<String> llamadas = new ArrayList<>();

    private final HttpServer http;
    private final Path fotos;

    public ServidorEventos(int puerto, Path fotos) throws IOException {
        this.fotos = fotos;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.createContext("/AppScripts/", this::script);
        http.createContext("/assets/images/homepage1/speaker/", this::foto);
        http.start();
    }

    public int puerto() {
        return http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    private static List<String[]> tabla(String[][] filas) {
        return new ArrayList<>(List.of(filas));
    }

    private void script(HttpExchange ex) throws IOException {
        String nombre = ex.getRequestURI().getPath().substring("/AppScripts/".length());
        Map<String, String> p = new HashMap<>();
        for (String par : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = par.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String respuesta = responder(nombre, p);
        responder(ex, respuesta == null ? 404 : 200, respuesta == null ? new byte[0] : respuesta.getBytes(StandardCharsets.UTF_8));
    }

    private void foto(HttpExchange ex) throws IOException {
        Path archivo = fotos.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(archivo)) {
            responder(ex, 200, Files.readAllBytes(archivo));
        } else {
            responder(ex, 404, new byte[0]);
        }
    }

    private static void responder(HttpExchange ex, int estado, byte[] cuerpo) throws IOException {
        ex.sendResponseHeaders(estado, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(cuerpo);
        }
    }

    /** The reply to one script, or null for an unknown script or record (answered with 404). */
    synchronized String responder(String script, Map<String, String> p) {
        llamadas.add(script);
        String evento = p.getOrDefault("evento", "");
        switch (script) {
            case "createUser.php": {
                if (usuario("correo", p.get("correo")) != null) {
                    return "2";
                }
                usuarios.add(new String[]{Integer.toString(usuarios.size() + 1), p.get("nombre"), p.get("correo"), p.get("psswrd"), p.get("tel")});
                return p.get("correo") + "|" + p.get("psswrd");
            }
            case "signIn.php": {
                String[] u = usuario("correo", p.get("correo"));
                return u != null && u[3].equals(p.get("psswrd")) ? u[0] + "|" + u[1] : "0";
            }
            case "changePsswrd.php": {
                String[] u = usuario("id", p.get("idusr"));
                if (u == null) {
                    return "?";
                }
                u[3] = p.get("psswrd");
                return "1";
            }
            case "resetPsswrd.php": {
                String[] u = usuario("correo", p.get("correo"));
                if (u == null) {
                    return "0";
                }
                StringBuilder nueva = new StringBuilder();
                SecureRandom azar = new SecureRandom();
                for (int i = 0; i < 8; i++) {
                    nueva.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(azar.nextInt(31)));
                }
                u[3] = nueva.toString();
                System.out.println("Correo a " + u[2] + ": su nueva contraseña es " + u[3]);
                return "1";
            }
            case "getFeed.php": {
                StringBuilder json = new StringBuilder("{\"Noticias\":{\"noticias\":[");
                for (String[] n : noticias) {
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"noticia\":\"")
                            .append(n[0].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
                }
                return json.append("]}}").toString();
            }
            case "getConferences.php": {
                List<String> filas = new ArrayList<>();
                for (String[] c : conferencias) {
                    if (c[1].equals(evento)) {
                        filas.add(c[0] + "|" + c[2] + "|" + c[3]);
                    }
                }
                return String.join("^", filas);
            }
            case "getSpeakers.php": {
                List<String> filas = new ArrayList<>();
                for (String[] c : conferencistas) {
                    if (c[1].equals(evento)) {
                        filas.add(c[0] + "|" + c[2] + "|" + c[3] + "|" + c[4]);
                    }
                }
                return String.join("^", filas);
            }
            case "getBio.php": {
                for (String[] c : conferencistas) {
                    if (c[0].equals(p.get("conferencista")) && c[1].equals(evento)) {
                        return c[2] + "|" + c[3] + "|" + c[5] + "|" + c[4];
                    }
                }
                return null;
            }
            case "getProgram.php": {
                List<String[]> orden = new ArrayList<>();
                for (String[] f : programa) {
                    if (f[0].equals(evento)) {
                        orden.add(f);
                    }
                }
                orden.sort((a, b) -> a[1].compareTo(b[1]));
                List<String> filas = new ArrayList<>();
                for (String[] f : orden) {
                    filas.add(f[1] + "|" + f[2]);
                }
                return String.join("^", filas);
            }
            case "getNota.php": {
                for (String[] c : conferencias) {
                    if (c[0].equals(p.get("conferencia"))) {
                        return c[2] + "|" + c[3] + "|" + notas.getOrDefault(p.get("idusr") + "|" + c[0], "");
                    }
                }
                return null;
            }
            case "saveNote.php": {
                notas.put(p.get("idusr") + "|" + p.get("conferencia"), p.get("nota"));
                return "1";
            }
            case "sendComment.php": {
                comentarios.add(new String[]{p.get("nombre"), p.get("correo"), p.get("comentario")});
                System.out.println("Comentario de " + p.get("nombre") + " <" + p.get("correo") + ">: " + p.get("comentario"));
                return "1";
            }
            case "getOraciones.php": {
                List<String> filas = new ArrayList<>();
                for (String[] o : peticiones) {
                    filas.add(o[0] + "|" + o[1]);
                }
                return String.join("^", filas);
            }
            case "sendPeticion.php": {
                peticiones.add(new String[]{p.get("nombre"), p.get("peticion")});
                return "1";
            }
            default:
                return null;
        }
    }

    private String[] usuario(String campo, String valor) {
        for (String[] u : usuarios) {
            if ((campo.equals("id") ? u[0] : u[2]).equals(valor)) {
                return u;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        ServidorEventos servidor = new ServidorEventos(Integer.parseInt(args.length > 0 ? args[0] : "8080"),
                Paths.get(args.length > 1 ? args[1] : "stubs/server/fotos"));
        System.out.println("Servidor de la Cumbre en 127.0.0.1:" + servidor.puerto());
    }
}
