package com.telvozo.pos.ticket;

/**
 * An option group of a product: its colour ("r,g,b" or null), how many units of one item a short
 * press may add (number_click) and, when has_options is set, how many items the group takes.
 */
public class SupplementInfo {

    private final int iD;
    private final String name;
    private final String color;
    private final boolean isBold;
    private final int number_click;
    private final boolean has_options;
    private final int min_options;
    private final int max_options;

    public SupplementInfo(int iD, String name, String color, boolean isBold, int number_click,
            boolean has_options, int min_options, int max_options) {
        this.iD = iD;
        this.name = name;
        this.color = color;
        this.isBold = isBold;
        this.number_click = number_click;
        this.has_options = has_options;
        this.min_options = min_options;
        this.max_options = max_options;
    }

    public int getiD() {
        return iD;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public boolean getIsBold() {
        return isBold;
    }

    public int getNumber_click() {
        return number_click;
    }

    public boolean getHas_options() {
        return has_options;
    }

    public int getMin_options() {
        return min_options;
    }

    public int getMax_options() {
        return max_options;
    }
}
