package jp.co.garletec.ppdgen.ppd.datamanager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.EncryptedDataReader;
import jp.co.garletec.util.KanaConverter;
import jp.co.garletec.util.RandomUtil;

public class AddressDataManager {
	/**
	 * Maps the first CSV column of each row to every row sharing it, so putAddress can pick one
	 * row per code uniformly.
	 */
	private HashMap <String, List<AddressData>> addressMap = new HashMap<String, List<AddressData>>(2000);
	/**
	 * Building percentages indexed by prefecture code; init fills from index 1 upward, so index 0
	 * stays 0 and the file can hold at most 47 lines.
	 */
	private int[] buildingRate = new int[48];
	/**
	 * Seeded from a second Random's nextLong, so each instance draws its own sequence.
	 */
	private Random random = new Random((new Random()).nextLong());
	private KanaConverter converter = new KanaConverter();
	private RandomUtil chi2Util = new RandomUtil();
	private NameDataManager nameManager = null;
	
	public AddressDataManager(NameDataManager nameManager) {
		this.nameManager = nameManager;
	}
	
	/**
	 * Must be called before putAddress; it clears the map first, so calling it again reloads
	 * rather than duplicates rows.
	 */
	public void init() throws PPDGenException, PPDGenDataException {
		if (nameManager == null)
			throw new PPDGenException ("NameManager is not defined.");
		
		addressMap.clear();	
		EncryptedDataReader reader = new EncryptedDataReader();
		reader.open(getClass().getClassLoader().getResource("edata/T_KEN_ALL.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);

		String[] strings;
		while ( (strings = reader.readCSVLine()) != null ){
			// Every row must have exactly 16 columns; any other count aborts loading with a data
			// exception.
			if (strings.length != 16)
				throw new PPDGenDataException("Address data has not enough columns.");
			if (addressMap.get(strings[0]) == null) {
				List<AddressData> list = new ArrayList<AddressData>();
				list.add(new AddressData(strings));
				addressMap.put(strings[0], list);
			} else
				addressMap.get(strings[0]).add(new AddressData(strings));
		}
		reader.close();

		reader.open(getClass().getClassLoader().getResource("edata/ZG_BUILDING_PREF.dat"), DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);
		String string;
		int line = 1;
		while ( (string = reader.readLine()) != null ){
			// Line n of the file becomes buildingRate[n]; a non-numeric line makes parseInt throw
			// and stops init.
			buildingRate[line++] = Integer.parseInt(string);
		}
		reader.close();
		
		// The reading arrays are static, so every instance writes the same converted values here;
		// until some init has run they hold null, and generateApartName would append "null" to
		// readings.
		for (int i = 0; i < LENGTH_APART_NAME_PREFIX; i++)
			APART_NAME_PREFIX_READING[i] = converter.convertKatakanaToHankakuKana(APART_NAME_PREFIX[i]); 

		for (int i = 0; i < LENGTH_APART_NAME_SUFFIX; i++)
			APART_NAME_SUFFIX_READING[i] = converter.convertKatakanaToHankakuKana(APART_NAME_SUFFIX[i]); 
		
		for (int i = 0; i < LENGTH_APART_NAME_PREF_SUFFIX; i++)
			APART_NAME_PREF_SUFFIX_READING[i] = converter.convertKatakanaToHankakuKana(APART_NAME_PREF_SUFFIX[i]); 
		
		for (int i = 0; i < LENGTH_APART_NAME_SINGLE; i++)
			APART_NAME_SINGLE_READING[i] = converter.convertKatakanaToHankakuKana(APART_NAME_SINGLE[i]); 
	}
	
	/**
	 * One parsed row of the postal table. The choban option and min/max fields decide how
	 * putAddress numbers the block part of the address.
	 */
	private class AddressData {
		String gyoseiCode;
		String oldPostalCode;
		String postalCode;
		String prefReading;
		String cityReading;
		String townReading;
		String pref;
		String city;
		String town;
		boolean hasChome;
		boolean hasAza;
		String townOption;
		String townOptionReading;
		String chobanOption;
		int minOfChoban;
		int maxOfChoban;

		AddressData (String[] strings) throws PPDGenDataException {
			if (strings.length != 16)
				throw new PPDGenDataException("Address Data has not enough columns.");
			gyoseiCode = strings[0].trim();
			oldPostalCode = strings[1].trim();
			postalCode = strings[2].trim();
			prefReading = strings[3].trim();
			cityReading = strings[4].trim();
			townReading = strings[5].trim();
			pref = strings[6].trim();
			city = strings[7].trim();
			town = strings[8].trim();
			hasChome = "1".equals(strings[9].trim());
			hasAza = "1".equals(strings[10].trim());
			townOption = strings[11].trim();
			townOptionReading = strings[12].trim();
			chobanOption = strings[13].trim();
			// An empty min or max column becomes 0; a non-numeric one makes parseInt throw.
			minOfChoban = strings[14].trim().length() != 0 ? Integer.parseInt(strings[14].trim()) : 0;
			maxOfChoban = strings[15].trim().length() != 0 ? Integer.parseInt(strings[15].trim()) : 0;
		}
	}
	

	
	/**
	 * Fills address fields for the record's code, which must match a code loaded by init; prefCode
	 * must parse to an index inside buildingRate.
	 */
	public void putAddress(PersonalData data, Template template) throws PPDGenException {
		List<AddressData> list = addressMap.get(data.getGyoseiCode());
		if (list == null || list.size() == 0)
			throw new PPDGenException ("Address Data was not loaded.");
		
		AddressData address = list.get(random.nextInt(list.size()));
		data.setPostalCode(address.postalCode);
		data.setAddress1(address.pref);
		data.setAddress1Reading(address.prefReading);
		data.setAddress2(address.city);
		data.setAddress2Reading(address.cityReading);
		
		String address3 = address.town;
		String address3Reading = address.townReading;
		String townOption = null;
		String townOptionReading = null;
		// Town options are "|"-separated alternatives with readings in the same order. Only the
		// first min(count) pairs are eligible, so extra entries on either side are ignored.
		if (address.townOption != null && address.townOption.length() != 0) {
			// Only when the row allows it, 字 is inserted before the option with a 1-in-500 chance.
			if (address.hasAza && random.nextInt(500) == 0) {
				address3 += "字";
				address3Reading += "ｱｻﾞ";
			}
			String[] options = address.townOption.split("\\|"); 
			String[] optionReadings = address.townOptionReading.split("\\|"); 
			int count = options.length;
			if (count > optionReadings.length)
				count = optionReadings.length;
			int r = random.nextInt(count);
			townOption = options[r];
			townOptionReading = optionReadings[r];
			address3 += townOption;
			address3Reading += townOptionReading;
		}
		data.setAddress3(address3);
		data.setAddress3Reading(address3Reading);
	
		String address4 = "", address4Reading = "";
		// Option "1" forces a chome-banchi-gou form. The chome offset depends on the range: min 12
		// gives randomOnChi2(8)+4, and max 30 gives randomOnChi2(30)+31, placing chome past max.
		if ("1".equals(address.chobanOption)) {
			int min = address.minOfChoban;
			int max = address.maxOfChoban;
			int chome = 0;
			if (min > 10)
				chome = chi2Util.randomOnChi2(min - 4) + 4;
			else if (max == 0)
				chome = chi2Util.randomOnChi2(6) + 4;
			else if (max < 50)
				chome = chi2Util.randomOnChi2(max) + max + 1;
			else
				chome = chi2Util.randomOnChi2(50) + max + 1;
			int banchi = random.nextInt(9) + chi2Util.randomOnChi2long(49) + 1;
			int gou = chi2Util.randomOnChi2long(98) + 1;
			String[] strings = getChoban(chome,banchi,gou);
			address4 = strings[0];
			address4Reading = strings[1];
		} else if ("2".equals(address.chobanOption)) {
			int min = address.minOfChoban;
			int max = address.maxOfChoban;
			int banchi = min - 1;
			while (banchi < min || banchi > max) {
				banchi = random.nextInt(max * 2);
			}
			int gou = chi2Util.randomOnChi2long(98) + 1;
			String[] strings = getChoban(banchi,gou);
			address4 = strings[0];
			address4Reading = strings[1];
		} else if (address.chobanOption != null && address.chobanOption.length() != 0) {
			int min = address.minOfChoban;
			int max = address.maxOfChoban;
			int banchi = min - 1;
			while (banchi < min || banchi > max) {
				banchi = random.nextInt(max * 2);
			}
			int gou = chi2Util.randomOnChi2long(98) + 1;
			address4 = toZenkakuDigits(banchi) + address.chobanOption + toZenkakuDigits(gou);
			address4Reading = banchi + "-" + gou;
		} else if (address.hasChome){ // chome-banchi-gou
			int chome = chi2Util.randomOnChi2(6) + 4;
			int banchi = random.nextInt(9) + chi2Util.randomOnChi2long(49) + 1;
			int gou = chi2Util.randomOnChi2long(98) + 1;
			String[] strings = getChoban(chome,banchi,gou);
			address4 = strings[0];
			address4Reading = strings[1];
		} else { // banchi-gou
			// Without any numbering hint, banchi is a broad sum: a multiple of 20 from
			// randomOnChi2long plus two uniform draws plus 1.
			int banchi = chi2Util.randomOnChi2long(99) * 20  + random.nextInt(299) + random.nextInt(99) + 1;
			int gou = chi2Util.randomOnChi2long(98) + 1;
			String[] strings = getChoban(banchi,gou);
			address4 = strings[0];
			address4Reading = strings[1];			
		}
		// For EUC_JP output, the full-width minus in the display form becomes an ASCII hyphen;
		// readings already use ASCII.
		if (template.getCharset().equals("EUC_JP"))
			data.setAddress4(address4.replaceAll("－","-"));
		else 
			data.setAddress4(address4);
		data.setAddress4Reading(address4Reading);
		
		if (random.nextInt(100) < buildingRate[Integer.parseInt(data.getPrefCode())]) {
			String[] address5s = generateApartName(address, townOption, townOptionReading);
			if (template.getCharset().equals("EUC_JP"))
				data.setAddress5(address5s[0].replaceAll("－","-"));
			else
				data.setAddress5(address5s[0]);
			data.setAddress5Reading(address5s[1]);
		} else {
			data.setAddress5("");
			data.setAddress5Reading("");
		}
	}

	/**
	 * Maps each ASCII digit to its full-width form one by one. Other characters, such as a minus
	 * sign, pass through unchanged.
	 */
	private String toZenkakuDigits(int value) {
		String string = Integer.toString(value);
		return string.replaceAll("0", "０").
		replaceAll("1", "１").
		replaceAll("2", "２").
		replaceAll("3", "３").
		replaceAll("4", "４").
		replaceAll("5", "５").
		replaceAll("6", "６").
		replaceAll("7", "７").
		replaceAll("8", "８").
		replaceAll("9", "９");
	}
	
	/**
	 * Converts digit by digit, so 10 would become 一〇; getChoban only calls it when chome is below
	 * 10.
	 */
	private String toKansujiDigits(int value) {
		String string = Integer.toString(value);
		return string.replaceAll("0", "〇").
		replaceAll("1", "一").
		replaceAll("2", "二").
		replaceAll("3", "三").
		replaceAll("4", "四").
		replaceAll("5", "五").
		replaceAll("6", "六").
		replaceAll("7", "七").
		replaceAll("8", "八").
		replaceAll("9", "九");
	}
	
	private String[] getChoban(int chome, int banchi, int gou) {
		String choban = "";
		String chobanReading = "";
		
		// With r from 0..999: r 0 with a single-digit chome gives a kansuji 丁目 form (1 in 1000).
		// Other r below 5 give a full-width 丁目 form, 5 in 1000 when chome is 10 or more.
		// Everything else gives the hyphen form.
		int rand = random.nextInt(1000);
		if (rand == 0 && chome < 10) {
			choban = toKansujiDigits(chome) + "丁目" + toZenkakuDigits(banchi) + "－" + toZenkakuDigits(gou);
			chobanReading = chome + "ﾁｮｳﾒ" + banchi + "-" + gou;
		} else if (rand < 5) {
			choban = toZenkakuDigits(chome) + "丁目" + toZenkakuDigits(banchi) + "－" + toZenkakuDigits(gou);
			chobanReading = chome + "ﾁｮｳﾒ" + banchi + "-" + gou;
		} else {
			choban = toZenkakuDigits(chome) + "－" + toZenkakuDigits(banchi) + "－" + toZenkakuDigits(gou);
			chobanReading = chome + "-" + banchi + "-" + gou;
		}
		
		return new String[] {choban, chobanReading};
	} 
	
	private String[] getChoban(int banchi, int gou) {
		String choban = "";
		String chobanReading = "";
		
		// With r from 0..4999: 0 gives 番, 1 or 2 give 番地, and the rest give the hyphen form.
		int rand = random.nextInt(5000);
		if (rand == 0) {
			choban = toZenkakuDigits(banchi) + "番" + toZenkakuDigits(gou);
			chobanReading = banchi + "ﾊﾞﾝ" + gou;
		} else if (rand < 3) {
			choban = toZenkakuDigits(banchi) + "番地" + toZenkakuDigits(gou);
			chobanReading = banchi + "ﾊﾞﾝﾁ" + gou;
		} else {
			choban = toZenkakuDigits(banchi) + "－" + toZenkakuDigits(gou);
			chobanReading = banchi + "-" + gou;
		}
		return new String[] {choban, chobanReading};
	}

	private static final String[] APART_NAME_PREFIX = {
		"アーバン", "エル", "サン", "ロイヤル", "シャトー",
		"センター", "レオ", "ベル", "アクア", "フロール",
		"ハイ", "ライオンズ"
	};
	private static final int LENGTH_APART_NAME_PREFIX = APART_NAME_PREFIX.length;
	private static String[] APART_NAME_PREFIX_READING = new String[LENGTH_APART_NAME_PREFIX];
	
	private static final String[] APART_NAME_SUFFIX = {
		"アイランド", "ヒルズ", "ビレッジ", "マンション",
		"セゾン", "タウン", "パーク", "ハイム",
		"ハウス", "パレス", "ブリッジ", "プレイス",
		"グランデ", "グランツ", "マンション", "ヒル",
		"パンション", "ブラン", "ヴェルディ", "プラザ",
		"ホーム", "ポリス", "ランド"
	};
	private static final int LENGTH_APART_NAME_SUFFIX = APART_NAME_SUFFIX.length;
	private static String[] APART_NAME_SUFFIX_READING = new String[LENGTH_APART_NAME_SUFFIX];

	private static final String[] APART_NAME_PREF_SUFFIX = {
		"キャッスル", "ガーデン", "レジデンス", "メゾン",
		"グリーン", "セレブ", "シティー", "カーサ"
	};
	private static final int LENGTH_APART_NAME_PREF_SUFFIX = APART_NAME_PREF_SUFFIX.length;
	private static String[] APART_NAME_PREF_SUFFIX_READING = new String[LENGTH_APART_NAME_PREF_SUFFIX];

	
	private static final String[] APART_NAME_SINGLE = {
		"コーポ", "ハイツ", "コーポ", "サンハイム", "アムール",
		"エスポワール", "アビタシオン"
	};
	private static final int LENGTH_APART_NAME_SINGLE = APART_NAME_SINGLE.length;
	private static String[] APART_NAME_SINGLE_READING = new String[LENGTH_APART_NAME_SINGLE];
	
	
	private String[] generateApartName(AddressData addressData, String townOption, String townOptionReading) throws PPDGenException {
		int num = 0;
		StringBuffer buffer = new StringBuffer();
		StringBuffer bufferReading = new StringBuffer();
		
		// With a 1-in-31 chance, the name is a family name plus コーポ, ビル or 荘 and a room number,
		// skipping the town and building-number steps below. The family name is chosen using the
		// prefecture code taken from the first two characters of the row's code.
		if (random.nextInt(31) == 0) {
			String[] names =  nameManager.getFamilyName(Integer.parseInt(addressData.gyoseiCode.substring(0, 2)));
			// names[1] is the hiragana reading; it is converted to katakana, then to half-width
			// kana.
			String nameReading = converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(names[1]));
			int kind = random.nextInt(3);
			switch(kind) {
				case 0:
					buffer.append(names[0]).append("コーポ");
					bufferReading.append(nameReading).append("ｺｰﾎﾟ");
					break;
				case 1:
					buffer.append(names[0]).append("ビル");
					bufferReading.append(nameReading).append("ﾋﾞﾙ");
					break;
				case 2:
					// For 荘 names, 3 times in 5 the display uses the hiragana reading instead of
					// names[0].
					if (random.nextInt(5) < 3)
						buffer.append(names[1]);
					else
						buffer.append(names[0]);
					buffer.append("荘");
					bufferReading.append(nameReading).append("ｿｳ");
					break;
			}
			
			String[] roomNumber = generateRoomNumber();
			buffer.append(roomNumber[0]);
			bufferReading.append(roomNumber[1]);
			return new String[] {buffer.toString(), bufferReading.toString()};
		}
		
		// Patterns 0 and 1 use a single word. Patterns 2 and 3 use prefix plus suffix. Pattern 4
		// uses prefix plus a word from the third list, and pattern 5 uses a third-list word plus
		// suffix.
		int pattern = random.nextInt(6);
		switch(pattern) {
			case 0:
			case 1:
				int part = random.nextInt(12);
				// For single words, part 0..11 weights the lists 1, 3, 3 and 5 in twelve, with the
				// last five going to APART_NAME_SINGLE.
				switch (part) {
				case 0:
					num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_PREFIX);
					buffer.append(APART_NAME_PREFIX[num]);
					bufferReading.append(APART_NAME_PREFIX_READING[num]);
					break;
				case 1:
				case 2:
				case 3:
					num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_SUFFIX);
					buffer.append(APART_NAME_SUFFIX[num]);
					bufferReading.append(APART_NAME_SUFFIX_READING[num]);
					break;
				case 4:
				case 5:
				case 6:
					num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_PREF_SUFFIX);
					buffer.append(APART_NAME_PREF_SUFFIX[num]);
					bufferReading.append(APART_NAME_PREF_SUFFIX_READING[num]);
					break;
				default:
					num = chi2Util.randomOnChi2(LENGTH_APART_NAME_SINGLE);
					buffer.append(APART_NAME_SINGLE[num]);
					bufferReading.append(APART_NAME_SINGLE_READING[num]);
				}
				break;
			case 2:
			case 3:
				num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_PREFIX);
				buffer.append(APART_NAME_PREFIX[num]);
				bufferReading.append(APART_NAME_PREFIX_READING[num]);
				num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_SUFFIX);
				buffer.append(APART_NAME_SUFFIX[num]);
				bufferReading.append(APART_NAME_SUFFIX_READING[num]);
				break;
			case 4:
				num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_PREFIX);
				buffer.append(APART_NAME_PREFIX[num]);
				bufferReading.append(APART_NAME_PREFIX_READING[num]);
				num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_PREF_SUFFIX);
				buffer.append(APART_NAME_PREF_SUFFIX[num]);
				bufferReading.append(APART_NAME_PREF_SUFFIX_READING[num]);
				break;
			case 5:
				num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_PREF_SUFFIX);
				buffer.append(APART_NAME_PREF_SUFFIX[num]);
				bufferReading.append(APART_NAME_PREF_SUFFIX_READING[num]);
				num = chi2Util.randomOnChi2long(LENGTH_APART_NAME_SUFFIX);
				buffer.append(APART_NAME_SUFFIX[num]);
				bufferReading.append(APART_NAME_SUFFIX_READING[num]);
				break;
		}
		
		// townChoice 0..9 picks the place word. A value of 0 uses the city minus its final 市 when
		// the city ends in 市. Values 1 to 7, and 0 when the city lacks 市, use the town. Values 8
		// and 9, or an empty town, use a family name.
		int townChoice = random.nextInt(10);
		if (townChoice == 0 && addressData.city.endsWith("市")){
			String city = addressData.city.substring(0, addressData.city.length() - 1);
			// Drops one trailing reading character on the assumption that it matches the removed
			// 市.
			String cityReading = addressData.cityReading.substring(0, addressData.cityReading.length() - 1);
			if (random.nextInt(128) < 2) {
				buffer.insert(0, city); 
				bufferReading.insert(0, cityReading); 
			} else {
				buffer.append(city);
				bufferReading.append(cityReading);
			}
		} else if (townChoice < 8 && addressData.town != null && addressData.town.length() != 0) {
			String town = addressData.town;
			String townReading = addressData.townReading;
			// Below 7, a trailing 町 is stripped from the display, and the reading loses ﾏﾁ (2
			// characters) or ﾁｮｳ (3 characters). The two checks are independent.
			if (townChoice < 7) {
				if (town.endsWith("町"))
					town = town.substring(0, town.length() - 1);
				if (townReading.endsWith("ﾏﾁ"))
					townReading = townReading.substring(0, townReading.length() - 2);
				else if (townReading.endsWith("ﾁｮｳ"))
					townReading = townReading.substring(0, townReading.length() - 3);
			}
			// When a town option was chosen in putAddress, choices 0..3 append it to the town and
			// choices 4 and 5 replace the town with it.
			if (townChoice < 6 && townOption != null && townOption.length() != 0) {
				if (townChoice < 4) {
					town += townOption;
					townReading += townOptionReading;
				} else {
					town = townOption;
					townReading = townOptionReading;
				}
			}
			// The place word usually follows the building words; a 1-in-128 draw puts it in front
			// instead.
			if (random.nextInt(128) == 0) {
				buffer.insert(0, town);
				bufferReading.insert(0, townReading);
			} else {			
				buffer.append(town);
				bufferReading.append(townReading);
			}
		} else {
			String[] names =  nameManager.getFamilyName(Integer.parseInt(addressData.gyoseiCode.substring(0, 2)));
			buffer.append(names[0]);
			bufferReading.append(converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(names[1])));
		}
		
		// Each of the values 0, 1 and 2 (1% each) adds a building number with 番館, 号館 or a hyphen;
		// the other 97% add nothing.
		int bldgChoice = random.nextInt(100);
		int bldgNum = chi2Util.randomOnChi2(5) + 1;
		if (bldgChoice == 0) {
			buffer.append(toZenkakuDigits(bldgNum)).append("番館");
			bufferReading.append(bldgNum).append("ﾊﾞﾝｶﾝ");
		} else if (bldgChoice == 1) {
			buffer.append(toZenkakuDigits(bldgNum)).append("号館");
			bufferReading.append(bldgNum).append("ｺﾞｳｶﾝ");
		} else if (bldgChoice == 2) {
			buffer.append(toZenkakuDigits(bldgNum)).append("－");
			bufferReading.append(bldgNum).append("-");
		}
		
		String[] roomNumber = generateRoomNumber();
		buffer.append(roomNumber[0]);
		bufferReading.append(roomNumber[1]);
		
		return new String[] {buffer.toString(), bufferReading.toString()};		
	}
	
	/**
	 * Pads the reading's room minor to two digits, matching the full-width zero added to the
	 * display form.
	 */
	private DecimalFormat format2digit = new DecimalFormat("00");
	
	/**
	 * Builds a room as floor plus a two-digit minor from 01..12. Floor 3 with minor 5 gives "３０５"
	 * and "305", and minor 11 gives "３１１" and "311". 2% add 号室, 8% add 号, and the rest add no
	 * suffix.
	 */
	private String[] generateRoomNumber() {
		int roomValue = chi2Util.randomOnChi2(10) + 1;
		int roomMinor = random.nextInt(12) + 1;
		String room = toZenkakuDigits(roomValue); 
		String roomReading = Integer.toString(roomValue);
		if (roomMinor < 10) {
			room += "０";
		}
		room += toZenkakuDigits(roomMinor); 
		roomReading += format2digit.format(roomMinor);
		
		int suffixChoice = random.nextInt(100);
		if (suffixChoice < 2) {
			room += "号室";
			roomReading += "ｺﾞｳｼﾂ";
		} else if (suffixChoice < 10) {
			room += "号";
			roomReading += "ｺﾞｳ";
		}
	
		return new String[] {room, roomReading};
	}
	
}
