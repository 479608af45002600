/*
 * Builds TestLicense fixtures for Confluence and Jira. Each method feeds fixed description,
 * organisation, contact, partner and SEN values, one custom property and the caller's values into
 * an AtlassianLicenseCreator, then encodes them with create(). Alongside, each method fills a map
 * with the values it set, under string keys, and wraps that map, the created license and the
 * configured version into a TestLicense, which LicenseTester later uses as the expectation. The
 * single creator passed to the constructor is reused by every call, and all of its setters run
 * before create().
 */
package com.atlassian.extras.test;

import com.atlassian.extras.api.LicenseEdition;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.common.DateEditor;
import com.atlassian.extras.encoder.api.confluence.ConfluenceLicenseBuilder;
import com.atlassian.extras.encoder.api.jira.JiraLicenseBuilder;
import com.atlassian.extras.encoder.impl.AtlassianLicenseCreator;
import com.atlassian.extras.encoder.impl.confluence.DefaultConfluenceLicenseBuilder;
import com.atlassian.extras.encoder.impl.jira.DefaultJiraLicenseBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TestLicenseFactory
{
    /**
     * Fixed values written into every generated license and also recorded in the
     * expected-properties map.
     */
    private static final String DESCRIPTION = "Some description";
    private static final String ORGANISATION = "My org.";
    private static final String CONTACT_NAME = "Contact Name";
    private static final String CONTACT_EMAIL = "contact@example.com";
    private static final String PARTNER = "Some partner";
    private static final String SEN = "Some SEN";

    /**
     * Shared by all calls on this factory; each call sets its fields again before calling
     * create().
     */
    private final AtlassianLicenseCreator licenseCreator;
    /**
     * Handed unchanged to every TestLicense. LicenseTester accepts only versions 1 and 2.
     */
    private final int licenseVersion;

    public TestLicenseFactory(final AtlassianLicenseCreator licenseCreator, final int licenseVersion)
    {
        this.licenseCreator = licenseCreator;
        this.licenseVersion = licenseVersion;
    }

    /**
     * The date strings are parsed with DateEditor, so they must use the format it reads.
     * clusterNodes goes into the Confluence product builder and is recorded in the map as
     * NumberOfClusterNodes.
     */
    public TestLicense getConfluenceLicense(
            final String serverId,
            final LicenseType type,
            final String creationDateString,
            final String purchaseDateString,
            final String expiryDateString,
            final String maintenanceExpiryDateString,
            final int maxNumberOfUsers,
            final boolean evaluation,
            final int clusterNodes)
    {
        final Date creationDate = DateEditor.getDate(creationDateString);
        final Date purchaseDate = DateEditor.getDate(purchaseDateString);
        final Date expiryDate = DateEditor.getDate(expiryDateString);
        final Date maintenanceExpiryDate = DateEditor.getDate(maintenanceExpiryDateString);

        licenseCreator.serverId(serverId);
        licenseCreator.description(DESCRIPTION);
        licenseCreator.organisation(ORGANISATION);
        licenseCreator.contact(CONTACT_NAME, CONTACT_EMAIL);
        licenseCreator.partner(PARTNER);
        // -1 marks an unlimited license: the creator gets the unlimited flag instead of a maximum,
        // while the map still records -1, which LicenseTester reads as unlimited.
        if (maxNumberOfUsers == -1)
        {
            licenseCreator.unlimitedNumberOfUsers(true);
        }
        else
        {
            licenseCreator.maximumNumberOfUsers(maxNumberOfUsers);
        }
        licenseCreator.creationDate(creationDate);
        licenseCreator.purchaseDate(purchaseDate);
        licenseCreator.expiryDate(expiryDate);
        licenseCreator.maintenanceExpiryDate(maintenanceExpiryDate);
        licenseCreator.supportEntitlementNumber(SEN);
        licenseCreator.evaluation(evaluation);
        licenseCreator.property("some-property", "some-value");

        // The product builder is activated and given the type and cluster nodes, and it is
        // registered after all the shared fields have been set.
        licenseCreator.product(new DefaultConfluenceLicenseBuilder().activate(true).licenseType(type).clusterNodes(clusterNodes));

        final Map<String, Object> licenseProperties = new HashMap<String, Object>();
        licenseProperties.put("ServerID", serverId);
        licenseProperties.put("Description", DESCRIPTION);
        licenseProperties.put("Organisation", ORGANISATION);
        licenseProperties.put("ContactName", CONTACT_NAME);
        licenseProperties.put("ContactEMail", CONTACT_EMAIL);
        licenseProperties.put("PartnerName", PARTNER);
        licenseProperties.put("NumberOfUsers", maxNumberOfUsers);
        licenseProperties.put("CreationDate", creationDate);
        licenseProperties.put("PurchaseDate", purchaseDate);
        licenseProperties.put("LicenseExpiryDate", expiryDate);
        licenseProperties.put("MaintenanceExpiryDate", maintenanceExpiryDate);
        licenseProperties.put("SEN", SEN);
        licenseProperties.put("Evaluation", evaluation);
        // The type is stored by its enum name, the same form that LicenseTester reads from the
        // decoded license through getLicenseType().name().
        licenseProperties.put("LicenseTypeName", type.name());
        licenseProperties.put("NumberOfClusterNodes", clusterNodes);

        // create() encodes whatever the creator holds at this point, so every setter above must
        // already have run.
        return new TestLicense(licenseCreator.create(), licenseProperties, licenseVersion);
    }

    /**
     * Follows the same steps as getConfluenceLicense, except that the Jira product builder takes a
     * license edition instead of cluster nodes, and the map records that edition.
     */
    public TestLicense getJiraLicense(
            final String serverId,
            final LicenseType type,
            final LicenseEdition edition,
            final String creationDateString,
            final String purchaseDateString,
            final String expiryDateString,
            final String maintenanceExpiryDateString,
            final int maxNumberOfUsers,
            final boolean evaluation)
    {
        final Date creationDate = DateEditor.getDate(creationDateString);
        final Date purchaseDate = DateEditor.getDate(purchaseDateString);
        final Date expiryDate = DateEditor.getDate(expiryDateString);
        final Date maintenanceExpiryDate = DateEditor.getDate(maintenanceExpiryDateString);

        licenseCreator.serverId(serverId);
        licenseCreator.description(DESCRIPTION);
        licenseCreator.organisation(ORGANISATION);
        licenseCreator.contact(CONTACT_NAME, CONTACT_EMAIL);
        licenseCreator.partner(PARTNER);
        if (maxNumberOfUsers == -1)
        {
            licenseCreator.unlimitedNumberOfUsers(true);
        }
        else
        {
            licenseCreator.maximumNumberOfUsers(maxNumberOfUsers);
        }
        licenseCreator.creationDate(creationDate);
        licenseCreator.purchaseDate(purchaseDate);
        licenseCreator.expiryDate(expiryDate);
        licenseCreator.maintenanceExpiryDate(maintenanceExpiryDate);
        licenseCreator.supportEntitlementNumber(SEN);
        licenseCreator.evaluation(evaluation);
        licenseCreator.property("some-property", "some-value");

        licenseCreator.product(new DefaultJiraLicenseBuilder().activate(true).licenseType(type).licenseEdition(edition));

        final Map<String, Object> licenseProperties = new HashMap<String, Object>();
        licenseProperties.put("ServerID", serverId);
        licenseProperties.put("Description", DESCRIPTION);
        licenseProperties.put("Organisation", ORGANISATION);
        licenseProperties.put("ContactName", CONTACT_NAME);
        licenseProperties.put("ContactEMail", CONTACT_EMAIL);
        licenseProperties.put("PartnerName", PARTNER);
        licenseProperties.put("NumberOfUsers", maxNumberOfUsers);
        licenseProperties.put("CreationDate", creationDate);
        licenseProperties.put("PurchaseDate", purchaseDate);
        licenseProperties.put("LicenseExpiryDate", expiryDate);
        licenseProperties.put("MaintenanceExpiryDate", maintenanceExpiryDate);
        licenseProperties.put("SEN", SEN);
        licenseProperties.put("Evaluation", evaluation);
        licenseProperties.put("LicenseTypeName", type.name());
        // The edition is stored as the enum object itself, while the type is stored by name.
        licenseProperties.put("LicenseEdition", edition);

        return new TestLicense(licenseCreator.create(), licenseProperties, licenseVersion);
    }
}
