package jp.co.garletec.ppdgen.ppd.generator;

import java.util.Random;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.ppd.datamanager.DataMaster;
import jp.co.garletec.ppdgen.template.Template;

/**
 * 疑似個人情報を1件ずつ生成するクラス.
 * 初期化済みのデータマネージャを順に呼び出し、1人分のデータを組み立てる.
 */
public class Generator {

    private Random random = new Random(new Random().nextLong());

    /**
     * 疑似個人情報を1件生成する.
     * 
     * @param template テンプレート
     * @param manager 初期化済みのデータマネージャ
     * @return 生成した個人情報データ
     * @throws PPDGenException 必須データが揃わない場合に発生
     * @throws PPDGenDataException データの中に不整合を発見時に発生
     */
    public PersonalData generate(Template template, DataMaster manager)
            throws PPDGenException, PPDGenDataException {
        PersonalData data = new PersonalData();

        // The order matters: the name needs the birthday and sex, the address and the banks the
        // prefecture, and the IDs the name. A person outside the template's age limits leaves here
        // as ReThrowException, and the caller draws the row again.
        manager.getCityDataManager().putCityAgeSexSpouseJob(data, template);
        manager.getDetailJobManager().putJobPPDGEN(data, template);
        manager.getNameDataManager().putName(data, template);
        manager.getAddressDataManager().putAddress(data, template);
        manager.getPhoneDataManager().putPhone(data, template);

        // 銀行口座とクレジットカード（排他の場合はカード保有率で一方のみ）
        if (template.isExclusiveCreditCardOrBankAccount()) {
            if (this.random.nextInt(100) < template.getRateOfCreditCard()) {
                manager.getCreditDataManager().putCreditCard(data, template);
                this.clearBank(data);
            } else {
                manager.getBankDataManager().putBank(data, template);
                this.clearCreditCard(data);
            }
        } else {
            manager.getBankDataManager().putBank(data, template);
            manager.getCreditDataManager().putCreditCard(data, template);
        }

        if (template.hasUniqueIDColumn()) {
            manager.getUniqueIDManager().putUniqueID(data, template);
        }
        // The mail account is built from the user ID, so a mail column needs one too.
        if (template.hasUserIDColumn() || template.hasEMailColumn()) {
            data.setUserID(manager.getUserIDDataManager().getUserID(data, false));
        }
        if (template.hasEMailColumn()) {
            manager.getEmailDataManager().putEMail(data, template);
        }
        manager.getPasswordDataManager().putPassword(data, template);

        return data;
    }

    /**
     * 銀行口座を持たない人の銀行項目を空にする.
     * 
     * @param data 個人情報データ
     */
    private void clearBank(PersonalData data) {
        data.setBankCode("");
        data.setBankName("");
        data.setBankReading("");
        data.setBankBranchCode("");
        data.setBankBranchName("");
        data.setBankBranchReading("");
        data.setBankAccountNumber("");
        data.setBankAccountName("");
        data.setBankAccountNameReading("");
    }

    /**
     * クレジットカードを持たない人のカード項目を空にする.
     * 
     * @param data 個人情報データ
     */
    private void clearCreditCard(PersonalData data) {
        data.setCreditCompany("");
        data.setCreditNumber("");
        data.setCreditLimitYear("");
        data.setCreditLimitMonth("");
        data.setCreditAccountFirstName("");
        data.setCreditAccountFamilyName("");
    }
}
