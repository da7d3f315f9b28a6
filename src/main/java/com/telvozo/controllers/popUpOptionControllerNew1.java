/*
 * Builds a JavaFX pop-up for configuring one product line before it is added. It loads the
 * product's removable ingredients, its option groups with their items, and its linked dishes from
 * DataLogicSales, then lays them out as labels and buttons over one or more GridPane pages. The
 * user can toggle ingredients, count option items, pick a discount and type a note, and option
 * clicks keep the running unit price priceSell up to date on the close button. Callers must call
 * init first. Terminer checks group minimums and maximums and dish limits before closing the
 * stage, close shuts it without checks, and getResult then returns the edited selection lists,
 * quantity, price, discount, note and the valid flag.
 */
package com.telvozo.controllers;

import com.telvozo.basic.BasicException;
import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.ProductTicket;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.ThumbNailBuilder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import javax.swing.JFrame;

/**
 * Holds the whole state of one pop-up. init fills every layout and selection field, and the event
 * handlers it creates read and write those same fields afterwards, so init must run before any
 * other method.
 */
public class popUpOptionControllerNew1 {

    @FXML
    Label label_Pro;
    @FXML
    Label label_price;
    @FXML
    Label quantity_label;

    @FXML
    GridPane pane_option;

    /**
     * Its eight slots are written only by getResult, so the array holds nothing meaningful until
     * getResult is called.
     */
    private Object[] result;
    /**
     * Option items chosen for the line. Entries made by this pop-up carry -1 as both carte id and
     * product id, with a count in numberOption and a stored price that is 0 for a free unit.
     * Entries with a product id are pruned by Terminer when their product is gone.
     */
    private List<OptionItemOrder> listChoiceSupplement;
    /**
     * Removed ingredients. An entry with carte and product id -1 and a supplement id equal to an
     * ingredient's id means the line is made without that ingredient.
     */
    private List<ItemOrderInfo> listChoiceIngredient;
    /**
     * Products already attached to the line. Terminer uses it to drop option entries whose product
     * is absent and to count products per dish.
     */
    private List<ProductTicket> listProducts;
    private CarteOrderInfo currentCarte;
    private ProductInfoExt currentProduct;
    private ThumbNailBuilder tnbbutton;
    private AppView m_App;
    private DataLogicSales dlSales;
    /**
     * Number of units, shown by printMultiply and multiplied into the price on the close button.
     */
    private double quantity;
    /**
     * The window that Terminer closes on success and close closes unconditionally.
     */
    private Stage stage;
    /**
     * Option groups, ingredients and dishes of the product, loaded once in init and read again by
     * Terminer for validation.
     */
    private List<SupplementInfo> options;
    private List<SupplementItemInfo> ingredients;
    private List<CarteOrderInfo> plats;
    @FXML
    GridPane grid_main;
    @FXML
    GridPane grid_discount;
    @FXML
    GridPane grid_comment;
    @FXML
    TextArea note;
    @FXML
    Button discount5;
    @FXML
    Button discount10;
    @FXML
    Button discount15;
    @FXML
    Button discount20;
    @FXML
    Button discount50;
    @FXML
    Button offert;
    @FXML
    Button button_close;
    @FXML
    Button btn_previous;
    @FXML
    Button next_btn;
    /**
     * Unit price of the line including charged option items. Every short or long click on an
     * option button adds to or subtracts from it, and Terminer lowers it when it drops options of
     * missing products.
     */
    private double priceSell;
    /**
     * Selected discount: 0 for none, 5, 10, 15, 20 or 50 from the discount buttons, or 100 from
     * the offert button. It never changes priceSell and is only handed back by getResult.
     */
    private double discountValue;
    private String noteValue;
    /**
     * True only once Terminer passes every check. close sets it false, and it stays false from
     * construction until one of them runs.
     */
    private boolean valid;
    /**
     * Cleared by Terminer when an option group is under its minimum or over its maximum. Together
     * they choose which error message is shown.
     */
    private boolean validMax;
    private boolean validMin;
    /**
     * Cleared by Terminer when a dish has more products than its number_carte allows.
     */
    private boolean validMaxPlat;
    /**
     * Names the panel grid_main shows: "options", "promo" or "comments". next and previous only
     * turn pages while it is "options", and loadPromo and loadComment use it to toggle back.
     */
    private String lastView;
    /**
     * True when the product has at least one ingredient, option group or dish, meaning there are
     * option pages to return to from the discount and comment panels.
     */
    private boolean callOptions;
    /**
     * One field shared by all option buttons. Each press sets it, and the following release reads
     * it to measure how long the button was held.
     */
    private Date pressedTime;
    private long timeClicked;
    /**
     * Side of a full page grid, so a page holds at most 8 x 8 = 64 cells.
     */
    private static int maxColonne = 8;
    private static int minColonne = 14;
    /**
     * Pop-up size derived from the screen in init.
     */
    private double widthPopUp;
    private double heightPopUp;
    /**
     * Area shared by the buttons of one page, divided by that page's column and row counts to size
     * each cell.
     */
    private double widthOptions;
    private double heightOption;

    /*colune*/
    private int column;
    /*ligne*/
    private int row;
    /**
     * Page currently being filled by init. With column and row it forms the placement cursor that
     * every placement step advances.
     */
    private int index;
    /**
     * Cells needed for the product: one per ingredient, one ingredient title, one title per option
     * group, one per option item and one title per dish.
     */
    private int NumberTotalOption;
    /**
     * Number of option pages, at least 1 because the cell count always includes the ingredient
     * title.
     */
    private int numberPage;
    private int number;
    /**
     * Option page currently shown, kept while the user switches to the discount or comment panel.
     */
    private int page;
    /**
     * Per-page arrays, all indexed by page number and sized numberPage in init: the grid itself,
     * the cell width and height, and the column and row counts.
     */
    private GridPane[] panes;
    private double[] widthBtns;
    private double[] heightBtns;
    private int[] numberColumns;
    private int[] numberRows;
    @FXML
    Label label_option;

