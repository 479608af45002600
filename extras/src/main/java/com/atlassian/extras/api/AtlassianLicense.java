package com.atlassian.extras.api;

import java.util.Collection;

/**
 * A decoded licence: one product licence for each product that it covers.
 */
public interface AtlassianLicense
{
    /**
     * Null when the licence has no entry for the product.
     */
    ProductLicense getProductLicense(Product product);

    Collection<ProductLicense> getProducLicenses();
}
