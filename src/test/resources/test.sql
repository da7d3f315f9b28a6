-- Product 1: two ingredients, a blue group (2 units an item), a plain group that takes exactly one
-- item, and a plat of one product: 10 cells on a 4 x 4 page.
INSERT INTO supplement_items (id, supplement, name, price) VALUES
    (1, NULL, 'Salade', 0), (2, NULL, 'Tomate', 0), (3, NULL, 'Oignon', 0);
INSERT INTO product_ingredients (product, item) VALUES (1, 1), (1, 2);
INSERT INTO supplements (id, name, color, isbold, number_click, has_options, min_options, max_options) VALUES
    (1, 'Sauces', '0,0,255', FALSE, 2, FALSE, 0, 0),
    (2, 'Boissons', NULL, FALSE, 1, TRUE, 1, 1),
    (3, 'Garnitures', NULL, FALSE, 1, FALSE, 0, 0);
INSERT INTO supplement_items (id, supplement, name, price) VALUES
    (10, 1, 'Ketchup', 1.5), (11, 1, 'Mayo', 0.5), (20, 2, 'Cola', 2), (21, 2, 'Eau', 1);
INSERT INTO product_supplements (product, supplement) VALUES (1, 1), (1, 2);
INSERT INTO cartes (id, product, name, number_carte) VALUES (1, 1, 'Dessert', 1);
INSERT INTO carte_products (carte, id, name) VALUES (1, 101, 'Tarte'), (1, 100, 'Glace');
-- Product 2 has nothing to choose. Product 3: three ingredients, one 2 x 2 page.
INSERT INTO product_ingredients (product, item) VALUES (3, 1), (3, 2), (3, 3);
-- Product 4: one group of 70 items, 72 cells on two pages.
INSERT INTO supplement_items (id, supplement, name, price) SELECT 1000 + X, 3, 'Garniture ' || X, 1 FROM SYSTEM_RANGE(1, 70);
INSERT INTO product_supplements (product, supplement) VALUES (4, 3);
