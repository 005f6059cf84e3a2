/*
 * Immutable pair of an hour and an event text, forming one row of the program list built by
 * GetPrograma.
 */
package org.mimerix.cumbreglobalselibre;

public class Programa {
    private String hora;
    private String evento;
    public Programa(String hora, String evento){
        this.hora=hora;
        this.evento=evento;
    }

    public String getHora() {
        return hora;
    }

    public String getEvento() {
        return evento;
    }
}
