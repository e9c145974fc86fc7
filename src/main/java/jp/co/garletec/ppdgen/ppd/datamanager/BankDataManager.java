/*
 * Loads bank, branch and cooperative reference tables from encrypted resources, then gives each
 * generated person a randomly chosen bank, branch, account number and account holder name. init
 * must run before putBank: it fills the per-category tables indexed by prefecture number 0–47, the
 * map from bank code to branch list, and the branch counts used for weighted city-bank picking.
 * putBank first checks the template's test flag, then routes by the person's industry code to a
 * cooperative or central-bank account, otherwise draws a category from distro. It ends by calling
 * putAccountName, which may swap in a child's or spouse's first name drawn from NameDataManager.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.CSVReader;
import jp.co.garletec.util.EncryptedDataReader;
import jp.co.garletec.util.RandomUtil;

/**
 * 銀行データの生成・管理を行います。<br/>
 */
public class BankDataManager {

    /**
     * 都市銀行等のデータリスト
     */
    private List<BankData> cityBankList = new ArrayList<BankData>();
    
    /**
     * 都市銀行等の支店数
     */
    private int[] numOfBranch = new int[10];
    
    /**
     * 都市銀行等の支店の総数
     */
    private int sumOfBranch;
    
    /**
     * 都道府県ごとの地方銀行のリスト<br/>
     */
    private List<BankData>[] regionalBankLists = new List[48];

    /**
     * 都道府県ごとの信金・信組・労金<br/>
     */
    private BankData[] workersBanks = new BankData[48];

    /**
     * 郵便局・ゆうちょ銀行のコード、名称、フリガナ<br/>
     */
    private BankData postalBank;
    
    /**
     * 農林中央金庫のコード、名称、フリガナ<br/>
     */
    private BankData farmersCentralBank;
    
    /**
     * 農協のコード、名称、フリガナ<br/>
     */
    private BankData[] agriculturalCooperativeBanks = new BankData[48];
    
    /**
     * 漁協のコード、名称、フリガナ<br/>
     */
    private BankData[] fisheriesCooperativeBanks = new BankData[48];

    /**
     * 銀行コードごとの支店一覧<br/>
     */
    private HashMap<String, ArrayList<BankData>> branch = new HashMap<String, ArrayList<BankData>>();

    
    /**
     * 各銀行区分の割合（最後の要素は乱数の上限）
     */
    private int[] distro = new int[] {241, 478, 59, 148, 926};

    /**
     * テスト用銀行データ
     */
    private static final String[] TEST_BANK = new String[] {"9999", "日本中央銀行", "ニッポンチュウオウ"};
    /**
     * テスト用支店データ
     */
    private static final String[] TEST_BRANCH = new String[] {"999", "本店", "ホンテン"};
    
    
    /**
     * 乱数
     */
    private Random random = new Random(new Random().nextLong());
    /**
     * Supplies randomOnNorm, used both as the leading account digit and as a birth-year offset for
     * family-member names.
     */
    private RandomUtil randomUtil = new RandomUtil();

    /**
     * Set once by the constructor; putAccountName asks it for first names by birth year and sex
     * when an account is held in a family member's name.
     */
    private NameDataManager nameManager = null;

    /**
     * コンストラクタ
     * 
     */
    public BankDataManager(NameDataManager nameManager) {
        this.nameManager = nameManager;
    }

