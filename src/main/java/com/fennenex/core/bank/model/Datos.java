package com.fennenex.core.bank.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datos {

    /**
     * Amount currently held in the bank, checked against withdrawals.
     */
    @Expose
    @SerializedName("cantidad_guardada")
    private int cantidadGuardada;
    /**
     * Lowest amount a deposit may be; a request below it is rejected before any call.
     */
    @Expose
    @SerializedName("ingreso_minimo")
    private int ingresoMinimo;
    /**
     * Highest amount a single deposit may be.
     */
    @Expose
    @SerializedName("ingreso_maximo")
    private int ingresoMaximo;
    /**
     * Highest amount a single withdrawal may be.
     */
    @Expose
    @SerializedName("retirar_maximo")
    private int retirarMaximo;
    /**
     * The user's cash on hand; it is copied into the user object whenever the bank view refreshes.
     */
    @Expose
    private int cash;

    /**
     * @return The cantidadGuardada
     */
    public int getCantidadGuardada() {
        return cantidadGuardada;
    }

    /**
     * @param cantidadGuardada The cantidad_guardada
     */
    public void setCantidadGuardada(int cantidadGuardada) {
        this.cantidadGuardada = cantidadGuardada;
    }

    /**
     * @return The ingresoMinimo
     */
    public int getIngresoMinimo() {
        return ingresoMinimo;
    }

    /**
     * @param ingresoMinimo The ingreso_minimo
     */
    public void setIngresoMinimo(int ingresoMinimo) {
        this.ingresoMinimo = ingresoMinimo;
    }

    /**
     * @return The ingresoMaximo
     */
    public int getIngresoMaximo() {
        return ingresoMaximo;
    }

    /**
     * @param ingresoMaximo The ingreso_maximo
     */
    public void setIngresoMaximo(int ingresoMaximo) {
        this.ingresoMaximo = ingresoMaximo;
    }

    /**
     * @return The retirarMaximo
     */
    public int getRetirarMaximo() {
        return retirarMaximo;
    }

    /**
     * @param retirarMaximo The retirar_maximo
     */
    public void setRetirarMaximo(int retirarMaximo) {
        this.retirarMaximo = retirarMaximo;
    }

    /**
     * @return The cash
     */
    public int getCash() {
        return cash;
    }

    /**
     * @param cash The cash
     */
    public void setCash(int cash) {
        this.cash = cash;
    }
}
