/*
 * Holds one product's fields; Lombok's @Data generates the accessors, equals, hashCode and
 * toString that the mapper and JSON binding use.
 */
package com.example.models;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class Product {

    private Long id;
    private String category;
    private String city;
    private LocalDateTime dateOfCreated;
    private String description;
    private Long previewImageId;
    private int price;
    private String title;
    private Long userId;
    private int views;
}
