CREATE TABLE IF NOT EXISTS products (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    active BIT(1),
    category VARCHAR(255),
    city VARCHAR(255),
    date_of_created DATETIME(6),
    description VARCHAR(255),
    preview_image_id BIGINT,
    price INT,
    title VARCHAR(255),
    user_id BIGINT,
    views INT
);
