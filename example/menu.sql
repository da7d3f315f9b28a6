-- One burger (product 1): three ingredients, a coloured sauce group, a drink group that takes
-- one or two items, and one plat of two products.
INSERT INTO supplement_items (id, supplement, name, price) VALUES
    (1, NULL, 'Salade', 0), (2, NULL, 'Tomate', 0), (3, NULL, 'Oignon', 0);
INSERT INTO product_ingredients (product, item) VALUES (1, 1), (1, 2), (1, 3);
INSERT INTO supplements (id, name, color, isbold, number_click, has_options, min_options, max_options) VALUES
    (1, 'Sauces', '40,120,200', FALSE, 2, FALSE, 0, 0),
    (2, 'Boissons', NULL, TRUE, 1, TRUE, 1, 2);
INSERT INTO supplement_items (id, supplement, name, price) VALUES
    (10, 1, 'Ketchup', 0.5), (11, 1, 'Mayonnaise', 0.5), (12, 1, 'Barbecue', 0.8),
    (20, 2, 'Cola', 1.5), (21, 2, 'Eau', 1), (22, 2, 'Jus', 2);
INSERT INTO product_supplements (product, supplement) VALUES (1, 1), (1, 2);
INSERT INTO cartes (id, product, name, number_carte) VALUES (1, 1, 'Dessert', 1);
INSERT INTO carte_products (carte, id, name) VALUES (1, 100, 'Glace'), (1, 101, 'Tarte');
