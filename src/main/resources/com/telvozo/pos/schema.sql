-- Option groups; color is "r,g,b" or NULL.
CREATE TABLE supplements (
    id INT PRIMARY KEY,
    name VARCHAR(255) NOT NULL,
    color VARCHAR(20),
    isbold BOOLEAN DEFAULT FALSE NOT NULL,
    number_click INT DEFAULT 1 NOT NULL,
    has_options BOOLEAN DEFAULT FALSE NOT NULL,
    min_options INT DEFAULT 0 NOT NULL,
    max_options INT DEFAULT 0 NOT NULL
);
-- Option items, of a group; an ingredient has none.
CREATE TABLE supplement_items (
    id INT PRIMARY KEY,
    supplement INT REFERENCES supplements(id),
    name VARCHAR(255) NOT NULL,
    price DOUBLE PRECISION DEFAULT 0 NOT NULL
);
CREATE TABLE product_supplements (
    product INT NOT NULL,
    supplement INT NOT NULL REFERENCES supplements(id),
    PRIMARY KEY (product, supplement)
);
CREATE TABLE product_ingredients (
    product INT NOT NULL,
    item INT NOT NULL REFERENCES supplement_items(id),
    PRIMARY KEY (product, item)
);
-- Plats of a menu product, and the products each one offers.
CREATE TABLE cartes (
    id INT PRIMARY KEY,
    product INT NOT NULL,
    name VARCHAR(255) NOT NULL,
    number_carte INT NOT NULL
);
CREATE TABLE carte_products (
    carte INT NOT NULL REFERENCES cartes(id),
    id INT NOT NULL,
    name VARCHAR(255) NOT NULL,
    PRIMARY KEY (carte, id)
);
