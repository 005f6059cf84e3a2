/*
 * Base for the app's Robolectric tests. Before each test it starts a ServidorEventos and routes
 * the app's HTTP requests to it through the proxy system properties; after each test it stops the
 * server and resets Picasso's shared instance. Subclasses drive the UI with the static helpers:
 * abrir starts an activity, escribir and clic act as a user would, and esperar, siguiente and
 * dialogo wait for background tasks and read what they left behind. entrar chains these helpers
 * into a full login.
 */
package org.mimerix.cumbreglobalselibre;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.ServidorEventos;

/** Runs each test against a fresh stand-in server, reached as the app's hosts through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServidor {
    protected ServidorEventos servidor;

    @Before
    public void iniciarServidor() throws Exception {
        // The proxy port is read back from the server with puerto() rather than fixed, so the
        // setting follows whatever port the server bound.
        servidor = new ServidorEventos(0, Paths.get("stubs/server/fotos"));
        // With http.proxyHost set, HttpURLConnection sends every plain-HTTP request, whatever its
        // host, to the local server, so the fixed script addresses in the tasks reach it
        // unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(servidor.puerto()));
        // Robolectric does not start PicassoProvider on its own, and Picasso takes its Context
        // from it, so the provider is registered before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void detenerServidor() {
        servidor.detener();
        // Picasso keeps a static singleton. Clearing it and shutting the old instance down keeps
        // one test's instance, bound to that test's application, from carrying into the next test.
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        if (picasso != null) {
            picasso.shutdown();
        }
        // Draining the main looper runs any work still queued from this test before the next one
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's tasks run and their results reach the main thread until the condition holds. */
    protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // The deadline is 10 seconds. Each round sleeps 10 ms so background tasks can progress,
        // then advances the paused main looper by 10 ms so their onPostExecute runs.
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("la condición no se cumplió a tiempo");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    protected static Intent siguiente(Activity activity) throws InterruptedException {
        // The started intent usually comes from a task's onPostExecute, so this waits for it
        // first. getNextStartedActivity then consumes it, so the next call sees the following one.
        esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    protected static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows the given text, as a user would. */
    protected static void clic(Activity activity, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        // Fails with a message naming the text when no view shows it; if several views match, the
        // first one is clicked.
        assertNotNull("no hay nada que diga " + texto, vistas.isEmpty() ? null : vistas.get(0));
        vistas.get(0).performClick();
        // Idling runs the main-thread work queued by the click, while work on background tasks
        // still needs esperar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog to show, then reads its message and presses its OK button, as a user would. */
    protected static String dialogo() throws InterruptedException {
        // A dialog closed by an earlier call stays the latest dialog until another one appears, so
        // the isShowing check keeps the same message from being read twice.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String mensaje = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return mensaje;
    }

    protected static DashActivity entrar(String correo, String psswrd) throws InterruptedException {
        LoginActivity login = abrir(LoginActivity.class, null);
        escribir(login, R.id.emailText, correo);
        escribir(login, R.id.psswrdEditText, psswrd);
        // The intent SignIn started is reused to open DashActivity, so the dashboard is built
        // exactly as the app would start it.
        clic(login, "Iniciar Sesión");
        Intent intent = siguiente(login);
        return abrir(DashActivity.class, intent);
    }

    /**
     * Runs the item's action as if it were tapped in the drawer, then idles so the fragment
     * transaction it starts is finished before the caller checks the screen.
     */
    protected static void menu(DashActivity dash, int item) {
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
