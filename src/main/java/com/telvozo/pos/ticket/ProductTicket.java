/*
 * Holds one product chosen in a plat: the plat id, the product id and the product's name, none of
 * which change after construction.
 */
package com.telvozo.pos.ticket;

/**
 * A product chosen in a plat (idCarte) of a menu product.
 */
public class ProductTicket {

    /**
     * Final like the other fields, so choosing another product means making a new ProductTicket.
     */
    private final int idCarte;
    private final int idProduct;
    private final String nameProduct;

    public ProductTicket(int idCarte, int idProduct, String nameProduct) {
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.nameProduct = nameProduct;
    }

    public int getIdCarte() {
        return idCarte;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public String getNameProduct() {
        return nameProduct;
    }
}
