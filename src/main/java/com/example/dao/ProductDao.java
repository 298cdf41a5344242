/*
 * Declares the product persistence operations the controller relies on: lookup, insert, update and
 * delete by id, plus filtered and price-sorted list queries. Each call is independent, and the
 * contract implies no ordering between calls.
 */
package com.example.dao;

import com.example.models.Product;

import java.util.List;

public interface ProductDao {

    List<Product> getAllProductsFromDb();

    Product getProductFromDbById(Long id);

    Product save(Product product);

    Product update(Long id, Product product);

    void delete(Long id);

    List<Product> getProductByTitle(String title);

    List<Product> getProductsByPriceDecreasing();

    List<Product> getProductsByPriceIncreasing();

    List<Product> getProductsByPriceNumBetween(int firstPrice, int lastPrice);

    List<Product> getProductsByPriceNumBetweenDecreasing(int firstPrice, int lastPrice);

    List<Product> getProductsByPriceNumBetweenIncreasing(int firstPrice, int lastPrice);

    List<Product> getProductsByCategory(String category);

    List<Product> getProductsByCity(String city);

    /**
     * The parameters run title, city, category, not the order the method name suggests.
     */
    List<Product> getProductsByTitleCategoryCity(String title, String city, String category);
}
