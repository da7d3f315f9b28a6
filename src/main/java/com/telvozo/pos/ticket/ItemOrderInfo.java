package com.telvozo.pos.ticket;

/**
 * A choice of the sale: an ingredient left out, or (as OptionItemOrder) an option taken. idCarte
 * and idProduct are both -1 for a choice of the product itself, else they name the plat and its
 * product that the choice belongs to.
 */
public class ItemOrderInfo {

    private final int idCarte;
    private final int idProduct;
    private final int supplement;
    private final String nameSupplement;
    private final String nameCarte;
    private final String nameProduct;

    public ItemOrderInfo(int idCarte, int idProduct, int supplement, String nameSupplement,
            String nameCarte, String nameProduct) {
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.supplement = supplement;
        this.nameSupplement = nameSupplement;
        this.nameCarte = nameCarte;
        this.nameProduct = nameProduct;
    }

    public int getIdCarte() {
        return idCarte;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public int getSupplement() {
        return supplement;
    }

    public String getNameSupplement() {
        return nameSupplement;
    }
}
