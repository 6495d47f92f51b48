/*
 * Tests DataParser on an XML feed read from a byte stream. parse() fills one mixed item list in
 * document order, plus separate lists of contacts, projects and companies that share the same
 * objects. It turns the lastUpdate attribute into a Date and picks localized texts by language,
 * falling back when the asked-for language is absent. Two more cases cover a bad change date,
 * which only leaves that field unset, and a bad lastUpdate, which throws and leaves every result
 * empty.
 */
package com.drasalix.romanblack.SkCataloguePlugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Address;
import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Company;
import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Contact;
import com.drasalix.romanblack.SkCataloguePlugin.data.entities.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

/**
 * Robolectric supplies the Android framework on the plain JVM for this test.
 */
@RunWith(RobolectricTestRunner.class)
public class DataParserTest {

    /**
     * One contact, one project and one company under items, with texts in several lang variants.
     * The company's TeamMembers wrap a nested Contact element that must not become an item of its
     * own.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<Config><items lastUpdate=\"1400000000\">"
            + "<Contact><Id> c1 </Id><ChangeDate>Sat, 12 Aug 1995 13:30:00 GMT</ChangeDate>"
            + "<Name lang=\"en\">Ivan Petrov</Name><Name lang=\"ru\">Иван Петров</Name>"
            + "<JobPosition lang=\"en\">CEO</JobPosition><Biography lang=\"de\">Gründer</Biography>"
            + "<AvatarUrl>http://img/c1.png</AvatarUrl><AvatarResPath>img/c1.png</AvatarResPath>"
            + "</Contact>"
            + "<Project><Id>p1</Id><Name lang=\"en\">Rocket</Name>"
            + "<CompanyId>co1</CompanyId><ClusterCodes><ClusterCode>IT</ClusterCode>"
            + "<ClusterCode>SPACE</ClusterCode></ClusterCodes><ManagerContactId>c1</ManagerContactId>"
            + "<Annotation lang=\"ru\">Ракета</Annotation><Annotation lang=\"en\">A rocket</Annotation>"
            + "<InvestmentOpportunities lang=\"en\">Shares</InvestmentOpportunities>"
            + "<MarketDescription lang=\"en\">Orbit</MarketDescription>"
            + "<SlidesharePresentationUrl lang=\"en\">http://slides/p1</SlidesharePresentationUrl>"
            + "<SlidesharePresentationUrl_res lang=\"en\">slides/p1</SlidesharePresentationUrl_res>"
            + "<GrantSum>100</GrantSum><InvestmentsSum>200</InvestmentsSum>"
            + "<FinancingNeedsSum>300</FinancingNeedsSum><GrantReceived>TRUE</GrantReceived>"
            + "</Project>"
            + "<Company><Id>co1</Id><Name lang=\"en\">Acme</Name><ShortName lang=\"en\">AC</ShortName>"
            + "<ActualAddress><PostalCode>101000</PostalCode><Country lang=\"en\">Russia</Country>"
            + "<City lang=\"en\">Moscow</City><AddressLine lang=\"en\">Tverskaya 1</AddressLine>"
            + "</ActualAddress>"
            + "<LegalAddress><PostalCode>190000</PostalCode><Country lang=\"en\">Russia</Country>"
            + "<City lang=\"en\">Saint Petersburg</City><AddressLine lang=\"en\">Nevsky 2</AddressLine>"
            + "</LegalAddress>"
            + "<Website>http://acme.example</Website><Email>info@acme.example</Email>"
            + "<Description lang=\"en\">Rockets</Description><Logo_url lang=\"en\">http://logo</Logo_url>"
            + "<LogoUrl_res lang=\"en\">logo.png</LogoUrl_res>"
            + "<Investors><Investor><InvestorId>c7</InvestorId></Investor>"
            + "<Investor><InvestorId>c8</InvestorId></Investor></Investors>"
            + "<TeamMembers><Contact><InvestorId>c1</InvestorId></Contact></TeamMembers>"
            + "</Company></items></Config>";

    /**
     * Encodes as UTF-8 so the Cyrillic and umlaut texts reach the parser intact; it does not call
     * parse(), so the failing case can call it inside assertThrows.
     */
    private static DataParser parser(String xml) {
        return new DataParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static DataParser parse(String xml) throws Exception {
        DataParser parser = parser(xml);
        parser.parse();
        return parser;
    }

    @Test
    public void parsesContactProjectAndCompany() throws Exception {
        DataParser parser = parse(FEED);

        // lastUpdate is given in seconds: 1400000000 becomes 1400000000000 ms.
        assertEquals(new Date(1400000000000L), parser.getLastUpdate());
        // Three items, so the Contact nested inside TeamMembers is not counted.
        assertEquals(3, parser.getItems().size());

        Contact contact = parser.getContacts().get(0);
        // The per-kind list and the mixed list hold the very same object.
        assertSame(contact, parser.getItems().get(0));
        // The Id text " c1 " comes back trimmed.
        assertEquals("c1", contact.getId());
        // The ChangeDate text must give the same instant that Date's own string constructor gives
        // for it.
        assertEquals(new Date("Sat, 12 Aug 1995 13:30:00 GMT"), contact.getLastChangeDate());
        // With no language given, the ru variant is chosen over en.
        assertEquals("Иван Петров", contact.getName());
        assertEquals("Ivan Petrov", contact.getName("en"));
        // Only an en JobPosition exists, so the no-argument getter falls back to it; Biography
        // likewise falls back to its sole de text.
        assertEquals("CEO", contact.getJobPosition());
        assertEquals("Gründer", contact.getBiography());
        assertEquals("http://img/c1.png", contact.getAvatarUrl());
        assertEquals("img/c1.png", contact.getAvatarResPath());

        Project project = parser.getProjects().get(0);
        assertSame(project, parser.getItems().get(1));
        // Asking for ru where only en exists also falls back, giving Rocket.
        assertEquals("Rocket", project.getName("ru"));
        assertEquals("co1", project.getCompanyId());
        // ClusterCodes keep their document order.
        assertEquals(Arrays.asList("IT", "SPACE"), project.getClusterCodes());
        assertEquals("c1", project.getManagerContactId());
        assertEquals("Ракета", project.getAnnotation());
        assertEquals("A rocket", project.getAnnotation("en"));
        assertEquals("Shares", project.getInvestmentOpportunities());
        assertEquals("Orbit", project.getMarketDescription());
        // The _res variant of a tag feeds the ResPath getter, and the plain tag feeds the Url
        // getter.
        assertEquals("http://slides/p1", project.getSlidesharePresentationUrl());
        assertEquals("slides/p1", project.getSlidesharePresentationResPath());
        // The sums stay strings rather than numbers.
        assertEquals("100", project.getGrantSum());
        assertEquals("200", project.getInvestmentsSum());
        assertEquals("300", project.getFinancingNeedsSum());
        // GrantReceived written as upper-case TRUE still reads as true.
        assertTrue(project.isGrantReceived());

        Company company = parser.getCompanies().get(0);
        assertSame(company, parser.getItems().get(2));
        assertEquals("co1", company.getId());
        assertEquals("Acme", company.getName());
        assertEquals("AC", company.getShortName());
        // Each address is a separate object, filled from the nested ActualAddress or LegalAddress
        // element.
        Address actual = company.getActualAddress();
        assertEquals("101000", actual.getPostalCode());
        assertEquals("Russia", actual.getCountry());
        assertEquals("Moscow", actual.getCity());
        assertEquals("Tverskaya 1", actual.getAddressLine());
        Address legal = company.getLegalAddress();
        assertEquals("190000", legal.getPostalCode());
        assertEquals("Saint Petersburg", legal.getCity("en"));
        assertEquals("Nevsky 2", legal.getAddressLine());
        assertEquals("http://acme.example", company.getWebSite());
        assertEquals("info@acme.example", company.geteMail());
        assertEquals("Rockets", company.getDescription());
        // Logo_url and LogoUrl_res feed the logo URL and the logo resource path.
        assertEquals("http://logo", company.getLogoUrl());
        assertEquals("logo.png", company.getLogoResPath());
        // Investor ids come from Investors/Investor/InvestorId in order, and team member ids from
        // TeamMembers/Contact/InvestorId.
        assertEquals(Arrays.asList("c7", "c8"), company.getInvestorIds());
        assertEquals(Arrays.asList("c1"), company.getTeamMembersIds());
    }

    @Test
    public void unparsableChangeDateLeavesDateUnsetAndParsingGoesOn() throws Exception {
        // Contact a has a ChangeDate that is not a date; contact b follows it to show that parsing
        // goes on.
        DataParser parser = parse("<Config><items lastUpdate=\"1\">"
                + "<Contact><Id>a</Id><ChangeDate>not a date</ChangeDate></Contact>"
                + "<Contact><Id>b</Id></Contact>"
                + "</items></Config>");

        assertEquals(2, parser.getContacts().size());
        // The failed date leaves null rather than some default.
        assertNull(parser.getContacts().get(0).getLastChangeDate());
        assertEquals("b", parser.getContacts().get(1).getId());
    }

    @Test
    public void nonNumericLastUpdateEndsParseWithAnErrorAndNothingPublished() {
        // Replaces the lastUpdate value, the only place that number occurs in FEED, with text that
        // is not a number.
        DataParser parser = parser(FEED.replace("1400000000", "yesterday"));

        // parse() lets the NumberFormatException escape instead of catching it.
        assertThrows(NumberFormatException.class, parser::parse);

        // After the throw, lastUpdate is null and all four lists are empty, and the getters still
        // answer rather than fail.
        assertNull(parser.getLastUpdate());
        assertTrue(parser.getItems().isEmpty());
        assertTrue(parser.getContacts().isEmpty());
        assertTrue(parser.getProjects().isEmpty());
        assertTrue(parser.getCompanies().isEmpty());
    }
}
