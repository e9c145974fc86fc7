/*
 * Generates a credit card entry (brand, hyphen-grouped number, expiry year and month, holder name
 * readings) for one PersonalData record. init must run first: it fills one list of integer number
 * heads per brand prefix from encrypted resource files, and putCreditCard draws from those lists.
 * When the template limits output to test numbers, a number is picked from a fixed table instead
 * and the lists are not read. In the generated path a six-digit head, a random nine-digit body
 * and, except for American Express, one more random digit form the number, and any result that
 * passes checkDigit is altered by changeLastDigit. NameDataManager is consulted only when the card
 * holder's first name is taken from a relative.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.EncryptedDataReader;
import jp.co.garletec.util.RandomUtil;

public class CreditDataManager {

    /**
     * Each list holds the integer heads read by init for one prefix group; putCreditCard zero-pads
     * a head to six digits as the start of the number. The constructor sizes are initial
     * capacities only.
     */
    private List<Integer> amex  = new ArrayList<Integer>( 9000);
    private List<Integer> jcb   = new ArrayList<Integer>( 3200);
    private List<Integer> mc51  = new ArrayList<Integer>( 7500);
    private List<Integer> mc52  = new ArrayList<Integer>( 8000);
    private List<Integer> mc53  = new ArrayList<Integer>( 9000);
    private List<Integer> mc54  = new ArrayList<Integer>( 4500);
    private List<Integer> mc55  = new ArrayList<Integer>( 7500);
    /**
     * Cumulative thresholds out of 1000 for choosing a MasterCard list: below 12 mc51, 12–836 mc52
     * (825 in 1000), 837–956 mc53, 957–991 mc54, 992–999 mc55.
     */
    private int[] rateOfMC = {12, 837, 957, 992, 1000};   
    private List<Integer> visa40 = new ArrayList<Integer>( 7000);
    private List<Integer> visa42 = new ArrayList<Integer>( 6000);
    private List<Integer> visa43 = new ArrayList<Integer>( 6700);
    private List<Integer> visa44 = new ArrayList<Integer>( 5000);
    private List<Integer> visa45 = new ArrayList<Integer>( 5500);
    private List<Integer> visa46 = new ArrayList<Integer>( 7800);
    private List<Integer> visa48 = new ArrayList<Integer>( 8500);
    private List<Integer> visa49 = new ArrayList<Integer>( 6500);
    /**
     * Cumulative thresholds out of 1000 for the Visa lists; the chain in putCreditCard reads
     * positions 0, 2, 3, 4, 5, 6 and 8 only. Bands: below 24 visa40, 24–57 visa42, 58–76 visa43,
     * 77–84 visa44, 85–555 visa45, 556–566 visa46, 567–568 visa48, 569–999 visa49.
     */
    private int[] rateOfVISA = {24, 24, 58, 77, 85, 556, 567, 567, 569, 1000};

    /**
     * Cumulative brand thresholds out of 1000, in nameOfCard order: 13 American Express, 329 JCB,
     * 118 MasterCard, 540 Visa per thousand draws.
     */
    private int[] rateOfCard = {13, 342, 460, 1000};
    private String[] nameOfCard = {"American Express", "JCB", "MasterCard", "Visa"};
    /**
     * The order is part of the logic: putCreditCard maps indices 0–3 to American Express, 4–5 to
     * JCB, 6–8 to MasterCard and 9–10 to Visa, so inserting an entry shifts brands unless those
     * bounds change too.
     */
    private String[] testNumbers = 
        {
         "341111111111111", "378282246310005", "371449635398431", "378734493671000", // 4 - AmEx
         "3530111333300000", "3566002020360505",                                      // 2 - JCB
         "5431111111111111", "5555555555554444", "5105105105105100",                  // 3 - MasterCard
         "4111111111111111", "4012888888881881"                                       // 2 - Visa
        };

    /**
     * Seeded from a second Random, so each manager gets its own sequence.
     */
    private Random random = new Random(new Random().nextLong());
    private RandomUtil randomUtil = new RandomUtil();

    /**
     * Shared instance passed in by the caller; used only to pick a relative's first name for
     * family cards.
     */
    private NameDataManager nameManager = null;

    public CreditDataManager(NameDataManager nameManager) {
        this.nameManager = nameManager;
    }
        
    /**
     * Reads the thirteen resources in turn with one reader, opened and closed per file. Each list
     * is cleared before it is filled, so calling init again replaces its contents instead of
     * appending.
     */
    public void init() {
        EncryptedDataReader reader = new EncryptedDataReader();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/amex_empty_37.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        amex.clear();
        String string;
        while ((string = reader.readLine()) != null ) {
            // Every line must parse as a decimal int, or NumberFormatException stops init. An
            // empty resource leaves its list empty, and a later draw from it in putCreditCard
            // fails with IllegalArgumentException from nextInt(0).
            amex.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/jcb_empty_35.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        jcb.clear();
        while ((string = reader.readLine()) != null ) {
            jcb.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/mc_empty_51.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        mc51.clear();
        while ((string = reader.readLine()) != null ) {
            mc51.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/mc_empty_52.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        mc52.clear();
        while ((string = reader.readLine()) != null ) {
            mc52.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/mc_empty_53.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        mc53.clear();
        while ((string = reader.readLine()) != null ) {
            mc53.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/mc_empty_54.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        mc54.clear();
        while ((string = reader.readLine()) != null ) {
            mc54.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/mc_empty_55.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        mc55.clear();
        while ((string = reader.readLine()) != null ) {
            mc55.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_40.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa40.clear();
        while ((string = reader.readLine()) != null ) {
            visa40.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_42.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa42.clear();
        while ((string = reader.readLine()) != null ) {
            visa42.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_43.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa43.clear();
        while ((string = reader.readLine()) != null ) {
            visa43.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_44.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa44.clear();
        while ((string = reader.readLine()) != null ) {
            visa44.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_45.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa45.clear();
        while ((string = reader.readLine()) != null ) {
            visa45.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_46.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa46.clear();
        while ((string = reader.readLine()) != null ) {
            visa46.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_48.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa48.clear();
        while ((string = reader.readLine()) != null ) {
            visa48.add(Integer.parseInt(string));
        }
        reader.close();
        reader.open(
                this.getClass().getClassLoader().getResource(
                        "edata/ZE/visa_empty_49.dat"), 
                        DataConstants.CRYPT_KEY, 
                        DataConstants.CRYPT_ALGORITHM);

        visa49.clear();
        while ((string = reader.readLine()) != null ) {
            visa49.add(Integer.parseInt(string));
        }
        reader.close();
        
    }

    /**
     * Zero-padding formats: for example 7 becomes "07" with format2digit and 123 becomes "000123"
     * with format6digit.
     */
    private DecimalFormat format2digit = new DecimalFormat("00");
    private DecimalFormat format4digit = new DecimalFormat("0000");
    private DecimalFormat format6digit = new DecimalFormat("000000");
    private DecimalFormat format9digit = new DecimalFormat("000000000");

    /**
     * Sets the card fields on data. The template's test-number flag chooses between the fixed
     * table and generation from the lists filled by init. Both paths set company, number, expiry
     * year, expiry month and both account name readings.
     */
    public void putCreditCard(PersonalData data, Template template) throws PPDGenException {
        if (template.getCreditTableTemplate().isLimitTestNumber()) {
            // Uniform over all eleven table entries, so the brand split follows the table counts
            // (4, 2, 3, 2) rather than rateOfCard.
            int r = random.nextInt(testNumbers.length);
            String number = testNumbers[r];
            if (r < 4) {
                // AMEX
                data.setCreditCompany(nameOfCard[0]);
                // Fifteen-digit numbers are grouped 4-6-5, for example "341111111111111" becomes
                // "3411-111111-11111"; the sixteen-digit branches below use 4-4-4-4.
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 10) + "-" +
                        number.substring(10, number.length())
                        );
            } else if (r < 6) {
                // JCB
                data.setCreditCompany(nameOfCard[1]);
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 8) + "-" +
                        number.substring(8, 12) + "-" +
                        number.substring(12, number.length())
                        );
            } else if (r < 9) {
                // MasterCard
                data.setCreditCompany(nameOfCard[2]);
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 8) + "-" +
                        number.substring(8, 12) + "-" +
                        number.substring(12, number.length())
                        );
            } else {
                // Visa
                data.setCreditCompany(nameOfCard[3]);
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 8) + "-" +
                        number.substring(8, 12) + "-" +
                        number.substring(12, number.length())
                        );
            }
            // Offset of nextInt(9) - 3, that is -3 to +5 years from the current year; a draw of 0
            // gives three years before now.
            data.setCreditLimitYear(
                    format4digit.format(Calendar.getInstance().get(Calendar.YEAR) + random.nextInt(9) - 3)
            );
            data.setCreditLimitMonth(format2digit.format(random.nextInt(12) + 1));

            // The test path always uses the holder's own readings; family cards exist only in the
            // generated path.
            data.setCreditAccountFamilyName(data.getFamilyNameReading());
            data.setCreditAccountFirstName(data.getFirstNameReading());
        } else {
            // Uniform 0–999 compared against the cumulative rateOfCard thresholds, for example 350
            // falls in the MasterCard band 342–459.
            int r = random.nextInt(1000);
            if (r < rateOfCard[0]) {
                // AMEX
                data.setCreditCompany(nameOfCard[0]);
                int head = amex.get(random.nextInt(amex.size()));
                int body = random.nextInt(1000000000);
                // Six-digit head plus nine-digit body gives 15 digits; body 42 is padded to
                // "000000042".
                String number = new StringBuilder(format6digit.format(head)).append(format9digit.format(body)).toString();
                // checkDigit returns true when the Luhn sum is a multiple of 10. Such numbers get
                // a different last digit; that digit is never doubled, so changing it by 1 to 9
                // moves the sum off a multiple of 10 and the stored number fails the check.
                if (this.checkDigit(number))
                    number = changeLastDigit(number);
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 10) + "-" +
                        number.substring(10, number.length())
                        );
            } else if (r < rateOfCard[1]) {
                // JCB
                data.setCreditCompany(nameOfCard[1]);
                int head = jcb.get(random.nextInt(jcb.size()));
                int body = random.nextInt(1000000000);
                int foot = random.nextInt(10);
                // Head, body and one extra random digit give 16 digits for the 4-4-4-4 grouping.
                String number = new StringBuilder(format6digit.format(head))
                    .append(format9digit.format(body))
                    .append(foot)
                    .toString();
                if (this.checkDigit(number))
                    number = changeLastDigit(number);
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 8) + "-" +
                        number.substring(8, 12) + "-" +
                        number.substring(12, number.length())
                        );
            } else if (r < rateOfCard[2]) {
                // MasterCard
                data.setCreditCompany(nameOfCard[2]);
                List<Integer> mc;
                // Second independent draw out of 1000 that picks the MasterCard prefix list
                // through rateOfMC.
                int distro = random.nextInt(1000);
                if (distro < rateOfMC[0]) {
                    mc = mc51;
                } else if (distro < rateOfMC[1]) {
                    mc = mc52;
                } else if (distro < rateOfMC[2]) {
                    mc = mc53;
                } else if (distro < rateOfMC[3]) {
                    mc = mc54;
                } else {
                    mc = mc55;
                }
                int head = mc.get(random.nextInt(mc.size()));
                int body = random.nextInt(1000000000);
                int foot = random.nextInt(10);
                String number = new StringBuilder(format6digit.format(head))
                    .append(format9digit.format(body)).append(foot).toString();
                if (this.checkDigit(number))
                    number = changeLastDigit(number);
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 8) + "-" +
                        number.substring(8, 12) + "-" +
                        number.substring(12, number.length())
                        );
            } else {
                // Visa
                data.setCreditCompany(nameOfCard[3]);
                List<Integer> visa;
                // Second independent draw out of 1000 that picks the Visa prefix list through
                // rateOfVISA.
                int distro = random.nextInt(1000);
                if (distro < rateOfVISA[0]) {
                    visa = visa40;
                } else if (distro < rateOfVISA[2]) {
                    visa = visa42;
                } else if (distro < rateOfVISA[3]) {
                    visa = visa43;
                } else if (distro < rateOfVISA[4]) {
                    visa = visa44;
                } else if (distro < rateOfVISA[5]) {
                    visa = visa45;
                } else if (distro < rateOfVISA[6]) {
                    visa = visa46;
                } else if (distro < rateOfVISA[8]) {
                    visa = visa48;
                } else {
                    visa = visa49;
                }
                int head = visa.get(random.nextInt(visa.size()));
                int body = random.nextInt(1000000000);
                int foot = random.nextInt(10);
                String number = new StringBuilder(format6digit.format(head))
                    .append(format9digit.format(body)).append(foot).toString();
                if (this.checkDigit(number))
                    number = changeLastDigit(number);
                data.setCreditNumber(
                        number.substring(0, 4) + "-" +
                        number.substring(4, 8) + "-" +
                        number.substring(8, 12) + "-" +
                        number.substring(12, number.length())
                        );
            }
            // Expiry year is the current year shifted by a redrawn randomOnNorm value.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            
            int dyear = 0;
            while (dyear == 0 || dyear > 8) { // 1〜8 の範囲で取得
                dyear = randomUtil.randomOnNorm();
            }
            // Subtracting 3 centres the offset, for example dyear 4 gives next year and dyear 1
            // gives two years ago.
            year = year + dyear - 3;
            data.setCreditLimitYear(
                    format4digit.format(year)
            );
            // Month 1 to 12, zero-padded, for example 3 becomes "03".
            data.setCreditLimitMonth(format2digit.format(random.nextInt(12) + 1));

            // Family cards are considered only when the template allows cards in another person's
            // name; otherwise the final else branch always applies.
            boolean familyAccount = template.getCreditTableTemplate().isAllowOthersCard();
            // First branch: holders under 40, with a 1 in 461 chance, get a first name from
            // someone born about 20 years later, male in 92 of 100 cases. Only element 1 of the
            // returned array is used.
            if (familyAccount && data.getAge() < 40 && random.nextInt(461) == 0) {
                // 親族カード
                int birthYear = 
                    data.getBirthday().get(Calendar.YEAR)
                    + 20 + randomUtil.randomOnNorm(); // 標準20歳差
                boolean isMale = (random.nextInt(100) < 92);
                String[] firstName = nameManager.getFirstName(birthYear, isMale);
                data.setCreditAccountFirstName(firstName[1]);
            } else if (familyAccount && data.getSex() == 2 && random.nextInt(19) == 0) {
                // Reached when the first branch did not apply and sex is 2, with a 1 in 19 chance;
                // the name comes from a birth year about five years earlier.
                int birthYear = 
                    data.getBirthday().get(Calendar.YEAR)
                    - 5 + randomUtil.randomOnNorm(); // 標準5歳差
                // Male unless a 1 in 971 draw hits.
                boolean isMale = (random.nextInt(971) != 0);
                String[] firstName = nameManager.getFirstName(birthYear, isMale);
                data.setCreditAccountFirstName(firstName[1]);
            } else if (familyAccount && data.getSex() == 1 && random.nextInt(751) == 0) {
                // Reached when sex is 1, with a 1 in 751 chance; the name comes from a birth year
                // about five years earlier.
                int birthYear = 
                    data.getBirthday().get(Calendar.YEAR)
                    - 5 + randomUtil.randomOnNorm(); // 標準5歳差
                // Female unless a 1 in 421 draw hits.
                boolean isMale = (random.nextInt(421) == 0);
                String[] firstName = nameManager.getFirstName(birthYear, isMale);
                data.setCreditAccountFirstName(firstName[1]);
            } else {
                data.setCreditAccountFirstName(data.getFirstNameReading());
            }
            // The family name reading is always the holder's own, whichever first-name branch ran.
            data.setCreditAccountFamilyName(data.getFamilyNameReading());
        }
    }

    /**
     * Luhn check that walks the digits from the right: positions at odd offsets are doubled and
     * reduced by 9 when they reach 10 or more. For example "18" gives 8 + (1×2) = 10 and returns
     * true. Null or empty input throws PPDGenException, and a non-digit character throws
     * NumberFormatException.
     */
    private boolean checkDigit(String number) throws PPDGenException {
        if (number == null || number.length() == 0) {
            throw new PPDGenException("Credit card number is null.");
        }

        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            String s = number.substring(number.length() - i - 1, number.length() - i);
            int x = Integer.parseInt(s);
            if (i%2 == 1) {
                x *= 2;
                if (x >= 10) {
                    x -= 9;
                }
            }
            sum += x;
        }
        if (sum % 10 == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Steps the last digit by randomOnNorm modulo 10 until it differs from the original, then
     * splices it back in. For example last digit 4 and a step of 3 give 7.
     */
    private String changeLastDigit(String number) {
        int lastDigit = Integer.parseInt(number.substring(number.length()-1, number.length()));
        int newDigit = lastDigit;
        while (lastDigit == newDigit) {
            newDigit = (newDigit + randomUtil.randomOnNorm())%10;
        }
        return number.substring(0, number.length() - 1) + String.valueOf(newDigit);
    }

}
