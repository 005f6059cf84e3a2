/*
 * Dashboard tests against the local server. After signing in through ConServidor.entrar, they open
 * drawer items and check which fragment fills content_frame and the rows each list shows. They
 * also cover the note, bio and website flows and the behavior with no network or with the server
 * stopped. Lists are read through filas, which waits for rows and joins their texts, and rows are
 * opened with abrirFila.
 */
package org.mimerix.cumbreglobalselibre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

public class PanelTest extends ConServidor {

    /**
     * The current screen is whichever fragment sits in content_frame at that moment.
     */
    private static Fragment pantalla(DashActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits for the list to show its rows and returns the text of each row's TextViews, joined by " / ". */
    private static String filas(DashActivity dash, int... ids) throws InterruptedException {
        RecyclerView rv = dash.findViewById(R.id.rv_recycler_view);
        // Waits for at least one row. Since one adapter is set at once, its rows are laid out
        // together. For example, ids conferenciaText and imparteText over two rows give "A / B / C
        // / D / ".
        esperar(() -> rv.getChildCount() > 0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (int id : ids) {
                sb.append(((TextView) rv.getChildAt(i).findViewById(id)).getText()).append(" / ");
            }
        }
        return sb.toString();
    }

    /**
     * Clicks the attached row at that position and idles, so the fragment the click opens is in
     * place.
     */
    private static void abrirFila(DashActivity dash, int fila) {
        ((RecyclerView) dash.findViewById(R.id.rv_recycler_view)).getChildAt(fila).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelMuestraTituloUsuarioYMenuYAtrasVuelve() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        assertEquals("Cumbre Global Se Libre", ((Toolbar) dash.findViewById(R.id.toolbar)).getTitle().toString());
        // The drawer has eight entries, and the feed fragment is the first screen.
        assertEquals(8, ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().size());
        assertTrue(pantalla(dash) instanceof feedFragment);

        menu(dash, R.id.nav_evento);
        assertTrue(pantalla(dash) instanceof eventoFragment);
        // Back from a drawer screen returns to the feed.
        dash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pantalla(dash) instanceof feedFragment);

        // Back on the feed leaves the app, which shows up as a started home intent.
        dash.onBackPressed();
        assertTrue(siguiente(dash).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void sinConexionLasOpcionesDelServidorMuestranElAviso() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        // With no active network, every server-backed item shows noConnectionFragment, while the
        // event screen still opens because it needs no server.
        shadowOf((ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int item : new int[]{R.id.nav_feed, R.id.nav_notas, R.id.nav_programa, R.id.nav_invitados,
                R.id.nav_comentarios, R.id.nav_oracion}) {
            menu(dash, item);
            assertTrue(pantalla(dash) instanceof noConnectionFragment);
        }
        menu(dash, R.id.nav_evento);
        assertTrue(pantalla(dash) instanceof eventoFragment);
    }

    @Test
    public void noticiasMuestraCadaNoticia() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        // The news text is written by a task, so the test waits for it. Each item appears as "» "
        // followed by the text and then the separator line, the same format GetOraciones produces.
        esperar(() -> !texto(dash, R.id.noticiasText).isEmpty());
        assertEquals("» Bienvenidos a la Cumbre. El registro abre a las 8:00.\n__________\n\n\n"
                + "» La sesión de la tarde empieza en el salón principal.\n__________\n\n\n", texto(dash, R.id.noticiasText));
    }

    @Test
    public void conferenciasAbrenSusNotasQueSeGuardan() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        menu(dash, R.id.nav_notas);
        // Each row shows the conference title and then its speaker, in the server's order.
        assertEquals("Libres para servir / María López / Una fe que camina / Juan Ramírez / "
                + "Familias con propósito / Lucía Gómez / ", filas(dash, R.id.conferenciaText, R.id.imparteText));

        abrirFila(dash, 1);
        // Opening row 1 loads its note in the background, so the title view filling up marks the
        // end of the load.
        esperar(() -> !texto(dash, R.id.tituloView).isEmpty());
        assertEquals("Juan Ramírez", texto(dash, R.id.speakerView));
        // Saving an empty note is refused before any request is sent.
        clic(dash, "Guardar Nota");
        assertEquals("Introduzca sus Notas.", dialogo());

        // The note contains a newline, which comes back intact only because GetNota reads the
        // whole reply.
        escribir(dash, R.id.commentText, "Caminar con otros.\nLeer Santiago 2.");
        clic(dash, "Guardar Nota");
        assertEquals("Sus Notas han sido guardadas.", dialogo());

        // Going back and reopening the row loads the note again from the server, which shows it
        // was stored.
        dash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        abrirFila(dash, 1);
        esperar(() -> !texto(dash, R.id.commentText).isEmpty());
        assertEquals("Una fe que camina", texto(dash, R.id.tituloView));
        assertEquals("Caminar con otros.\nLeer Santiago 2.", texto(dash, R.id.commentText));
    }

