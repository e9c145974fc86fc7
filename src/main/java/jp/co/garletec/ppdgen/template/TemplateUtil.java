/*
 * Reads a template XML file into a Template object tree and writes a Template back out as XML. The
 * parser uses Commons Digester rules. The root element creates the Template. Each data-settings
 * child creates a table-level settings object, which is passed to its own setter on the Template.
 * Each table child creates a column object, which is appended with addColumn. In both cases,
 * nested property elements call setProperty(name, value) on whichever object is on top of the
 * stack. Saving writes Template.toXMLString() as UTF8. The string escapers convert text for XML
 * and HTML output, and getDefaultTemplate builds a full column set in code without any file.
 */
package jp.co.garletec.ppdgen.template;

import java.io.File;
import java.io.IOException;

import jp.co.garletec.ppdgen.template.column.AddressColumnTemplate;
import jp.co.garletec.ppdgen.template.column.AgeColumnTemplate;
import jp.co.garletec.ppdgen.template.column.BankColumnTemplate;
import jp.co.garletec.ppdgen.template.column.BirthdayColumnTemplate;
import jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate;
import jp.co.garletec.ppdgen.template.column.CreditColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EMailColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EchoColumnTemplate;
import jp.co.garletec.ppdgen.template.column.JobColumnTemplate;
import jp.co.garletec.ppdgen.template.column.MarriageColumnTemplate;
import jp.co.garletec.ppdgen.template.column.NameColumnTemplate;
import jp.co.garletec.ppdgen.template.column.PasswordColumnTemplate;
import jp.co.garletec.ppdgen.template.column.PostalColumnTemplate;
import jp.co.garletec.ppdgen.template.column.SexColumnTemplate;
import jp.co.garletec.ppdgen.template.column.TelephoneColumnTemplate;
import jp.co.garletec.ppdgen.template.column.UniqueIDColumnTemplate;
import jp.co.garletec.ppdgen.template.column.UserIDColumnTemplate;
import jp.co.garletec.ppdgen.template.table.AddressTableTemplate;
import jp.co.garletec.ppdgen.template.table.BankTableTemplate;
import jp.co.garletec.ppdgen.template.table.CreditTableTemplate;
import jp.co.garletec.ppdgen.template.table.EMailTableTemplate;
import jp.co.garletec.ppdgen.template.table.SexTableTemplate;
import jp.co.garletec.ppdgen.template.table.UniqueIDTableTemplate;
import jp.co.garletec.ppdgen.template.table.UserIDTableTemplate;
import jp.co.garletec.util.CharsetFileWriter;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

/**
 * Holds static methods only. The single logger is the only state, and nothing is carried between
 * calls, so each call to loadTemplateFile builds a fresh Digester.
 */
public class TemplateUtil {

  /**
   * Used only for debug output when a file cannot be parsed, so failures are silent unless debug
   * logging is enabled for this class.
   */
  private static Log log = LogFactory.getLog(TemplateUtil.class);
  