    /**
     * this page is used to sell product with special options
     *
     * @param quantity
     * @param productID
     * @param price
     * @param nameProduct
     * @param stageLocale
     * @param m_AppLocale
     * @param width
     * @param listOptions
     * @param listIngredients
     * @param listItems
     * @param discountVal
     * @param noteVal
     */
    public void init(double quantity,
            int productID,
            double price,
            String nameProduct,
            Stage stageLocale,
            AppView m_AppLocale,
            double width,
            List<OptionItemOrder> listOptions,
            List<ItemOrderInfo> listIngredients,
            List<ProductTicket> listItems,
            double discountVal,
            String noteVal) {
        // Builds everything in one pass. It sizes the panels, restores the caller's discount and
        // note, and loads the product's data. It then sizes the pages and places cells in order:
        // ingredients, option groups with their items, dish titles. Last, it pads the page being
        // filled with blank buttons and picks the first view. A BasicException from the data layer
        // is logged and leaves the pop-up partly built.
        try {
            this.number = 0;
            // initial all values
            widthPopUp = AppVarUtils.getScreenDimension().getWidth() * 0.9;
            heightPopUp = AppVarUtils.getScreenDimension().getHeight() - 100;
            // The arrow images are read from the classpath.
            Image imageNext = new Image(getClass().getResourceAsStream("/com/telvozo/images/1rightarrow.png"));
            next_btn.setGraphic(new ImageView(imageNext));
            Image imagebPrevious = new Image(getClass().getResourceAsStream("/com/telvozo/images/1leftarrow.png"));
            btn_previous.setGraphic(new ImageView(imagebPrevious));
            widthOptions = widthPopUp * 0.85;
            heightOption = heightPopUp * 0.9;
            // Eight slots, one for each value getResult writes.
            result = new Object[8];
            discountValue = discountVal;
            // Marks the incoming discount's button with btn_discount_selected and the others with
            // btn_order. A value other than 0, 5, 10, 15, 20, 50 or 100 matches no branch, so none
            // of the six buttons gets either style class.
            if (discountValue == 0) {
                discount5.getStyleClass().add("btn_order");
                discount10.getStyleClass().add("btn_order");
                discount15.getStyleClass().add("btn_order");
                discount20.getStyleClass().add("btn_order");
                discount50.getStyleClass().add("btn_order");
                offert.getStyleClass().add("btn_order");
            }
            if (discountValue == 5) {
                discount5.getStyleClass().add("btn_discount_selected");
                discount10.getStyleClass().add("btn_order");
                discount15.getStyleClass().add("btn_order");
                discount20.getStyleClass().add("btn_order");
                discount50.getStyleClass().add("btn_order");
                offert.getStyleClass().add("btn_order");
            }

            if (discountValue == 10) {
                discount5.getStyleClass().add("btn_order");
                discount10.getStyleClass().add("btn_discount_selected");
                discount15.getStyleClass().add("btn_order");
                discount20.getStyleClass().add("btn_order");
                discount50.getStyleClass().add("btn_order");
                offert.getStyleClass().add("btn_order");
            }
            if (discountValue == 15) {
                discount5.getStyleClass().add("btn_order");
                discount10.getStyleClass().add("btn_order");
                discount15.getStyleClass().add("btn_discount_selected");
                discount20.getStyleClass().add("btn_order");
                discount50.getStyleClass().add("btn_order");
                offert.getStyleClass().add("btn_order");
            }
            if (discountValue == 20) {
                discount5.getStyleClass().add("btn_order");
                discount10.getStyleClass().add("btn_order");
                discount15.getStyleClass().add("btn_order");
                discount20.getStyleClass().add("btn_discount_selected");
                discount50.getStyleClass().add("btn_order");
                offert.getStyleClass().add("btn_order");
            }

            if (discountValue == 50) {
                discount5.getStyleClass().add("btn_order");
                discount10.getStyleClass().add("btn_order");
                discount15.getStyleClass().add("btn_order");
                discount20.getStyleClass().add("btn_order");
                discount50.getStyleClass().add("btn_discount_selected");
                offert.getStyleClass().add("btn_order");
            }
            if (discountValue == 100) {
                discount5.getStyleClass().add("btn_order");
                discount10.getStyleClass().add("btn_order");
                discount15.getStyleClass().add("btn_order");
                discount20.getStyleClass().add("btn_order");
                discount50.getStyleClass().add("btn_order");
                offert.getStyleClass().add("btn_discount_selected");
            }
            // A null note leaves the text area as loaded; any other value is shown for editing and
            // read back by Terminer.
            noteValue = noteVal;
            if (noteValue != null) {
                note.setText(noteValue);
            }
            currentCarte = null;
            currentProduct = null;
            // Java assignment keeps the same list objects. Every toggle below therefore edits the
            // caller's lists directly, and getResult returns those same objects.
            listChoiceSupplement = listOptions;
            listChoiceIngredient = listIngredients;
            listProducts = listItems;
            tnbbutton = new ThumbNailBuilder(48, 48, "com/telvozo/images/package.png");
            this.quantity = quantity;
            m_App = m_AppLocale;
            priceSell = price;
            // DataLogicSales is taken from the application's bean registry. The three queries
            // fetch the product's removable ingredients, its option groups and its dishes; each
            // may throw BasicException, which ends init in the catch below.
            dlSales = (DataLogicSales) m_App.getBean("com.telvozo.pos.forms.DataLogicSales");
            ingredients = dlSales.getIngredientsByProducts(productID);
            options = dlSales.getSupplementsByProduct(productID);
            plats = dlSales.getCartesByItem(productID);
            // Worked count: 3 ingredients, 2 groups with 4 and 5 items, and 1 dish give 3 + 1 + 2
            // + 1 = 7 before the loop. The loop adds 9 for the items, for 16 cells.
            NumberTotalOption = ingredients.size() + 1 + options.size() + plats.size();
            for (SupplementInfo option : options) {
                List<SupplementItemInfo> optionsItem = dlSales.getSuppelementsItem(option.getiD());
                NumberTotalOption += optionsItem.size();
            }
            // Pages of 64 cells, rounded up. 16 cells give ceil(16 / 64.0) = 1 page, and 70 cells
            // give ceil(70 / 64.0) = 2 pages. The division is done in double so the ceiling sees
            // the fraction.
            numberPage = (int) Math.ceil(NumberTotalOption / (double) (maxColonne * maxColonne));
            panes = new GridPane[numberPage];
            widthBtns = new double[numberPage];
            heightBtns = new double[numberPage];
            numberColumns = new int[numberPage];
            numberRows = new int[numberPage];
            int tmp = NumberTotalOption;
            // Every page but the last gets a full 8 x 8 grid and takes 64 cells off tmp. The last
            // page gets the smallest square that holds the rest. For 70 cells, page 0 is 8 x 8 and
            // tmp drops to 6, so page 1 is ceil(sqrt(6)) = 3, a 3 x 3 grid. Cell size is the
            // option area divided by the grid size, so cells on a smaller last page are larger.
            for (int i = 0; i < numberPage; i++) {
                panes[i] = new GridPane();
                panes[i].setHgap(5);
                panes[i].setVgap(5);
                if (tmp <= maxColonne * maxColonne) {
                    numberColumns[i] = (int) Math.ceil(Math.sqrt(tmp));
                    numberRows[i] = (int) Math.ceil(Math.sqrt(tmp));
                } else {
                    numberColumns[i] = maxColonne;
                    numberRows[i] = maxColonne;
                    tmp = tmp - maxColonne * maxColonne;
                }
                widthBtns[i] = widthOptions / numberColumns[i];
                heightBtns[i] = heightOption / numberRows[i];
            }
            // The cursor starts at the top-left cell of page 0. Cells fill one column at a time,
            // top to bottom.
            column = 0;
            row = 0;
            index = 0;
            label_Pro.setText(nameProduct);
            button_close.setWrapText(true);
            // The close button shows priceSell times quantity, including any options already
            // chosen.
            button_close.setText("Ajouter \n   " + printPriceSell());
            printMultiply();
            stage = stageLocale;

            // The ingredient title occupies a cell of its own before the ingredient buttons.
            if (ingredients.size() > 0) {
                Label labelTitle = new Label("Ingredients");
                labelTitle.setAlignment(Pos.CENTER);
                labelTitle.getStyleClass().add("ingredient_cell");
                // Placement step repeated for every label and button in init. On the last cell of
                // a page (last row of the last column), the item goes there and the cursor jumps
                // to the top-left of the next page. Otherwise the cursor moves down one row, or to
                // the top of the next column after the last row. On a 3 x 3 page the order is (col
                // 0,row 0), (0,1), (0,2), (1,0) … (2,2), then the next page.
                if (row == numberRows[index] - 1 && column == numberColumns[index] - 1) {
                    labelTitle.setPrefHeight(heightBtns[index]);
                    labelTitle.setPrefWidth(widthBtns[index]);
                    panes[index].add(labelTitle, column, row);
                    index++;
                    column = 0;
                    row = 0;
                } else {
                    labelTitle.setPrefHeight(heightBtns[index]);
                    labelTitle.setPrefWidth(widthBtns[index]);
                    panes[index].add(labelTitle, column, row);
                    if (row < numberRows[index] - 1) {
                        row++;
                    } else if (column < numberColumns[index] - 1) {
                        row = 0;
                        column++;
                    }
                }

                // add ingredients
                for (SupplementItemInfo ingredient : ingredients) {
                    Button btnIngredient = new Button(ingredient.getName());

                    if (row == numberRows[index] - 1 && column == numberColumns[index] - 1) {
                        btnIngredient.setPrefHeight(heightBtns[index]);
                        btnIngredient.setPrefWidth(widthBtns[index]);
                        panes[index].add(btnIngredient, column, row);
                        index++;
                        column = 0;
                        row = 0;
                    } else {
                        btnIngredient.setPrefHeight(heightBtns[index]);
                        btnIngredient.setPrefWidth(widthBtns[index]);
                        panes[index].add(btnIngredient, column, row);

                        if (row < numberRows[index] - 1) {
                            row++;
                        } else if (column < numberColumns[index] - 1) {
                            row = 0;
                            column++;
                        }
                    }

                    // Restores an earlier removal: a matching entry in listChoiceIngredient shows
                    // the button as "Sans" plus the name with the selected style. When several
                    // entries match, the loop keeps the last index.
                    int found = -1;
                    for (int i = 0; i < listChoiceIngredient.size(); i++) {
                        if (listChoiceIngredient.get(i).getIdCarte() == -1 && listChoiceIngredient.get(i).getIdProduct() == -1 && listChoiceIngredient.get(i).getSupplement() == ingredient.getiD()) {
                            found = i;
                        }
                    }
                    if (found != -1) {
                        btnIngredient.getStyleClass().add("option_cell_selectionned");
                        btnIngredient.setText("Sans " + ingredient.getName());
                    } else {
                        btnIngredient.getStyleClass().add("ingredient_cell");

                    }
                    // Each click searches again and toggles. With no entry it adds a removal entry
                    // with carte and product id -1; with one it deletes the found entry. Text and
                    // style class are swapped to match. Ingredients never change priceSell.
                    btnIngredient.setOnAction(new EventHandler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            int found = -1;
                            for (int i = 0; i < listChoiceIngredient.size(); i++) {
                                if (listChoiceIngredient.get(i).getIdCarte() == -1 && listChoiceIngredient.get(i).getIdProduct() == -1 && listChoiceIngredient.get(i).getSupplement() == ingredient.getiD()) {
                                    found = i;
                                }
                            }
                            if (found == -1) {
                                listChoiceIngredient.add(new ItemOrderInfo(-1, -1, ingredient.getiD(), ingredient.getName(), null, null));
                                btnIngredient.setText("Sans " + ingredient.getName());
                                btnIngredient.getStyleClass().remove("ingredient_cell");
                                btnIngredient.getStyleClass().add("option_cell_selectionned");
                            } else {
                                btnIngredient.setText(ingredient.getName());
                                btnIngredient.getStyleClass().remove("option_cell_selectionned");
                                btnIngredient.getStyleClass().add("ingredient_cell");
                                listChoiceIngredient.remove(found);

                            }
                            // The summary label is rebuilt after every change to the lists.
                            printName();
                        }
                    });
                }
            }
            // Each group gets a title cell followed by one button per item. The items are queried
            // with the same call used for counting, so the cells placed here match the cells
            // counted for the page layout.
            if (options.size() > 0) {
                for (SupplementInfo option : options) {
                    List<SupplementItemInfo> optionsItem = dlSales.getSuppelementsItem(option.getiD());
                    Label labelTitle = new Label(option.getName());
                    labelTitle.getStyleClass().add("label_title_option");
                    // The group colour is stored as "r,g,b" and turned into a CSS hex value. For
                    // "0,0,255", getRGB() & 0xffffff is 0x0000ff, toHexString gives "ff", and left
                    // padding gives "0000ff", so the style is "#0000ff". The mask drops the alpha
                    // byte that getRGB sets. A part that is not an integer from 0 to 255 throws a
                    // runtime exception, which the BasicException catch does not handle.
                    if (option.getColor() != null) {
                        String[] tabColor = option.getColor().split(",");
                        Color color = new Color(Integer.parseInt(tabColor[0]), Integer.parseInt(tabColor[1]), Integer.parseInt(tabColor[2]));
                        String hex = Integer.toHexString(color.getRGB() & 0xffffff);
                        if (hex.length() < 6) {
                            int length = 6 - hex.length();
                            for (int h = 0; h < length; h++) {
                                hex = "0" + hex;
                            }
                        }
                        hex = "#" + hex;
                        labelTitle.setStyle("-fx-background-color: " + hex + ";");
                    } else {
                        labelTitle.getStyleClass().add("title_supplements");
                    }

                    labelTitle.setAlignment(Pos.CENTER);
                    if (row == numberRows[index] - 1 && column == numberColumns[index] - 1) {
                        labelTitle.setPrefHeight(heightBtns[index]);
                        labelTitle.setPrefWidth(widthBtns[index]);

                        panes[index].add(labelTitle, column, row);
                        index++;
                        column = 0;
                        row = 0;
                    } else {
                        labelTitle.setPrefHeight(heightBtns[index]);
                        labelTitle.setPrefWidth(widthBtns[index]);

                        panes[index].add(labelTitle, column, row);
                        if (row < numberRows[index] - 1) {
                            row++;
                        } else if (column < numberColumns[index] - 1) {
                            row = 0;
                            column++;
                        }
                    }
                    for (SupplementItemInfo optionItem : optionsItem) {

                        /*
                        creation de button
                         */
                        Button btnSupplement = new Button();
                        // Wrapping lets the name and price sit on two lines inside the button.
                        btnSupplement.setWrapText(true);
                        // Finds an earlier choice of this item among the pop-up's own entries and
                        // takes its count. The local number shadows the field of the same name.
                        int found = -1;
                        int number = 0;
                        for (int i = 0; i < listChoiceSupplement.size(); i++) {
                            if (listChoiceSupplement.get(i).getIdCarte() == -1 && listChoiceSupplement.get(i).getIdProduct() == -1 && listChoiceSupplement.get(i).getSupplement() == optionItem.getiD()) {
                                found = i;
                                number = listChoiceSupplement.get(i).getNumberOption();
                            }
                        }
                        String name = "";
                        // An unchosen item shows its unit price, in the group colour with
                        // option_cell_base, or with option_cell when the group has no colour.
                        if (found == -1) {
                            /*
                        case : l'option choix pas encore.
                             */
                            if (option.getColor() != null) {
                                String[] tabColor = option.getColor().split(",");
                                Color color = new Color(Integer.parseInt(tabColor[0]), Integer.parseInt(tabColor[1]), Integer.parseInt(tabColor[2]));
                                String hex = Integer.toHexString(color.getRGB() & 0xffffff);
                                if (hex.length() < 6) {
                                    int length = 6 - hex.length();
                                    for (int h = 0; h < length; h++) {
                                        hex = "0" + hex;
                                    }
                                }
                                hex = "#" + hex;
                                btnSupplement.setStyle("-fx-background-color: " + hex + ";");
                                btnSupplement.getStyleClass().add("option_cell_base");
                            } else {
                                btnSupplement.getStyleClass().add("option_cell");
                            }
                            name = name + optionItem.getName() + "\n"
                                    + Formats.CURRENCY.formatValue(optionItem.getPrice());
                            btnSupplement.setText(name);
                        } else {
                            /*
                        case : l'option choix déjà  .
                             */
                            btnSupplement.getStyleClass().add("option_cell_selectionned");
                            // A chosen item shows its count only when above 1, and its price times
                            // the count. For 3 units at 2.00, the label reads "3 " plus the name,
                            // then 6.00.
                            if (number > 1) {
                                name = name + number + " ";
                            }
                            name = name + optionItem.getName() + "\n"
                                    + Formats.CURRENCY.formatValue(optionItem.getPrice() * number);
                            btnSupplement.setText(name);
                        }

                        // Press and release together tell a hold of 1000 ms or more from a short
                        // click. The handlers are tied to mouse events, not to the button's
                        // action.
                        btnSupplement.setOnMousePressed(new EventHandler<MouseEvent>() {
                            @Override
                            public void handle(MouseEvent event) {
                                pressedTime = new Date();
                            }
                        });

                        btnSupplement.setOnMouseReleased(new EventHandler<MouseEvent>() {
                            @Override
                            public void handle(MouseEvent event) {
                                String name;
                                // Hold time in milliseconds, from the Date set by the latest press
                                // on any option button.
                                timeClicked = new Date().getTime() - pressedTime.getTime();
                                // Long hold: makes the item one free unit. An unchosen item is
                                // added with count 1 and stored price 0, so priceSell does not
                                // change even though the label shows the item price. A chosen item
                                // first gives back what it has cost so far, then is reset to count
                                // 1 at price 0.
                                if (timeClicked >= 1000) {
                                    /*
                                    code for long click
                                     */
                                    /*
                            on cherche dans la liste des options choix, si l'option déjà sélectionnée.
                                     */
                                    int found = -1;
                                    int number = 0;
                                    for (int i = 0; i < listChoiceSupplement.size(); i++) {
                                        if (listChoiceSupplement.get(i).getIdCarte() == -1 && listChoiceSupplement.get(i).getIdProduct() == -1 && listChoiceSupplement.get(i).getSupplement() == optionItem.getiD()) {
                                            found = i;
                                            number = listChoiceSupplement.get(i).getNumberOption();
                                        }
                                    }
                                    /*
                        case : l'option choix pas encore .
                                     */
                                    if (found == -1) {
                                        /*
                                ajout l'option choix  dans la liste.
                                         */
                                        listChoiceSupplement.add(new OptionItemOrder(-1, -1, optionItem.getiD(), optionItem.getName(), null, null, 1, option.getIsBold(), 0));
                                        /*
                                mettre à jour le button
                                         */
                                        name = " 1 " + optionItem.getName() + "\n"
                                                + Formats.CURRENCY.formatValue(optionItem.getPrice());
                                        btnSupplement.setText(name);
                                        button_close.setText("Ajouter \n  " + printPriceSell());

                                        // Both possible unselected classes are cleared before
                                        // adding the selected one, since a button carries one or
                                        // the other depending on its group colour.
                                        if (btnSupplement.getStyleClass().contains("option_cell")) {
                                            btnSupplement.getStyleClass().remove("option_cell");
                                        }
                                        if (btnSupplement.getStyleClass().contains("option_cell_base")) {
                                            btnSupplement.getStyleClass().remove("option_cell_base");
                                        }
                                        // The inline style replaces the group colour set through
                                        // setStyle for the unselected state.
                                        btnSupplement.setStyle("-fx-background-color: #f56123;");
                                        btnSupplement.getStyleClass().add("option_cell_selectionned");
                                    } /*
                        case : l'option choix déjà  .
                                     */ else {
                                        /*
                                ajout le prix de l'option pour le total
                                         */
                                        if (number == 1) {
                                            if (listChoiceSupplement.get(found).getPrice() != 0) {
                                                priceSell = priceSell - optionItem.getPrice();
                                            }
                                        } else {

                                            priceSell = priceSell - (number * optionItem.getPrice());
                                        }
                                        button_close.setText("Ajouter \n   " + printPriceSell());

                                        /*
                                update button
                                         */
                                        listChoiceSupplement.get(found).setNumberOption(1);
                                        listChoiceSupplement.get(found).setPrice(0);
                                        name = " 1 " + optionItem.getName() + "\n"
                                                + Formats.CURRENCY.formatValue(optionItem.getPrice());
                                        btnSupplement.setText(name);
                                    }
                                    printName();

                                } else {
                                    /*
                            on cherche dans la liste des options choix, si l'option déjà  sélectionnée.
                                     */
                                    int found = -1;
                                    // Short click: adds an unchosen item at its price. A chosen
                                    // item gains one unit while its count is below the group's
                                    // number_click, and is removed entirely once it reaches that
                                    // cap. With number_click 3 and price 2.00, clicks give counts
                                    // 1, 2 and 3 with priceSell rising 2.00 each time. The fourth
                                    // click removes the item and takes 6.00 off.
                                    int number = 0;
                                    for (int i = 0; i < listChoiceSupplement.size(); i++) {
                                        if (listChoiceSupplement.get(i).getIdCarte() == -1 && listChoiceSupplement.get(i).getIdProduct() == -1 && listChoiceSupplement.get(i).getSupplement() == optionItem.getiD()) {
                                            found = i;
                                            number = listChoiceSupplement.get(i).getNumberOption();
                                        }
                                    }
                                    /*
                        case : l'option choix pas encore .
                                     */
                                    if (found == -1) {
                                        /*
                                ajout l'option choix  dans la liste.
                                         */
                                        listChoiceSupplement.add(new OptionItemOrder(-1, -1, optionItem.getiD(), optionItem.getName(), null, null, 1, option.getIsBold(), optionItem.getPrice()));
                                        /*
                                mettre à jour le button
                                         */
                                        name = " 1 " + optionItem.getName() + "\n"
                                                + Formats.CURRENCY.formatValue(optionItem.getPrice());
                                        btnSupplement.setText(name);
                                        /*
                                ajout optionItem price to total
                                         */
                                        priceSell = priceSell + optionItem.getPrice();
                                        button_close.setText("Ajouter \n   " + printPriceSell());

                                        if (btnSupplement.getStyleClass().contains("option_cell")) {
                                            btnSupplement.getStyleClass().remove("option_cell");
                                        }
                                        if (btnSupplement.getStyleClass().contains("option_cell_base")) {
                                            btnSupplement.getStyleClass().remove("option_cell_base");
                                        }
                                        btnSupplement.setStyle("-fx-background-color: #f56123;");
                                        btnSupplement.getStyleClass().add("option_cell_selectionned");
                                    } /*
                        case : l'option choix déjà  .
                                     */ else {
                                        // number_click is the per-item cap for one group. A cap of
                                        // 1 makes every second click remove the item.
                                        if (number < option.getNumber_click()) {
                                            /*
                                    on ajout une qte.
                                             */
                                            number++;
                                            // The count is written back into the same entry, so
                                            // the list never holds two entries for one item.
                                            listChoiceSupplement.get(found).setNumberOption(number);
                                            /*
                                    mettre à jour le button
                                             */
                                            name = number + " ";
                                            name = name + optionItem.getName() + "\n"
                                                    + Formats.CURRENCY.formatValue(optionItem.getPrice() * number);
                                            btnSupplement.setText(name);
                                            /*
                                    ajout optionItem price to total
                                             */
                                            if (number == 2) {
                                                if (listChoiceSupplement.get(found).getPrice() == 0) {
                                                    priceSell = priceSell + (2 * optionItem.getPrice());
                                                } else {
                                                    priceSell = priceSell + optionItem.getPrice();
                                                }
                                            } else {
                                                priceSell = priceSell + optionItem.getPrice();
                                            }
                                            button_close.setText("Ajouter \n   " + printPriceSell());

                                        } else {
                                            /*
                                    supprimer l'option 
                                             */
                                            btnSupplement.getStyleClass().remove("option_cell_selectionned");

                                            // Restores the unselected look: the group colour with
                                            // option_cell_base, or black with option_cell when the
                                            // group has no colour.
                                            if (option.getColor() != null) {
                                                String[] tabColor = option.getColor().split(",");
                                                Color color = new Color(Integer.parseInt(tabColor[0]), Integer.parseInt(tabColor[1]), Integer.parseInt(tabColor[2]));
                                                String hex = Integer.toHexString(color.getRGB() & 0xffffff);
                                                if (hex.length() < 6) {
                                                    int length = 6 - hex.length();
                                                    for (int h = 0; h < length; h++) {
                                                        hex = "0" + hex;
                                                    }
                                                }
                                                hex = "#" + hex;
                                                btnSupplement.setStyle("-fx-background-color: " + hex + ";");
                                                btnSupplement.getStyleClass().add("option_cell_base");
                                            } else {
                                                btnSupplement.setStyle("-fx-background-color: #000000;");
                                                btnSupplement.getStyleClass().add("option_cell");
                                            }
                                            // remove(int) returns the removed entry, whose stored
                                            // price tells the refund check whether a single unit
                                            // was free.
                                            OptionItemOrder removed = listChoiceSupplement.remove(found);
                                            /*
                                    retire du total ce que l'option a coûté : rien pour une seule unité offerte
                                             */
                                            if (number > 1 || removed.getPrice() != 0) {
                                                priceSell = priceSell - optionItem.getPrice() * number;
                                            }
                                            button_close.setText("Ajouter \n   " + printPriceSell());
                                            /*
                                    mettre à jour le button
                                             */
                                            name = optionItem.getName() + "\n"
                                                    + Formats.CURRENCY.formatValue(optionItem.getPrice());
                                            btnSupplement.setText(name);
                                        }
                                    }
                                    // The summary is rebuilt for both kinds of short click: add,
                                    // increment or remove.
                                    printName();
                                }
                            }

                        });

                        // Same placement step as for ingredients. It runs after the handlers are
                        // attached, but the handlers only touch the button, not the cursor.
                        if (row == numberRows[index] - 1 && column == numberColumns[index] - 1) {
                            btnSupplement.setPrefHeight(heightBtns[index]);
                            btnSupplement.setPrefWidth(widthBtns[index]);
                            panes[index].add(btnSupplement, column, row);
                            index++;
                            column = 0;
                            row = 0;
                        } else {
                            btnSupplement.setPrefHeight(heightBtns[index]);
                            btnSupplement.setPrefWidth(widthBtns[index]);
                            panes[index].add(btnSupplement, column, row);
                            if (row < numberRows[index] - 1) {
                                row++;
                            } else if (column < numberColumns[index] - 1) {
                                row = 0;
                                column++;
                            }
                        }

                    }
                }
            }

