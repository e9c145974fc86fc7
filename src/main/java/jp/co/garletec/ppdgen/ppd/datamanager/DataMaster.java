/*
 * Builds every data manager used for one generation run and initialises them together from a
 * Template. The constructors pass one NameDataManager into the address, bank and credit managers
 * and one UserIDDataManager into the e-mail manager, so each shared manager is a single instance
 * for the whole run. init calls each manager's init in a fixed order and stops at the first
 * exception. The getters then hand those same instances to callers.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.util.Calendar;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.template.Template;

public class DataMaster {

    private UniqueIDDataManager uniqueIDManager         = new UniqueIDDataManager();
    private CityDataManager cityDataManager             = new CityDataManager();
    private DetailJobManager detailJobManager           = new DetailJobManager();
    private PhoneDataManager phoneDataManager           = new PhoneDataManager();
    /**
     * Single instance shared by the address, bank and credit managers created on the next lines.
     */
    private NameDataManager nameDataManager             = new NameDataManager();
    private AddressDataManager addressDataManager       = new AddressDataManager(nameDataManager);
    private BankDataManager bankDataManager             = new BankDataManager(nameDataManager);
    private CreditDataManager creditDataManager         = new CreditDataManager(nameDataManager);
    private UserIDDataManager userIDDataManager         = new UserIDDataManager();
    private EMailDataManager emailDataManager           = new EMailDataManager(userIDDataManager);
    private PasswordDataManager passwordDataManager     = new PasswordDataManager();
    private CSVImportDataManager importDataManager      = new CSVImportDataManager();
    
    /**
     * Always returns true when it completes; any failure surfaces as PPDGenException or
     * PPDGenDataException from the manager that failed. The debug flag is fixed to false, so the
     * timing lines never print. When enabled, they would print milliseconds elapsed since the
     * start of init, cumulative rather than per step.
     */
    public boolean init(Template template) throws PPDGenException, PPDGenDataException {
        boolean debug = false;
        
        Calendar calendar = Calendar.getInstance();
        cityDataManager.init(template);
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }

        detailJobManager.init();
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        phoneDataManager.init();
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        addressDataManager.init();
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        // Runs after addressDataManager.init and before the bank and credit init calls that
        // follow.
        nameDataManager.init();
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        bankDataManager.init();
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        creditDataManager.init();
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        // The unique-ID manager is told how many records the template asks for.
        uniqueIDManager.init(template, template.getNumOfOutput());
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        // Runs before emailDataManager.init, and both read the same template.
        userIDDataManager.init(template);
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        emailDataManager.init(template);
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        passwordDataManager.init();
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }
        importDataManager.init(template, template.getFeedCode());
        if (debug) { System.out.println(Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()); }

        return true;
    }

    /**
     * Each getter returns the instance built above, so callers share state such as the e-mail
     * uniqueness sets.
     */
    public AddressDataManager getAddressDataManager() {
        return addressDataManager;
    }

    public CityDataManager getCityDataManager() {
        return cityDataManager;
    }
    
    public PhoneDataManager getPhoneDataManager() {
        return phoneDataManager;
    }

    public UniqueIDDataManager getUniqueIDManager() {
        return uniqueIDManager;
    }

    public DetailJobManager getDetailJobManager() {
        return detailJobManager;
    }

    public NameDataManager getNameDataManager() {
        return nameDataManager;
    }

    public BankDataManager getBankDataManager() {
        return bankDataManager;
    }

    public CreditDataManager getCreditDataManager() {
        return creditDataManager;
    }

    public PasswordDataManager getPasswordDataManager() {
        return passwordDataManager;
    }

    public UserIDDataManager getUserIDDataManager() {
        return userIDDataManager;
    }

    public EMailDataManager getEmailDataManager() {
        return emailDataManager;
    }

    public CSVImportDataManager getImportDataManager() {
        return importDataManager;
    }

}
