/*
 * Exercises the product HTTP endpoints end to end through MockMvc against the full application
 * context and its database. Each test starts from an empty products table, seeds rows by posting
 * JSON to the save endpoint, then calls the list, lookup, update, delete, search and price
 * endpoints and checks the JSON with JSONPath and Hamcrest matchers. Every assertion reads back
 * rows written earlier in the same test, so the saves must come first.
 */
package com.example.controllers;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.notNullValue;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ProductControllerTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void clearProducts() {
        // Clearing before every test keeps id and count assertions independent of test order,
        // since leftover rows would otherwise appear in list results.
        jdbcTemplate.update("DELETE FROM products");
    }

    /**
     * Fails the calling test at once unless the save answers 200, so later assertions never run on
     * rows that were not stored.
     */
    private void save(String json) throws Exception {
        mvc.perform(post("/product/save").contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(status().isOk());
    }

    /**
     * For example, save(1, "Red bike", "Paris", "sport", 300) posts id, title, city, category and
     * price only, leaving description, creation time, image, user and views out of the body.
     */
    private void save(long id, String title, String city, String category, int price) throws Exception {
        save("{\"id\":%d,\"title\":\"%s\",\"city\":\"%s\",\"category\":\"%s\",\"price\":%d}"
                .formatted(id, title, city, category, price));
    }

    @Test
    void showsAllProducts() throws Exception {
        save(1, "Red bike", "Paris", "sport", 300);
        save(2, "Blue car", "Berlin", "auto", 9000);
        mvc.perform(get("/product"))
                .andExpect(jsonPath("$[*].title", containsInAnyOrder("Red bike", "Blue car")));
    }

    @Test
    void showsOneProductWithEveryFieldAsSavedAndNothingForUnknownId() throws Exception {
        // Sets all ten Product fields, the timestamp with a six-digit fraction, so the read-back
        // checks every column's round trip at full precision.
        String json = "{\"id\":5,\"category\":\"sport\",\"city\":\"Paris\",\"dateOfCreated\":\"2026-12-01T10:15:30.123456\","
                + "\"description\":\"fast\",\"previewImageId\":11,\"price\":300,\"title\":\"Red bike\",\"userId\":3,\"views\":7}";
        save(json);
        save(6, "Blue car", "Berlin", "auto", 9000);
        // Strict mode requires exactly these fields and values, so a column the mapper skips or a
        // truncated timestamp fails the test.
        mvc.perform(get("/product/5")).andExpect(content().json(json, true));
        // An unknown id still answers 200, with an empty body rather than an error status.
        mvc.perform(get("/product/99")).andExpect(status().isOk()).andExpect(content().string(""));
    }

    @Test
    void savesProductWithoutIdUnderIdFromDatabase() throws Exception {
        // No id is sent, so it must come from the database; the omitted previewImageId and userId
        // must read back as null, not 0.
        save("{\"title\":\"Red bike\",\"price\":300}");
        mvc.perform(get("/product"))
                .andExpect(jsonPath("$[0].id", notNullValue()))
                .andExpect(jsonPath("$[0].title").value("Red bike"))
                .andExpect(jsonPath("$[0].previewImageId", nullValue()))
                .andExpect(jsonPath("$[0].userId", nullValue()));
    }

    @Test
    void updatesOnlyTheProductWithTheGivenId() throws Exception {
        save(1, "Red bike", "Paris", "sport", 300);
        save(2, "Blue car", "Berlin", "auto", 9000);
        // The body has no id; the target comes from the path, and product 2 is read afterwards to
        // show it was left unchanged.
        mvc.perform(put("/product/update/1").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"title\":\"Old bike\",\"city\":\"Rome\",\"category\":\"sport\",\"price\":120}"))
                .andExpect(status().isOk());
        mvc.perform(get("/product/1"))
                .andExpect(jsonPath("$.title").value("Old bike"))
                .andExpect(jsonPath("$.city").value("Rome"))
                .andExpect(jsonPath("$.price").value(120));
        mvc.perform(get("/product/2")).andExpect(jsonPath("$.title").value("Blue car"));
    }

    @Test
    void deletesProductAndAnswersNoContentForUnknownId() throws Exception {
        save(1, "Red bike", "Paris", "sport", 300);
        save(2, "Blue car", "Berlin", "auto", 9000);
        // Deleting an existing id and an unknown one both answer 204 No Content.
        mvc.perform(delete("/product/delete/1")).andExpect(status().isNoContent());
        mvc.perform(delete("/product/delete/99")).andExpect(status().isNoContent());
        // contains(2) requires exactly one remaining product, id 2.
        mvc.perform(get("/product")).andExpect(jsonPath("$[*].id", contains(2)));
    }

    @Test
    void findsProductsByPartOfTitleAndAllWithoutTitle() throws Exception {
        save(1, "Blue car", "Berlin", "auto", 9000);
        save(2, "Red bike", "Paris", "sport", 300);
        save(3, "Old bike", "Rome", "sport", 100);
        // "bike" is part of "Red bike" and "Old bike" but not of "Blue car", so ids 2 and 3 match.
        mvc.perform(get("/product/title").param("title", "bike"))
                .andExpect(jsonPath("$[*].id", containsInAnyOrder(2, 3)));
        // No match gives an empty JSON array, not an empty body.
        mvc.perform(get("/product/title").param("title", "boat")).andExpect(content().json("[]", true));
        // Without the title parameter every product is returned.
        mvc.perform(get("/product/title")).andExpect(jsonPath("$[*].id", containsInAnyOrder(1, 2, 3)));
    }

    @Test
    void sortsAllProductsByPrice() throws Exception {
        save(1, "Red bike", "Paris", "sport", 200);
        save(2, "Blue car", "Berlin", "auto", 100);
        save(3, "Old boat", "Rome", "sea", 300);
        // contains checks order as well as members, so prices saved as 200, 100, 300 must come
        // back as 100, 200, 300 and then reversed.
        mvc.perform(get("/product/price/increasing")).andExpect(jsonPath("$[*].price", contains(100, 200, 300)));
        mvc.perform(get("/product/price/decreasing")).andExpect(jsonPath("$[*].price", contains(300, 200, 100)));
    }

    @Test
    void findsProductsInPriceRangeUnsortedAndSorted() throws Exception {
        // Prices are saved out of order as ids 1 to 5, so any ordering in the results must come
        // from the endpoints.
        int[] prices = {200, 100, 300, 50, 400};
        for (int i = 0; i < prices.length; i++) {
            save(i + 1, "Product " + i, "Paris", "sport", prices[i]);
        }
        // Both bounds are inclusive: 100 and 300 are returned, while 50 and 400 fall outside.
        mvc.perform(get("/product/price/between").param("firstPrice", "100").param("lastPrice", "300"))
                .andExpect(jsonPath("$[*].price", containsInAnyOrder(100, 200, 300)));
        mvc.perform(get("/product/price/increasing/between").param("firstPrice", "100").param("lastPrice", "300"))
                .andExpect(jsonPath("$[*].price", contains(100, 200, 300)));
        mvc.perform(get("/product/price/decreasing/between").param("firstPrice", "100").param("lastPrice", "300"))
                .andExpect(jsonPath("$[*].price", contains(300, 200, 100)));
        // A missing firstPrice leaves the lower bound open, so lastPrice 100 yields 50 and 100.
        mvc.perform(get("/product/price/between").param("lastPrice", "100"))
                .andExpect(jsonPath("$[*].price", containsInAnyOrder(50, 100)));
        // A missing lastPrice leaves the upper bound open: firstPrice 300 yields 300 and 400,
        // ascending.
        mvc.perform(get("/product/price/increasing/between").param("firstPrice", "300"))
                .andExpect(jsonPath("$[*].price", contains(300, 400)));
        mvc.perform(get("/product/price/decreasing/between").param("lastPrice", "100"))
                .andExpect(jsonPath("$[*].price", contains(100, 50)));
    }

    @Test
    void findsProductsByCategoryAndRejectsMissingCategory() throws Exception {
        save(1, "Red bike", "Paris", "sport", 300);
        save(2, "Blue car", "Berlin", "auto", 9000);
        save(3, "Green bike", "Berlin", "sport", 150);
        mvc.perform(get("/product/category").param("category", "sport"))
                .andExpect(jsonPath("$[*].id", containsInAnyOrder(1, 3)));
        // Unlike title, a missing category parameter is rejected with 400 Bad Request.
        mvc.perform(get("/product/category")).andExpect(status().isBadRequest());
    }

    @Test
    void findsProductsByCity() throws Exception {
        save(1, "Red bike", "Paris", "sport", 300);
        save(2, "Blue car", "Berlin", "auto", 9000);
        save(3, "Green bike", "Berlin", "sport", 150);
        // Two products are in Berlin, ids 2 and 3, in different categories.
        mvc.perform(get("/product/city").param("city", "Berlin"))
                .andExpect(jsonPath("$[*].id", containsInAnyOrder(2, 3)));
    }

    @Test
    void findsProductsByTitleCityAndCategory() throws Exception {
        // Rows 2, 3 and 4 each differ from row 1 in exactly one of city, category or title, so
        // only a query applying all three filters returns row 1 alone.
        save(1, "Red bike", "Paris", "sport", 300);
        save(2, "Red bike", "Berlin", "sport", 300);
        save(3, "Red bike", "Paris", "auto", 300);
        save(4, "Blue car", "Paris", "sport", 300);
        mvc.perform(get("/product/title/city/category")
                        .param("title", "bike").param("city", "Paris").param("category", "sport"))
                .andExpect(jsonPath("$[*].id", contains(1)));
    }
}
