/*
 * Starts JavaFX, builds an in-memory H2 database from the bundled schema and then from the script
 * file of the first argument, loads the popup view, and sets up its controller for the product
 * given by the other arguments. The controller gets a bean lookup that always returns the same
 * DataLogicSales. When the stage is hidden, by confirm or by cancel, the controller's result array
 * is printed slot by slot.
 */
package com.telvozo.example;

import com.telvozo.controllers.popUpOptionControllerNew1;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.ProductTicket;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.h2.tools.RunScript;

/**
 * The caller's part: opens the popup for one product of a data script on an H2 database and prints
 * its outcome once it closes. Arguments: data script, product id, product name, unit price.
 */
public class PopUpOptionExample extends Application {

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) throws Exception {
        // A missing argument fails at get with IndexOutOfBoundsException, and a non-numeric id or
        // price fails at the parse calls.
        List<String> args = getParameters().getRaw();
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:example");
        RunScript.execute(connection, new InputStreamReader(getClass().getResourceAsStream("/com/telvozo/pos/schema.sql")));
        // This runs after the schema because the script fills the tables that the schema creates.
        RunScript.execute(connection, new FileReader(args.get(0)));
        DataLogicSales dlSales = new DataLogicSales(connection);

        FXMLLoader loader = new FXMLLoader(getClass().getResource("/com/telvozo/views/popUpOptionNew1.fxml"));
        stage.setScene(new Scene(loader.load()));
        popUpOptionControllerNew1 controller = loader.getController();
        // The id and price are parsed from arguments 1 and 3, and the lambda ignores whatever bean
        // name it is asked for.
        controller.init(1, Integer.parseInt(args.get(1)), Double.parseDouble(args.get(3)), args.get(2), stage,
                beanfactory -> dlSales, 0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0, null);
        stage.setOnHidden(event -> print(controller.getResult()));
        stage.show();
    }

    @SuppressWarnings("unchecked")
    private static void print(Object[] result) {
        StringBuilder without = new StringBuilder();
        for (ItemOrderInfo ingredient : (List<ItemOrderInfo>) result[0]) {
            without.append(" ").append(ingredient.getNameSupplement());
        }
        StringBuilder options = new StringBuilder();
        for (OptionItemOrder option : (List<OptionItemOrder>) result[1]) {
            options.append(" ").append(option.getNumberOption()).append(" x ").append(option.getNameSupplement());
        }
        StringBuilder products = new StringBuilder();
        for (ProductTicket product : (List<ProductTicket>) result[4]) {
            products.append(" ").append(product.getNameProduct());
        }
        System.out.println("Without:" + without);
        System.out.println("Options:" + options);
        System.out.println("Quantity: " + result[2]);
        System.out.println("Unit price: " + result[3]);
        System.out.println("Products:" + products);
        System.out.println("Discount: " + result[5]);
        System.out.println("Note: " + result[6]);
        System.out.println("Confirmed: " + result[7]);
    }
}
