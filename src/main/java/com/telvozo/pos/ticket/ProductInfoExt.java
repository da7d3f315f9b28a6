/*
 * Holds the id and name of one product that a plat offers, as DataLogicSales reads them from
 * carte_products.
 */
package com.telvozo.pos.ticket;

/**
 * A product that a plat offers.
 */
public class ProductInfoExt {

    private final int id;
    private final String name;

    public ProductInfoExt(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
