package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * An option taken: how many units (numberOption) and the price of one unit as charged, 0 when the
 * option was given without charge.
 */
public class OptionItemOrder extends ItemOrderInfo {

    private int numberOption;
    private final boolean isBold;
    private double price;

    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement,
            String nameCarte, String nameProduct, int numberOption, boolean isBold, double price) {
        super(idCarte, idProduct, supplement, nameSupplement, nameCarte, nameProduct);
        this.numberOption = numberOption;
        this.isBold = isBold;
        this.price = price;
    }

    public int getNumberOption() {
        return numberOption;
    }

    public void setNumberOption(int numberOption) {
        this.numberOption = numberOption;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String printPrice() {
        return Formats.CURRENCY.formatValue(price);
    }
}
