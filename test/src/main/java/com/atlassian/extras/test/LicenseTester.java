/*
 * Asserts that a decoded license matches a TestLicense describing what was encoded, failing
 * through JUnit's Assert on the first mismatch. One entry point takes an AtlassianLicense and a
 * Product, pulls that product's ProductLicense and compares it field by field. The other checks a
 * legacy License object. Both first reject expected versions other than 1 and 2, then branch per
 * version, because for version 1 the expected creation and purchase dates are derived from the
 * expiry dates instead of read from the expected license. All members are static and keep no state
 * between calls.
 */
package com.atlassian.extras.test;

import com.atlassian.extras.api.AtlassianLicense;
import com.atlassian.extras.api.Contact;
import com.atlassian.extras.api.LicenseEditionAware;
import com.atlassian.extras.api.Organisation;
import com.atlassian.extras.api.Partner;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.api.ProductLicense;
import com.atlassian.extras.api.confluence.ConfluenceLicense;
import com.atlassian.extras.common.DateEditor;
import com.atlassian.license.License;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import junit.framework.Assert;

public class LicenseTester
{
    /**
     * Both lengths are in milliseconds. The trailing 1000L makes the last multiplication long, so
     * 31 days give 2,678,400,000 ms, a value that would overflow int arithmetic. The year constant
     * uses 366 days, giving 31,622,400,000 ms.
     */
    private static final long _31_DAYS = 31 * 24 * 60 * 60 * 1000L;
    private static final long _1_YEAR = 366 * 24 * 60 * 60 * 1000L;

    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;

    /**
     * Fails early if the AtlassianLicense holds no license for the product, before any field is
     * compared.
     */
    public static void testLicense(TestLicense expected, AtlassianLicense license, Product product)
    {
        assertExpectedLicenseVersion(expected);
        final ProductLicense productLicense = getProductLicense(license, product);
        assertLicenseEquals(expected, productLicense, product);
    }

    /**
     * Dates read from the License are normalised with getDay before comparing, and the partner and
     * organisation are compared by name only.
     */
    public static void testLicense(TestLicense expected, License license)
    {
        assertExpectedLicenseVersion(expected);

        Assert.assertEquals("Partner", expected.getPartner() == null ? null : expected.getPartner().getName(), license.getPartnerName());
        // Unlike the partner, the expected organisation is dereferenced without a null check, so
        // the expected license must have one.
        Assert.assertEquals("Organisation", expected.getOrganisation().getName(), license.getOrganisation());

        // Because assertExpectedLicenseVersion has already passed, the plain else branches here
        // handle version 2 only.
        if (expected.getVersion() == VERSION_1)
        {
            Assert.assertEquals("Creation date", getVersion1CreationDate(expected), getDay(license.getDateCreated()));
        }
        else
        {
            Assert.assertEquals("Creation date", expected.getCreationDate(), getDay(license.getDateCreated()));
        }

        if (expected.getVersion() == VERSION_1)
        {
            // Version 1 has no separate purchase date, so the license must report its creation day
            // as its purchase day.
            Assert.assertEquals("Purchase date", getDay(license.getDateCreated()), getDay(license.getDatePurchased()));
        }
        else if (expected.getVersion() == VERSION_2)
        {
            Assert.assertEquals("Purchase date", expected.getPurchaseDate(), getDay(license.getDatePurchased()));
        }

        if (expected.getVersion() == VERSION_1)
        {
            // Only evaluation licenses are expected to carry an expiry date; for any other license
            // the normalised expiry must be null.
            Assert.assertEquals("Expiry date", expected.isEvaluation() ? expected.getExpiryDate() : null, getDay(license.getExpiryDate()));
        }
        else if (expected.getVersion() == VERSION_2)
        {
            Assert.assertEquals("Expiry date", expected.isEvaluation() ? expected.getExpiryDate() : null, getDay(license.getExpiryDate()));
        }

        if (expected.getVersion() == VERSION_2)
        {
            Assert.assertEquals("Support entitlement number", expected.getSupportEntitlementNumber(), license.getSupportEntitlementNumber());
        }

        // Types that require a user limit expect the configured count, with -1 (unlimited) mapped
        // to 10000. For example, an expected -1 on such a type expects 10000 users, while a type
        // without a limit expects -1 whatever the test value is.
        final int expectedMaxNumberOfUsers = license.getLicenseType().requiresUserLimit() ?
                (
                        expected.getMaxNumberOfUsers() == -1 ? 10000 : expected.getMaxNumberOfUsers()
                )
                : -1;

        Assert.assertEquals("Maximum number of users", expectedMaxNumberOfUsers, license.getUsers());
        Assert.assertEquals("License type", expected.getTypeName(), license.getLicenseType().getNewLicenseTypeName());
        Assert.assertEquals("License edition", expected.getLicenseEdition(), license.getLicenseType().getEdition());
        Assert.assertEquals("Cluster nodes", expected.getMaximumNumberOfClusterNodes(), license.getPermittedClusteredNodes());
    }

