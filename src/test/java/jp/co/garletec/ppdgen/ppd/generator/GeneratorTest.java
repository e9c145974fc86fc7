/*
 * Checks generated people against template settings by running Template, DataMaster and Generator
 * directly, with no window. The helper generate sets the count, initialises a DataMaster from the
 * template, and draws until that many people are kept, discarding any draw that throws
 * ReThrowException. Most tests set properties on a default template, then check every person or
 * count a share over many people. Two tests build their own templates and call outputCSVString
 * directly to check an imported column and the separators.
 */
package jp.co.garletec.ppdgen.ppd.generator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.garletec.ppdgen.exception.ReThrowException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.ppd.datamanager.DataConstants;
import jp.co.garletec.ppdgen.ppd.datamanager.DataMaster;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.TemplateUtil;
import jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EchoColumnTemplate;
import jp.co.garletec.ppdgen.template.column.NameColumnTemplate;
import jp.co.garletec.util.EncryptedDataReader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules generation rests on, through DataMaster, Generator and Template as GenerateThread joins them. */
class GeneratorTest {

    /** Draws people as GenerateThread does: a person outside the template's limits is drawn again. */
    private static List<PersonalData> generate(Template template, int count) throws Exception {
        template.setNumOfOutput(count);
        DataMaster manager = new DataMaster();
        manager.init(template);
        Generator generator = new Generator();
        List<PersonalData> people = new ArrayList<PersonalData>();
        // The loop ends only when count people are kept; there is no limit on the number of draws.
        while (people.size() < count) {
            try {
                PersonalData data = generator.generate(template, manager);
                // The row is built and thrown away so that a person who fails while being written
                // out is also drawn again, not kept.
                template.outputCSVString(data, template.getSeparator());
                people.add(data);
            } catch (ReThrowException again) {
                // drawn again
            }
        }
        return people;
    }

    @Test
    void ageLimitationByAgeKeepsEveryoneWithinTheLimits() throws Exception {
        Template template = TemplateUtil.getDefaultTemplate();
        template.setProperty("AgeLimitationMethod", "age");
        // Both limits are inclusive: ages 30 through 34 pass, while 29 and 35 would fail.
        template.setUnderLimitOfAge(30);
        template.setOverLimitOfAge(34);
        for (PersonalData person : generate(template, 200)) {
            assertTrue(person.getAge() >= 30 && person.getAge() <= 34, "age " + person.getAge());
        }
    }

    @Test
    void ageLimitationByBirthYearKeepsEveryoneWithinTheYears() throws Exception {
        Template template = TemplateUtil.getDefaultTemplate();
        template.setProperty("AgeLimitationMethod", "year");
        template.setUnderLimitOfYear(1970);
        template.setOverLimitOfYear(1979);
        for (PersonalData person : generate(template, 200)) {
            // The birth year is read from the birthday Calendar, not worked out from the age.
            int year = person.getBirthday().get(Calendar.YEAR);
            assertTrue(year >= 1970 && year <= 1979, "born " + year);
        }
    }

    @Test
    void fromFifteenEveryoneHasAWorkingStatusAndChildrenNone() throws Exception {
        Template template = TemplateUtil.getDefaultTemplate();
        template.setProperty("AgeLimitationMethod", "age");
        // The same template is reused and only its limits change. The band 0 to 14 lies wholly
        // under 15, and each other band lies wholly at or over it, so each band tests one side of
        // the rule.
        int[][] bands = { { 0, 14 }, { 40, 44 }, { 50, 54 }, { 60, 64 }, { 65, 69 }, { 80, 104 } };
        for (int[] band : bands) {
            template.setUnderLimitOfAge(band[0]);
            template.setOverLimitOfAge(band[1]);
            for (PersonalData person : generate(template, 200)) {
                // Both sides must agree: a person aged 14 needs status 0, and a person aged 40
                // needs any other status, whatever the sex.
                assertEquals(person.getAge() < 15, person.getWorkingStatus() == 0,
                        "age " + person.getAge() + " sex " + person.getSex() + " status " + person.getWorkingStatus());
            }
        }
    }

