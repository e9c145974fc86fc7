/*
 * Loads encrypted CSV name tables and draws weighted random family and first names, each with one
 * reading. init must run before the other methods. It fills sorted sets ordered by cumulative
 * distribution value, per-prefecture arrays in file order, and per-year pairs of kanji and reading
 * rows. putName takes the prefecture code, birth year and sex from PersonalData. getFamilyName
 * draws from the prefecture table 40% of the time and from the basic set otherwise, while
 * getFirstName picks a table by birth year.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.EncryptedDataReader;
import jp.co.garletec.util.LoggingUtil;
import jp.co.garletec.util.RandomUtil;

/**
 * 人名関連のデータを管理するクラス.
 * 性別・誕生日 -> 氏名・読み仮名
 */
public class NameDataManager {
    /**
     * One name entry: the kanji, the cumulative distribution value that ends its share of the
     * total weight, and its possible readings; the sets and arrays below rely on distro rising
     * from entry to entry.
     */
    private class NameElement implements Comparable<NameElement> {
        int distro;
        String elementKanji;
        String[] elementHiragana;

        /**
         * コンストラクタ.
         * 
         * @param distro 分布の合計値から見たindex
         * @param elementKanji 漢字の項目
         * @param elementHiragana 読み仮名の項目（パイプ区切りの複数）
         */
        public NameElement(int distro, String elementKanji, String elementHiragana) {
            this.distro = distro;
            this.elementKanji = elementKanji;
            if (elementHiragana != null) {
                // split takes a regex, so the pipe is escaped; "a|b" gives {"a","b"}. Search keys
                // pass null and keep a null reading array.
                this.elementHiragana = elementHiragana.split("\\|");
            }
        }

        @Override
        public int compareTo(NameElement o) {
            // Ordering uses distro alone, so a TreeSet treats two entries with equal distro as
            // duplicates and keeps only the first one added.
            return this.distro - o.distro;
        }
    }

    // 基本名字マップ
    private SortedSet<NameElement> familyNameBasicSet = new TreeSet<NameElement>();
    /**
     * Largest distro in the basic set, set at the end of init; random draws for this set fall in 1
     * to this value.
     */
    private int maxOfFamilyNameBasic;

    // 都道府県別名字マップ
    private NameElement[][] familyNamePref = new NameElement[48][];

    // 90年代男性名マップ
    private SortedSet<NameElement> maleName1990 = new TreeSet<NameElement>();
    private int maxOfMaleName1990;
    // 2005年代男性名マップ
    private SortedSet<NameElement> maleName2005 = new TreeSet<NameElement>();
    private int maxOfMaleName2005;

    // 90年代女性名マップ
    private SortedSet<NameElement> femaleName1990 = new TreeSet<NameElement>();
    private int maxOfFemaleName1990;
    // 2005年代女性名マップ
    private SortedSet<NameElement> femaleName2005 = new TreeSet<NameElement>();
    private int maxOfFemaleName2005;

    // 詳細年代男性名マップ
    private HashMap<Integer, String[][]> maleName1912 = new HashMap<Integer, String[][]>(80);
    // 詳細年代女性名マップ
    private HashMap<Integer, String[][]> femaleName1912 = new HashMap<Integer, String[][]>(80);

    private Random random = new Random(new Random().nextLong());
    private RandomUtil chiUtil = new RandomUtil();

