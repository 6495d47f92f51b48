/*
 * Builds Contact, Project and Company entities from an XML catalogue read from one input stream,
 * using the android.sax callback tree. parse() first registers start, end and end-text listeners
 * on fixed element paths under Config/items, then runs the stream through Xml.parse, which fires
 * those listeners in document order. The listeners share mutable fields: the entity being filled,
 * the address being filled and the last lang attribute seen. Each value therefore lands on
 * whichever entity's tags enclose it. Entities that report themselves valid at their closing tag
 * are appended to a combined list and to a per-type list, which the getters expose after parse()
 * returns.
 */
package com.drasalix.romanblack.SkCataloguePlugin.utils;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Log;
import android.util.Xml;

import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Address;
import com.drasalix.romanblack.SkCataloguePlugin.data.entities.BaseEntity;
import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Company;
import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Contact;
import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Project;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Xml data parser.
 */
public class DataParser {

    /**
     * Held untouched by the constructor and read once by parse(); after that the stream is
     * consumed.
     */
    private InputStream source;
    /**
     * Shared by every lang-aware element: its start listener stores the element's lang attribute
     * here, and its end-text listener reads it back. Attributes.getValue returns null when the
     * attribute is absent, so a tag without lang passes null on. Once overwritten, the field never
     * returns to LANG_EN.
     */
    private String currentLangAttr = BaseEntity.LANG_EN;

    /**
     * Stays null until an items start tag has been seen.
     */
    private Date lastUpdate = null;
    /**
     * Each of these three holds the entity whose tags are currently open. It is created by that
     * element's start listener and set back to null by its end listener, so child listeners can
     * tell whether they are inside an entity.
     */
    private Contact currentContact = null;
    private Project currentProject = null;
    private Company currentCompany = null;
    /**
     * Shared by the ActualAddress and LegalAddress blocks; replaced at each address start tag and
     * never reset to null afterwards.
     */
    private Address currentAddress = null;

    /**
     * Every accepted entity of all three types, in the order their closing tags appear. The typed
     * lists below hold the same objects split by type, so each accepted entity sits in this list
     * and in exactly one typed list. parse() does not clear any of them.
     */
    private ArrayList<BaseEntity> items = new ArrayList<BaseEntity>();
    private ArrayList<Contact> contacts = new ArrayList<Contact>();
    private ArrayList<Project> projects = new ArrayList<Project>();
    private ArrayList<Company> companies = new ArrayList<Company>();

    /**
     * Constructor.
     * @param source xml source input stream
     */
    public DataParser(InputStream source) {
        this.source = source;
    }

