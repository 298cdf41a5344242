/*
 * Boots the Spring application; auto-configuration supplies the JdbcTemplate and web layer used
 * elsewhere.
 */
package com.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class CrudJdbcApplication {

    public static void main(String[] args) {
        SpringApplication.run(CrudJdbcApplication.class, args);
    }

}
