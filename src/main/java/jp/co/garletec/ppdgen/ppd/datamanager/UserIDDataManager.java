package jp.co.garletec.ppdgen.ppd.datamanager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.KanaConverter;

/**
 * ユーザIDを生成・管理するクラス.
 * 氏名の読み仮名をローマ字にし、区切り文字や数字を組み合わせてユーザIDとする.
 */
public class UserIDDataManager {
    /**
     * IDs handed out since init. Every ID is recorded, so a fresh ID requested for another account
     * never repeats one given before, whether or not the template asks for unique IDs.
     */
    private HashSet<String> usedIDSet = new HashSet<String>();
    private boolean isUnique;

    private Random random = new Random(new Random().nextLong());
    private KanaConverter converter = new KanaConverter();

    /**
     * 初期化メソッド.
     * テンプレートのユーザID設定を読み、払い出し済みのIDを破棄する.
     * 
     * @param template テンプレート
     */
    public void init(Template template) {
        this.isUnique = template.getUserIDTableTemplate().isUnique();
        this.usedIDSet.clear();
    }

    /**
     * 個人情報データを元にユーザIDを生成する.
     * 
     * @param data 個人情報データ（氏名の読み仮名と誕生日が設定済みであること）
     * @param isOtherAccount 本人のものとは別のアカウントを求める場合 true
     * @return ユーザID
     */
    public String getUserID(PersonalData data, boolean isOtherAccount) {
        String family = this.converter.convertHiraganaToRomanHepburn(data.getFamilyNameReading());
        String first = this.converter.convertHiraganaToRomanHepburn(data.getFirstNameReading());
        String year = Integer.toString(data.getBirthday().get(Calendar.YEAR));

        // Another account always gets digits, so it rarely looks like the holder's own ID.
        int digits = isOtherAccount ? 2 : 0;
        int count = 0;
        String id = this.createUserID(family, first, year, digits);
        // Only a unique run or another account must avoid IDs already given. Each ten misses add
        // one digit, so the retries always end.
        while ((this.isUnique || isOtherAccount) && this.usedIDSet.contains(id)) {
            if (++count % 10 == 0) {
                ++digits;
            }
            id = this.createUserID(family, first, year, Math.max(digits, 1));
        }
        this.usedIDSet.add(id);
        return id;
    }

    /**
     * 氏名のローマ字からユーザIDを組み立てる.
     * 
     * @param family 名字のローマ字
     * @param first 名前のローマ字
     * @param year 生まれ年（4桁）
     * @param digits 末尾に付ける乱数の最少桁数（0 なら付けないこともある）
     * @return ユーザID
     */
    private String createUserID(String family, String first, String year, int digits) {
        StringBuilder builder = new StringBuilder();
        switch (this.random.nextInt(6)) {
        case 0:
            builder.append(first).append(family);
            break;
        case 1:
            builder.append(first).append('.').append(family);
            break;
        case 2:
            builder.append(family).append('_').append(first);
            break;
        case 3:
            builder.append(first.charAt(0)).append(family);
            break;
        case 4:
            builder.append(first).append('-').append(family.charAt(0));
            break;
        default:
            // 生まれ年の下2桁を付ける（例: taro78）
            builder.append(first).append(year.substring(2));
            break;
        }

        // With no digits required, about half of the IDs stay without a number.
        if (digits == 0 && this.random.nextBoolean()) {
            return builder.toString();
        }
        int n = Math.max(digits, 1 + this.random.nextInt(3));
        for (int i = 0; i < n; i++) {
            builder.append(this.random.nextInt(10));
        }
        return builder.toString();
    }
}
