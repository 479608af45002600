/*
 * Runs every row of a CSV export through the license checks. StreamingCsvToBean parses each row
 * into a HamsRecord and hands it to the anonymous visitor defined here. The visitor decodes the
 * row's license string through the license manager. For each product license it finds, it fills a
 * property map from the decoded license and the row, then calls LicenseTester.testLicense for that
 * product. Rows with no license are skipped, and any exception in a row is caught and logged by
 * the parser, which then moves on.
 */
package com.atlassian.extras.test.hams;

import com.atlassian.extras.api.AtlassianLicense;
import com.atlassian.extras.api.Contact;
import com.atlassian.extras.api.ProductLicense;
import com.atlassian.extras.core.LicenseManagerFactory;
import com.atlassian.extras.test.LicenseTester;
import com.atlassian.extras.test.TestLicense;

import java.io.FileReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HamsLicenseTester
{
    public static void main(String[] args) throws Exception {
        HamsRecordVisitor visitor = new HamsRecordVisitor() {
            public void visit(HamsRecord record)
                throws Exception
            {
                // license stays null when the CSV cell was empty, because the record's setters
                // skip empty values.
                if (record.license == null)
                    return;

                Map<String, Object> props = new HashMap<String, Object>();
                // nodes is -1 when the row had no node count.
                props.put("NumberOfClusterNodes", record.nodes);
                TestLicense testLicense = new TestLicense(record.license, props, 1);
                AtlassianLicense atlassianLicense = LicenseManagerFactory.getLicenseManager().getLicense(record.license);

                Collection<ProductLicense> licenses = atlassianLicense.getProducLicenses();

                // The same props map is reused for every product license in the record, so a key
                // set for one product stays for the next unless it is overwritten. PartnerName is
                // removed explicitly, but ContactName and ContactEMail keep the previous product's
                // values when a later product has no contacts.
                for(ProductLicense productLicense : licenses)
                {
                    props.put("Organisation", productLicense.getOrganisation().getName());
                    if (productLicense.getPartner() == null)
                        props.remove("PartnerName");
                    else
                        props.put("PartnerName", productLicense.getPartner().getName());

                    // When the row has a type, a case-insensitive substring test decides the flag:
                    // 'Commercial Evaluation' gives true and 'Commercial' gives false. Only a row
                    // without a type falls back to the decoded license's own flag.
                    if (record.type != null)
                        props.put("Evaluation", (record.type.toLowerCase().indexOf("evaluation") != -1));
                    else
                        props.put("Evaluation", productLicense.isEvaluation());

                    if (productLicense.getContacts().size() > 0)
                    {
                        Contact contact = productLicense.getContacts().iterator().next();
                        props.put("ContactName", contact.getName());
                        props.put("ContactEMail", contact.getEmail());
                    }

                    props.put("NumberOfUsers", productLicense.getMaximumNumberOfUsers());
                    props.put("Description", productLicense.getDescription());
                    props.put("CreationDate", productLicense.getCreationDate());
                    props.put("PurchaseDate", productLicense.getPurchaseDate());
                    props.put("LicenseExpiryDate", productLicense.getExpiryDate());
                    props.put("MaintenanceExpiryDate", productLicense.getMaintenanceExpiryDate());
                    props.put("LicenseTypeName", productLicense.getLicenseType().name());

                    LicenseTester.testLicense(testLicense, atlassianLicense, productLicense.getProduct());
                }
            }
        };

        StreamingCsvToBean csvToBean = new StreamingCsvToBean();
        // A null writer turns off copying of failed rows, but they are still printed to standard
        // error.
        csvToBean.parse(new FileReader(args.length > 0 ? args[0] : "/Users/jdoe/Documents/Temp/licenses/faulty_licenses.csv"),
                null, visitor);
    }
}