    @Test
    void blockNumbersAreDrawnWithinTheRowsRangeNotAlwaysItsMinimum() throws Exception {
        // Maps each gyosei code to the distinct block numbers seen there.
        Map<String, Set<String>> blocks = new HashMap<String, Set<String>>();
        for (PersonalData person : generate(TemplateUtil.getDefaultTemplate(), 1000)) {
            String reading = person.getAddress4Reading();
            // Only readings shaped like 12-3 count, and the part before the hyphen is the block
            // number.
            if (reading.matches("\\d+-\\d+")) {
                blocks.computeIfAbsent(person.getGyoseiCode(), code -> new HashSet<String>()).add(reading.split("-")[0]);
            }
        }
        // the made-up data's rows there: choban option 2 from 1 to 30, and the separator 番地 from 1 to 999
        assertTrue(blocks.get("13101").size() > 1, "13101 " + blocks.get("13101"));
        // As for 13101, more than one distinct block must have come up. A code with no such
        // reading makes get return null, and the test stops with an exception.
        assertTrue(blocks.get("27366").size() > 1, "27366 " + blocks.get("27366"));
    }

    @Test
    void banksAreDrawnByTheirSharesCreditUnionsIncluded() throws Exception {
        Set<String> creditUnions = new HashSet<String>();
        // The credit unions' bank codes come from the first column of this encrypted resource,
        // read with the key and algorithm held in DataConstants.
        EncryptedDataReader reader = new EncryptedDataReader();
        reader.open(getClass().getClassLoader().getResource("edata/ZC/bank_code_3.dat"),
                DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        for (String[] row; (row = reader.readCSVLine()) != null;) {
            creditUnions.add(row[0]);
        }
        reader.close();
        Template template = TemplateUtil.getDefaultTemplate();
        // This is turned off so that banks are drawn from the whole table.
        template.getBankTableTemplate().setProperty("TestBankOnly", "false");
        // of 926: city banks 241, regional banks 478, credit unions 59, the postal bank 148
        int unions = 0, postal = 0;
        // At those shares, the postal bank should get about 148/926 of 1000 people, near 160,
        // which leaves room under the 250 bound.
        for (PersonalData person : generate(template, 1000)) {
            unions += creditUnions.contains(person.getBankCode()) ? 1 : 0;
            // a postal branch has its generated code as its name
            postal += person.getBankBranchName().equals(person.getBankBranchCode()) ? 1 : 0;
        }
        assertTrue(unions > 0, "no credit union");
        assertTrue(postal < 250, postal + " of 1000 at the postal bank");
    }

    @Test
    void withBankOrCardExclusiveNobodyHasBoth() throws Exception {
        Template template = TemplateUtil.getDefaultTemplate();
        template.setProperty("ExclusiveBankOrCard", "true");
        // With the two options excluding each other, a rate of 50 should give about 150 card
        // holders out of 300; the check allows 90 to 210.
        template.setRateOfCreditCard(50);
        int cards = 0;
        for (PersonalData person : generate(template, 300)) {
            boolean card = person.getCreditNumber().length() != 0;
            boolean bank = person.getBankAccountNumber().length() != 0;
            // Unequal flags mean exactly one of card and account is set.
            assertNotEquals(card, bank);
            cards += card ? 1 : 0;
        }
        assertTrue(cards > 90 && cards < 210, cards + " of 300 with a card");
    }

    @Test
    void withoutExclusionEveryoneHasBoth() throws Exception {
        Template template = TemplateUtil.getDefaultTemplate();
        // With the default template, each person must have both a card number and a bank account
        // number.
        for (PersonalData person : generate(template, 100)) {
            assertFalse(person.getCreditNumber().isEmpty());
            assertFalse(person.getBankAccountNumber().isEmpty());
        }
    }

    @Test
    void uniqueIDsAndUniqueUserIDsAreNeverGivenTwice() throws Exception {
        Template template = TemplateUtil.getDefaultTemplate();
        // Only the user ID table is set to be unique; the unique ID is expected to be distinct
        // without any setting.
        template.getUserIDTableTemplate().setProperty("IsUnique", "true");
        Set<String> ids = new HashSet<String>();
        Set<String> userIDs = new HashSet<String>();
        List<PersonalData> people = generate(template, 1000);
        for (PersonalData person : people) {
            ids.add(person.getUniqueID());
            userIDs.add(person.getUserID());
        }
        // A set as large as the list means no value came up twice among the 1000 people.
        assertEquals(people.size(), ids.size());
        assertEquals(people.size(), userIDs.size());
    }

    @Test
    void mailAddressesTakeTheTemplatesDomainsAndLeaveThemAsTheyWere() throws Exception {
        Template template = TemplateUtil.getDefaultTemplate();
        // A copy is taken before generating, so the last assertion shows any change made to the
        // template's own list.
        String[] domains = template.getEMailTableTemplate().getDomainList().clone();
        for (PersonalData person : generate(template, 50)) {
            // The domain is everything after the first @.
            String domain = person.getMail().substring(person.getMail().indexOf('@') + 1);
            assertTrue(Arrays.asList(domains).contains(domain), person.getMail());
        }
        assertArrayEquals(domains, template.getEMailTableTemplate().getDomainList());
    }

    @Test
    void anImportColumnTakesItsValuesFromTheUsersFileInTurn(@TempDir Path dir) throws Exception {
        Path csv = dir.resolve("members.csv");
        // Writes a header and two rows in MS932, the second row with quoted fields.
        Files.write(csv, "id,name\n1,佐藤\n\"2\",\"鈴木\"\n".getBytes("MS932"));
        Template template = new Template();
        CSVImportColumnTemplate imported = new CSVImportColumnTemplate();
        imported.setImportFileName(csv.toString());
        // Column numbers start at 1, so 2 picks the file's second column, the name.
        imported.setDataColumn(2);
        imported.setCharset("MS932");
        imported.setHasHeaderLine(true);
        template.addColumn(imported);
        template.addColumn(new NameColumnTemplate());
        // Three rows are drawn from two data rows: the third takes the first row again, as the
        // expected list shows.
        template.setNumOfOutput(3);
        DataMaster manager = new DataMaster();
        manager.init(template);

        List<String> values = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            // Each row uses a new Generator with the one shared DataMaster. Field 0 of the output
            // row is the imported value, with its quotes removed.
            values.add(template.outputCSVString(new Generator().generate(template, manager), ",").split(",")[0]);
        }
        assertEquals(Arrays.asList("佐藤", "鈴木", "佐藤"), values);
    }

    @Test
    void rfc4180QuotesEveryFieldAndDoublesInnerQuotes() {
        Template template = new Template();
        EchoColumnTemplate plain = new EchoColumnTemplate();
        plain.setString("abc");
        EchoColumnTemplate quoted = new EchoColumnTemplate();
        quoted.setString("say \"hi\", then go");
        template.addColumn(plain);
        template.addColumn(quoted);
        // RFC4180 quotes every field and doubles each quote inside one, so say "hi", then go is
        // written as "say ""hi"", then go" inside quotes.
        template.setProperty("Separator", "RFC4180");

        assertEquals("\"abc\",\"say \"\"hi\"\", then go\"",
                template.outputCSVString(PersonalData.SAMPLE, template.getSeparator()));
        // With TAB nothing is quoted, and the comma inside the second value is left as it is.
        template.setProperty("Separator", "TAB");
        assertEquals("abc\tsay \"hi\", then go",
                template.outputCSVString(PersonalData.SAMPLE, template.getSeparator()));
    }
}