  // Loading & Saving
  public static Template loadTemplateFile(String templateFileName) {
    
    // Create
    Digester digester = new Digester();
    // The file is not checked against a DTD or schema. Elements whose paths match none of the
    // rules below are passed over by Digester without creating or setting anything.
    digester.setValidating(false);
    // The object-create rules resolve their classes through the digester's class loader, so the
    // template and column classes are loaded from the same loader as Template.
    digester.setClassLoader(Template.class.getClassLoader());
    
    /* 基本テンプレート */
    digester.addObjectCreate("template", Template.class);
    
    /* 一般的な設定 */
    digester.addCallMethod("template/general-settings/property", "setProperty", 2);
    // The two call parameters come from the name and value attributes. For example, <property
    // name="a" value="b"/> directly under general-settings calls setProperty("a", "b") on the
    // Template, because the Template is the top of the stack at that point.
    digester.addCallParam("template/general-settings/property", 0, "name");
    digester.addCallParam("template/general-settings/property", 1, "value");

    /* データの設定 */
    digester.addObjectCreate("template/data-settings/address-setting", AddressTableTemplate.class);
    // The set-next rule fires at the end tag of address-setting, after every nested property has
    // already been applied. The finished AddressTableTemplate is then handed to
    // setAddressTableTemplate on the Template below it on the stack.
    digester.addSetNext("template/data-settings/address-setting", "setAddressTableTemplate");
    // Inside address-setting, the top of the stack is the newly created AddressTableTemplate, so
    // these properties configure it and not the Template. The same path suffix is routed
    // differently depending on the parent element.
    digester.addCallMethod("template/data-settings/address-setting/property", "setProperty", 2);
    digester.addCallParam("template/data-settings/address-setting/property", 0, "name");
    digester.addCallParam("template/data-settings/address-setting/property", 1, "value");

    // The same three-step pattern repeats for each settings element: create, set properties, then
    // attach. If a file omits one of these elements, the matching setter is never called.
    digester.addObjectCreate("template/data-settings/bank-setting", BankTableTemplate.class);
    digester.addSetNext("template/data-settings/bank-setting", "setBankTableTemplate");
    digester.addCallMethod("template/data-settings/bank-setting/property", "setProperty", 2);
    digester.addCallParam("template/data-settings/bank-setting/property", 0, "name");
    digester.addCallParam("template/data-settings/bank-setting/property", 1, "value");

    digester.addObjectCreate("template/data-settings/credit-card-setting", CreditTableTemplate.class);
    digester.addSetNext("template/data-settings/credit-card-setting", "setCreditTableTemplate");
    digester.addCallMethod("template/data-settings/credit-card-setting/property", "setProperty", 2);
    digester.addCallParam("template/data-settings/credit-card-setting/property", 0, "name");
    digester.addCallParam("template/data-settings/credit-card-setting/property", 1, "value");

    digester.addObjectCreate("template/data-settings/email-setting", EMailTableTemplate.class);
    digester.addSetNext("template/data-settings/email-setting", "setEMailTableTemplate");
    digester.addCallMethod("template/data-settings/email-setting/property", "setProperty", 2);
    digester.addCallParam("template/data-settings/email-setting/property", 0, "name");
    digester.addCallParam("template/data-settings/email-setting/property", 1, "value");

    digester.addObjectCreate("template/data-settings/sex-setting", SexTableTemplate.class);
    digester.addSetNext("template/data-settings/sex-setting", "setSexTableTemplate");
    digester.addCallMethod("template/data-settings/sex-setting/property", "setProperty", 2);
    digester.addCallParam("template/data-settings/sex-setting/property", 0, "name");
    digester.addCallParam("template/data-settings/sex-setting/property", 1, "value");

    // The unique-id-setting element configures a table-level object held by the Template. The
    // unique-id element under table further down creates a separate column object.
    digester.addObjectCreate("template/data-settings/unique-id-setting", UniqueIDTableTemplate.class);
    digester.addSetNext("template/data-settings/unique-id-setting", "setUniqueIDTableTemplate");
    digester.addCallMethod("template/data-settings/unique-id-setting/property", "setProperty", 2);
    digester.addCallParam("template/data-settings/unique-id-setting/property", 0, "name");
    digester.addCallParam("template/data-settings/unique-id-setting/property", 1, "value");
            
    // This is the last table-level setting rule. Adding a new settings type means adding a create,
    // a set-next with its own setter name, and the property call with both params.
    digester.addObjectCreate("template/data-settings/user-id-setting", UserIDTableTemplate.class);
    digester.addSetNext("template/data-settings/user-id-setting", "setUserIDTableTemplate");
    digester.addCallMethod("template/data-settings/user-id-setting/property", "setProperty", 2);
    digester.addCallParam("template/data-settings/user-id-setting/property", 0, "name");
    digester.addCallParam("template/data-settings/user-id-setting/property", 1, "value");
            
    /* データテーブルの設定 */    
    digester.addObjectCreate("template/table/address", AddressColumnTemplate.class);
    // Every address element creates a new AddressColumnTemplate. Two address elements therefore
    // give two independent columns, each added through addColumn at its own end tag in document
    // order.
    digester.addSetNext("template/table/address", "addColumn");
    // Properties nested in a column element are applied to that column only, before it is added to
    // the Template.
    digester.addCallMethod("template/table/address/property", "setProperty", 2);
    digester.addCallParam("template/table/address/property", 0, "name");
    digester.addCallParam("template/table/address/property", 1, "value");
            
    digester.addObjectCreate("template/table/age", AgeColumnTemplate.class);
    digester.addSetNext("template/table/age", "addColumn");
    digester.addCallMethod("template/table/age/property", "setProperty", 2);
    digester.addCallParam("template/table/age/property", 0, "name");
    digester.addCallParam("template/table/age/property", 1, "value");
            
    digester.addObjectCreate("template/table/bank", BankColumnTemplate.class);
    digester.addSetNext("template/table/bank", "addColumn");
    digester.addCallMethod("template/table/bank/property", "setProperty", 2);
    digester.addCallParam("template/table/bank/property", 0, "name");
    digester.addCallParam("template/table/bank/property", 1, "value");
            
    digester.addObjectCreate("template/table/birthday", BirthdayColumnTemplate.class);
    digester.addSetNext("template/table/birthday", "addColumn");
    digester.addCallMethod("template/table/birthday/property", "setProperty", 2);
    digester.addCallParam("template/table/birthday/property", 0, "name");
    digester.addCallParam("template/table/birthday/property", 1, "value");
            
    // Element names are the file format and do not always match class names; credit-card here maps
    // to CreditColumnTemplate. Renaming a pattern string breaks files that were already saved.
    digester.addObjectCreate("template/table/credit-card", CreditColumnTemplate.class);
    digester.addSetNext("template/table/credit-card", "addColumn");
    digester.addCallMethod("template/table/credit-card/property", "setProperty", 2);
    digester.addCallParam("template/table/credit-card/property", 0, "name");
    digester.addCallParam("template/table/credit-card/property", 1, "value");
            
    digester.addObjectCreate("template/table/echo", EchoColumnTemplate.class);
    digester.addSetNext("template/table/echo", "addColumn");
    digester.addCallMethod("template/table/echo/property", "setProperty", 2);
    digester.addCallParam("template/table/echo/property", 0, "name");
    digester.addCallParam("template/table/echo/property", 1, "value");
            
    // Registration order of these rules does not decide matching. Each column element has its own
    // distinct pattern, so only its own three rules fire.
    digester.addObjectCreate("template/table/csv-import", CSVImportColumnTemplate.class);
    digester.addSetNext("template/table/csv-import", "addColumn");
    digester.addCallMethod("template/table/csv-import/property", "setProperty", 2);
    digester.addCallParam("template/table/csv-import/property", 0, "name");
    digester.addCallParam("template/table/csv-import/property", 1, "value");
            
    digester.addObjectCreate("template/table/email", EMailColumnTemplate.class);
    digester.addSetNext("template/table/email", "addColumn");
    digester.addCallMethod("template/table/email/property", "setProperty", 2);
    digester.addCallParam("template/table/email/property", 0, "name");
    digester.addCallParam("template/table/email/property", 1, "value");
            
    digester.addObjectCreate("template/table/job", JobColumnTemplate.class);
    digester.addSetNext("template/table/job", "addColumn");
    digester.addCallMethod("template/table/job/property", "setProperty", 2);
    digester.addCallParam("template/table/job/property", 0, "name");
    digester.addCallParam("template/table/job/property", 1, "value");
            
    digester.addObjectCreate("template/table/marriage", MarriageColumnTemplate.class);
    digester.addSetNext("template/table/marriage", "addColumn");
    digester.addCallMethod("template/table/marriage/property", "setProperty", 2);
    digester.addCallParam("template/table/marriage/property", 0, "name");
    digester.addCallParam("template/table/marriage/property", 1, "value");

    digester.addObjectCreate("template/table/name", NameColumnTemplate.class);
    digester.addSetNext("template/table/name", "addColumn");
    digester.addCallMethod("template/table/name/property", "setProperty", 2);
    digester.addCallParam("template/table/name/property", 0, "name");
    digester.addCallParam("template/table/name/property", 1, "value");
            
    digester.addObjectCreate("template/table/password", PasswordColumnTemplate.class);
    digester.addSetNext("template/table/password", "addColumn");
    digester.addCallMethod("template/table/password/property", "setProperty", 2);
    digester.addCallParam("template/table/password/property", 0, "name");
    digester.addCallParam("template/table/password/property", 1, "value");
            
    digester.addObjectCreate("template/table/postal", PostalColumnTemplate.class);
    digester.addSetNext("template/table/postal", "addColumn");
    digester.addCallMethod("template/table/postal/property", "setProperty", 2);
    digester.addCallParam("template/table/postal/property", 0, "name");
    digester.addCallParam("template/table/postal/property", 1, "value");
            
    digester.addObjectCreate("template/table/sex", SexColumnTemplate.class);
    digester.addSetNext("template/table/sex", "addColumn");
    digester.addCallMethod("template/table/sex/property", "setProperty", 2);
    digester.addCallParam("template/table/sex/property", 0, "name");
    digester.addCallParam("template/table/sex/property", 1, "value");
            
    digester.addObjectCreate("template/table/telephone", TelephoneColumnTemplate.class);
    digester.addSetNext("template/table/telephone", "addColumn");
    digester.addCallMethod("template/table/telephone/property", "setProperty", 2);
    digester.addCallParam("template/table/telephone/property", 0, "name");
    digester.addCallParam("template/table/telephone/property", 1, "value");

    // This rule creates a column. It is separate from the unique-id-setting rule above, which
    // configures the table-level object.
    digester.addObjectCreate("template/table/unique-id", UniqueIDColumnTemplate.class);
    digester.addSetNext("template/table/unique-id", "addColumn");
    digester.addCallMethod("template/table/unique-id/property", "setProperty", 2);
    digester.addCallParam("template/table/unique-id/property", 0, "name");
    digester.addCallParam("template/table/unique-id/property", 1, "value");
            
    digester.addObjectCreate("template/table/user-id", UserIDColumnTemplate.class);
    digester.addSetNext("template/table/user-id", "addColumn");
    digester.addCallMethod("template/table/user-id/property", "setProperty", 2);
    digester.addCallParam("template/table/user-id/property", 0, "name");
    digester.addCallParam("template/table/user-id/property", 1, "value");

    // Parse
    try {
      // Digester returns the root object it created. If the document's root element is not
      // template, no rule creates an object, so the result is null instead of an exception.
      Template template = (Template)digester.parse(new File(templateFileName));
      if (null == template) {
        if (log.isDebugEnabled()) {
          log.debug("Cannot parse Template. This is not PPDGen Template File: " +
            templateFileName + " . at " + log.getClass());
        }
        // Callers must check for null. It is the only failure signal, and it is shared with the
        // I/O and parse-error paths below.
        return null;
      } else {
        // Runs only on a successfully parsed tree, after every property and column has been
        // attached. getDefaultTemplate does not call it.
        template.imprinting();
        return template;
      }
      
    } catch (IOException ioe) {
      // A missing or unreadable file ends up here. It is logged at debug level only and falls
      // through to the null return.
      if (log.isDebugEnabled()) {
        log.debug(ioe);
      }
      
    } catch (SAXException se) {
      // Malformed XML ends up here, also logged only at debug level.
      if (log.isDebugEnabled()) {
        log.debug(se);
      }
      
    }
    
    // Reached only after one of the two caught exceptions.
    return null;
  }
  