    /**
     * Derives the creation date expected for version 1: the expiry minus 31 days for evaluations,
     * otherwise the maintenance expiry minus 366 days. For example, a maintenance expiry at t ms
     * gives t - 31,622,400,000. The result goes through the same DateEditor round trip as getDay.
     */
    private static Date getVersion1CreationDate(final TestLicense expected)
    {
        final Date expectedCreationDate;
        if (expected.isEvaluation())
        {
            expectedCreationDate = new Date(expected.getExpiryDate().getTime() - _31_DAYS);
        }
        else
        {
            expectedCreationDate = new Date(expected.getMaintenanceExpiryDate().getTime() - _1_YEAR);
        }
        return DateEditor.getDate(DateEditor.getString(expectedCreationDate));
    }

    /**
     * Guards both public entry points so the later version branches never see a value other than 1
     * or 2.
     */
    private static void assertExpectedLicenseVersion(final TestLicense expected)
    {
        if (expected.getVersion() != VERSION_1 && expected.getVersion() != VERSION_2)
        {
            Assert.fail("Could not resolve expected license version <" + expected.getVersion() + ">");
        }
    }

    /**
     * Version 2 adds checks on description, server id, contacts and SEN. The remaining fields are
     * compared for both versions, with per-version rules for the dates.
     */
    private static void assertLicenseEquals(final TestLicense expected, final ProductLicense actual, final Product product)
    {
        if (expected.getVersion() == VERSION_2)
        {
            Assert.assertEquals("Description", expected.getDescription(), actual.getDescription());
            Assert.assertEquals("ServerID", expected.getServerId(), actual.getServerId());
            assertContactsEquals(expected.getContacts(), actual.getContacts());
            Assert.assertEquals("Support entitlement number", expected.getSupportEntitlementNumber(), actual.getSupportEntitlementNumber());
        }
        Assert.assertEquals("Product", product, actual.getProduct());
        assertPartnerEquals(expected.getPartner(), actual.getPartner());
        assertOrganisationEquals(expected.getOrganisation(), actual.getOrganisation());

        if (expected.getVersion() == VERSION_1)
        {
            Assert.assertEquals("Creation date", getVersion1CreationDate(expected), getDay(actual.getCreationDate()));
        }
        else
        {
            // The actual date is compared here without getDay, so version 2 creation dates must
            // match exactly.
            Assert.assertEquals("Creation date", expected.getCreationDate(), actual.getCreationDate());
        }

        if (expected.getVersion() == VERSION_1)
        {
            // Compares the actual purchase date with the actual creation date, not with a value
            // taken from the expected license.
            Assert.assertEquals("Purchase date", actual.getCreationDate(), actual.getPurchaseDate());
        }
        else if (expected.getVersion() == VERSION_2)
        {
            Assert.assertEquals("Purchase date", expected.getPurchaseDate(), actual.getPurchaseDate());
        }

        if (expected.getVersion() == VERSION_1)
        {
            Assert.assertEquals("Expriy date", expected.isEvaluation() ? expected.getExpiryDate() : null, actual.getExpiryDate());
        }
        else if (expected.getVersion() == VERSION_2)
        {
            Assert.assertEquals("Expriy date", expected.getExpiryDate(), actual.getExpiryDate());
        }

        if (expected.getVersion() == VERSION_1)
        {
            // A version 1 evaluation is expected to use its license expiry as its maintenance
            // expiry.
            Date maintenanceExpiryDate = expected.isEvaluation() ? expected.getExpiryDate() : expected.getMaintenanceExpiryDate();
            Assert.assertEquals("Maintenance expriy date", maintenanceExpiryDate, actual.getMaintenanceExpiryDate());
        }
        else if (expected.getVersion() == VERSION_2)
        {
            Assert.assertEquals("Maintenance expriy date", expected.getMaintenanceExpiryDate(), actual.getMaintenanceExpiryDate());
        }

        Assert.assertEquals("Max number of users", expected.getMaxNumberOfUsers(), actual.getMaximumNumberOfUsers());
        // The -1 sentinel in the expected user count stands for an unlimited license.
        Assert.assertEquals("Is unlimited user license", expected.getMaxNumberOfUsers() == -1, actual.isUnlimitedNumberOfUsers());
        Assert.assertEquals("Is evaluation?", expected.isEvaluation(), actual.isEvaluation());
        Assert.assertEquals("License Type", expected.getTypeName(), actual.getLicenseType().name());
        // The edition and the cluster node count are checked only when the decoded license
        // implements the interface that exposes them.
        if (actual instanceof LicenseEditionAware)
        {
            Assert.assertEquals("License edition", expected.getLicenseEdition(), ((LicenseEditionAware) actual).getLicenseEdition());
        }
        if (actual instanceof ConfluenceLicense)
        {
            Assert.assertEquals("Cluster nodes", expected.getMaximumNumberOfClusterNodes(), ((ConfluenceLicense) actual).getMaximumNumberOfClusterNodes());
        }
    }

