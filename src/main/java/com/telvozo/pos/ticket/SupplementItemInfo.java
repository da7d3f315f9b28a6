/*
 * Holds one row of supplement_items, built by DataLogicSales.readItem from the columns id,
 * supplement, name and price, in that order.
 */
package com.telvozo.pos.ticket;

/**
 * An item of an option group (id_supplement), or an ingredient of a product.
 */
public class SupplementItemInfo {

    private final int iD;
    private final int id_supplement;
    private final String name;
    /**
     * The price of one unit as stored; it is a double, so sums of prices can carry binary
     * rounding.
     */
    private final double price;

    public SupplementItemInfo(int iD, int id_supplement, String name, double price) {
        this.iD = iD;
        this.id_supplement = id_supplement;
        this.name = name;
        this.price = price;
    }

    public int getiD() {
        return iD;
    }

    public int getId_supplement() {
        return id_supplement;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
