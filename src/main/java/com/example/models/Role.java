/*
 * Enumerates the two access roles, user and administrator.
 */
package com.example.models;

public enum Role {
    ROLE_USER,
    ROLE_ADMIN
}