            // add the plats titles
            for (CarteOrderInfo plat : plats) {
                // Each dish only gets a title label. How many of its products sit in listProducts
                // is checked in Terminer against number_carte.
                dlSales.getProductsByPlat(plat.getId());
                Label labelTitle = new Label(plat.getName());
                labelTitle.getStyleClass().add("label_title");
                labelTitle.setAlignment(Pos.CENTER);
                if (row == numberRows[index] - 1 && column == numberColumns[index] - 1) {
                    labelTitle.setPrefHeight(heightBtns[index]);
                    labelTitle.setPrefWidth(widthBtns[index]);

                    panes[index].add(labelTitle, column, row);
                    index++;
                    column = 0;
                    row = 0;
                } else {
                    labelTitle.setPrefHeight(heightBtns[index]);
                    labelTitle.setPrefWidth(widthBtns[index]);

                    panes[index].add(labelTitle, column, row);
                    if (row < numberRows[index] - 1) {
                        row++;
                    } else if (column < numberColumns[index] - 1) {
                        row = 0;
                        column++;
                    }
                }
            }
            /*
             * to create the empty button*/
            while (index < numberPage && numberRows[index] >= row + 1 && numberColumns[index] >= (column + 1)) {
                Button btn = new Button();
                btn.getStyleClass().add("option_cell");
                btn.setPrefHeight(heightBtns[index]);
                btn.setPrefWidth(widthBtns[index]);
                panes[index].add(btn, column, row);

                if (row < numberRows[index] - 1) {
                    row++;
                } else if (column < numberColumns[index] - 1) {
                    row = 0;
                    column++;
                } else {
                    break;
                }
            }
            // With nothing to choose, only the comment panel is shown. callOptions stays false, so
            // the discount and comment buttons never switch to option pages. Otherwise page 0 is
            // shown with previous disabled, and next is disabled too when there is a single page.
            if (ingredients.size() == 0 && options.size() == 0 && plats.size() == 0) {
                lastView = "comments";
                callOptions = false;
                grid_main.getChildren().clear();
                grid_main.add(grid_comment, 0, 0);
            } else {
                lastView = "options";
                callOptions = true;
                grid_main.getChildren().clear();
                page = 0;
                grid_main.add(panes[page], 0, 0);
                btn_previous.setDisable(true);
                if (numberPage == 1) {
                    next_btn.setDisable(true);
                }
                printName();
            }
        } catch (BasicException ex) {
            Logger.getLogger(popUpOptionControllerNew1.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Validates the selection and closes the stage only when every check passes. On failure the
     * stage stays open and one or two error notifications appear, so the user can correct and call
     * it again. It also saves the note text, and it may lower priceSell by dropping options whose
     * product is gone.
     */
    public void Terminer() {
        try {
            /**
             * first step is to verify if all the confitions are OK.
             *
             */
            noteValue = note.getText();
            // All flags are reset on each call, so a retry is judged only on the current
            // selection.
            valid = true;
            validMax = true;
            validMin = true;
            validMaxPlat = true;

            /**
             * Delete the options of product dont selectionned. step 1 : search
             * in the list of product if we have the product of an option.
             */
            List<OptionItemOrder> listOptionDelete = new ArrayList<>();
            for (OptionItemOrder supplement : listChoiceSupplement) {
                if (supplement.getIdProduct() != -1) {
                    // product
                    int foundProduct = -1;
                    for (int i = 0; i < listProducts.size(); i++) {
                        if (listProducts.get(i).getIdProduct() == supplement.getIdProduct()) {
                            foundProduct = i;
                        }
                    }
                    if (foundProduct == -1) {
                        priceSell = priceSell - (supplement.getNumberOption() * supplement.getPrice());
                        listOptionDelete.add(supplement);
                    }
                }
            }
            for (OptionItemOrder option : listOptionDelete) {
                listChoiceSupplement.remove(option);
            }

            /*
            test min and max option
             */
            for (SupplementInfo option : options) {
                if (option.getHas_options()) {
                    int number = 0;
                    for (OptionItemOrder supplement : listChoiceSupplement) {
                        SupplementItemInfo optionDB = dlSales.getSuppelementById(supplement.getSupplement());
                        if (optionDB.getId_supplement() == option.getiD()) {
                            number = number + supplement.getNumberOption();
                        }
                    }
                    // Both limits are checked independently, so one group can fail both, and
                    // different groups can fail different limits.
                    if (number < option.getMin_options()) {
                        valid = false;
                        validMin = false;
                    }
                    if (number > option.getMax_options()) {
                        valid = false;
                        validMax = false;
                    }
                }
            }
            /*
            test the max of plats
             */
            for (CarteOrderInfo plat : plats) {
                int number = 0;
                for (ProductTicket item : listProducts) {
                    if (item.getIdCarte() == plat.getId()) {
                        number++;
                    }
                }
                if (number > plat.getNumber_carte()) {
                    validMaxPlat = false;
                    valid = false;
                }
            }
            // When both the minimum and maximum checks failed, one combined message is shown
            // instead of two. A dish failure adds its own message beside any option message. Each
            // notification lasts 1500 ms at the top right.
            if (valid) {
                stage.close();
            } else {
                if (!validMin && !validMax) {
                    new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de prendre en cons\u00e9diration le nombre minimum et maximum des option.", 1500, NPosition.TOP_RIGHT);
                }
                if (!validMin && validMax) {
                    new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de s\u00e9lectionner le nombre minimum des options.", 1500, NPosition.TOP_RIGHT);
                }
                if (validMin && !validMax) {
                    new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de ne pas d\u00e9passer le nombre maximum des options.", 1500, NPosition.TOP_RIGHT);
                }
                if (!validMaxPlat) {
                    new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de ne pas d\u00e9passer le nombre maximum des produits.", 1500, NPosition.TOP_RIGHT);
                }
            }
        } catch (BasicException ex) {
            Logger.getLogger(popUpOptionControllerNew1.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Closes without checks. valid set to false tells the caller, through getResult, that the line
     * was not confirmed.
     */
    public void close() {
        valid = false;
        stage.close();
    }

    /**
     * Toggle for the 5 discount. Pressing it while selected returns discountValue to 0 and unmarks
     * it. Otherwise it selects 5, marks this button and returns the other five to btn_order. The
     * contains checks keep each style class at most once, since remove on the style list deletes
     * only one occurrence and a duplicate would leave the old look behind.
     */
    public void loadDiscount5() {
        if (discountValue == 5) {
            discountValue = 0;
            if (discount5.getStyleClass().contains("btn_discount_selected")) {
                discount5.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount5.getStyleClass().contains("btn_order")) {
                discount5.getStyleClass().add("btn_order");
            }

        } else {
            discountValue = 5;
            if (discount5.getStyleClass().contains("btn_order")) {
                discount5.getStyleClass().remove("btn_order");
            }
            if (!discount5.getStyleClass().contains("btn_discount_selected")) {
                discount5.getStyleClass().add("btn_discount_selected");
            }

            if (discount10.getStyleClass().contains("btn_discount_selected")) {
                discount10.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount10.getStyleClass().contains("btn_order")) {
                discount10.getStyleClass().add("btn_order");
            }

            if (discount15.getStyleClass().contains("btn_discount_selected")) {
                discount15.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount15.getStyleClass().contains("btn_order")) {
                discount15.getStyleClass().add("btn_order");
            }

            if (discount20.getStyleClass().contains("btn_discount_selected")) {
                discount20.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount20.getStyleClass().contains("btn_order")) {
                discount20.getStyleClass().add("btn_order");
            }

            if (discount50.getStyleClass().contains("btn_discount_selected")) {
                discount50.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount50.getStyleClass().contains("btn_order")) {
                discount50.getStyleClass().add("btn_order");
            }

            if (offert.getStyleClass().contains("btn_discount_selected")) {
                offert.getStyleClass().remove("btn_discount_selected");
            }
            if (!offert.getStyleClass().contains("btn_order")) {
                offert.getStyleClass().add("btn_order");
            }
        }
    }

    /**
     * Same toggle as loadDiscount5, for the value 10; only the branch that selects it touches the
     * other buttons.
     */
    public void loadDiscount10() {
        if (discountValue == 10) {
            discountValue = 0;
            if (discount10.getStyleClass().contains("btn_discount_selected")) {
                discount10.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount10.getStyleClass().contains("btn_order")) {
                discount10.getStyleClass().add("btn_order");
            }

        } else {
            discountValue = 10;
            if (discount5.getStyleClass().contains("btn_discount_selected")) {
                discount5.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount5.getStyleClass().contains("btn_order")) {
                discount5.getStyleClass().add("btn_order");
            }

            if (discount10.getStyleClass().contains("btn_order")) {
                discount10.getStyleClass().remove("btn_order");
            }
            if (!discount10.getStyleClass().contains("btn_discount_selected")) {
                discount10.getStyleClass().add("btn_discount_selected");
            }

            if (discount15.getStyleClass().contains("btn_discount_selected")) {
                discount15.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount15.getStyleClass().contains("btn_order")) {
                discount15.getStyleClass().add("btn_order");
            }

            if (discount20.getStyleClass().contains("btn_discount_selected")) {
                discount20.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount20.getStyleClass().contains("btn_order")) {
                discount20.getStyleClass().add("btn_order");
            }

            if (discount50.getStyleClass().contains("btn_discount_selected")) {
                discount50.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount50.getStyleClass().contains("btn_order")) {
                discount50.getStyleClass().add("btn_order");
            }

            if (offert.getStyleClass().contains("btn_discount_selected")) {
                offert.getStyleClass().remove("btn_discount_selected");
            }
            if (!offert.getStyleClass().contains("btn_order")) {
                offert.getStyleClass().add("btn_order");
            }
        }
    }

    /**
     * Same toggle for 15. Deselecting only restores this button, which is enough because at most
     * one button is marked at a time.
     */
    public void loadDiscount15() {
        if (discountValue == 15) {
            discountValue = 0;
            if (discount15.getStyleClass().contains("btn_discount_selected")) {
                discount15.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount15.getStyleClass().contains("btn_order")) {
                discount15.getStyleClass().add("btn_order");
            }

        } else {
            discountValue = 15;
            if (discount5.getStyleClass().contains("btn_discount_selected")) {
                discount5.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount5.getStyleClass().contains("btn_order")) {
                discount5.getStyleClass().add("btn_order");
            }

            if (discount10.getStyleClass().contains("btn_discount_selected")) {
                discount10.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount10.getStyleClass().contains("btn_order")) {
                discount10.getStyleClass().add("btn_order");
            }

            if (discount15.getStyleClass().contains("btn_order")) {
                discount15.getStyleClass().remove("btn_order");
            }
            if (!discount15.getStyleClass().contains("btn_discount_selected")) {
                discount15.getStyleClass().add("btn_discount_selected");
            }

            if (discount20.getStyleClass().contains("btn_discount_selected")) {
                discount20.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount20.getStyleClass().contains("btn_order")) {
                discount20.getStyleClass().add("btn_order");
            }

            if (discount50.getStyleClass().contains("btn_discount_selected")) {
                discount50.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount50.getStyleClass().contains("btn_order")) {
                discount50.getStyleClass().add("btn_order");
            }

            if (offert.getStyleClass().contains("btn_discount_selected")) {
                offert.getStyleClass().remove("btn_discount_selected");
            }
            if (!offert.getStyleClass().contains("btn_order")) {
                offert.getStyleClass().add("btn_order");
            }
        }
    }

    /**
     * Same toggle for 20.
     */
    public void loadDiscount20() {
        if (discountValue == 20) {
            discountValue = 0;
            if (discount20.getStyleClass().contains("btn_discount_selected")) {
                discount20.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount20.getStyleClass().contains("btn_order")) {
                discount20.getStyleClass().add("btn_order");
            }

        } else {
            discountValue = 20;
            if (discount5.getStyleClass().contains("btn_discount_selected")) {
                discount5.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount5.getStyleClass().contains("btn_order")) {
                discount5.getStyleClass().add("btn_order");
            }

            if (discount10.getStyleClass().contains("btn_discount_selected")) {
                discount10.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount10.getStyleClass().contains("btn_order")) {
                discount10.getStyleClass().add("btn_order");
            }

            if (discount15.getStyleClass().contains("btn_discount_selected")) {
                discount15.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount15.getStyleClass().contains("btn_order")) {
                discount15.getStyleClass().add("btn_order");
            }

            if (discount20.getStyleClass().contains("btn_order")) {
                discount20.getStyleClass().remove("btn_order");
            }
            if (!discount20.getStyleClass().contains("btn_discount_selected")) {
                discount20.getStyleClass().add("btn_discount_selected");
            }

            if (discount50.getStyleClass().contains("btn_discount_selected")) {
                discount50.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount50.getStyleClass().contains("btn_order")) {
                discount50.getStyleClass().add("btn_order");
            }

            if (offert.getStyleClass().contains("btn_discount_selected")) {
                offert.getStyleClass().remove("btn_discount_selected");
            }
            if (!offert.getStyleClass().contains("btn_order")) {
                offert.getStyleClass().add("btn_order");
            }
        }
    }

    /**
     * Same toggle for 50.
     */
    public void loadDiscount50() {
        if (discountValue == 50) {
            discountValue = 0;
            if (discount50.getStyleClass().contains("btn_discount_selected")) {
                discount50.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount50.getStyleClass().contains("btn_order")) {
                discount50.getStyleClass().add("btn_order");
            }

        } else {
            discountValue = 50;
            if (discount5.getStyleClass().contains("btn_discount_selected")) {
                discount5.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount5.getStyleClass().contains("btn_order")) {
                discount5.getStyleClass().add("btn_order");
            }

            if (discount10.getStyleClass().contains("btn_discount_selected")) {
                discount10.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount10.getStyleClass().contains("btn_order")) {
                discount10.getStyleClass().add("btn_order");
            }

            if (discount15.getStyleClass().contains("btn_discount_selected")) {
                discount15.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount15.getStyleClass().contains("btn_order")) {
                discount15.getStyleClass().add("btn_order");
            }

            if (discount20.getStyleClass().contains("btn_discount_selected")) {
                discount20.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount20.getStyleClass().contains("btn_order")) {
                discount20.getStyleClass().add("btn_order");
            }

            if (discount50.getStyleClass().contains("btn_order")) {
                discount50.getStyleClass().remove("btn_order");
            }
            if (!discount50.getStyleClass().contains("btn_discount_selected")) {
                discount50.getStyleClass().add("btn_discount_selected");
            }

            if (offert.getStyleClass().contains("btn_discount_selected")) {
                offert.getStyleClass().remove("btn_discount_selected");
            }
            if (!offert.getStyleClass().contains("btn_order")) {
                offert.getStyleClass().add("btn_order");
            }
        }
    }

    /**
     * Same toggle for the offert button, which stores 100. Like the other discounts it leaves
     * priceSell and the close button's price unchanged.
     */
    public void loadOffert() {
        if (discountValue == 100) {
            discountValue = 0;
            if (offert.getStyleClass().contains("btn_discount_selected")) {
                offert.getStyleClass().remove("btn_discount_selected");
            }
            if (!offert.getStyleClass().contains("btn_order")) {
                offert.getStyleClass().add("btn_order");
            }
        } else {
            discountValue = 100;
            if (discount5.getStyleClass().contains("btn_discount_selected")) {
                discount5.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount5.getStyleClass().contains("btn_order")) {
                discount5.getStyleClass().add("btn_order");
            }

            if (discount10.getStyleClass().contains("btn_discount_selected")) {
                discount10.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount10.getStyleClass().contains("btn_order")) {
                discount10.getStyleClass().add("btn_order");
            }

            if (discount15.getStyleClass().contains("btn_discount_selected")) {
                discount15.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount15.getStyleClass().contains("btn_order")) {
                discount15.getStyleClass().add("btn_order");
            }

            if (discount20.getStyleClass().contains("btn_discount_selected")) {
                discount20.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount20.getStyleClass().contains("btn_order")) {
                discount20.getStyleClass().add("btn_order");
            }

            if (discount50.getStyleClass().contains("btn_discount_selected")) {
                discount50.getStyleClass().remove("btn_discount_selected");
            }
            if (!discount50.getStyleClass().contains("btn_order")) {
                discount50.getStyleClass().add("btn_order");
            }

            if (offert.getStyleClass().contains("btn_order")) {
                offert.getStyleClass().remove("btn_order");
            }
            if (!offert.getStyleClass().contains("btn_discount_selected")) {
                offert.getStyleClass().add("btn_discount_selected");
            }
        }
    }

    /**
     * Switches between the discount panel and the current option page. Without option pages
     * (callOptions false), every press shows the discount panel again. page is not touched, so the
     * user comes back to the page they left.
     */
    public void loadPromo() {
        if ("promo".equals(lastView) && callOptions) {
            grid_main.getChildren().clear();
            grid_main.add(panes[page], 0, 0);
            lastView = "options";
        } else {
            grid_main.getChildren().clear();
            grid_main.add(grid_discount, 0, 0);
            lastView = "promo";
        }
    }

    /**
     * Same toggle for the comment panel. For a product without options, init starts here with
     * lastView "comments", and every press keeps the comment panel shown.
     */
    public void loadComment() {
        if ("comments".equals(lastView) && callOptions) {
            grid_main.getChildren().clear();
            grid_main.add(panes[page], 0, 0);
            lastView = "options";
        } else {
            grid_main.getChildren().clear();
            grid_main.add(grid_comment, 0, 0);
            lastView = "comments";
        }
    }

    /**
     * Shows the current option page even when callOptions is false. In that case page 0 holds only
     * the one blank padding button placed by init.
     */
    public void loadOptions() {
        grid_main.getChildren().clear();
        grid_main.add(panes[page], 0, 0);
        lastView = "options";
    }

    /**
     * to print the quantity for sell
     */
    public void printMultiply() {
        // A whole quantity uses the integer format, so 2.0 shows as 2, while 1.5 uses the decimal
        // format.
        if (quantity == Math.round(quantity)) {
            quantity_label.setText(Formats.INT.formatValue(quantity));
        } else {
            quantity_label.setText(Formats.DOUBLE.formatValue(quantity));
        }
    }

    public void increaseQuantity() {
        // Each change refreshes both the quantity label and the price on the close button, since
        // that price is priceSell times quantity.
        quantity = quantity + 1.0;
        printMultiply();
        button_close.setText("Ajouter \n   " + printPriceSell());
    }

    public void decreaseQuantity() {
        // Only a quantity above 1.0 is lowered, so 1.0 stays 1.0, while a fractional 1.5 becomes
        // 0.5.
        if (quantity > 1.0) {
            quantity = quantity - 1.0;
            printMultiply();
            button_close.setText("Ajouter\n   " + printPriceSell());
        }
    }

    public String printPriceSell() {
        // Example: priceSell 8.50 and quantity 2 give 17.00 in the currency format. discountValue
        // is not applied here.
        return Formats.CURRENCY.formatValue(priceSell * quantity);

    }

    public Object[] getResult() {
        // Refills the array made in init on every call and returns that same array. Slots 0, 1 and
        // 4 are the list objects given to init, now holding the user's edits. Slot 3 is the unit
        // price, not the total. Slot 7 lets the caller tell a confirmed line from a closed pop-up.
        result[0] = listChoiceIngredient;
        result[1] = listChoiceSupplement;
        result[2] = quantity;
        result[3] = priceSell;
        result[4] = listProducts;
        result[5] = discountValue;
        result[6] = noteValue;
        result[7] = valid;
        return result;
    }

    public void next() {
        // Pages only while an option page is shown. Reaching the last page disables next, and any
        // forward move enables previous.
        if ("options".equals(lastView)) {
            if (page < numberPage - 1) {
                page++;
                grid_main.getChildren().clear();
                grid_main.add(panes[page], 0, 0);
                lastView = "options";
                btn_previous.setDisable(false);
                if (page == numberPage - 1) {
                    next_btn.setDisable(true);
                }
            }
        }
    }

    public void previous() {
        // Mirror of next: reaching page 0 disables previous, and any backward move enables next.
        if ("options".equals(lastView)) {
            if (page > 0) {
                page--;
                grid_main.getChildren().clear();
                grid_main.add(panes[page], 0, 0);
                lastView = "options";
                next_btn.setDisable(false);
                if (page == 0) {
                    btn_previous.setDisable(true);
                }
            }
        }
    }

    /**
     * Rebuilds the summary label from all three lists each time. It adds "Sans" with the name for
     * each removed ingredient, then each option item once per unit, then each product with a
     * leading "-". An option's printPrice text follows a "+" only when its stored price is above
     * 0, so an item chosen twice at 2.00 appears twice with its price, while a free unit appears
     * without one.
     */
    public void printName() {
        String nameOption = "";
        for (ItemOrderInfo ingredient : listChoiceIngredient) {
            nameOption = nameOption + "Sans" + ingredient.getNameSupplement() + " ";
        }
        for (OptionItemOrder option : listChoiceSupplement) {
            for (int i = 0; i < option.getNumberOption(); i++) {
                if (option.getPrice() > 0) {
                    nameOption = nameOption + "-" + option.getNameSupplement() + "+" + option.printPrice() + " ";
                } else {
                    nameOption = nameOption + "-" + option.getNameSupplement() + " ";
                }
            }
        }
        for (ProductTicket product : listProducts) {
            nameOption = nameOption + "-" + product.getNameProduct() + " ";
        }
        label_option.setText(nameOption);
    }
}
