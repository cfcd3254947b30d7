/*
 * Mutable holder for one help request, filled through its setters and read back by whoever lists
 * the messages; no method does more than store or return its field.
 */
package com.fennenex.data;

/**
 * A Facebook help request in the player's messages: one a friend sent (tipo_peticion 1) or one
 * whose help the player collects (tipo_peticion 2), ticked when the player picks it.
 */
public class FacebookPetition {
    /**
     * Null until setAmigo is called, and getAmigo returns it unchecked.
     */
    private AmigoFB amigo;
    private int id;
    private int tipo;
    private int tipoPeticion;
    private int item_id;
    private int fecha;
    private String fb_request;
    /**
     * Kept as ready-made text; nothing here derives it from fecha.
     */
    private String tiempo;
    /**
     * Starts false, so a request is unticked until setTick(true).
     */
    private boolean tick;

    public AmigoFB getAmigo() {
        return amigo;
    }

    public void setAmigo(AmigoFB amigo) {
        this.amigo = amigo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getTipoPeticion() {
        return tipoPeticion;
    }

    public void setTipoPeticion(int tipoPeticion) {
        this.tipoPeticion = tipoPeticion;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setFecha(int fecha) {
        this.fecha = fecha;
    }

    public String getFb_request() {
        return fb_request;
    }

    public void setFb_request(String fb_request) {
        this.fb_request = fb_request;
    }

    public String getTiempo() {
        return tiempo;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }
}
