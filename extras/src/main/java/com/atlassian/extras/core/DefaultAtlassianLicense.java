package com.atlassian.extras.core;

import com.atlassian.extras.api.AtlassianLicense;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.api.ProductLicense;

import java.util.Collection;
import java.util.Map;

public class DefaultAtlassianLicense implements AtlassianLicense
{
    private final Map<Product, ProductLicense> productLicenses;

    public DefaultAtlassianLicense(Map<Product, ProductLicense> productLicenses)
    {
        this.productLicenses = productLicenses;
    }

    public ProductLicense getProductLicense(Product product)
    {
        return productLicenses.get(product);
    }

    public Collection<ProductLicense> getProducLicenses()
    {
        return productLicenses.values();
    }
}