    /**
     * A null expected partner requires a null actual one; otherwise only the names are compared.
     */
    private static void assertPartnerEquals(final Partner expected, final Partner actual)
    {
        if (expected == null)
        {
            Assert.assertNull("Expected null partner", actual);
        }
        else
        {
            Assert.assertEquals("Partner name", expected.getName(), actual.getName());
        }
    }

    private static void assertOrganisationEquals(final Organisation expected, final Organisation actual)
    {
        if (expected == null)
        {
            Assert.assertNull("Expected null organisation", actual);
        }
        else
        {
            Assert.assertEquals("Organisation name", expected.getName(), actual.getName());
        }
    }

    /**
     * Compares contacts pairwise in iteration order after checking the sizes, so both collections
     * must list the contacts in the same order. The equal sizes keep the iterator from running
     * out.
     */
    private static void assertContactsEquals(final Collection<Contact> expected, final Collection<Contact> actual)
    {
        Assert.assertEquals(expected.size(), actual.size());

        final Iterator<Contact> decodedLicenseContactIterator = actual.iterator();
        for (final Contact contact : expected)
        {
            assertContactEquals(contact, decodedLicenseContactIterator.next());
        }
    }

    private static void assertContactEquals(final Contact expected, final Contact actual)
    {
        Assert.assertEquals("Contact name", expected.getName(), actual.getName());
        Assert.assertEquals("Contact email", expected.getEmail(), actual.getEmail());
    }

    private static ProductLicense getProductLicense(final AtlassianLicense license, final Product product)
    {
        final ProductLicense productLicense = license.getProductLicense(product);
        Assert.assertNotNull(productLicense);
        return productLicense;
    }

    /**
     * Formats the date with DateEditor and parses it back, so both sides of a comparison pass
     * through the same string form.
     */
    private static Date getDay(final Date date)
    {
        return DateEditor.getDate(DateEditor.getString(date));
    }
}
