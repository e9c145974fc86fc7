/*
 * Builds a shuffled pool of eight-digit numbers before output starts and hands one number to each
 * person. init hashes the decimal text of each number from 10000000 upward with the digest the
 * template names. It keeps a number when one 4-bit part of the digest equals the template's
 * agreement number in include mode, or differs from it otherwise. putUniqueID removes numbers from
 * the front of the pool, so no number is given out twice.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.table.UniqueIDTableTemplate;

/**
 * 一意数値関連データを管理するクラス.
 * ハッシュ関数の出力結果と偏りがないことを期待して開発されている.
 */
public class UniqueIDDataManager {
    /**
     * Candidate pool filled by init and used up by putUniqueID.
     */
    private List<Integer> list = null;
    private MessageDigest digest = null;
    private DecimalFormat df = new DecimalFormat("00000000"); // 8桁へのゼロ詰め

    /**
     * 初期化メソッド.
     * 指定されたデータ件数を元に一意数値データを生成する.
     * 
     * @param template テンプレート
     * @param numOfOutput 出力件数
     * @throws PPDGenException フォーマットエラーまたはアルゴリズム設定エラー時に発生
     */
    public void init(Template template, int numOfOutput) throws PPDGenException {
        UniqueIDTableTemplate tt = template.getUniqueIDTableTemplate();

        this.list = new ArrayList<Integer>();
        try {
            this.digest = MessageDigest.getInstance(tt.getHashFunction());
        } catch (NoSuchAlgorithmException nsae) {
            throw new PPDGenException(
                    "Unique ID generator failed to initialize. No such alogorithm: "
                            + tt.getHashFunction(), nsae);
        }

        // Candidate count: twice the output size, times ten in include mode, where a match needs
        // one of 16 nibble values. With 100 outputs, exclude mode tests 10000000 to 10000199 and
        // include mode 10000000 to 10001999.
        int limit = numOfOutput * 2;
        boolean isInclude = tt.isInclude();
        if (isInclude) { // 対象とする場合は、リソースに多くの数を作成する
            limit *= 10;
        }

        limit += 10000000;

        // 条件に一致する一意数値の作成
        boolean atTheEnd = tt.isAgreeAtTheEnd();
        for (int i = 10000000; i < limit; i++) {
            // digest() resets the MessageDigest, so each hash covers exactly one number's text.
            this.digest.update(this.df.format(i).getBytes());
            byte[] bytes = this.digest.digest();
            if (atTheEnd) { // 比較対象が最終バイトにあるか否か
                byte w = bytes[bytes.length - 1];
                if (isInclude) { // 比較一致が対象か否か
                    // Adding 256 makes a negative byte unsigned and leaves the low four bits
                    // unchanged: w = -3 gives 253, and 253 % 16 = 13.
                    if ((w + 256) % 16 == tt.getAgreementNumber()) { // バイト値を符号なしに変換してから4bit取り出し（下位4bit）→一致しているか
                        this.list.add(i);
                    }
                } else {
                    if ((w + 256) % 16 != tt.getAgreementNumber()) { // バイト値を符号なしに変換してから4bit取り出し（下位4bit）→一致していないか
                        this.list.add(i);
                    }
                }
            } else { // 比較対象が一バイト目にあるか否か
                byte w = bytes[0];
                if (isInclude) {
                    // Dividing by 16 first gives the high four bits: w = -3 gives 253 / 16 = 15,
                    // and w = 5 gives 261 / 16 = 16, then 16 % 16 = 0.
                    if ((w + 256) / 16 % 16 == tt.getAgreementNumber()) { // バイト値を符号なしに変換してから4bit取り出し（上位4bit）→一致しているか
                        this.list.add(i);
                    }
                } else {
                    if ((w + 256) / 16 % 16 != tt.getAgreementNumber()) { // バイト値を符号なしに変換してから4bit取り出し（上位4bit）→一致していないか
                        this.list.add(i);
                    }
                }
            }
        }

        // When too few numbers matched, another 10000000 numbers past limit are tested; this pass
        // adds numbers only in include mode.
        if (this.list.size() < numOfOutput) { // リソース不足の場合
            for (int i = limit; i < limit + 10000000; i++) {
                this.digest.update(this.df.format(i).getBytes());
                byte[] bytes = this.digest.digest();
                if (atTheEnd) {
                    byte w = bytes[bytes.length - 1];
                    if ((w + 256) % 16 == tt.getAgreementNumber() && isInclude) {
                        this.list.add(i);
                    }
                } else {
                    byte w = bytes[0];
                    if ((w + 256) / 16 % 16 == tt.getAgreementNumber() && isInclude) {
                        this.list.add(i);
                    }
                }
            }
        }
        // Shuffling keeps the output from coming out in ascending order.
        Collections.shuffle(this.list);
    }

    /**
     * 個人情報データに一意数値データを設定する.
     * 
     * @param data 個人情報データ
     * @param template テンプレート
     * @throws PPDGenException 一意数値データが不足時に発生
     */
    public void putUniqueID(PersonalData data, Template template) throws PPDGenException {
        // Every number is handed out once; more calls than the pool holds throw here.
        if (this.list.size() == 0) {
            throw new PPDGenException("Unique ID is short.");
        }
        // remove(0) takes the front number for good and pads it to eight digits.
        data.setUniqueID(this.df.format(this.list.remove(0)));
    }
}
