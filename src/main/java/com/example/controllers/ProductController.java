/*
 * Exposes product reads and writes over HTTP under /product, passing each request straight to the
 * injected ProductDao and returning its result as the response body. Each handler makes exactly
 * one DAO call and holds no state of its own. Missing optional query parameters are given defaults
 * here, so the DAO always receives concrete values: an empty title and the full int range for
 * price bounds.
 */
package com.example.controllers;

import com.example.dao.ProductDao;
import com.example.models.Product;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/product")
@RequiredArgsConstructor
public class ProductController {

    private static final Logger log = LoggerFactory.getLogger(ProductController.class);
    /**
     * Set once through the Lombok-generated constructor and shared by all requests.
     */
    private final ProductDao productDao;

    @GetMapping
    public List<Product> showAll() {
        return productDao.getAllProductsFromDb();
    }

    @GetMapping("/{id}")
    public Product showOneProductById(@PathVariable("id") Long id) {
        // The DAO returns null when no row has this id, so a missing product gives a successful
        // response with no body rather than an error status.
        return productDao.getProductFromDbById(id);
    }

    @PostMapping("/save")
    public Product saveProduct(@RequestBody Product product) {
        return productDao.save(product);
    }

    @PutMapping("/update/{id}")
    public Product updateProduct(@RequestBody Product product,
                                 @PathVariable("id")Long id) {
        return productDao.update(id, product);
    }

    @DeleteMapping("/delete/{id}")
    @ResponseStatus(HttpStatus.NO_CONTENT)
    public void deleteProduct(@PathVariable("id") Long id) {
        // Any EmptyResultDataAccessException is caught and ignored, so the client gets 204 whether
        // or not a row existed; other data access exceptions still propagate.
        try {
            productDao.delete(id);
        } catch (EmptyResultDataAccessException ex) {
        }
    }

    @GetMapping("/title")
    public List<Product> getProductByTitle(@RequestParam(name="title", required = false, defaultValue = "") String title) {
        // With the default empty title the DAO's pattern becomes "%%", which matches every row
        // whose title is not null.
        return productDao.getProductByTitle(title);
    }

    @GetMapping("/price/decreasing")
    public List<Product> getAllProductsByPriceDecreasing() {
        return productDao.getProductsByPriceDecreasing();
    }

    @GetMapping("/price/increasing")
    public List<Product> getAllProductsByPriceIncreasing() {
        return productDao.getProductsByPriceIncreasing();
    }

    /**
     * Each bound defaults to the int extreme written as a string, so an omitted bound leaves that
     * side open within int range. For example, firstPrice=100 alone searches 100 to 2147483647
     * inclusive.
     */
    @GetMapping("/price/between")
    public List<Product> getAllProductsByPriceBetween(@RequestParam(name = "firstPrice", required = false, defaultValue = "" + Integer.MIN_VALUE) int firstPrice,
                                                      @RequestParam(name = "lastPrice", required = false, defaultValue = "" + Integer.MAX_VALUE) int lastPrice) {
        return productDao.getProductsByPriceNumBetween(firstPrice, lastPrice);
    }

    @GetMapping("/price/decreasing/between")
    public List<Product> getAllProductsByPriceDecreasingBetween(@RequestParam(name = "firstPrice", required = false, defaultValue = "" + Integer.MIN_VALUE) int firstPrice,
                                                      @RequestParam(name = "lastPrice", required = false, defaultValue = "" + Integer.MAX_VALUE) int lastPrice) {
        // Same defaults as the unsorted range query; only the ordering differs.
        return productDao.getProductsByPriceNumBetweenDecreasing(firstPrice, lastPrice);
    }

    @GetMapping("/price/increasing/between")
    public List<Product> getAllProductsByPriceIncreasingBetween(@RequestParam(name = "firstPrice", required = false, defaultValue = "" + Integer.MIN_VALUE) int firstPrice,
                                                      @RequestParam(name = "lastPrice", required = false, defaultValue = "" + Integer.MAX_VALUE) int lastPrice) {
        return productDao.getProductsByPriceNumBetweenIncreasing(firstPrice, lastPrice);
    }

    @GetMapping("/category")
    public List<Product> getAllProductsByCategory(@RequestParam(name = "category") String category) {
        return productDao.getProductsByCategory(category);
    }

    @GetMapping("/city")
    public List<Product> getAllProductsByCity(@RequestParam(name = "city") String city) {
        return productDao.getProductsByCity(city);
    }

    @GetMapping("/title/city/category")
    public List<Product> getAllProductsByTitleCityCategory(@RequestParam(name = "title") String title,
                                                          @RequestParam(name = "city") String city,
                                                          @RequestParam(name = "category") String category) {
        return productDao.getProductsByTitleCategoryCity(title, city, category);
    }
}
