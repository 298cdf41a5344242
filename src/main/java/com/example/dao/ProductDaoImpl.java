/*
 * Implements ProductDao with SQL on a products table through JdbcTemplate. Every query builds a
 * fresh ProductMapper to turn rows into Product objects. Writes return the Product they were given
 * rather than reading the row back. String filters are sent as bind parameters, while the int
 * price bounds are placed into the SQL text.
 */
package com.example.dao;

import com.example.mapper.ProductMapper;
import com.example.models.Product;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ProductDaoImpl implements ProductDao {

    private final JdbcTemplate jdbcTemplate;

    @Autowired
    public ProductDaoImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public List<Product> getAllProductsFromDb() {
        return jdbcTemplate.query("SELECT * FROM products", new ProductMapper());
    }

    @Override
    public Product getProductFromDbById(Long id) {
        // The list holds at most the rows for this id. findAny returns one of them, or null when
        // the list is empty.
        return jdbcTemplate.query("SELECT * FROM products WHERE id=?",
                new Object[]{id}, new ProductMapper()
        ).stream().findAny().orElse(null);
    }

    @Override
    public Product save(Product product) {
        // The insert names no columns, so values bind by position and must follow the table's
        // column order exactly. The id is taken from the request body, and the second position
        // always receives the constant 1.
        jdbcTemplate.update("INSERT INTO products VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                product.getId(),
                1,
                product.getCategory(),
                product.getCity(),
                product.getDateOfCreated(),
                product.getDescription(),
                product.getPreviewImageId(),
                product.getPrice(),
                product.getTitle(),
                product.getUserId(),
                product.getViews());
        // Returns the same object that was passed in, unchanged by the insert.
        return product;
    }

    @Override
    public Product update(Long id, Product product) {
        // The row is chosen by the id argument, not product.getId(), and the id column itself is
        // never changed. If no row matches, zero rows are updated and no error is raised.
        jdbcTemplate.update("UPDATE products SET category=?, city=?," +
                " date_of_created=?, description=?, preview_image_id=?," +
                " price=?, title=?, user_id=?, views=? WHERE id=?",
                product.getCategory(),
                product.getCity(),
                product.getDateOfCreated(),
                product.getDescription(),
                product.getPreviewImageId(),
                product.getPrice(),
                product.getTitle(),
                product.getUserId(),
                product.getViews(),
                id);
        // The returned object keeps whatever id the body carried, which can differ from the id
        // that was updated.
        return product;
    }

    @Override
    public void delete(Long id) {
        // Deleting an absent id affects zero rows and completes normally.
        jdbcTemplate.update("DELETE FROM products WHERE id=?",id);
    }

    @Override
    public List<Product> getProductByTitle(String title) {
        // The title is wrapped in % for a substring match, so any % or _ inside it also act as
        // wildcards. Searching "cam" yields "%cam%".
        return jdbcTemplate.query(
                "SELECT * FROM products WHERE title LIKE ?",
                new ProductMapper(), "%" + title + "%");
    }

    @Override
    public List<Product> getProductsByPriceDecreasing() {
        return jdbcTemplate.query("SELECT * FROM products ORDER BY price DESC", new ProductMapper());
    }

    @Override
    public List<Product> getProductsByPriceIncreasing() {
        return jdbcTemplate.query("SELECT * FROM products ORDER BY price ASC", new ProductMapper());
    }

    @Override
    public List<Product> getProductsByPriceNumBetween(int firstPrice, int lastPrice) {
        // BETWEEN includes both ends. If firstPrice is greater than lastPrice, no rows match,
        // because the bounds are not swapped.
        return jdbcTemplate.query("SELECT * FROM products WHERE price BETWEEN " +
                firstPrice + " AND " + lastPrice , new ProductMapper());
    }

    @Override
    public List<Product> getProductsByPriceNumBetweenDecreasing(int firstPrice, int lastPrice) {
        return jdbcTemplate.query("SELECT * FROM products WHERE price BETWEEN " +
                firstPrice + " AND " + lastPrice + " ORDER BY price DESC", new ProductMapper());
    }

    @Override
    public List<Product> getProductsByPriceNumBetweenIncreasing(int firstPrice, int lastPrice) {
        return jdbcTemplate.query("SELECT * FROM products WHERE price BETWEEN " +
                firstPrice + " AND " + lastPrice + " ORDER BY price ASC", new ProductMapper());
    }

    @Override
    public List<Product> getProductsByCategory(String category) {
        // Exact equality match, so case sensitivity and trailing spaces depend on the database
        // collation.
        return jdbcTemplate.query("SELECT * FROM products WHERE category = ?",
                new ProductMapper(), category);
    }

    @Override
    public List<Product> getProductsByCity(String city) {
        return jdbcTemplate.query("SELECT * FROM products WHERE city = ?",
                new ProductMapper(), city);
    }

    @Override
    public List<Product> getProductsByTitleCategoryCity(String title, String city, String category) {
        return jdbcTemplate.query("SELECT * FROM products WHERE title LIKE ? and city = ? and category = ?",
                new ProductMapper(),
                "%" + title + "%", city, category
        );
    }
}