  public static int saveTemplateFile(Template template, String templateFileName) {
    // Wraps the name in a File and delegates, so both overloads write the same way.
    return saveTemplateFile(template, new File(templateFileName));
  }

  public static int saveTemplateFile(Template template, File templateFile) {
    CharsetFileWriter writer = new CharsetFileWriter();
    // The whole document is produced by toXMLString before anything is written, and the output is
    // always encoded as UTF8, whatever the platform default is.
    writer.open(templateFile, "UTF8", false);
    writer.write(template.toXMLString());
    writer.close();
    // The method returns 1 on every path that completes; no other value is ever produced here.
    return 1;
  }

  // Utilities
  /**
   * Parsing converter
   * convert from string to custom XML character entity
   */
  public static String parseString2XML(String str) {
    // The ampersand must be replaced first. Otherwise the "&" in each entity added later would be
    // escaped again, and "a<b" would become "a&amp;lt;b" instead of "a&lt;b".
    return str
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("\'", "&apos;")
            .replace("\r", "&#x0D;")
            .replace("\n", "&#x0A;")
            .replace("\t", "&#x09;");
  }
  
  /**
   * Parsing converter
   */
  public static String parseString2HTML(String str) {
    // The ampersand is replaced first, so entities added later are not escaped twice. The <br>
    // tags are inserted after the < and > replacements, or they would turn into &lt;br&gt;. "\r\n"
    // is handled before lone "\r" and "\n", so a Windows line break gives one tag. For example,
    // "a\r\nb" becomes "a<br>b", not "a<br><br>b". Single quotes are left unchanged here, unlike
    // in the XML converter.
    return str
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("\r\n", "<br>")
            .replace("\r", "<br>")
            .replace("\n", "<br>")
            .replace("\t", "&#x09;");
  }
  