    /**
     * 初期化
     */
    public void init() {
        cityBankList.clear();
        branch.clear();
        // 1
        BankData data;
        // One reader is reused for every encrypted file below, opened and closed in turn; each row
        // gives code, name and reading, plus a fourth field where noted.
        EncryptedDataReader reader = new EncryptedDataReader();
        reader.open(this.getClass().getClassLoader().getResource("edata/ZC/bank_code_1.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        String[] strings;
        while((strings = reader.readCSVLine()) != null) {
            // File order is kept on purpose: putBank pairs cityBankList entry i with
            // numOfBranch[i], which is filled from fixed bank codes at the end of init, so both
            // orders must agree.
            cityBankList.add(new BankData(strings[0], strings[1], strings[2]));
        }  
        reader.close();

        int pref;
        // 2
        reader.open(this.getClass().getClassLoader().getResource("edata/ZC/bank_code_2.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        while((strings = reader.readCSVLine()) != null) {
            data = new BankData(strings[0], strings[1], strings[2]);
            // The fourth column is the prefecture number used directly as an array index, so it
            // must lie in 0–47; a prefecture can hold several regional banks, and its list is
            // created on first use.
            pref = Integer.parseInt(strings[3]);
            if (regionalBankLists[pref] == null) {
                regionalBankLists[pref] = new ArrayList<BankData>(3);
            }
            regionalBankLists[pref].add(data);
        }
        reader.close();

        // 3
        reader.open(this.getClass().getClassLoader().getResource("edata/ZC/bank_code_3.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        String[] prefs;
        while((strings = reader.readCSVLine()) != null) {
            data = new BankData(strings[0], strings[1], strings[2]);
            // The fourth column lists prefectures separated by "|"; empty pieces, such as from
            // "3||5" or a trailing bar, are skipped, and when two rows name the same prefecture
            // the later row wins.
            prefs = strings[3].split("\\|");
            for (int i = 0; i < prefs.length; i++) {
                if (prefs[i].length() != 0) {
                    workersBanks[Integer.parseInt(prefs[i])] = data;
                }
            }
        }
        reader.close();
    
        // 4
        reader.open(this.getClass().getClassLoader().getResource("edata/ZC/bank_code_4.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        // Only the first row of this file is used, giving the single postal bank record; the next
        // file is read the same way.
        strings = reader.readCSVLine();
        postalBank = new BankData(strings[0], strings[1], strings[2]);
        reader.close();

        // 5
        reader.open(this.getClass().getClassLoader().getResource("edata/ZC/bank_code_5.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        strings = reader.readCSVLine();
        farmersCentralBank = new BankData(strings[0], strings[1], strings[2]);
        reader.close();

        // 6
        reader.open(this.getClass().getClassLoader().getResource("edata/ZC/bank_code_6.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        while((strings = reader.readCSVLine()) != null) {
            data = new BankData(strings[0], strings[1], strings[2]);
            // One cooperative per prefecture; a later row for the same prefecture replaces the
            // earlier one.
            agriculturalCooperativeBanks[Integer.parseInt(strings[3])] = data;
        }
        reader.close();

        // 7
        reader.open(this.getClass().getClassLoader().getResource("edata/ZC/bank_code_7.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        while((strings = reader.readCSVLine()) != null) {
            data = new BankData(strings[0], strings[1], strings[2]);
            // Same one-per-prefecture rule as the agricultural table above.
            fisheriesCooperativeBanks[Integer.parseInt(strings[3])] = data;
        }
        reader.close();

        
        // 支店データ
        CSVReader csvReader = new CSVReader();
        // The list file is read without decryption, one line at a time; each line is a branch file
        // name.
        csvReader.open(this.getClass().getClassLoader().getResource("edata/ZC/branch/list.dat"));
        List<String> branchList = new ArrayList<String>();
        String string;
        while((string = csvReader.readLine()) != null) {
            branchList.add(string);
        }
        csvReader.close();
        
        Iterator<String> iter = branchList.iterator();
        String file;
        String bankCode;
        ArrayList<BankData> list;
        while(iter.hasNext()) {
            file = iter.next();
            // The first four characters of the file name become the bank code key, so names
            // shorter than four characters make substring throw.
            bankCode = file.substring(0, 4);
            list = new ArrayList<BankData>();
            reader.open(this.getClass().getClassLoader().getResource("edata/ZC/branch/" + file), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
            while((strings = reader.readCSVLine()) != null) {
                try {
                    // A row that fails to build, for example one with fewer than three fields, is
                    // dropped silently instead of stopping the load.
                    list.add(new BankData(strings[0], strings[1], strings[2]));
                } catch (Exception e) {}
            }
            reader.close();
            // A second file whose name starts with the same four characters replaces the earlier
            // branch list.
            branch.put(bankCode, list);
       }

        // Each of these codes must have a branch file; otherwise get returns null and init fails
        // with a NullPointerException. Index order here must match cityBankList order.
        numOfBranch[0] = branch.get("0061").size();
        numOfBranch[1] = branch.get("0063").size();
        numOfBranch[2] = branch.get("0066").size();
        numOfBranch[3] = branch.get("0068").size();
        numOfBranch[4] = branch.get("0071").size();
        numOfBranch[5] = branch.get("0072").size();
        numOfBranch[6] = branch.get("0074").size();
        numOfBranch[7] = branch.get("0076").size();
        numOfBranch[8] = branch.get("0077").size();
        numOfBranch[9] = branch.get("0079").size();
        // sumOfBranch is the range of the city-bank draw in putBank; if every count were zero,
        // nextInt(sumOfBranch) would throw IllegalArgumentException.
        sumOfBranch = 0;
        for (int i = 0; i < numOfBranch.length; i++) {
            sumOfBranch += numOfBranch[i];
        }
    }

    /**
     * 個人データマップに銀行データを追加します。<br/>
     * 
     * @param data 個人データ
     * @param template 帳票テンプレート
     * @throws PPDGenDataException 銀行・支店データが不正な場合
     */
    public void putBank(PersonalData data, Template template) throws PPDGenDataException {
        //テスト用テンプレートの場合
        if (template.getBankTableTemplate().isLimitTestBank()) {
            // Test templates get fixed bank and branch values with a random account number and
            // skip all category drawing.
            data.setBankCode(TEST_BANK[0]);
            data.setBankName(TEST_BANK[1]);
            data.setBankReading(TEST_BANK[2]);
            data.setBankBranchCode(TEST_BRANCH[0]);
            data.setBankBranchName(TEST_BRANCH[1]);
            data.setBankBranchReading(TEST_BRANCH[2]);
            data.setBankAccountNumber(generateBankAccountNumber());
            this.putAccountName(data, template.getBankTableTemplate().isAllowFamilyAccount());
            return;
        }

        // 職業（各ケースで選ばれなかった場合は次のケースへ進む）
        switch (data.getJobIndustry()) {
        // 農協
        case 1:
            // nextInt(300) > 1 holds for 298 of the 300 outcomes; on the other 2 this case has no
            // break, so control falls into case 2 and case 3 with fresh rolls, then into default.
            if (random.nextInt(300) > 1) {
                // prefCode is parsed and used as the array index; a prefecture with no cooperative
                // loaded gives a null bkdata and a NullPointerException.
                int pref = Integer.parseInt(data.getPrefCode());
                BankData bkdata = agriculturalCooperativeBanks[pref];
                data.setBankCode(bkdata.code);
                data.setBankName(bkdata.name);
                data.setBankReading(bkdata.reading);
                List<BankData> brlist = branch.get(bkdata.code);
                // Every branch of the bank is equally likely; an empty branch list makes
                // nextInt(0) throw IllegalArgumentException.
                BankData brdata = brlist.get(random.nextInt(brlist.size()));
                data.setBankBranchCode(brdata.code);
                data.setBankBranchName(brdata.name);
                data.setBankBranchReading(brdata.reading);
                // Cooperative accounts use the short form that starts with "0".
                data.setBankAccountNumber(generateSmallBankAccountNumber());
                break;
            }
        // 農林中央金庫
        case 2:
            // Reached directly for industry 2 or by fall-through from case 1; there is a single
            // central bank, so no prefecture lookup.
            if (random.nextInt(300) > 1) {
                data.setBankCode(farmersCentralBank.code);
                data.setBankName(farmersCentralBank.name);
                data.setBankReading(farmersCentralBank.reading);
                List<BankData> brlist = branch.get(farmersCentralBank.code);
                BankData brdata = brlist.get(random.nextInt(brlist.size()));
                data.setBankBranchCode(brdata.code);
                data.setBankBranchName(brdata.name);
                data.setBankBranchReading(brdata.reading);
                data.setBankAccountNumber(generateBankAccountNumber());
                break;
            }
        // 漁協
        case 3:
            // Same steps as the agricultural case but with the fisheries table; a failed roll
            // falls through to default.
            if (random.nextInt(300) > 1) {
                int pref = Integer.parseInt(data.getPrefCode());
                BankData bkdata = fisheriesCooperativeBanks[pref];
                data.setBankCode(bkdata.code);
                data.setBankName(bkdata.name);
                data.setBankReading(bkdata.reading);
                List<BankData> brlist = branch.get(bkdata.code);
                BankData brdata = brlist.get(random.nextInt(brlist.size()));
                data.setBankBranchCode(brdata.code);
                data.setBankBranchName(brdata.name);
                data.setBankBranchReading(brdata.reading);
                data.setBankAccountNumber(generateSmallBankAccountNumber());
                break;
            }
        default:
            // distro's last element, 926, is the draw range, and the first four elements add up to
            // it: the cut points 241, 719 (241+478), 778 (+59) and 926 (+148) select city,
            // regional, workersBanks and postal accounts.
            int dis = random.nextInt(distro[distro.length - 1]);
            // 都市銀行等
            if (dis < distro[0]) {
                // Picks one branch uniformly across all city banks, so a bank's chance grows with
                // its branch count. Example: counts 3, 5, … and br = 6: i=0 leaves 3, i=1 leaves
                // -2, and adding back 5 gives branch index 3 of bank 1.
                int br = random.nextInt(sumOfBranch);
                BankData bkdata = null;
                BankData brdata = null;
                for (int i = 0; i < numOfBranch.length; i++) {
                    br -= numOfBranch[i];
                    if (br < 0) {
                        br += numOfBranch[i];
                        bkdata = cityBankList.get(i);
                        brdata = branch.get(bkdata.code).get(br);
                        break;
                    }
                }
                // bkdata stays null when the walk found no bank, and that case is reported as
                // inconsistent data.
                if (bkdata != null && brdata != null) {
                    data.setBankCode(bkdata.code);
                    data.setBankName(bkdata.name);
                    data.setBankReading(bkdata.reading);
                    data.setBankBranchCode(brdata.code);
                    data.setBankBranchName(brdata.name);
                    data.setBankBranchReading(brdata.reading);
                    data.setBankAccountNumber(generateBankAccountNumber());
                    // This break leaves the switch, so the checks below only ever see dis ≥ 241.
                    break;
                } else {
                    throw new PPDGenDataException("Bank or branch data is not correct.");
                }
            }
            // 地方銀行ほか
            if (dis < distro[0] + distro[1]) {
                int pref = Integer.parseInt(data.getPrefCode());
                // A regional list must have been loaded for the person's prefecture; a prefecture
                // missing from that file leaves the slot null.
                List<BankData> bklist = regionalBankLists[pref];
                BankData bkdata = bklist.get(random.nextInt(bklist.size()));
                List<BankData> brlist = branch.get(bkdata.code);
                BankData brdata = brlist.get(random.nextInt(brlist.size()));
                data.setBankCode(bkdata.code);
                data.setBankName(bkdata.name);
                data.setBankReading(bkdata.reading);
                data.setBankBranchCode(brdata.code);
                data.setBankBranchName(brdata.name);
                data.setBankBranchReading(brdata.reading);
                data.setBankAccountNumber(generateBankAccountNumber());
            // 信金・信組・労金
            } else if (dis < distro[0] + distro[1] + distro[2]) {
                int pref = Integer.parseInt(data.getPrefCode());
                // One workersBanks entry per prefecture, set from the pipe-separated lists in
                // init.
                BankData bkdata = workersBanks[pref];
                List<BankData> brlist = branch.get(bkdata.code);
                BankData brdata = brlist.get(random.nextInt(brlist.size()));
                data.setBankCode(bkdata.code);
                data.setBankName(bkdata.name);
                data.setBankReading(bkdata.reading);
                data.setBankBranchCode(brdata.code);
                data.setBankBranchName(brdata.name);
                data.setBankBranchReading(brdata.reading);
                data.setBankAccountNumber(generateBankAccountNumber());
            // 郵便局・ゆうちょ銀行
            } else {
                // Postal branches have no table: the code is generated from the prefecture, and
                // the same string also serves as branch name and reading.
                int pref = Integer.parseInt(data.getPrefCode());
                data.setBankCode(postalBank.code);
                data.setBankName(postalBank.name);
                data.setBankReading(postalBank.reading);
                String brcode = generatePostalBranch(pref);
                data.setBankBranchCode(brcode);
                data.setBankBranchName(brcode);
                data.setBankBranchReading(brcode);
                data.setBankAccountNumber(generatePostalAccountNumber());
            }
        }

        // Runs on every non-test path, after all bank fields are set.
        this.putAccountName(data, template.getBankTableTemplate().isAllowFamilyAccount());
    }
    
    /**
     * 個人データの口座名義を生成します。
     * 
     * @param data 個人データ
     * @param familyAccount 家族名義の口座を許可するか
     */
    private void putAccountName(PersonalData data, boolean familyAccount) {
        // Each check has its own roll and applies only when the template allows family accounts:
        // under 40 gives a child's name with chance 1 in 271; otherwise a woman gets a spouse's
        // name with 1 in 11 and a man with 1 in 521; anyone else keeps their own first name. A
        // woman under 40 who misses the first roll still gets the spouse roll.
        if (familyAccount && data.getAge() < 40 && random.nextInt(271) == 0) {
            // 40歳未満：子の名義
            int year = data.getBirthday().get(Calendar.YEAR) + 20 + randomUtil.randomOnNorm();
            boolean isMale = random.nextInt(100) < 92;
            String[] firstName = nameManager.getFirstName(year, isMale);
            // Index 0 of getFirstName's result is the written name and index 1 its reading; the
            // shared family name is joined with a full-width space.
            data.setBankAccountName(data.getFamilyName() + "　" + firstName[0]);
            data.setBankAccountNameReading(data.getFamilyNameReading() + "　" + firstName[1]);
        } else if (familyAccount && data.getSex() == 2 && random.nextInt(11) == 0) {
            // 女性：配偶者の名義
            int year = data.getBirthday().get(Calendar.YEAR) - 5 + randomUtil.randomOnNorm();
            boolean isMale = !(random.nextInt(971) == 0);
            String[] firstName = nameManager.getFirstName(year, isMale);
            data.setBankAccountName(data.getFamilyName() + "　" + firstName[0]);
            data.setBankAccountNameReading(data.getFamilyNameReading() + "　" + firstName[1]);
        } else if (familyAccount && data.getSex() == 1 && random.nextInt(521) == 0) {
            // 男性：配偶者の名義
            int year = data.getBirthday().get(Calendar.YEAR) - 5 + randomUtil.randomOnNorm();
            // A man's spouse is female except when nextInt(421) returns 0.
            boolean isMale = (random.nextInt(421) == 0);
            String[] firstName = nameManager.getFirstName(year, isMale);
            data.setBankAccountName(data.getFamilyName() + "　" + firstName[0]);
            data.setBankAccountNameReading(data.getFamilyNameReading() + "　" + firstName[1]);
        } else {
            // 口座名義を同じにする
            data.setBankAccountName(data.getFamilyName() + "　" + data.getFirstName());
            data.setBankAccountNameReading(data.getFamilyNameReading() + "　" + data.getFirstNameReading());
        }
    }

    /**
     * 銀行・支店のコード、名称、フリガナ
     */
    private class BankData {
        
        /**
         * Holds a bank code for bank entries, which is the key into the branch map, and a branch
         * code for branch entries.
         */
        String code;
        String name;
        String reading;
        
        public BankData(String code, String name, String reading) {
            this.code = code;
            this.name = name;
            this.reading = reading;
        }
    }

    /**
     * 郵便局・ゆうちょ銀行の支店コードを生成します。
     * 
     * @param pref 都道府県番号
     * @return 支店コード
     */
    private String generatePostalBranch(int pref) {
        // Codes start with "1", then two digits chosen by prefecture (prefecture 1 uses "9" plus a
        // random digit, and some prefectures pick one of two pairs), then a random digit and "0".
        // Example: pref 2 with digit 7 gives "18470". A prefecture outside 1–47 adds nothing in
        // the switch and yields three characters.
        String string = "1";
        switch (pref) {
        case 1:
            string += "9";
            string += random.nextInt(10);
            break;
        case 2:
            string += "84";
            break;
        case 3:
            string += "83";
            break;
        case 4:
            string += "81";
            break;
        case 5:
            string += "86";
            break;
        case 6:
            string += "85";
            break;
        case 7:
            string += "82";
            break;
        case 8:
            string += "06";
            break;
        case 9:
            string += "07";
            break;
        case 10:
            string += "04";
            break;
        case 11:
            string += "03";
            break;
        case 12:
            if (random.nextBoolean()) {
                string += "05";
            } else {
                string += "10";
            }
            break;
        case 13:
            if (random.nextBoolean()) {
                string += "00";
            } else {
                string += "01";
            }
            break;
        case 14:
            if (random.nextBoolean()) {
                string += "02";
            } else {
                string += "09";
            }
            break;
        case 15:
            string += "12";
            break;
        case 16:
            string += "32";
            break;
        case 17:
            string += "31";
            break;
        case 18:
            string += "33";
            break;
        case 19:
            string += "08";
            break;
        case 20:
            string += "11";
            break;
        case 21:
            string += "24";
            break;
        case 22:
            string += "23";
            break;
        case 23:
            if (random.nextBoolean()) {
                string += "20";
            } else {
                string += "21";
            }
            break;
        case 24:
            string += "22";
            break;
        case 25:
            string += "46";
            break;
        case 26:
            string += "44";
            break;
        case 27:
            if (random.nextBoolean()) {
                string += "40";
            } else {
                string += "41";
            }
            break;
        case 28:
            if (random.nextBoolean()) {
                string += "42";
            } else {
                string += "43";
            }
            break;
        case 29:
            string += "45";
            break;
        case 30:
            string += "47";
            break;
        case 31:
            string += "52";
            break;
        case 32:
            string += "53";
            break;
        case 33:
            string += "54";
            break;
        case 34:
            string += "51";
            break;
        case 35:
            string += "55";
            break;
        case 36:
            string += "62";
            break;
        case 37:
            string += "63";
            break;
        case 38:
            string += "61";
            break;
        case 39:
            string += "64";
            break;
        case 40:
            if (random.nextBoolean()) {
                string += "74";
            } else {
                string += "75";
            }
            break;
        case 41:
            string += "77";
            break;
        case 42:
            string += "76";
            break;
        case 43:
            string += "71";
            break;
        case 44:
            string += "72";
            break;
        case 45:
            string += "73";
            break;
        case 46:
            string += "78";
            break;
        case 47:
            string += "70";
            break;
        }
        
        string += random.nextInt(10);
        string += "0";
        
        // r is uniform over 7000 values: 0 appends "2" (1 in 7000) and 1 or 2 append "1" (2 in
        // 7000), so nearly every code stays five characters.
        int r = random.nextInt(7000);
        if (r == 0) {
            string += "2";
        } else if (r < 3) {
            string += "1";
        }
        
        return string;
    }
    
    /**
     * 出力するフォーマット
     */
    private DecimalFormat format6digit = new DecimalFormat("000000");
    
    /**
     * 郵便局・ゆうちょ銀行の口座番号を生成します。
     * 
     * @return 口座番号
     */
    private String generatePostalAccountNumber() {
        // Appends "1" to a normal account number, so "3004521" becomes "30045211".
        return generateBankAccountNumber() + "1";
    }

    /**
     * 銀行口座の口座番号を生成します。<br/>
     * 
     * @return 口座番号
     */
    private String generateBankAccountNumber() {
        // A head of 10 is lowered to 9; any other value from randomOnNorm is used as returned.
        int head = randomUtil.randomOnNorm();
        
        if (head == 10) {
            head = 9;
        }
        
        // Six zero-padded digits follow the head: head 3 with a draw of 4521 gives "3004521".
        return head + format6digit.format(random.nextInt(1000000));
    }

    /**
     * 出力するフォーマット
     */
    private DecimalFormat format5digit = new DecimalFormat("00000");

    /**
     * 農協・漁協の口座番号を生成します。<br/>
     * 
     * @return 口座番号
     */
    private String generateSmallBankAccountNumber() {
        int head = randomUtil.randomOnNorm();
        
        if (head == 10) {
            head = 9;
        }
        
        // A leading "0", the head, then five zero-padded digits: head 3 with a draw of 4521 gives
        // "0304521".
        return "0" +  head + format5digit.format(random.nextInt(100000));
    }
}
