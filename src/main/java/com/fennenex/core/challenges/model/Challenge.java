/*
 * Plain holder for one rival's data: each value goes in through its setter and comes back
 * unchanged, with nothing checked or derived. The team name, missions text and team value can be
 * set but have no getter in this class.
 */
package com.fennenex.core.challenges.model;

import com.fennenex.data.footballer.Footballer;

/**
 * A rival to challenge: its player and team, its best footballer and what beating it pays.
 */
public class Challenge {
    /**
     * Until its setter runs, each int field reads 0 and each String or Footballer field reads
     * null.
     */
    private String nombre;
    private int id;
    private String nombreEquipo;
    private int presupuesto;
    /**
     * Holds the reference it is given, so later changes to that Footballer show through
     * getFootballer.
     */
    private Footballer footballer;
    private String misiones;
    private int teamValue;
    private String server;
    private int idFranquicia;
    /**
     * Level and division take any int; no range is checked.
     */
    private int nivel;
    private int division;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNombreEquipo(String nombreEquipo) {
        this.nombreEquipo = nombreEquipo;
    }

    /**
     * The cash a win pays.
     */
    public int getPresupuesto() {
        return presupuesto;
    }

    public void setPresupuesto(int presupuesto) {
        this.presupuesto = presupuesto;
    }

    public Footballer getFootballer() {
        return footballer;
    }

    public void setFootballer(Footballer footballer) {
        this.footballer = footballer;
    }

    public void setMisiones(String misiones) {
        this.misiones = misiones;
    }

    public void setTeamValue(int teamValue) {
        this.teamValue = teamValue;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getIdFranquicia() {
        return idFranquicia;
    }

    public void setIdFranquicia(int idFranquicia) {
        this.idFranquicia = idFranquicia;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
    }
}
