/*
 * Gives a person a three-part telephone number from two encrypted CSV tables, and init must run
 * before putPhone. The first table maps an administrative code to the first part. The second lists
 * every second part that goes with a first part. putPhone chains the two lookups, picks one second
 * part at random and adds a random four-digit third part.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.EncryptedDataReader;

/**
 * 電話番号関連のデータを管理するクラス.
 */
public class PhoneDataManager {
    /**
     * Administrative code to first number part, taken from columns 0 and 3; columns 1 and 2 are
     * checked for count only.
     */
    private HashMap<String, String> cityPhoneMap = new HashMap<String, String>(2000);
    /**
     * First number part to every second part listed for it, in file order, duplicates kept.
     */
    private HashMap<String, List<String>> phoneMap = new HashMap<String, List<String>>(2000);

    private Random random = new Random(new Random().nextLong());

    /**
     * 初期化メソッド.
     * 各種データの内部保持用構造体を作成する.
     * フォーマットエラー発見時には処理中断をして知らせる.
     * 
     * @throws PPDGenDataException フォーマットエラー時に発生
     */
    public void init() throws PPDGenDataException {
        this.cityPhoneMap.clear();
        this.phoneMap.clear();

        String[] strings;
        EncryptedDataReader reader = new EncryptedDataReader();
        // 都市別電話番号データ取得
        reader.open(this.getClass().getClassLoader().getResource("edata/CITY_PHONE.dat"),
                DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        while ((strings = reader.readCSVLine()) != null) {
            if (strings.length != 4) {
                throw new PPDGenDataException("City phone data has not enough columns.");
            }
            // A repeated code keeps the value from its last row.
            this.cityPhoneMap.put(strings[0], strings[3]);
        }
        reader.close();

        // 電話番号データ作成
        reader.open(this.getClass().getClassLoader().getResource("edata/PHONE.dat"),
                DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
        while ((strings = reader.readCSVLine()) != null) {
            if (strings.length != 2) {
                throw new PPDGenDataException("Phone data has not enough columns.");
            }
            // Rows are grouped by first part: the first row starts a list and later rows append to
            // it.
            if (phoneMap.get(strings[0]) == null) {
                List<String> list = new ArrayList<String>();
                list.add(strings[1]);
                this.phoneMap.put(strings[0], list);
            } else {
                this.phoneMap.get(strings[0]).add(strings[1]);
            }
        }
        reader.close();
    }

    /**
     * 個人情報データに電話番号を設定する.
     * 
     * @param data 個人情報データ
     * @param template テンプレート
     * @throws PPDGenDataException データの中に不整合を発見時に発生
     */
    public void putPhone(PersonalData data, Template template) throws PPDGenDataException {
        // A code with no row in the city table, including a null code, leads to the exception
        // below.
        String city = data.getGyoseiCode();
        String first = this.cityPhoneMap.get(city);
        if (first == null) {
            throw new PPDGenDataException("City phone data has inconsistence.");
        }
        List<String> list = this.phoneMap.get(first);
        if (list == null || list.size() == 0) {
            throw new PPDGenDataException("Phone data has inconsistence.");
        }

        // Each listed second part has the same chance.
        String second = list.get(this.random.nextInt(list.size()));
        // nextInt(10000) gives 0 to 9999, padded to four digits: 42 becomes "0042".
        String third = new DecimalFormat("0000").format(this.random.nextInt(10000));

        data.setTelephoneNumber1(first);
        data.setTelephoneNumber2(second);
        data.setTelephoneNumber3(third);
    }
}
