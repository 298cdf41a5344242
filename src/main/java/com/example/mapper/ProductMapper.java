/*
 * Converts the current row of a JDBC ResultSet into a new Product, reading each column by name,
 * for use with Spring JdbcTemplate queries.
 */
package com.example.mapper;

import com.example.models.Product;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;

import org.springframework.jdbc.core.RowMapper;

public class ProductMapper implements RowMapper<Product> {

    @Override
    public Product mapRow(ResultSet rs, int rowNum) throws SQLException {
        Product product = new Product();
        product.setId(rs.getLong("id"));
        product.setCategory(rs.getString("category"));
        product.setCity(rs.getString("city"));
        product.setDateOfCreated(rs.getObject("date_of_created", LocalDateTime.class));
        product.setDescription(rs.getString("description"));
        // Nullable id columns go through getObject with Long.class so SQL NULL stays null, where
        // getLong would give 0.
        product.setPreviewImageId(rs.getObject("preview_image_id", Long.class));
        product.setPrice(rs.getInt("price"));
        product.setTitle(rs.getString("title"));
        product.setUserId(rs.getObject("user_id", Long.class));
        product.setViews(rs.getInt("views"));
        return product;
    }
}