    /**
     * 初期化メソッド.
     * 各種データの内部保持用構造体を作成する.
     * フォーマットエラー発見時には処理中断をして知らせる.
     * 
     * @throws PPDGenDataException フォーマットエラー時に発生
     */
    public void init() throws PPDGenDataException {
        // Clearing lets init run again without mixing old rows in; each prefecture slot is
        // overwritten instead.
        this.familyNameBasicSet.clear();
        this.maleName1990.clear();
        this.maleName2005.clear();
        this.femaleName1990.clear();
        this.femaleName2005.clear();
        this.maleName1912.clear();
        this.femaleName1912.clear();

        String[] strings;
        EncryptedDataReader reader = new EncryptedDataReader();
        // 基本名字データ格納
        reader.open(this.getClass().getClassLoader().getResource("edata/W_name_sei_shuffle.dat"),
                DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        // Each row is kanji, distro, readings; a distro that is not an integer makes parseInt
        // throw NumberFormatException.
        while ((strings = reader.readCSVLine()) != null) {
            if (strings.length != 3) {
                throw new PPDGenDataException("Family name data has not enough columns.");
            }
            this.familyNameBasicSet.add(new NameElement(Integer.parseInt(strings[1]), strings[0],
                    strings[2]));
        }
        reader.close();

        // 都道府県性データ格納
        List<String> list = new ArrayList<String>(47);
        DecimalFormat df = new DecimalFormat("00");
        // DecimalFormat "00" gives names 01.dat to 47.dat; i = 0 becomes "01.dat".
        for (int i = 0; i < 47; i++) {
            list.add(df.format(i + 1) + ".dat");
        }
        String[] files = list.toArray(new String[0]);

        if (files.length != 47) {
            throw new PPDGenDataException("Family name data (pref) is not found.");
        }
        for (int i = 0; i < files.length; i++) {
            reader.open(this.getClass().getClassLoader().getResource("edata/Y/" + files[i]),
                    DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
            List<NameElement> tempList = new ArrayList<NameElement>(200);
            while ((strings = reader.readCSVLine()) != null) {
                if (strings.length != 3) {
                    throw new PPDGenDataException("Family name data (" + i
                            + ") has not enough columns.");
                }
                tempList.add(new NameElement(Integer.parseInt(strings[1]), strings[0], strings[2]));
            }
            // The first two characters are parsed back to the slot, so "07.dat" fills slot 7;
            // getFamilyName's linear scan treats the file order as the cumulative order.
            this.familyNamePref[Integer.parseInt(files[i].substring(0, 2))] = tempList
                    .toArray(new NameElement[0]);
            reader.close();
        }

        // 基本男性名データ格納
        reader.open(this.getClass().getClassLoader()
                .getResource("edata/ZA/male_1990_shuffle.dat"), DataConstants.CRYPT_KEY,
                DataConstants.CRYPT_ALGORITHM);
        while ((strings = reader.readCSVLine()) != null) {
            if (strings.length != 3) {
                throw new PPDGenDataException("First name data (m,90) has not enough columns.");
            }
            this.maleName1990.add(new NameElement(Integer.parseInt(strings[1]), strings[0],
                    strings[2]));
        }
        reader.close();

        // 基本女性名データ格納
        reader.open(this.getClass().getClassLoader().getResource(
                "edata/ZA/female_1990_shuffle.dat"), DataConstants.CRYPT_KEY,
                DataConstants.CRYPT_ALGORITHM);
        while ((strings = reader.readCSVLine()) != null) {
            if (strings.length != 3) {
                throw new PPDGenDataException("First name data (f,90) has not enough columns.");
            }
            this.femaleName1990.add(new NameElement(Integer.parseInt(strings[1]), strings[0],
                    strings[2]));
        }
        reader.close();

        // 新型男性名データ格納
        reader.open(this.getClass().getClassLoader().getResource("edata/ZA/male_2005_shuffle.dat"),
                DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        while ((strings = reader.readCSVLine()) != null) {
            if (strings.length != 3) {
                throw new PPDGenDataException("First name data (m,05) has not enough columns.");
            }
            this.maleName2005.add(new NameElement(Integer.parseInt(strings[1]), strings[0],
                    strings[2]));
        }
        reader.close();

        // 新型女性名データ格納
        reader.open(this.getClass().getClassLoader().getResource(
                "edata/ZA/female_2005_shuffle.dat"), DataConstants.CRYPT_KEY,
                DataConstants.CRYPT_ALGORITHM);
        while ((strings = reader.readCSVLine()) != null) {
            if (strings.length != 3) {
                throw new PPDGenDataException("First name data (f,05) has not enough columns.");
            }
            this.femaleName2005.add(new NameElement(Integer.parseInt(strings[1]), strings[0],
                    strings[2]));
        }
        reader.close();

        // 詳細年代男女名データ格納
        for (int i = 1912; i < 1990; i++) {
            String[][] rows = new String[2][];
            reader.open(this.getClass().getClassLoader().getResource(
                    "edata/ZA/male/male_" + i + ".dat"), DataConstants.CRYPT_KEY,
                    DataConstants.CRYPT_ALGORITHM);
            // Only the first two CSV lines are read: kanji row, then reading row.
            rows[0] = reader.readCSVLine();
            rows[1] = reader.readCSVLine();
            this.maleName1912.put(i, rows);
            reader.close();
            rows = new String[2][];
            reader.open(this.getClass().getClassLoader().getResource(
                    "edata/ZA/female/female_" + i + ".dat"), DataConstants.CRYPT_KEY,
                    DataConstants.CRYPT_ALGORITHM);
            rows[0] = reader.readCSVLine();
            rows[1] = reader.readCSVLine();
            this.femaleName1912.put(i, rows);
            reader.close();
        }

        // 分布上限数値の計算
        this.maxOfFamilyNameBasic = this.familyNameBasicSet.last().distro;
        this.maxOfMaleName1990 = this.maleName1990.last().distro;
        this.maxOfMaleName2005 = this.maleName2005.last().distro;
        this.maxOfFemaleName1990 = this.femaleName1990.last().distro;
        this.maxOfFemaleName2005 = this.femaleName2005.last().distro;
    }

    /**
     * 個人情報データに氏名と読み仮名を設定する.
     * 誕生日が事前に設定されている必要がある.
     * 
     * @param data 個人情報データ
     * @param template テンプレート
     * @throws PPDGenException 必須データが設定されていない場合に発生
     */
    public void putName(PersonalData data, Template template) throws PPDGenException {
        // The prefecture code is checked first, so the family name is already written to data when
        // a missing birthday or sex throws.
        if (data.getPrefCode() == null) {
            throw new PPDGenException("Pref code is not determined.");
        }
        String[] names = this.getFamilyName(Integer.parseInt(data.getPrefCode()));
        data.setFamilyName(names[0]);
        data.setFamilyNameReading(names[1]);
        if (data.getBirthday() == null) {
            throw new PPDGenException("Birthday is not determined.");
        }
        int year = data.getBirthday().get(Calendar.YEAR);
        // Sex 0 means not yet set; 1 is male and any other value is treated as female.
        if (data.getSex() == 0) {
            throw new PPDGenException("Sex code is not determined.");
        }
        boolean isMale = (data.getSex() == 1);
        names = this.getFirstName(year, isMale);
        data.setFirstName(names[0]);
        data.setFirstNameReading(names[1]);
    }

    /**
     * 名字を出力する.
     * 
     * @param pref 出力の都道府県コード
     * @return 漢字と読み仮名の文字列配列（index:0は漢字、1は読み仮名）
     * @throws PPDGenException 名字データが生成できない場合に発生
     */
    public String[] getFamilyName(int pref) throws PPDGenException {
        String elementKanji = null;
        String elementHiragana = null;
        // nextInt(100) gives 0 to 99, so values 0 to 39 take the prefecture branch 40 times in
        // 100.
        if (random.nextInt(100) < 40) { // 40% で都道府県別
            // pref must be 1 to 47; slot 0 is null and larger codes are outside the array.
            NameElement[] ne = this.familyNamePref[pref];
            // r runs from 0 to the last distro minus 1, and the loop takes the first entry with
            // distro above r: with distros 5, 12, 20, r 0-4 picks the first, 5-11 the second and
            // 12-19 the third.
            NameElement from = new NameElement(this.random.nextInt(ne[ne.length - 1].distro), null,
                    null);
            for (int i = 0; i < ne.length; i++) {
                if (from.compareTo(ne[i]) < 0) {
                    elementKanji = ne[i].elementKanji;
                    if (ne[i].elementHiragana.length > 1) {
                        elementHiragana = ne[i].elementHiragana[this.chiUtil.randomOnChi2(ne[i].elementHiragana.length)];
                    } else {
                        elementHiragana = ne[i].elementHiragana[0];
                    }
                    break;
                }
            }
            // Reached when no entry's distro exceeds r.
            if (elementKanji == null || elementHiragana == null) {
                throw new PPDGenException("Family name of pref-specific failed to determine.");
            }
        }
        // Reached in the 60% of draws that skip the prefecture table; a failed prefecture draw has
        // already thrown.
        if (elementKanji == null || elementHiragana == null) {
            // tailSet(r).first() returns the first entry whose distro is at least r: with distros
            // 5, 12, 20, r 1-5 picks the first entry (5 of 20). r is at most the largest distro, so
            // the tail set is never empty.
            NameElement ne = this.familyNameBasicSet
                    .tailSet(new NameElement(this.random.nextInt(this.maxOfFamilyNameBasic) + 1, null,
                            null)).first();
            elementKanji = ne.elementKanji;
            if (ne.elementHiragana.length > 1) {
                elementHiragana = ne.elementHiragana[this.chiUtil.randomOnChi2(ne.elementHiragana.length)];
            } else {
                elementHiragana = ne.elementHiragana[0];
            }
        }
        return new String[] { elementKanji, elementHiragana };
    }

    /**
     * 氏名を出力する.
     * 概ね性別と年齢が必要なので、それらを入力とする.
     * 
     * @param year 出力対象の年
     * @param isMale 出力対象が男性か否か（true: 男性）
     * @return 漢字と読み仮名の文字列配列（index:0は漢字、1は読み仮名）
     */
    public String[] getFirstName(int year, boolean isMale) {
        // Years before 1912 use the 1912 table.
        if (year < 1912) year = 1912;
        String elementKanji = null;
        String elementHiragana = null;
        // Birth years 1912-1989 use the per-year tables, 1990-2004 the 1990 sets, and 2005 or
        // later the 2005 sets.
        if (year < 1990) {
            String[][] data;
            if (isMale) {
                data = this.maleName1912.get(year);
            } else {
                data = this.femaleName1912.get(year);
            }

            // A year with no table is logged and falls back to the 1912 male table, whatever the
            // sex.
            if (data == null) {
                try {
                    throw new PPDGenDataException("no first-name for year:" + year);
                } catch (PPDGenDataException e) {
                    LoggingUtil.write("ppdgen.log", e);
                    data = this.maleName1912.get(1912);
                }
            }

            // The same index reads both rows, so the kanji and its reading stay paired.
            int num = this.chiUtil.randomOnChi2long(data[0].length);
            elementKanji = data[0][num];
            elementHiragana = data[1][num];
        } else if (year < 2005) {
            NameElement ne;
            if (isMale) {
                // Same cumulative draw as the basic family name: the first entry whose distro is
                // at least a random value from 1 to the set's total.
                ne = this.maleName1990.tailSet(
                        new NameElement(this.random.nextInt(this.maxOfMaleName1990) + 1, null, null))
                        .first();
            } else {
                ne = this.femaleName1990.tailSet(
                        new NameElement(this.random.nextInt(this.maxOfFemaleName1990) + 1, null, null))
                        .first();
            }
            elementKanji = ne.elementKanji;
            // With several readings, one is picked through randomOnChi2; a single reading is used
            // as is.
            if (ne.elementHiragana.length > 1) {
                elementHiragana = ne.elementHiragana[this.chiUtil.randomOnChi2(ne.elementHiragana.length)];
            } else {
                elementHiragana = ne.elementHiragana[0];
            }
        } else {
            NameElement ne;
            if (isMale) {
                ne = this.maleName2005.tailSet(
                        new NameElement(this.random.nextInt(this.maxOfMaleName2005) + 1, null, null))
                        .first();
            } else {
                ne = this.femaleName2005.tailSet(
                        new NameElement(this.random.nextInt(this.maxOfFemaleName2005) + 1, null, null))
                        .first();
            }
            elementKanji = ne.elementKanji;
            if (ne.elementHiragana.length > 1) {
                elementHiragana = ne.elementHiragana[this.chiUtil.randomOnChi2(ne.elementHiragana.length)];
            } else {
                elementHiragana = ne.elementHiragana[0];
            }
        }
        return new String[] { elementKanji, elementHiragana };
    }
}
