/*
 * Drives the dashboard's comment and prayer-request screens against the in-memory server. In each,
 * an empty field must only raise a dialog and send nothing, and a filled one must reach the server
 * and clear the input. A new request must also appear in the refreshed list.
 */
package org.mimerix.cumbreglobalselibre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PeticionesTest extends ConServidor {

    @Test
    public void preguntaLlegaAlServidorYSeVaciaElCampo() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        menu(dash, R.id.nav_comentarios);
        clic(dash, "Enviar");
        assertEquals("Introduzca su Pregunta o Comentario.", dialogo());
        // Checking the script log, not just the dialog, catches a form that posts before it
        // validates.
        assertFalse(servidor.llamadas.contains("sendComment.php"));

        escribir(dash, R.id.commentText, "¿Habrá traducción?");
        clic(dash, "Enviar");
        assertEquals("Gracias por su Pregunta o Comentario.", dialogo());
        assertEquals("", texto(dash, R.id.commentText));
        // The name appears only in the seeded user row, so it has to come from the signed-in
        // account.
        assertEquals("Ana Pérez|ana@correo.example|¿Habrá traducción?", String.join("|", servidor.comentarios.get(0)));
    }

    @Test
    public void peticionesSeListanYLaNuevaAparece() throws Exception {
        DashActivity dash = entrar("ana@correo.example", "clave123");
        menu(dash, R.id.nav_oracion);
        // The list fills asynchronously, so comparing at once would see empty text.
        esperar(() -> !texto(dash, R.id.peticionesText).isEmpty());
        assertEquals("» Pedro Sánchez: Por la salud de mi madre.\n__________\n\n\n", texto(dash, R.id.peticionesText));
        clic(dash, "Agregar Petición");
        assertEquals("Introduzca su Petición.", dialogo());
        assertFalse(servidor.llamadas.contains("sendPeticion.php"));

        // The embedded newline checks that line breaks survive the post and reappear unchanged in
        // the list.
        escribir(dash, R.id.commentText, "Por mi familia,\ny por la Cumbre.");
        clic(dash, "Agregar Petición");
        esperar(() -> texto(dash, R.id.peticionesText).contains("Ana Pérez"));
        assertEquals("» Pedro Sánchez: Por la salud de mi madre.\n__________\n\n\n"
                + "» Ana Pérez: Por mi familia,\ny por la Cumbre.\n__________\n\n\n", texto(dash, R.id.peticionesText));
        assertEquals("", texto(dash, R.id.commentText));
    }
}
