/*
 * Holds one generated person's values as plain fields with simple accessors. No method checks or
 * derives anything, so agreement between fields (age and birthday, prefecture code and address,
 * sex code and its representation) rests on whoever fills the object. A new instance starts with
 * numbers at 0, flags false, and every string and the birthday null. Generator fills it step by
 * step through the data managers. The static sample is built once when the class loads and is then
 * a single shared object.
 */
package jp.co.garletec.ppdgen.ppd;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 生成された1人分の疑似個人データを保持します。
 * 各カラムテンプレートはこのクラスから出力する値を取り出します。
 */
public class PersonalData {
    /** 編集画面のサンプル表示に使用する、全項目を埋めたデータです。 */
    public static final PersonalData SAMPLE = createSample();

    /** 年齢 */
    private int age;

    /** 性別 (0:未設定 1:男性 2:女性) */
    private int sex;

    /** 就業状態 */
    private int workingStatus;

    /** 産業分類コード */
    private int jobIndustry;

    /** 職業分類コード */
    private int jobOccupation;

    /** 配偶者の有無 */
    private boolean haveSpouse;

    /** 性別を第三の表記で出力するかどうか */
    private boolean thirdSex;

    /** 誕生日 */
    private Calendar birthday;

    /** 行政コード */
    private String gyoseiCode;

    /** 都道府県コード */
    private String prefCode;

    /** 姓 */
    private String familyName;

    /** 名 */
    private String firstName;

    /** 姓の読み */
    private String familyNameReading;

    /** 名の読み */
    private String firstNameReading;

    /** 郵便番号 */
    private String postalCode;

    /** 住所1 (都道府県) */
    private String address1;

    /** 住所2 (市区町村) */
    private String address2;

    /** 住所3 (町域) */
    private String address3;

    /** 住所4 (丁目・番地) */
    private String address4;

    /** 住所5 (建物) */
    private String address5;

    /** 住所1の読み */
    private String address1Reading;

    /** 住所2の読み */
    private String address2Reading;

    /** 住所3の読み */
    private String address3Reading;

    /** 住所4の読み */
    private String address4Reading;

    /** 住所5の読み */
    private String address5Reading;

    /** 電話番号(市外局番) */
    private String telephoneNumber1;

    /** 電話番号(市内局番) */
    private String telephoneNumber2;

    /** 電話番号(加入者番号) */
    private String telephoneNumber3;

    /** 銀行コード */
    private String bankCode;

    /** 銀行名 */
    private String bankName;

    /** 銀行名の読み */
    private String bankReading;

    /** 支店コード */
    private String bankBranchCode;

    /** 支店名 */
    private String bankBranchName;

    /** 支店名の読み */
    private String bankBranchReading;

    /** 口座番号 */
    private String bankAccountNumber;

    /** 口座名義 */
    private String bankAccountName;

    /** 口座名義の読み */
    private String bankAccountNameReading;

    /** クレジットカード会社 */
    private String creditCompany;

    /** クレジットカード番号 */
    private String creditNumber;

    /** 有効期限(年) */
    private String creditLimitYear;

    /** 有効期限(月) */
    private String creditLimitMonth;

    /** 名義人の名(ひらがな) */
    private String creditAccountFirstName;

    /** 名義人の姓(ひらがな) */
    private String creditAccountFamilyName;

    /** 職業名 */
    private String jobPPDGEN;

    /** 性別の出力表記 */
    private String sexRepresentation;

    /** ユニークID */
    private String uniqueID;

    /** ユーザID */
    private String userID;

    /** メールアカウント */
    private String mail;

    /** パスワード */
    private String password;

