package com.atlassian.extras.test;

import com.atlassian.extras.api.LicenseEdition;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.Product;
import com.atlassian.extras.common.test.rule.EnvRule;
import com.atlassian.extras.core.LicenseManagerFactory;
import com.atlassian.extras.encoder.impl.AtlassianLicenseCreator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Each licence is built, decoded and checked under both line separators and every default charset.
 */
public class LicenseRoundTripTest
{
    @Rule
    public EnvRule envRule = new EnvRule();

    private final TestLicenseFactory factory = new TestLicenseFactory(new AtlassianLicenseCreator(), 2);

    @Before
    public void forgetDecodedLicenses()
    {
        LicenseManagerFactory.getLicenseManager().clear();
    }

    @Test
    public void confluenceLicenseDecodesToItsValues()
    {
        final TestLicense expected = factory.getConfluenceLicense("SERVER-1", LicenseType.COMMERCIAL,
                "2020-01-01", "2020-01-02", "2021-01-01", "2021-01-02", 50, false, 4);
        LicenseTester.testLicense(expected, LicenseManagerFactory.getLicenseManager().getLicense(expected.getLicense()), Product.CONFLUENCE);
    }

    @Test
    public void jiraLicenseDecodesToItsValues()
    {
        final TestLicense expected = factory.getJiraLicense("SERVER-2", LicenseType.ACADEMIC, LicenseEdition.ENTERPRISE,
                "2020-03-01", "2020-03-01", "2020-04-01", "2020-04-01", -1, true);
        LicenseTester.testLicense(expected, LicenseManagerFactory.getLicenseManager().getLicense(expected.getLicense()), Product.JIRA);
    }
}
