package com.telvozo.pos.ticket;

/**
 * A plat of a menu product, with the most products it takes (number_carte).
 */
public class CarteOrderInfo {

    private final int id;
    private final String name;
    private final int number_carte;

    public CarteOrderInfo(int id, String name, int number_carte) {
        this.id = id;
        this.name = name;
        this.number_carte = number_carte;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber_carte() {
        return number_carte;
    }
}