    /**
     * Runs once during class initialization, because the SAMPLE initializer calls it. It fills
     * every field except the third-sex flag, so a preview has a value for any column. Changing a
     * value here changes what every sample preview shows.
     */
    private static PersonalData createSample() {
        // Starts from the default state, so any field not set below would show as null or 0.
        PersonalData data = new PersonalData();
        // Age is stored as given and is not computed from the birthday set below; changing one
        // leaves the other as it was.
        data.setAge(34);
        // Uses the male code from the sex field's 0/1/2 scheme; the representation set further
        // down uses the same digit.
        data.setSex(1);
        data.setWorkingStatus(1);
        // Industry and occupation are plain int codes; this class attaches no meaning to their
        // values.
        data.setJobIndustry(11);
        data.setJobOccupation(3);
        data.setHaveSpouse(true);
        // GregorianCalendar months are zero-based, so the Calendar.MAY constant (value 4) is used;
        // a literal 5 here would give June.
        data.setBirthday(new GregorianCalendar(1990, Calendar.MAY, 15));
        // Kept as a string; its leading "13" matches the prefecture code set on the next line.
        data.setGyoseiCode("13101");
        data.setPrefCode("13");
        data.setFamilyName("山田");
        data.setFirstName("太郎");
        data.setFamilyNameReading("やまだ");
        data.setFirstNameReading("たろう");
        // Stored as seven digits with no hyphen.
        data.setPostalCode("1000001");
        data.setAddress1("東京都");
        data.setAddress2("千代田区");
        data.setAddress3("千代田");
        data.setAddress4("1-2-3");
        data.setAddress5("千代田ハイツ101");
        // The sample address readings are half-width katakana. The bank readings below are
        // full-width katakana, and the name readings are hiragana.
        data.setAddress1Reading("ﾄｳｷｮｳﾄ");
        data.setAddress2Reading("ﾁﾖﾀﾞｸ");
        data.setAddress3Reading("ﾁﾖﾀﾞ");
        data.setAddress4Reading("1-2-3");
        data.setAddress5Reading("ﾁﾖﾀﾞﾊｲﾂ101");
        // The phone number is kept as three parts: "03", "1234" and "5678" read as 03-1234-5678
        // only when a caller joins them.
        data.setTelephoneNumber1("03");
        data.setTelephoneNumber2("1234");
        data.setTelephoneNumber3("5678");
        // Codes are strings so that leading zeros survive: as an int, "0001" would become 1, and
        // the month "05" would become 5.
        data.setBankCode("0001");
        data.setBankName("みらい銀行");
        data.setBankReading("ミライ");
        data.setBankBranchCode("001");
        data.setBankBranchName("東京営業部");
        data.setBankBranchReading("トウキヨウエイギヨウブ");
        data.setBankAccountNumber("1234567");
        // The holder name joins family and given name with a full-width space, unlike the separate
        // name fields.
        data.setBankAccountName("山田　太郎");
        data.setBankAccountNameReading("やまだ　たろう");
        data.setCreditCompany("VISA");
        // The card number is one string, already grouped with hyphens.
        data.setCreditNumber("4980-1234-5678-9012");
        data.setCreditLimitYear("2030");
        // The expiry month keeps its two-digit form as a string, apart from the year.
        data.setCreditLimitMonth("05");
        data.setCreditAccountFirstName("たろう");
        data.setCreditAccountFamilyName("やまだ");
        data.setJobPPDGEN("会社員");
        // The representation is a string, here "1", beside the numeric sex code set earlier;
        // nothing in this class keeps the two in step.
        data.setSexRepresentation("1");
        // The sample unique ID is an eight-digit string.
        data.setUniqueID("10000001");
        data.setUserID("yamada.taro");
        // The mail value holds only an account part, with no '@' or domain.
        data.setMail("taro.yamada");
        data.setPassword("ppdgen123");
        // This becomes the single SAMPLE object. Its public setters can change it for every later
        // reader.
        return data;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * 0 means not set, which is also what a new instance holds before any data manager runs.
     */
    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getWorkingStatus() {
        return this.workingStatus;
    }

    public void setWorkingStatus(int workingStatus) {
        this.workingStatus = workingStatus;
    }

    public int getJobIndustry() {
        return this.jobIndustry;
    }

    public void setJobIndustry(int jobIndustry) {
        this.jobIndustry = jobIndustry;
    }

    public int getJobOccupation() {
        return this.jobOccupation;
    }

    public void setJobOccupation(int jobOccupation) {
        this.jobOccupation = jobOccupation;
    }

    public boolean isHaveSpouse() {
        return this.haveSpouse;
    }

    public void setHaveSpouse(boolean haveSpouse) {
        this.haveSpouse = haveSpouse;
    }

    public void setThirdSex(boolean thirdSex) {
        this.thirdSex = thirdSex;
    }

    /**
     * Returns the stored Calendar itself, so a caller that moves its date changes this person's
     * birthday; null until set.
     */
    public Calendar getBirthday() {
        return this.birthday;
    }

    /**
     * Keeps the caller's Calendar object; later changes made through that reference show here too.
     */
    public void setBirthday(Calendar birthday) {
        this.birthday = birthday;
    }

    public String getGyoseiCode() {
        return this.gyoseiCode;
    }

    public void setGyoseiCode(String gyoseiCode) {
        this.gyoseiCode = gyoseiCode;
    }

    /**
     * Separate from gyoseiCode; this class does not check that one begins with the other.
     */
    public String getPrefCode() {
        return this.prefCode;
    }

    public void setPrefCode(String prefCode) {
        this.prefCode = prefCode;
    }

    public String getFamilyName() {
        return this.familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFamilyNameReading() {
        return this.familyNameReading;
    }

    public void setFamilyNameReading(String familyNameReading) {
        this.familyNameReading = familyNameReading;
    }

    public String getFirstNameReading() {
        return this.firstNameReading;
    }

    public void setFirstNameReading(String firstNameReading) {
        this.firstNameReading = firstNameReading;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddress1() {
        return this.address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return this.address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return this.address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getAddress5() {
        return this.address5;
    }

    public void setAddress5(String address5) {
        this.address5 = address5;
    }

    public String getAddress1Reading() {
        return this.address1Reading;
    }

    public void setAddress1Reading(String address1Reading) {
        this.address1Reading = address1Reading;
    }

    public String getAddress2Reading() {
        return this.address2Reading;
    }

    public void setAddress2Reading(String address2Reading) {
        this.address2Reading = address2Reading;
    }

    public String getAddress3Reading() {
        return this.address3Reading;
    }

    public void setAddress3Reading(String address3Reading) {
        this.address3Reading = address3Reading;
    }

    public String getAddress4Reading() {
        return this.address4Reading;
    }

    public void setAddress4Reading(String address4Reading) {
        this.address4Reading = address4Reading;
    }

    public String getAddress5Reading() {
        return this.address5Reading;
    }

    public void setAddress5Reading(String address5Reading) {
        this.address5Reading = address5Reading;
    }

    /**
     * The first of three phone parts; the full number is these three getters' values in order.
     */
    public String getTelephoneNumber1() {
        return this.telephoneNumber1;
    }

    public void setTelephoneNumber1(String telephoneNumber1) {
        this.telephoneNumber1 = telephoneNumber1;
    }

    public String getTelephoneNumber2() {
        return this.telephoneNumber2;
    }

    public void setTelephoneNumber2(String telephoneNumber2) {
        this.telephoneNumber2 = telephoneNumber2;
    }

    public String getTelephoneNumber3() {
        return this.telephoneNumber3;
    }

    public void setTelephoneNumber3(String telephoneNumber3) {
        this.telephoneNumber3 = telephoneNumber3;
    }

    /**
     * For a person given a card instead of a bank account, Generator sets this and every other
     * bank field to an empty string, not null.
     */
    public String getBankCode() {
        return this.bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankReading() {
        return this.bankReading;
    }

    public void setBankReading(String bankReading) {
        this.bankReading = bankReading;
    }

    public String getBankBranchCode() {
        return this.bankBranchCode;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }

    public String getBankBranchName() {
        return this.bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankBranchReading() {
        return this.bankBranchReading;
    }

    public void setBankBranchReading(String bankBranchReading) {
        this.bankBranchReading = bankBranchReading;
    }

    public String getBankAccountNumber() {
        return this.bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankAccountName() {
        return this.bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNameReading() {
        return this.bankAccountNameReading;
    }

    public void setBankAccountNameReading(String bankAccountNameReading) {
        this.bankAccountNameReading = bankAccountNameReading;
    }

    /**
     * Likewise empty, not null, for a person given a bank account when the template makes card and
     * account exclusive.
     */
    public String getCreditCompany() {
        return this.creditCompany;
    }

    public void setCreditCompany(String creditCompany) {
        this.creditCompany = creditCompany;
    }

    public String getCreditNumber() {
        return this.creditNumber;
    }

    public void setCreditNumber(String creditNumber) {
        this.creditNumber = creditNumber;
    }

    public String getCreditLimitYear() {
        return this.creditLimitYear;
    }

    public void setCreditLimitYear(String creditLimitYear) {
        this.creditLimitYear = creditLimitYear;
    }

    public String getCreditLimitMonth() {
        return this.creditLimitMonth;
    }

    public void setCreditLimitMonth(String creditLimitMonth) {
        this.creditLimitMonth = creditLimitMonth;
    }

    public String getCreditAccountFirstName() {
        return this.creditAccountFirstName;
    }

    public void setCreditAccountFirstName(String creditAccountFirstName) {
        this.creditAccountFirstName = creditAccountFirstName;
    }

    public String getCreditAccountFamilyName() {
        return this.creditAccountFamilyName;
    }

    public void setCreditAccountFamilyName(String creditAccountFamilyName) {
        this.creditAccountFamilyName = creditAccountFamilyName;
    }

    public String getJobPPDGEN() {
        return this.jobPPDGEN;
    }

    public void setJobPPDGEN(String jobPPDGEN) {
        this.jobPPDGEN = jobPPDGEN;
    }

    /**
     * The text written for the sex column, held apart from the numeric code.
     */
    public String getSexRepresentation() {
        return this.sexRepresentation;
    }

    public void setSexRepresentation(String sexRepresentation) {
        this.sexRepresentation = sexRepresentation;
    }

    /**
     * Null unless the template has a unique ID column, since Generator only asks for one then.
     */
    public String getUniqueID() {
        return this.uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * Null when the template has neither a user ID nor a mail column, because Generator sets it
     * only in those cases.
     */
    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Generator asks the mail manager to fill this only when the template has a mail column.
     */
    public String getMail() {
        return this.mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * Generator always fills this, whatever the columns, with 8 to 12 characters from
     * PasswordDataManager.
     */
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