  /**
   * Parsing converter
   * convert from custom XML character entity back to string
   */
  public static String parseXML2String(String xmlStr) {
    // The ampersand must be replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
    return xmlStr
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&apos;", "\'")
            .replace("&#x0D;", "\r")
            .replace("&#x0A;", "\n")
            .replace("&#x09;", "\t")
            .replace("&amp;", "&");
  }
  

  /**
   * Builds 26 columns in code, added in the order written below, without reading a file. Columns
   * left without setter calls keep whatever defaults their own classes set.
   */
  public static Template getDefaultTemplate() {
    Template t = new Template();
    
    UniqueIDColumnTemplate ucol = new UniqueIDColumnTemplate();
    t.addColumn(ucol);
    
    NameColumnTemplate fname = new NameColumnTemplate();
    // The four name columns form two pairs. Each pair uses the SEI then the MEI data set: the
    // first pair uses the KANJI representation and the second pair uses HIRA.
    fname.setGenerationDataSet(NameColumnTemplate.GENERATION_DATASET_SEI);
    fname.setRepresentationCharacter(NameColumnTemplate.REPRESENTATION_CHAR_KANJI);
    t.addColumn(fname);
    
    NameColumnTemplate lname = new NameColumnTemplate();
    lname.setGenerationDataSet(NameColumnTemplate.GENERATION_DATASET_MEI);
    lname.setRepresentationCharacter(NameColumnTemplate.REPRESENTATION_CHAR_KANJI);
    t.addColumn(lname);
    
    NameColumnTemplate kname = new NameColumnTemplate();
    kname.setGenerationDataSet(NameColumnTemplate.GENERATION_DATASET_SEI);
    kname.setRepresentationCharacter(NameColumnTemplate.REPRESENTATION_CHAR_HIRA);
    t.addColumn(kname);
    
    NameColumnTemplate mkname = new NameColumnTemplate();
    mkname.setGenerationDataSet(NameColumnTemplate.GENERATION_DATASET_MEI);
    mkname.setRepresentationCharacter(NameColumnTemplate.REPRESENTATION_CHAR_HIRA);
    t.addColumn(mkname);
    
    BirthdayColumnTemplate bcol = new BirthdayColumnTemplate();
    t.addColumn(bcol);
    
    AgeColumnTemplate acol = new AgeColumnTemplate();
    t.addColumn(acol);
    
    SexColumnTemplate scol = new SexColumnTemplate();
    t.addColumn(scol);
    
    MarriageColumnTemplate mcol = new MarriageColumnTemplate();
    t.addColumn(mcol);
    
    PostalColumnTemplate pcol = new PostalColumnTemplate();
    t.addColumn(pcol);
    
    // The four address columns share one class and differ only by data set: PREF, CITY,
    // TOWN_AND_CHOBAN, then BLDG. All of them use the KANJI representation.
    AddressColumnTemplate pref = new AddressColumnTemplate();
    pref.setGenerationDataSet(AddressColumnTemplate.GENERATION_DATASET_PREF);
    pref.setRepresentationCharacter(AddressColumnTemplate.REPRESENTATION_CHAR_KANJI);
    t.addColumn(pref);
    
    AddressColumnTemplate city = new AddressColumnTemplate();
    city.setGenerationDataSet(AddressColumnTemplate.GENERATION_DATASET_CITY);
    city.setRepresentationCharacter(AddressColumnTemplate.REPRESENTATION_CHAR_KANJI);
    t.addColumn(city);
    
    AddressColumnTemplate town = new AddressColumnTemplate();
    town.setGenerationDataSet(AddressColumnTemplate.GENERATION_DATASET_TOWN_AND_CHOBAN);
    town.setRepresentationCharacter(AddressColumnTemplate.REPRESENTATION_CHAR_KANJI);
    t.addColumn(town);
    
    AddressColumnTemplate room = new AddressColumnTemplate();
    room.setGenerationDataSet(AddressColumnTemplate.GENERATION_DATASET_BLDG);
    room.setRepresentationCharacter(AddressColumnTemplate.REPRESENTATION_CHAR_KANJI);
    t.addColumn(room);
    
    TelephoneColumnTemplate tel = new TelephoneColumnTemplate();
    t.addColumn(tel);
    
    // The four credit columns also share one class and are told apart by data set. The time-limit
    // format is set on each column individually.
    CreditColumnTemplate brand = new CreditColumnTemplate();
    brand.setGenerationDataSet(CreditColumnTemplate.GENERATION_DATASET_COMPANY);
    t.addColumn(brand);
    
    CreditColumnTemplate cardNumber = new CreditColumnTemplate();
    cardNumber.setGenerationDataSet(CreditColumnTemplate.GENERATION_DATASET_NUMBER);
    t.addColumn(cardNumber);
    
    CreditColumnTemplate timeLimit = new CreditColumnTemplate();
    timeLimit.setGenerationDataSet(CreditColumnTemplate.GENERATION_DATASET_TIME_LIMIT);
    timeLimit.setFormatOfTimeLimit(CreditColumnTemplate.FORMAT_OF_TIME_LIMIT_MM_YY);
    t.addColumn(timeLimit);
    
    CreditColumnTemplate cardHolder = new CreditColumnTemplate();
    cardHolder.setGenerationDataSet(CreditColumnTemplate.GENERATION_DATASET_ACCOUNT_NAME);
    cardHolder.setFormatOfTimeLimit(CreditColumnTemplate.FORMAT_OF_TIME_LIMIT_MM_YYYY);
    t.addColumn(cardHolder);
    
    // The bank columns use data sets 1 to 4. The first three use representation 6, and the account
    // name uses 5.
    BankColumnTemplate bank = new BankColumnTemplate();
    bank.setGenerationDataSet(BankColumnTemplate.GENERATION_DATASET_COMPANY);
    bank.setRepresentationCharacter(BankColumnTemplate.REPRESENTATION_CHAR_DIGIT);
    t.addColumn(bank);
    
    BankColumnTemplate shop = new BankColumnTemplate();
    shop.setGenerationDataSet(BankColumnTemplate.GENERATION_DATASET_BRANCH);
    shop.setRepresentationCharacter(BankColumnTemplate.REPRESENTATION_CHAR_DIGIT);
    t.addColumn(shop);
    
    BankColumnTemplate accountNumber = new BankColumnTemplate();
    accountNumber.setGenerationDataSet(BankColumnTemplate.GENERATION_DATASET_NUMBER);
    accountNumber.setRepresentationCharacter(BankColumnTemplate.REPRESENTATION_CHAR_DIGIT);
    t.addColumn(accountNumber);
    
    BankColumnTemplate accountName = new BankColumnTemplate();
    accountName.setGenerationDataSet(BankColumnTemplate.GENERATION_DATASET_ACCOUNT_NAME);
    accountName.setRepresentationCharacter(BankColumnTemplate.REPRESENTATION_CHAR_KANA_HALF_UPPER);
    t.addColumn(accountName);
    
    // The user ID and password columns are added with no configuration, so their output depends
    // only on their class defaults.
    UserIDColumnTemplate userid = new UserIDColumnTemplate();
    t.addColumn(userid);
    
    PasswordColumnTemplate passwd = new PasswordColumnTemplate();
    t.addColumn(passwd);

    EMailColumnTemplate email = new EMailColumnTemplate();
    t.addColumn(email);
    // This is the only table-level setting the default template changes. The call relies on a
    // newly constructed Template already holding an email table template, because nothing in this
    // method creates one.
    t.getEMailTableTemplate().setAllowOtherAccount(true);
    
    return t;
  }


}
