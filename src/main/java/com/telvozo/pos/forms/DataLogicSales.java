/*
 * Reads one product's option data over a single JDBC connection: its ingredients, its option
 * groups and their items, one item by id, its plats, and the products of a plat. Every public
 * query takes one int parameter and goes through list. list prepares the statement, maps each row
 * with a Row callback and wraps any SQLException in BasicException. Results come back in id order
 * as new lists, which are empty when nothing matches.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The data access of the popup, over the tables of schema.sql.
 */
public class DataLogicSales {

    /**
     * Shared column list for SupplementItemInfo rows. readItem reads the four columns by position,
     * so their order here must match the constructor's iD, id_supplement, name, price. The
     * trailing space lets a JOIN or WHERE clause be appended.
     */
    private static final String ITEMS = "SELECT i.id, i.supplement, i.name, i.price FROM supplement_items i ";

    /**
     * Shared by every query, and this class never closes it.
     */
    private final Connection connection;

    public DataLogicSales(Connection connection) {
        this.connection = connection;
    }

    public List<SupplementItemInfo> getIngredientsByProducts(int productId) throws BasicException {
        return list(ITEMS + "JOIN product_ingredients p ON p.item = i.id WHERE p.product = ? ORDER BY i.id",
                productId, DataLogicSales::readItem);
    }

    public List<SupplementInfo> getSupplementsByProduct(int productId) throws BasicException {
        // The eight columns are read by position in the constructor's order, and a SQL NULL color
        // comes back as a null String.
        return list("SELECT s.id, s.name, s.color, s.isbold, s.number_click, s.has_options, s.min_options, s.max_options"
                + " FROM supplements s JOIN product_supplements p ON p.supplement = s.id WHERE p.product = ? ORDER BY s.id",
                productId, rs -> new SupplementInfo(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getBoolean(4),
                        rs.getInt(5), rs.getBoolean(6), rs.getInt(7), rs.getInt(8)));
    }

    public List<SupplementItemInfo> getSuppelementsItem(int supplementId) throws BasicException {
        return list(ITEMS + "WHERE i.supplement = ? ORDER BY i.id", supplementId, DataLogicSales::readItem);
    }

    /**
     * @return the option item, or null when there is none of that id
     */
    public SupplementItemInfo getSuppelementById(int id) throws BasicException {
        List<SupplementItemInfo> items = list(ITEMS + "WHERE i.id = ?", id, DataLogicSales::readItem);
        return items.isEmpty() ? null : items.get(0);
    }

    public List<CarteOrderInfo> getCartesByItem(int productId) throws BasicException {
        return list("SELECT id, name, number_carte FROM cartes WHERE product = ? ORDER BY id",
                productId, rs -> new CarteOrderInfo(rs.getInt(1), rs.getString(2), rs.getInt(3)));
    }

    public List<ProductInfoExt> getProductsByPlat(int carteId) throws BasicException {
        return list("SELECT id, name FROM carte_products WHERE carte = ? ORDER BY id",
                carteId, rs -> new ProductInfoExt(rs.getInt(1), rs.getString(2)));
    }

    private static SupplementItemInfo readItem(ResultSet rs) throws SQLException {
        return new SupplementItemInfo(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getDouble(4));
    }

    /**
     * Binds id as the only parameter, so every sql passed in must hold exactly one placeholder.
     * The statement and result set are closed by try-with-resources even when reading a row
     * throws.
     */
    private <T> List<T> list(String sql, int id, Row<T> row) throws BasicException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, id);
            List<T> values = new ArrayList<>();
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    values.add(row.read(rs));
                }
            }
            return values;
        } catch (SQLException ex) {
            throw new BasicException(ex);
        }
    }

    private interface Row<T> {

        T read(ResultSet rs) throws SQLException;
    }
}
