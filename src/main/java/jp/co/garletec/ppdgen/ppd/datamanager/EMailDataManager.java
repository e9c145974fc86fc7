/*
 * Assigns an e-mail address to each PersonalData record by joining an account name to one of the
 * template's domains. init builds the domain list, with each entry prefixed by "@", and an empty
 * set per domain that records the hash codes of accounts already used there. putEMail usually uses
 * the record's user ID, sometimes a fresh one from UserIDDataManager, and tries the domains in
 * shuffled order until one has not seen that account. init must run before putEMail.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;

public class EMailDataManager {

    private String[] domainList;
    private boolean allowOtherAccount;
    /**
     * Keyed by the "@"-prefixed domain; each set holds account.hashCode values, so two different
     * accounts with equal hash codes count as a duplicate on that domain.
     */
    private HashMap<String, TreeSet<Integer>> uniqueSetMap = new HashMap<String, TreeSet<Integer>>();
    private Random random = new Random(new Random().nextLong());

    private UserIDDataManager userIDDataManager;
    
    public EMailDataManager(UserIDDataManager userIDDataManager) {
        this.userIDDataManager = userIDDataManager;
    }

    /**
     * Reads the template settings and resets the per-domain sets. Calling init again clears
     * existing sets instead of replacing them.
     */
    public void init(Template template) {
        allowOtherAccount = template.getEMailTableTemplate().isAllowOtherAccount();
        // Works on a clone, so adding the "@" prefix never changes the template's array.
        domainList = template.getEMailTableTemplate().getDomainList().clone();
        for (int i = 0; i < domainList.length; i++ ) {
            if (! domainList[i].startsWith("@")) {
                domainList[i] = new StringBuilder("@").append(domainList[i]).toString();
            }
            // A domain listed twice maps to one shared set.
            if (uniqueSetMap.get(domainList[i]) == null) {
                uniqueSetMap.put(domainList[i], new TreeSet<Integer>());
            } else {
                uniqueSetMap.get(domainList[i]).clear();
            }
        }
    }
    
    public void putEMail(PersonalData data, Template template) throws PPDGenException {
        String account = "";
        
        // Roughly 1 in 11 records get a freshly generated account; the rest reuse the record's
        // user ID.
        if (allowOtherAccount && random.nextInt(11) == 0) { // 1/11
            account = userIDDataManager.getUserID(data, true);
        } else {
            account = data.getUserID();
        }
        
        // Collections.shuffle uses its own randomness, not the seeded random field.
        int [] domains = this.shuffledIntArray();
        
        int domain = -1;

        // Takes the first domain in shuffled order whose set lacks this account's hash and records
        // the hash there at once.
        for (int i = 0; i < domains.length; i++) {
            if (! uniqueSetMap.get(domainList[domains[i]]).contains(account.hashCode())) {
                uniqueSetMap.get(domainList[domains[i]]).add(account.hashCode());
                domain = domains[i];
                break;
            }
        }
        // Every domain already holds this account, so new user IDs are generated until one fits.
        // After 1,000,000 attempts a PPDGenException is thrown; with an empty domain list this is
        // the only way the loop ends.
        if (domain == -1) {
            int count = 1000000;
            while (domain == -1) {
                account = userIDDataManager.getUserID(data, true);
                for (int i = 0; i < domains.length; i++) {
                    if (! uniqueSetMap.get(domainList[domains[i]]).contains(account.hashCode())) {
                        uniqueSetMap.get(domainList[domains[i]]).add(account.hashCode());
                        domain = domains[i];
                        break;
                    }
                }
                if (--count == 0) {
                    throw new PPDGenException("メールアドレスが枯渇しました。これ以上生成できません。");
                }
            }
        }

        data.setMail(new StringBuilder(account).append(domainList[domain]).toString());

    }

    /**
     * Returns the indices 0 to domainList.length - 1 in random order, for example {2, 0, 1} for
     * three domains.
     */
    private int[] shuffledIntArray() {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < domainList.length; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        int[] shuffled = new int[domainList.length];
        for (int i = 0; i < domainList.length; i++) {
            shuffled[i] = list.get(i);
        }
        return shuffled;
    }

}