    /**
     * Parse data source.
     * @throws IOException on a read error
     * @throws SAXException on malformed XML
     * @throws NumberFormatException on a missing or non-numeric lastUpdate
     */
    public void parse() throws IOException, SAXException {
        // Only paths built from this root get listeners. android.sax skips any other element, or a
        // known name at another depth, without error, so for example a Contact placed directly
        // under Config is ignored.
        RootElement root = new RootElement("Config");

        // Contact, Project and Company are all registered as direct children of this element, so
        // they are only seen under Config/items.
        Element items = root.getChild("items");
        items.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                String timeStamp = attributes.getValue("lastUpdate");
                // The lastUpdate attribute is read as whole seconds and scaled to milliseconds.
                // The L suffix forces long arithmetic, so 1400000000 becomes 1400000000000 ms
                // without int overflow. A missing attribute, non-numeric text, or a value above
                // Integer.MAX_VALUE makes parseInt throw. That ends the whole parse, and the catch
                // at the bottom of this method passes the exception on to the caller.
                lastUpdate = new Date(Integer.parseInt(timeStamp) * 1000L);
            }
        });

        Element contact = items.getChild("Contact");
        contact.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // A fresh Contact for each opening tag; the child listeners below write into this
                // object until the matching closing tag.
                currentContact = new Contact();
            }
        });
        contact.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // The start listener of the same element always runs first, so currentContact is
                // non-null here. The contact is kept only if isValid() is true once all of its
                // children have been applied; otherwise it is dropped silently.
                if (currentContact.isValid()) {
                    // Inside parse() the name items refers to the local Element variable, which
                    // shadows the list field, so the list is reached through getItems().
                    getItems().add(currentContact);
                    getContacts().add(currentContact);
                }
                // Clearing it makes the null checks in the child listeners reject text until the
                // next Contact opens.
                currentContact = null;
            }
        });

        Element contactId = contact.getChild("Id");
        contactId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String id) {
                // Each contact child listener writes only while a contact is open and its
                // isValid() returns true at that moment. What isValid() checks belongs to the
                // entity, so a value is skipped whenever the entity is not valid when that child
                // closes.
                if (currentContact != null && currentContact.isValid()) {
                    // trim removes the whitespace and line breaks of indented XML, so text such as
                    // a newline, two spaces, 42 and a newline is stored as 42.
                    currentContact.setId(id.trim());
                }
            }
        });

        Element contactChangeDate = contact.getChild("ChangeDate");
        contactChangeDate.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String date) {
                if (currentContact != null && currentContact.isValid()) {
                    try {
                        // new Date(String) follows the legacy Date.parse rules and throws
                        // IllegalArgumentException on text it cannot read. The catch below
                        // swallows that and anything thrown by the setter, so an unreadable date
                        // leaves the entity's change date as it was and parsing goes on.
                        currentContact.setLastChangeDate(new Date(date.trim()));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });

        Element contactName = contact.getChild("Name");
        contactName.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // Read at the start tag so the value is ready when this element's text ends. The
                // end-text listener of a leaf element runs before any sibling's start listener, so
                // each text is paired with its own lang.
                currentLangAttr = attributes.getValue("lang");
            }
        });
        contactName.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String name) {
                if (currentContact != null && currentContact.isValid()) {
                    // Passes the language captured at this element's start tag together with the
                    // trimmed text; a Name tag without lang passes null.
                    currentContact.addName(currentLangAttr, name.trim());
                }
            }
        });

        Element contactJobPosition = contact.getChild("JobPosition");
        contactJobPosition.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        contactJobPosition.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String jobPosition) {
                if (currentContact != null && currentContact.isValid()) {
                    currentContact.addJobPosition(currentLangAttr, jobPosition.trim());
                }
            }
        });

        Element contactBiography = contact.getChild("Biography");
        contactBiography.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        contactBiography.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String biography) {
                if (currentContact != null && currentContact.isValid()) {
                    currentContact.addBiography(currentLangAttr, biography.trim());
                }
            }
        });

        // AvatarUrl and AvatarResPath register no start listener, so they leave currentLangAttr
        // untouched and carry no language.
        Element contactAvatarUrl = contact.getChild("AvatarUrl");
        contactAvatarUrl.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String url) {
                if (currentContact != null && currentContact.isValid()) {
                    currentContact.setAvatarUrl(url.trim());
                }
            }
        });

        Element contactAvatarResPath = contact.getChild("AvatarResPath");
        contactAvatarResPath.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String path) {
                if (currentContact != null && currentContact.isValid()) {
                    currentContact.setAvatarResPath(path.trim());
                }
            }
        });

        // Project follows the same lifecycle as Contact: created at the opening tag, filled by its
        // children, kept at the closing tag only if isValid() is true, then cleared.
        Element project = items.getChild("Project");
        project.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentProject = new Project();
            }
        });
        project.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Non-null here for the same reason as for Contact: this element's start listener
                // always precedes its end listener.
                if (currentProject.isValid()) {
                    getItems().add(currentProject);
                    getProjects().add(currentProject);
                }
                currentProject = null;
            }
        });

        Element projectId = project.getChild("Id");
        projectId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String id) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.setId(id.trim());
                }
            }
        });

        Element projectChangeDate = project.getChild("ChangeDate");
        projectChangeDate.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String date) {
                if (currentProject != null && currentProject.isValid()) {
                    try {
                        currentProject.setLastChangeDate(new Date(date.trim()));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });

        Element projectName = project.getChild("Name");
        projectName.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectName.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String name) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.addName(currentLangAttr, name.trim());
                }
            }
        });

        Element projectCompanyId = project.getChild("CompanyId");
        projectCompanyId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String companyId) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.setCompanyId(companyId.trim());
                }
            }
        });

        Element projectClusterCodes = project.getChild("ClusterCodes");
        // ClusterCode is matched only inside ClusterCodes inside Project. Each occurrence calls
        // addClusterCode once, so three ClusterCode tags give three calls in document order. The
        // ClusterCodes element itself has no listener and only forms the path.
        Element projectClusterCode = projectClusterCodes.getChild("ClusterCode");
        projectClusterCode.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String clusterCode) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.addClusterCode(clusterCode.trim());
                }
            }
        });

        Element projectManagerContactId = project.getChild("ManagerContactId");
        projectManagerContactId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String managerContactId) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.setManagerContactId(managerContactId.trim());
                }
            }
        });

        Element projectAnnotation = project.getChild("Annotation");
        projectAnnotation.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectAnnotation.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String annotation) {
                if (currentProject != null && currentProject.isValid()) {
                    // Several Annotation tags with different lang values each call addAnnotation
                    // once, each with its own language.
                    currentProject.addAnnotation(currentLangAttr, annotation.trim());
                }
            }
        });

        Element projectInvestmentOpportunities = project.getChild("InvestmentOpportunities");
        projectInvestmentOpportunities.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectInvestmentOpportunities.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String investmentOpportunities) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.addInvestmentOpportunities(currentLangAttr, investmentOpportunities.trim());
                }
            }
        });

        Element projectMarketDescription = project.getChild("MarketDescription");
        projectMarketDescription.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectMarketDescription.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String marketDescription) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.addMarketDescription(currentLangAttr, marketDescription.trim());
                }
            }
        });

        Element projectSlidesharePresentationUrl = project.getChild("SlidesharePresentationUrl");
        projectSlidesharePresentationUrl.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectSlidesharePresentationUrl.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String url) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.addSlidesharePresentationUrl(currentLangAttr, url.trim());
                }
            }
        });

        // The tag name SlidesharePresentationUrl_res is matched exactly and case-sensitively, and
        // it is a separate path from SlidesharePresentationUrl above.
        Element projectSlidesharePresentationResPath = project.getChild("SlidesharePresentationUrl_res");
        projectSlidesharePresentationResPath.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectSlidesharePresentationResPath.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String path) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.addSlidesharePresentationResPath(currentLangAttr, path.trim());
                }
            }
        });

        // The lang value is stored in the shared field even though setGrantSum takes no language.
        // The stored value still replaces currentLangAttr for whatever element comes next.
        Element projectGrantSum = project.getChild("GrantSum");
        projectGrantSum.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectGrantSum.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String grantSum) {
                if (currentProject != null && currentProject.isValid()) {
                    // Kept as trimmed text; no number parsing happens here, so any text is passed
                    // on as is.
                    currentProject.setGrantSum(grantSum.trim());
                }
            }
        });

        Element projectInvestmentsSum = project.getChild("InvestmentsSum");
        projectInvestmentsSum.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectInvestmentsSum.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String investmentsSum) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.setInvestmentsSum(investmentsSum.trim());
                }
            }
        });

        Element projectFinancingNeedsSum = project.getChild("FinancingNeedsSum");
        projectFinancingNeedsSum.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectFinancingNeedsSum.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String financingNeedsSum) {
                if (currentProject != null && currentProject.isValid()) {
                    currentProject.setFinancingNeedsSum(financingNeedsSum.trim());
                }
            }
        });

        Element projectGrantReceived = project.getChild("GrantReceived");
        projectGrantReceived.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        projectGrantReceived.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String grantReceived) {
                if (currentProject != null && currentProject.isValid()) {
                    // Boolean.parseBoolean returns true only for true in any letter case, so TRUE
                    // gives true while yes, 1 or empty text give false. It never throws.
                    currentProject.setGrantReceived(Boolean.parseBoolean(grantReceived.trim()));
                }
            }
        });

        // Company follows the same open, fill, validate-and-keep, clear lifecycle as Contact and
        // Project.
        Element company = items.getChild("Company");
        company.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentCompany = new Company();
            }
        });
        company.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (currentCompany.isValid()) {
                    getItems().add(currentCompany);
                    getCompanies().add(currentCompany);
                }
                currentCompany = null;
            }
        });

        Element companyId = company.getChild("Id");
        companyId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String id) {
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.setId(id.trim());
                }
            }
        });

        Element companyChangeDate = company.getChild("ChangeDate");
        companyChangeDate.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String date) {
                if (currentCompany != null && currentCompany.isValid()) {
                    try {
                        currentCompany.setLastChangeDate(new Date(date.trim()));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });

        Element companyName = company.getChild("Name");
        companyName.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyName.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String name) {
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.addName(currentLangAttr, name.trim());
                }
            }
        });

        Element companyShortName = company.getChild("ShortName");
        companyShortName.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyShortName.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String shortName) {
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.addShortName(currentLangAttr, shortName.trim());
                }
            }
        });

        // A new Address is made at each ActualAddress opening tag and filled by the PostalCode,
        // Country, City and AddressLine listeners below.
        Element companyActualAddress = company.getChild("ActualAddress");
        companyActualAddress.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentAddress = new Address();
            }
        });
        companyActualAddress.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // The address is attached by reference at its closing tag, after all its children
                // have run. If the company is not valid at that point, the filled address is
                // discarded.
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.setActualAddress(currentAddress);
                }
            }
        });

        Element companyActualPostalCode = companyActualAddress.getChild("PostalCode");
        companyActualPostalCode.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String postalCode) {
                // Address children skip the company checks and write straight into currentAddress.
                // The address's own start listener always runs before its children, so the field
                // is non-null here.
                currentAddress.setPostalCode(postalCode.trim());
            }
        });

        Element companyActualCountry = companyActualAddress.getChild("Country");
        companyActualCountry.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyActualCountry.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String country) {
                // Country, City and AddressLine each pair the trimmed text with the lang captured
                // at their own start tag.
                currentAddress.addCountry(currentLangAttr, country.trim());
            }
        });

        Element companyActualCity = companyActualAddress.getChild("City");
        companyActualCity.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyActualCity.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String city) {
                currentAddress.addCity(currentLangAttr, city.trim());
            }
        });

        Element companyActualAddressLine = companyActualAddress.getChild("AddressLine");
        companyActualAddressLine.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyActualAddressLine.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String addressLine) {
                currentAddress.addAddressLine(currentLangAttr, addressLine.trim());
            }
        });

        // Reuses currentAddress. By the time LegalAddress opens, the actual address has already
        // been attached at its closing tag, so replacing the shared object here does not affect
        // it.
        Element companyLegalAddress = company.getChild("LegalAddress");
        companyLegalAddress.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentAddress = new Address();
            }
        });
        companyLegalAddress.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.setLegalAddress(currentAddress);
                }
            }
        });

        // android.sax matches by full path, so PostalCode under LegalAddress needs its own
        // registration even though it does the same thing as the one under ActualAddress.
        Element companyLegalPostalCode = companyLegalAddress.getChild("PostalCode");
        companyLegalPostalCode.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String postalCode) {
                currentAddress.setPostalCode(postalCode.trim());
            }
        });

        Element companyLegalCountry = companyLegalAddress.getChild("Country");
        companyLegalCountry.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyLegalCountry.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String country) {
                currentAddress.addCountry(currentLangAttr, country.trim());
            }
        });

        Element companyLegalCity = companyLegalAddress.getChild("City");
        companyLegalCity.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyLegalCity.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String city) {
                currentAddress.addCity(currentLangAttr, city.trim());
            }
        });

        Element companyLegalAddressLine = companyLegalAddress.getChild("AddressLine");
        companyLegalAddressLine.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyLegalAddressLine.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String addressLine) {
                currentAddress.addAddressLine(currentLangAttr, addressLine.trim());
            }
        });

        Element companyWebsite = company.getChild("Website");
        companyWebsite.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String website) {
                // Website and Email write with no null or isValid() check. The Company start
                // listener always runs before these children, so currentCompany is set and the
                // value is stored even on a company whose isValid() is false.
                currentCompany.setWebSite(website.trim());
            }
        });

        Element companyEmail = company.getChild("Email");
        companyEmail.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String email) {
                currentCompany.seteMail(email.trim());
            }
        });

        Element companyDescription = company.getChild("Description");
        companyDescription.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyDescription.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String description) {
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.addDescription(currentLangAttr, description.trim());
                }
            }
        });

        // Tag names are matched exactly: Logo_url here and LogoUrl_res below are distinct
        // elements, each with its own lang-aware add call.
        Element companyLogoUrl = company.getChild("Logo_url");
        companyLogoUrl.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyLogoUrl.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String logoUrl) {
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.addLogoUrl(currentLangAttr, logoUrl.trim());
                }
            }
        });

        Element companyLogoResPath = company.getChild("LogoUrl_res");
        companyLogoResPath.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLangAttr = attributes.getValue("lang");
            }
        });
        companyLogoResPath.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String logoResPath) {
                if (currentCompany != null && currentCompany.isValid()) {
                    currentCompany.addLogoResPath(currentLangAttr, logoResPath.trim());
                }
            }
        });

        // The path is Company, Investors, Investor, InvestorId. The two intermediate elements have
        // no listeners and only build the path. Each InvestorId tag adds one trimmed id to the
        // open company.
        Element investors = company.getChild("Investors");
        Element investor = investors.getChild("Investor");
        Element investorId = investor.getChild("InvestorId");
        investorId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String id) {
                currentCompany.addInvestorId(id.trim());
            }
        });

        Element teamMembers = company.getChild("TeamMembers");
        // This Contact matches only the path Company, TeamMembers, Contact, which is distinct from
        // items/Contact. It therefore never creates a currentContact. Only its InvestorId child is
        // read, adding one team member id per tag.
        Element teamMember = teamMembers.getChild("Contact");
        Element teamMemberId = teamMember.getChild("InvestorId");
        teamMemberId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String id) {
                currentCompany.addTeamMemberId(id.trim());
            }
        });

        try {
            // The stream is always decoded as UTF-8, whatever the XML prolog declares. Any
            // exception ends parsing, whether from IO, malformed XML or a listener, and is thrown
            // on to the caller. Entities accepted before that point stay in the lists, and
            // lastUpdate keeps whatever it had.
            Xml.parse(source, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            Log.d("", "");
            // The caught variable is rethrown unchanged, so Java's precise rethrow lets the
            // compiler treat it as only IOException, SAXException or an unchecked exception, which
            // matches the throws clause.
            throw e;
        }
    }

    /**
     * Null if the document had no items element, or if parse() has not run or failed before
     * reaching it.
     */
    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Returns the list object itself, not a copy, so changes made by the caller show through here.
     * Another parse() on this instance would append to the same list.
     */
    public ArrayList<BaseEntity> getItems() {
        return items;
    }

    /**
     * The same Contact objects as in getItems(), limited to contacts and kept in closing-tag
     * order; this is also the live list.
     */
    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    /**
     * The live list of accepted Project objects, in the order their closing tags were reached.
     */
    public ArrayList<Project> getProjects() {
        return projects;
    }

    /**
     * The live list of accepted Company objects, each carrying whatever addresses, investor ids
     * and team member ids were read inside it.
     */
    public ArrayList<Company> getCompanies() {
        return companies;
    }
}
