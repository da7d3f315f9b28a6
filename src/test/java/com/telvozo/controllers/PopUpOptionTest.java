/*
 * Drives the popup controller through its real FXML view, on one in-memory H2 database and one
 * JavaFX runtime that are both started once for the class. Each test gets a new stage, which is
 * hidden afterwards. Every touch of the view goes through fx, which queues the work on the JavaFX
 * thread and waits for it, so assertions see the state after the handlers have run. Helper methods
 * find cells and buttons by their text, press with or without a hold, and read the controller's
 * result array by slot.
 */
package com.telvozo.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.basic.BasicException;
import com.telvozo.format.Formats;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.ProductTicket;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Opens the real view on an H2 database made from schema.sql and test.sql, and drives it as a
 * cashier does, on the JavaFX thread.
 */
class PopUpOptionTest {

    private static DataLogicSales dlSales;
    private Stage stage;
    private popUpOptionControllerNew1 controller;

    @BeforeAll
    static void startDatabaseAndJavaFX() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:test");
        RunScript.execute(connection, new InputStreamReader(PopUpOptionTest.class.getResourceAsStream("/com/telvozo/pos/schema.sql")));
        RunScript.execute(connection, new InputStreamReader(PopUpOptionTest.class.getResourceAsStream("/test.sql")));
        dlSales = new DataLogicSales(connection);
        // Platform.startup may run only once per JVM, so it sits in @BeforeAll; the empty runnable
        // means nothing is done at start.
        Platform.startup(() -> {
        });
        // Without this, hiding the last stage would end the JavaFX runtime, and no later test
        // could open a view.
        Platform.setImplicitExit(false);
    }

    @AfterEach
    void hide() {
        if (stage != null) {
            fx(() -> stage.hide());
        }
    }

    /**
     * Runs call on the JavaFX thread and blocks the test thread until it returns its value. A
     * failed assertion inside, any other exception, or a wait longer than 30 seconds comes back as
     * an AssertionError.
     */
    static <T> T fx(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        try {
            return task.get(30, TimeUnit.SECONDS);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    static void fx(Runnable run) {
        fx(() -> {
            run.run();
            return null;
        });
    }

    /** Opens the popup as a caller does: quantity 1, no discount, no note. */
    void open(int productId, double price, List<OptionItemOrder> options, List<ItemOrderInfo> ingredients,
            List<ProductTicket> products) {
        // The view is loaded and the new Stage is built here, on the JavaFX thread, where a Stage
        // must be created.
        fx(() -> {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/com/telvozo/views/popUpOptionNew1.fxml"));
            stage = new Stage();
            stage.setScene(new Scene(loader.load()));
            controller = loader.getController();
            // The lists go in as given, and tests keep their references so they can change or
            // check them later. Any bean name gets the shared dlSales.
            controller.init(1, productId, price, "Burger", stage, beanfactory -> dlSales, 0, options, ingredients, products, 0, null);
            stage.show();
            return null;
        });
    }

    void open(int productId) {
        open(productId, 10, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Takes the first child of grid_main as the grid of the page shown, so this works only while
     * the option grid is in front.
     */
    List<Node> cells() {
        return ((GridPane) controller.grid_main.getChildren().get(0)).getChildren();
    }

    Node cell(String name) {
        // Matches by contains, so "Ketchup" also finds "2 Ketchup" with its price; get throws when
        // no cell matches.
        return cells().stream().filter(node -> text(node).contains(name)).findFirst().get();
    }

    /** Fires a button of the view by its text. */
    void fire(String text) {
        // Every Button carries the .button style class, so all buttons in the scene are searched,
        // and each one whose text is exactly the given text fires.
        fx(() -> stage.getScene().getRoot().lookupAll(".button").stream().filter(node -> text.equals(text(node)))
                .forEach(node -> ((Button) node).fire()));
    }

    static void mouse(Node node, EventType<MouseEvent> type) {
        // Builds a primary-button event at 0,0 with click count 1 and only primaryButtonDown set,
        // and sends it straight to the node.
        node.fireEvent(new MouseEvent(type, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    /** A short press of an option item, which answers only to the mouse. */
    void press(String name) {
        // Press and release run in one task, so no time passes between them.
        fx(() -> {
            mouse(cell(name), MouseEvent.MOUSE_PRESSED);
            mouse(cell(name), MouseEvent.MOUSE_RELEASED);
        });
    }

    void longPress(String name) throws InterruptedException {
        // Press and release run as separate tasks with a one-second sleep between them on the test
        // thread. This makes the hold last in real time while the JavaFX thread stays free.
        fx(() -> mouse(cell(name), MouseEvent.MOUSE_PRESSED));
        Thread.sleep(1000);
        fx(() -> mouse(cell(name), MouseEvent.MOUSE_RELEASED));
    }

    @SuppressWarnings("unchecked")
    <T> List<T> chosen(int slot) {
        return (List<T>) controller.getResult()[slot];
    }

    static String text(Node node) {
        return ((Labeled) node).getText();
    }

    static String money(double value) {
        return Formats.CURRENCY.formatValue(value);
    }

    String total() {
        // The close button reads "Ajouter" followed by the total; cutting that prefix and trimming
        // leaves text that can be compared with money.
        return controller.button_close.getText().substring("Ajouter".length()).trim();
    }

    @Test
    void opensWithTheProductAndTheGridFromTheDatabase() {
        open(1);
        fx(() -> {
            assertEquals("Burger", controller.label_Pro.getText());
            assertEquals(money(10), total());
            assertEquals("1", controller.quantity_label.getText());
            List<Node> cells = cells();
            assertEquals(16, cells.size());
            String[] texts = {"Ingredients", "Salade", "Tomate", "Sauces", "Ketchup\n" + money(1.5), "Mayo\n" + money(0.5),
                "Boissons", "Cola\n" + money(2), "Eau\n" + money(1), "Dessert", ""};
            for (int i = 0; i < texts.length; i++) {
                assertEquals(texts[i], text(cells.get(i)));
            }
            assertEquals("-fx-background-color: #0000ff;", cells.get(3).getStyle());
            assertTrue(cells.get(4).getStyleClass().contains("option_cell_base"));
            assertTrue(cells.get(6).getStyleClass().contains("title_supplements"));
            assertTrue(cells.get(15).getStyleClass().contains("option_cell"));
        });
        fx(() -> stage.hide());
        open(2);
        fx(() -> assertSame(controller.grid_comment, controller.grid_main.getChildren().get(0)));
    }

    @Test
    void opensWhenTheCellsFillTheLastPageExactly() {
        open(3);
        fx(() -> assertEquals(List.of("Ingredients", "Salade", "Tomate", "Oignon"), cells().stream().map(PopUpOptionTest::text).toList()));
    }

    @Test
    void leavingOutAnIngredientTogglesIt() {
        open(1);
        fx(() -> {
            Button salade = (Button) cell("Salade");
            salade.fire();
            assertEquals("Sans Salade", salade.getText());
            assertTrue(salade.getStyleClass().contains("option_cell_selectionned"));
            List<ItemOrderInfo> without = chosen(0);
            assertEquals(1, without.size());
            assertEquals(1, without.get(0).getSupplement());
            salade.fire();
            assertEquals("Salade", salade.getText());
            assertTrue(salade.getStyleClass().contains("ingredient_cell"));
            assertTrue(without.isEmpty());
        });
    }

    @Test
    void shortPressesAddUnitsUpToTheLimitThenRemoveThem() {
        open(1);
        press("Ketchup");
        fx(() -> assertEquals(money(11.5), total()));
        press("Ketchup");
        fx(() -> {
            assertEquals(money(13), total());
            assertEquals("2 Ketchup\n" + money(3), text(cell("Ketchup")));
            assertEquals(2, this.<OptionItemOrder>chosen(1).get(0).getNumberOption());
        });
        press("Ketchup");
        fx(() -> {
            assertEquals(money(10), total());
            assertTrue(chosen(1).isEmpty());
        });
    }

    @Test
    void longPressGivesOneUnitWithoutCharge() throws InterruptedException {
        open(1);
        longPress("Cola");
        press("Ketchup");
        press("Ketchup");
        fx(() -> assertEquals(money(13), total()));
        longPress("Ketchup");
        fx(() -> {
            assertEquals(money(10), total());
            List<OptionItemOrder> options = chosen(1);
            assertEquals(0.0, options.get(0).getPrice());
            assertEquals(1, options.get(1).getNumberOption());
        });
        // A unit given free costs nothing to take off, whether it came by a long press or not.
        press("Ketchup");
        press("Ketchup");
        press("Cola");
        fx(() -> {
            assertEquals(money(10), total());
            assertTrue(chosen(1).isEmpty());
        });
    }

    @Test
    void pagesThroughMoreThan64Cells() {
        open(4);
        fx(() -> {
            assertEquals(64, cells().size());
            assertTrue(controller.btn_previous.isDisabled());
            controller.next_btn.fire();
            assertEquals(9, cells().size());
            assertTrue(controller.next_btn.isDisabled());
            assertFalse(controller.btn_previous.isDisabled());
            controller.btn_previous.fire();
            assertEquals(64, cells().size());
            assertTrue(controller.btn_previous.isDisabled());
        });
    }

    @Test
    void switchesViewsAndBackToThePageShown() {
        open(4);
        Node firstPage = fx(() -> controller.grid_main.getChildren().get(0));
        fire("Remise");
        fx(() -> assertSame(controller.grid_discount, controller.grid_main.getChildren().get(0)));
        fire("Commentaire");
        fx(() -> assertSame(controller.grid_comment, controller.grid_main.getChildren().get(0)));
        fire("Options");
        fx(() -> assertSame(firstPage, controller.grid_main.getChildren().get(0)));
        fire("Remise");
        fire("Remise");
        fx(() -> assertSame(firstPage, controller.grid_main.getChildren().get(0)));
        fire("Commentaire");
        fire("Commentaire");
        fx(() -> assertSame(firstPage, controller.grid_main.getChildren().get(0)));
        fx(() -> controller.next_btn.fire());
        fx(() -> assertEquals(9, cells().size()));
        // With nothing to choose, discount and comment never give way to the empty grid.
        fx(() -> stage.hide());
        open(2);
        fire("Remise");
        fire("Remise");
        fx(() -> assertSame(controller.grid_discount, controller.grid_main.getChildren().get(0)));
    }

    @Test
    void picksOneDiscountAtATime() {
        open(1);
        fx(() -> {
            controller.discount10.fire();
            assertTrue(controller.discount10.getStyleClass().contains("btn_discount_selected"));
            controller.offert.fire();
            assertTrue(controller.offert.getStyleClass().contains("btn_discount_selected"));
            assertFalse(controller.discount10.getStyleClass().contains("btn_discount_selected"));
            assertTrue(controller.discount10.getStyleClass().contains("btn_order"));
            assertEquals(100.0, controller.getResult()[5]);
            controller.offert.fire();
            assertFalse(controller.offert.getStyleClass().contains("btn_discount_selected"));
            assertEquals(0.0, controller.getResult()[5]);
        });
    }

    @Test
    void keepsTheNoteWritten() {
        open(2);
        fx(() -> {
            controller.note.setText("bien cuit");
            controller.button_close.fire();
            assertEquals("bien cuit", controller.getResult()[6]);
        });
    }

    @Test
    void changesTheQuantityButNeverBelowOne() {
        open(1);
        fire("+");
        fx(() -> {
            assertEquals("2", controller.quantity_label.getText());
            assertEquals(money(20), total());
        });
        fire("-");
        fire("-");
        fx(() -> {
            assertEquals("1", controller.quantity_label.getText());
            assertEquals(money(10), total());
            assertEquals(1.0, controller.getResult()[2]);
        });
    }

    @Test
    void confirmsOnlyWithinTheLimitsOfOptionsAndPlats() {
        List<ProductTicket> products = new ArrayList<>(List.of(new ProductTicket(1, 100, "Glace")));
        open(1, 10, new ArrayList<>(), new ArrayList<>(), products);
        fx(() -> controller.button_close.fire());
        fx(() -> assertTrue(stage.isShowing()));
        press("Cola");
        press("Eau");
        fx(() -> controller.button_close.fire());
        fx(() -> assertTrue(stage.isShowing()));
        press("Eau");
        products.add(new ProductTicket(1, 101, "Tarte"));
        fx(() -> controller.button_close.fire());
        fx(() -> {
            assertTrue(stage.isShowing());
            assertEquals(false, controller.getResult()[7]);
        });
        products.remove(1);
        fx(() -> controller.button_close.fire());
        fx(() -> {
            assertFalse(stage.isShowing());
            assertEquals(true, controller.getResult()[7]);
        });
    }

    @Test
    void confirmDropsTheOptionsOfAProductNoLongerChosen() {
        List<OptionItemOrder> options = new ArrayList<>(List.of(new OptionItemOrder(1, 100, 10, "Ketchup", null, null, 2, false, 1.5),
                new OptionItemOrder(-1, -1, 20, "Cola", null, null, 1, false, 2)));
        open(1, 15, options, new ArrayList<>(), new ArrayList<>());
        fx(() -> {
            controller.button_close.fire();
            assertEquals(12.0, controller.getResult()[3]);
            assertEquals(1, options.size());
            assertEquals(20, options.get(0).getSupplement());
        });
    }

    @Test
    void cancelClosesUnconfirmed() {
        open(1);
        fire("Annuler");
        fx(() -> {
            assertFalse(stage.isShowing());
            assertEquals(false, controller.getResult()[7]);
        });
    }

    @Test
    void showsEarlierChoicesAsChosen() {
        open(1, 13, new ArrayList<>(List.of(new OptionItemOrder(-1, -1, 10, "Ketchup", null, null, 2, false, 1.5))),
                new ArrayList<>(List.of(new ItemOrderInfo(-1, -1, 2, "Tomate", null, null))), new ArrayList<>());
        fx(() -> {
            assertEquals("Sans Tomate", text(cell("Tomate")));
            assertEquals("2 Ketchup\n" + money(3), text(cell("Ketchup")));
            assertTrue(cell("Ketchup").getStyleClass().contains("option_cell_selectionned"));
        });
    }

    @Test
    void dataAccessReadsWhatTheDatabaseHolds() throws BasicException {
        assertEquals(List.of(1, 2), dlSales.getIngredientsByProducts(1).stream().map(SupplementItemInfo::getiD).toList());
        List<SupplementInfo> groups = dlSales.getSupplementsByProduct(1);
        assertEquals("0,0,255", groups.get(0).getColor());
        SupplementInfo boissons = groups.get(1);
        assertNull(boissons.getColor());
        assertTrue(boissons.getHas_options());
        assertEquals(List.of(1, 1, 1), List.of(boissons.getNumber_click(), boissons.getMin_options(), boissons.getMax_options()));
        assertEquals(List.of("Cola", "Eau"), dlSales.getSuppelementsItem(2).stream().map(SupplementItemInfo::getName).toList());
        SupplementItemInfo eau = dlSales.getSuppelementById(21);
        assertEquals(List.of(2, 1.0), List.of(eau.getId_supplement(), eau.getPrice()));
        assertEquals(1, dlSales.getCartesByItem(1).get(0).getNumber_carte());
        assertEquals(List.of("Glace", "Tarte"), dlSales.getProductsByPlat(1).stream().map(ProductInfoExt::getName).toList());
    }
}
