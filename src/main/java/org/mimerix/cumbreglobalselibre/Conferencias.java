/*
 * Immutable record of one talk: an id, the talk text and the speaker. It is filled in order from
 * the first three pipe-separated fields of each record that GetConferencias parses, and is read
 * only through its getters.
 */
package org.mimerix.cumbreglobalselibre;

public class Conferencias {
    private String idConferencia;
    private String conferencia;
    private String conferencista;
    public Conferencias(String idConferencia,String conferencia,String conferencista){
        this.idConferencia=idConferencia;
        this.conferencia =conferencia;
        this.conferencista =conferencista;
    }

    public String getIdConferencia() {
        return idConferencia;
    }

    public String getConferencia() {
        return conferencia;
    }

    public String getConferencista() {
        return conferencista;
    }
}