    @Test
    public void conServidorCaidoConferenciasYConferencistasQuedanVacias() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        // With the server stopped, both lists still get an adapter, but it has zero items.
        servidor.detener();
        for (int item : new int[]{R.id.nav_notas, R.id.nav_invitados}) {
            menu(dash, item);
            RecyclerView rv = dash.findViewById(R.id.rv_recycler_view);
            esperar(() -> rv.getAdapter() != null);
            assertEquals(0, rv.getAdapter().getItemCount());
        }
    }

    @Test
    public void programaMuestraCadaHoraEnOrden() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        menu(dash, R.id.nav_programa);
        // Program rows pair each hour with its event, in order.
        assertEquals("08:00 / Registro y bienvenida / 09:00 / Alabanza / 10:00 / Libres para servir / 12:00 / Comida / ",
                filas(dash, R.id.horaText, R.id.eventoText));
    }

    @Test
    public void conferencistasConFotoAbrenSuBiografia() throws Exception {
        // Index 5 of the third speaker's row is set to HTML containing a newline. The bio must
        // then show as plain text, with the newline turned into a space.
        servidor.conferencistas.get(2)[5] = "<p>Lucía acompaña a familias\ny matrimonios.</p>";
        DashActivity dash = entrar("ana@correo.example", "clave123");
        menu(dash, R.id.nav_invitados);
        assertEquals("María López / Pastora y autora / Juan Ramírez / Misionero / Lucía Gómez / Consejera familiar / ",
                filas(dash, R.id.nombreText, R.id.tituloText));
        RecyclerView rv = dash.findViewById(R.id.rv_recycler_view);
        // Waits until the photo in row 2 has loaded, so list images do come from the server.
        esperar(() -> ((ImageView) rv.getChildAt(2).findViewById(R.id.fotoImage)).getDrawable() != null);

        abrirFila(dash, 2);
        esperar(() -> !texto(dash, R.id.bioText).isEmpty());
        assertEquals("Lucía Gómez", texto(dash, R.id.nombreText));
        assertEquals("Consejera familiar", texto(dash, R.id.tituloText));
        assertEquals("Lucía acompaña a familias y matrimonios.", texto(dash, R.id.bioText).trim());
        // The bio screen loads the speaker's photo as well.
        esperar(() -> ((ImageView) dash.findViewById(R.id.fotoImage)).getDrawable() != null);
    }

    @Test
    public void eventoYSitioWeb() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        menu(dash, R.id.nav_evento);
        ArrayList<View> vistas = new ArrayList<>();
        // The event screen must show both the site address and the event name, found by their
        // text.
        dash.findViewById(R.id.content_frame).findViewsWithText(vistas, "http://events.example/", View.FIND_VIEWS_WITH_TEXT);
        dash.findViewById(R.id.content_frame).findViewsWithText(vistas, "Cumbre Global Se Libre", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, vistas.size());

        // The web item hands the address to another app with a VIEW intent instead of opening it
        // inside the app.
        menu(dash, R.id.nav_web);
        Intent web = siguiente(dash);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://events.example/", web.getDataString());
    }
}
