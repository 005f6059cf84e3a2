/*
 * Immutable record of one speaker: an id, a name, a title and an image key. GetConferencistas
 * fills it from the first four pipe-separated fields of each record, in that order. All values are
 * set once in the constructor and only read afterwards.
 */
package org.mimerix.cumbreglobalselibre;

public class Conferencistas {
    private String id;
    private String conferencista;
    private String titulo;
    private String img;
    public Conferencistas(String id, String conferencista, String titulo, String img){
        this.id=id;
        this.conferencista =conferencista;
        this.titulo=titulo;
        this.img=img;
    }

    public String getId() {
        return id;
    }

    public String getConferencista() {
        return conferencista;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getImg() {
        return img;
    }
}
