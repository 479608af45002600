package com.atlassian.extras.encoder.api;

import java.util.Properties;

/**
 * Builds one product's part of a licence.
 */
public interface ProductLicenseBuilder
{
    /**
     * Writes the product and its values into the licence properties, or nothing when the product
     * was not activated.
     */
    void write(Properties properties);
}
