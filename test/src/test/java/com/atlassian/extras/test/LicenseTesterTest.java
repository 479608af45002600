package com.atlassian.extras.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.atlassian.extras.api.AtlassianLicense;
import com.atlassian.extras.api.LicenseEdition;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.core.LicenseManagerFactory;
import com.atlassian.extras.encoder.impl.AtlassianLicenseCreator;
import com.atlassian.license.License;

import java.util.Date;

import junit.framework.AssertionFailedError;
import org.junit.Test;

public class LicenseTesterTest
{
    private final AtlassianLicenseCreator creator = new AtlassianLicenseCreator();
    private final TestLicenseFactory factory = new TestLicenseFactory(creator, 2);

    @Test
    public void aMismatchFailsTheCheck()
    {
        final TestLicense expected = confluence(factory, 50);
        final TestLicense other = confluence(factory, 25);
        assertThrows(AssertionFailedError.class, () -> LicenseTester.testLicense(expected, decode(other), Product.CONFLUENCE));
    }

    @Test
    public void version1ExpectationsFollowTheVersion1Rules()
    {
        final TestLicenseFactory version1 = new TestLicenseFactory(creator, 1);
        // Not an evaluation: created and purchased 366 days before maintenance expiry, no expiry.
        final TestLicense commercial = version1.getConfluenceLicense("SERVER-1", LicenseType.COMMERCIAL,
                "2020-01-01", "2020-01-01", null, "2021-01-01", 10, false, 1);
        LicenseTester.testLicense(commercial, decode(commercial), Product.CONFLUENCE);
        // An evaluation: created 31 days before expiry, maintenance ends with it.
        final TestLicense evaluation = version1.getJiraLicense("SERVER-2", LicenseType.COMMERCIAL, LicenseEdition.STANDARD,
                "2020-01-01", "2020-01-01", "2020-02-01", "2020-02-01", 10, true);
        LicenseTester.testLicense(evaluation, decode(evaluation), Product.JIRA);
        // A licence that is not an evaluation must not expire.
        final TestLicense expiring = version1.getConfluenceLicense("SERVER-3", LicenseType.COMMERCIAL,
                "2020-01-01", "2020-01-01", "2020-06-01", "2021-01-01", 10, false, 1);
        assertThrows(AssertionFailedError.class, () -> LicenseTester.testLicense(expiring, decode(expiring), Product.CONFLUENCE));
    }

    @Test
    public void theLegacyCheckExpects10000UsersForAnUnlimitedTypeThatRequiresALimit()
    {
        final TestLicense expected = confluence(factory, -1);
        LicenseTester.testLicense(expected, legacy(expected, true, 10000));
        LicenseTester.testLicense(expected, legacy(expected, false, -1));
        assertThrows(AssertionFailedError.class, () -> LicenseTester.testLicense(expected, legacy(expected, true, -1)));
    }

    @Test
    public void aReusedCreatorKeepsNothingOfTheLicenseBefore()
    {
        confluence(factory, -1);
        final TestLicense limited = factory.getJiraLicense("SERVER-2", LicenseType.STARTER, LicenseEdition.BASIC,
                "2020-01-01", "2020-01-01", "2021-01-01", "2021-01-01", 25, false);
        final AtlassianLicense decoded = decode(limited);
        assertFalse(decoded.getProductLicense(Product.JIRA).isUnlimitedNumberOfUsers());
        assertNull(decoded.getProductLicense(Product.CONFLUENCE));
        LicenseTester.testLicense(limited, decoded, Product.JIRA);
        assertThrows(AssertionFailedError.class, () -> LicenseTester.testLicense(limited, decoded, Product.CONFLUENCE));
    }

    @Test
    public void textThatIsNotALicenseThrows()
    {
        assertThrows(IllegalArgumentException.class, () -> LicenseManagerFactory.getLicenseManager().getLicense("bm90IGEgbGljZW5jZQ=="));
    }

    private static TestLicense confluence(final TestLicenseFactory factory, final int users)
    {
        return factory.getConfluenceLicense("SERVER-1", LicenseType.COMMERCIAL,
                "2020-01-01", "2020-01-02", "2021-01-01", "2021-01-02", users, false, 4);
    }

    private static AtlassianLicense decode(final TestLicense license)
    {
        return LicenseManagerFactory.getLicenseManager().getLicense(license.getLicense());
    }

    /**
     * A legacy view of the expected values, as a caller would hand it in.
     */
    private static License legacy(final TestLicense expected, final boolean requiresUserLimit, final int users)
    {
        return new License()
        {
            public String getPartnerName() { return expected.getPartner().getName(); }
            public String getOrganisation() { return expected.getOrganisation().getName(); }
            public Date getDateCreated() { return expected.getCreationDate(); }
            public Date getDatePurchased() { return expected.getPurchaseDate(); }
            public Date getExpiryDate() { return null; }
            public String getSupportEntitlementNumber() { return expected.getSupportEntitlementNumber(); }
            public int getUsers() { return users; }
            public int getPermittedClusteredNodes() { return expected.getMaximumNumberOfClusterNodes(); }

            public com.atlassian.license.LicenseType getLicenseType()
            {
                return new com.atlassian.license.LicenseType()
                {
                    public boolean requiresUserLimit() { return requiresUserLimit; }
                    public String getNewLicenseTypeName() { return expected.getTypeName(); }
                    public LicenseEdition getEdition() { return expected.getLicenseEdition(); }
                };
            }
        };
    }
}
