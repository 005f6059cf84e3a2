/*
 * Account flow tests against the local server from ConServidor: sign-in, account creation,
 * password recovery, password change and sign-out. Each flow is checked through the dialog text
 * the user sees, the activity started next, the "Login" preferences, and the calls and users the
 * server recorded. The server starts with one user, id 1, whose password the tests sign in with,
 * change and recover.
 */
package org.mimerix.cumbreglobalselibre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class CuentasTest extends ConServidor {

    /**
     * Opens the same preference file SignIn writes, so the assertions read exactly what the app
     * stored.
     */
    private static SharedPreferences login(Context contexto) {
        return contexto.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /**
     * Opens the change-password screen from the options menu, fills the current password, the new
     * one and the confirmation, then clicks the button; the caller reads the outcome with dialogo.
     */
    private static void cambiar(DashActivity dash, String actual, String nueva, String confirmacion) {
        shadowOf(dash).clickMenuItem(R.id.change_password);
        shadowOf(Looper.getMainLooper()).idle();
        escribir(dash, R.id.psswrdEditText, actual);
        escribir(dash, R.id.newPsswrdEditText, nueva);
        escribir(dash, R.id.rePsswrdEditText, confirmacion);
        clic(dash, "Cambiar Contraseña");
    }

    @Test
    public void iniciarSesionAbreElPanelConElUsuario() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");

        // The header name and email must match what SignIn saved from the reply and from the typed
        // email, and the id and password must be stored as well.
        View cabecera = ((NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ana Pérez", ((TextView) cabecera.findViewById(R.id.userNameView)).getText().toString());
        assertEquals("ana@correo.example", ((TextView) cabecera.findViewById(R.id.userEmailView)).getText().toString());
        assertEquals("1", login(dash).getString("id", null));
        assertEquals("clave123", login(dash).getString("pswrd", null));
    }

    @Test
    public void iniciarSesionRechazaCamposVaciosClaveErroneaYServidorCaido() throws Exception {
        LoginActivity activity = abrir(LoginActivity.class, null);
        escribir(activity, R.id.emailText, "ana@correo.example");
        // With the password empty, LoginActivity answers with its own dialog and sends no request,
        // which the empty call log confirms.
        clic(activity, "Iniciar Sesión");
        assertEquals("Introduzca su correo y contraseña.", dialogo());
        assertTrue(servidor.llamadas.isEmpty());

        escribir(activity, R.id.psswrdEditText, "otra");
        clic(activity, "Iniciar Sesión");
        // A wrong password makes the server reply "0", which SignIn turns into the
        // wrong-credentials dialog.
        assertEquals("Correo o contraseña incorrectos.", dialogo());

        // With the server stopped the request throws, and SignIn gets an "Exception: " text and
        // shows the server error. No activity starts and no id is saved.
        servidor.detener();
        clic(activity, "Iniciar Sesión");
        assertEquals("No se pudo conectar con el servidor, Intente mas tarde..", dialogo());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(login(activity).getString("id", null));
    }

    @Test
    public void crearCuentaEntraAlPanel() throws Exception {
        LoginActivity activity = abrir(LoginActivity.class, null);
        clic(activity, "Crear Cuenta");
        CreateUserActivity crear = abrir(CreateUserActivity.class, siguiente(activity));
        escribir(crear, R.id.nameText, "Luis Mora");
        escribir(crear, R.id.emailText, "luis@correo.example");
        escribir(crear, R.id.psswrdEditText, "nueva1");
        escribir(crear, R.id.rePsswrdText, "nueva1");
        escribir(crear, R.id.telText, "5550002");
        // Creating an account signs the new user in directly: after the success dialog the next
        // activity is the dashboard, and the name and email are already in the preferences.
        clic(crear, "Crear Cuenta");

        assertEquals("Usuario creado con exito. Iniciando Sesión", dialogo());
        assertEquals(DashActivity.class.getName(), siguiente(crear).getComponent().getClassName());
        assertEquals("Luis Mora", login(crear).getString("name", null));
        assertEquals("luis@correo.example", login(crear).getString("usr", null));
    }

    @Test
    public void crearCuentaRechazaCamposVaciosConfirmacionCorreoUsadoYServidorCaido() throws Exception {
        CreateUserActivity crear = abrir(CreateUserActivity.class, null);
        escribir(crear, R.id.emailText, "ana@correo.example");
        escribir(crear, R.id.psswrdEditText, "a");
        escribir(crear, R.id.rePsswrdText, "b");
        // The missing name is caught first and the mismatched confirmation second, both before any
        // call is made, as the empty call log after the two refusals shows.
        clic(crear, "Crear Cuenta");
        assertEquals("Introduzca su Nombre.", dialogo());

        escribir(crear, R.id.nameText, "Otra Ana");
        clic(crear, "Crear Cuenta");
        assertEquals("Password y confirmación no coinciden.", dialogo());
        assertTrue(servidor.llamadas.isEmpty());

        escribir(crear, R.id.rePsswrdText, "a");
        clic(crear, "Crear Cuenta");
        // An email already registered is refused by the server, and the user count stays at one.
        assertEquals("Un usuario ya a usado el correo proporcionado. Prueba recuperar la contraseña.", dialogo());
        assertEquals(1, servidor.usuarios.size());

        servidor.detener();
        clic(crear, "Crear Cuenta");
        assertEquals("Error en la conexion, Intente mas tarde..", dialogo());
        assertNull(shadowOf(crear).getNextStartedActivity());
    }

    @Test
    public void recuperarContrasenaEnviaUnaNuevaQueSirveParaEntrar() throws Exception {
        LoginActivity activity = abrir(LoginActivity.class, null);
        clic(activity, "¿Olvidó su contraseña?");
        ForgotPsswrdActivity olvido = abrir(ForgotPsswrdActivity.class, siguiente(activity));

        escribir(olvido, R.id.emailText, "nadie@correo.example");
        clic(olvido, "Recuperar Contraseña");
        // ResetPsswrd writes its outcome into the status text rather than a dialog, so the test
        // waits for that text to fill.
        esperar(() -> !texto(olvido, R.id.statusText).isEmpty());
        assertEquals("No existe una cuenta con ese correo.", texto(olvido, R.id.statusText));

        escribir(olvido, R.id.emailText, "ana@correo.example");
        clic(olvido, "Recuperar Contraseña");
        esperar(() -> texto(olvido, R.id.statusText).startsWith("Se envió"));
        // Index 3 of the stored user row holds the password; the new one must differ from the old
        // one and must let the user sign in.
        String nueva = servidor.usuarios.get(0)[3];
        assertNotEquals("clave123", nueva);
        assertEquals("Ana Pérez", login(entrar("ana@correo.example", nueva)).getString("name", null));
    }

    @Test
    public void cambiarContrasenaCierraLaSesionYEntraConLaNueva() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        cambiar(dash, "clave123", "clave456", "clave456");

        // A successful change shows its dialog, goes back to the login screen and clears the
        // session id, while the server now holds the new password.
        assertEquals("Su Password a sido cambiada.", dialogo());
        assertEquals(LoginActivity.class.getName(), siguiente(dash).getComponent().getClassName());
        assertNull(login(dash).getString("id", null));
        assertEquals("clave456", servidor.usuarios.get(0)[3]);
        entrar("ana@correo.example", "clave456");
    }

    @Test
    public void cambiarContrasenaRechazaClaveActualErroneaConfirmacionYServidorCaido() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        cambiar(dash, "mala", "clave456", "clave456");
        // A wrong current password, then a mismatched confirmation, are both refused without
        // changePsswrd.php ever being called.
        assertEquals("Introduzca su contraseña actual correcta", dialogo());

        cambiar(dash, "clave123", "clave456", "clave789");
        assertEquals("Contraseña no coincide con la Confirmación.", dialogo());
        assertFalse(servidor.llamadas.contains("changePsswrd.php"));

        // With the server down the change fails, and the session id stays, so the user remains
        // signed in.
        servidor.detener();
        cambiar(dash, "clave123", "clave456", "clave456");
        assertEquals("Error en la conexion, Intente mas tarde..", dialogo());
        assertEquals("1", login(dash).getString("id", null));
    }

    @Test
    public void cerrarSesionBorraLasPreferenciasYVuelveAlInicio() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        // The settings item signs out: the login screen opens, and usr and name are removed from
        // the preferences.
        shadowOf(dash).clickMenuItem(R.id.action_settings);

        assertEquals(LoginActivity.class.getName(), siguiente(dash).getComponent().getClassName());
        assertNull(login(dash).getString("usr", null));
        assertNull(login(dash).getString("name", null));
    }
}
