/*
 * Loads per-city population, age, household and employment counts from encrypted resource files,
 * then draws random personal attributes weighted by those counts. init must run first: it fills
 * parallel arrays indexed by file row, a running population total used as a cumulative
 * distribution, three checkpoint rows that shorten the city search, and a deduplicated list of
 * excluded city codes. putCityAgeSexSpouseJob then picks a city in proportion to population,
 * followed by an age band within that city, a birthday, a sex, a spouse flag and, for some working
 * statuses, an industry and occupation. Draws that break the template's city or age rules end with
 * ReThrowException instead of returning normally.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.exception.ReThrowException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.EncryptedDataReader;

public class CityDataManager {

	/**
	 * Parallel per-city arrays: index i in every array describes the i-th line of the city file,
	 * so that file must hold at most 2000 rows.
	 */
	private String[] gyoseiCode = new String[2000];
	private String[] prefCode = new String[2000];
	private String[] cityName = new String[2000];
	private int[] cityType = new int[2000];
	private int[] pop = new int[2000];
	/**
	 * Running total of pop up to and including row i; it only grows, so it works as a cumulative
	 * distribution for choosing a city.
	 */
	private int[] popSum = new int[2000];
	private int[] popMale = new int[2000];
	private int[] popFemale = new int[2000];
	/**
	 * 21 five-year age bands per city, where band k covers ages 5k to 5k+4.
	 */
	private int[][] popAge = new int[2000][21];
	private int[] popWorker = new int[2000];
	private int[] popWorkerMale = new int[2000];
	private int[] popWorkerFemale = new int[2000];
	/**
	 * Industry counts in 19 categories; the male arrays hold each count times
	 * JOB_INDUSTRY_RATE_MALE, and the female arrays hold the remainder.
	 */
	private int[][] industryType = new int[2000][19];
	private int[][] industryTypeMale = new int[2000][19];
	private int[][] industryTypeFemale = new int[2000][19];
	private int[][] occupationType = new int[2000][10];
	private int[][] occupationTypeMale = new int[2000][10];
	private int[][] occupationTypeFemale = new int[2000][10];
	private int[] numOfHousehold = new int[2000];
	private int[] numOfSingleFamily = new int[2000];
	private int[] numOfSinglePerson = new int[2000];
	
	/**
	 * Only consulted when isExceptCity, which is taken from the address template in init, is true.
	 */
	private List<String> exceptCityCode = new ArrayList<String>();
	private boolean isExceptCity;
	
	/**
	 * Replaced in init by the summed file population, which becomes the bound of the city draw.
	 */
	private int sumOfPop = 127773086;
	/**
	 * Each checkpoint is the row just before the first row whose running total exceeds 30, 60 or
	 * 90 million; larger draws start the city search there.
	 */
	private int lineOf30M = 0;
	private int lineOf60M = 0;
	private int lineOf90M = 0;
	
	private Random random = new Random((new Random()).nextLong());
	
	/**
	 * Rows must have exactly 62 columns or PPDGenDataException is thrown; columns are 0 code, 1
	 * prefecture, 3 type, 4 name, 5 to 7 population totals, 8 to 28 age bands, 29 to 31
	 * households, 32 workers, 33 to 51 industries and 52 to 61 occupations.
	 */
	public void init(Template template) throws PPDGenDataException {
		exceptCityCode.clear();
		
		EncryptedDataReader reader = new EncryptedDataReader();

		reader.open(getClass().getClassLoader().getResource("edata/CITY.dat"),
				DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);

		String[] lineSet;
		int popTotal = 0;
		int i = 0;

		while ((lineSet = reader.readCSVLine()) != null) {
			if (lineSet.length != 62) {
				throw new PPDGenDataException(
						"City data has not enough columns.");
			}

			// 基本データ
			gyoseiCode[i] = lineSet[0];
			prefCode[i] = lineSet[1];
			cityType[i] = Integer.parseInt(lineSet[3]);
			cityName[i] = lineSet[4];
			pop[i] = Integer.parseInt(lineSet[5]);
			// popSum stores the total including this row; populations of 100 and 150 give running
			// totals of 100 and 250.
			popTotal += pop[i];
			popSum[i] = popTotal;
			popMale[i] = Integer.parseInt(lineSet[6]);
			popFemale[i] = Integer.parseInt(lineSet[7]);

			int j = 0;
			int[] age = new int[21];
			for (j = 0; j < age.length; j++) {
				age[j] = Integer.parseInt(lineSet[j + 8]);
			}
			popAge[i] = age;

			// 世帯構成
			numOfHousehold[i] = Integer.parseInt(lineSet[29]);
			numOfSingleFamily[i] = Integer.parseInt(lineSet[30]);
			numOfSinglePerson[i] = Integer.parseInt(lineSet[31]);

			// 就業
			popWorker[i] = Integer.parseInt(lineSet[32]);

			int maleOccupationSum = 0;
			int femaleOccupationSum = 0;
			int maleIndustrySum = 0;
			int femaleIndustrySum = 0;

			int[] typeTemp = new int[19];
			int[] maleTypeTemp = new int[19];
			int[] femaleTypeTemp = new int[19];

			for (j = 0; j < typeTemp.length; j++) {
				typeTemp[j] = Integer.parseInt(lineSet[j + 33]);
				// The cast truncates, and female takes the file count minus male, so male plus
				// female always equals the file count; for example, 200 workers in the fourth
				// category (rate 0.75) give 150 male and 50 female.
				maleTypeTemp[j] = (int) (typeTemp[j] * JOB_INDUSTRY_RATE_MALE[j]);
				maleIndustrySum += maleTypeTemp[j];
				femaleTypeTemp[j] = typeTemp[j] - maleTypeTemp[j];
				femaleIndustrySum += femaleTypeTemp[j];
			}
			industryType[i] = typeTemp;
			industryTypeMale[i] = maleTypeTemp;
			industryTypeFemale[i] = femaleTypeTemp;

			typeTemp = new int[10];
			maleTypeTemp = new int[10];
			femaleTypeTemp = new int[10];

			for (j = 0; j < typeTemp.length; j++) {
				typeTemp[j] = Integer.parseInt(lineSet[j + 52]);
				maleTypeTemp[j] = (int) (typeTemp[j] * JOB_OCCUPATION_RATE_MALE[j]);
				maleOccupationSum += maleTypeTemp[j];
				femaleTypeTemp[j] = typeTemp[j] - maleTypeTemp[j];
				femaleOccupationSum += femaleTypeTemp[j];
			}
			occupationType[i] = typeTemp;
			occupationTypeMale[i] = maleTypeTemp;
			occupationTypeFemale[i] = femaleTypeTemp;

			// The minimum keeps the later job draw below both the industry total and the
			// occupation total, since the two column groups need not add up to the same figure.
			popWorkerMale[i] = Math.min(maleIndustrySum, maleOccupationSum);
			popWorkerFemale[i] = Math.min(femaleIndustrySum, femaleOccupationSum);

			// Each checkpoint is recorded once, when the running total first crosses its
			// threshold.
			if (lineOf30M == 0 && popTotal > 30000000) {
				lineOf30M = i - 1;
			}

			if (lineOf60M == 0 && popTotal > 60000000) {
				lineOf60M = i - 1;
			}

			if (lineOf90M == 0 && popTotal > 90000000) {
				lineOf90M = i - 1;
			}

			++i;
		}

		sumOfPop = popTotal;

		reader.close();

		reader.open(
				getClass().getClassLoader().getResource("edata/EXCEPT_CITY.dat"),
				DataConstants.CRYPT_KEY, DataConstants.CRYPT_ALGORITHM);

		String tempLine;

		while ((tempLine = reader.readLine()) != null) {
			// Duplicate codes are dropped.
			if (exceptCityCode.contains(tempLine) == false) {
				exceptCityCode.add(tempLine);
			}
		}

		reader.close();
		
		isExceptCity = template.getAddressTableTemplate().isExceptCityWithoutTown();
	}
	
	/**
	 * Fills location, age, birthday, sex, third-sex flag, spouse flag, working status and job
	 * fields in that order; the city row chosen first drives every later lookup, and a
	 * ReThrowException leaves personalData partly filled.
	 */
	public void putCityAgeSexSpouseJob(PersonalData personalData, Template template) throws ReThrowException {
		// draw lies in 0 to sumOfPop-1, and the chosen city is the first row whose running total
		// is at least draw; for example, totals of 100, 250 and 400 with a draw of 180 select row
		// 1.
		int draw = random.nextInt(sumOfPop);
		int i = 0;
		// A checkpoint row's running total is at most its threshold and so below the draw, which
		// means the scan still reaches the same row as a scan starting from row 0.
		if (draw > 90000000) {
			i = lineOf90M;
		} else if (draw > 60000000) {
			i = lineOf60M;
		} else if (draw > 30000000) {
			i = lineOf30M;
		}
		while (i < gyoseiCode.length) {
			if (draw > popSum[i]) {
				++i;
			} else {
				break;
			}
		}

		if (isExceptCity
				&& exceptCityCode.contains(gyoseiCode[i]) == true) {
			throw new ReThrowException("rethrow by city " + gyoseiCode[i]);
		} else {
			personalData.setGyoseiCode(gyoseiCode[i]);
			personalData.setPrefCode(prefCode[i]);
		}

		// popSum[i] - pop[i] is the population before this city, so j is the draw's position
		// inside it: with totals of 100 and 250 and a draw of 180, j = 180 - 250 + 150 = 80.
		int j = draw - popSum[i] + pop[i];
		int[] age = popAge[i];
		int jTemp = j;
		// Band sizes are subtracted until j is used up, and band k gives an age of 5k plus a
		// uniform 0 to 4; for example, with bands of 50 and 40 and j = 80, 80-50 leaves 30, then
		// 30-40 <= 0 selects band 1, ages 5 to 9.
		for (int k = 0; k < age.length; k++) {
			jTemp -= age[k];
			if (jTemp <= 0) {
				personalData.setAge((k * 5) + random.nextInt(5)); 
				break;
			}
		}
		
		// 取得した年齢データの年齢・年次条件の判断
		if (template.getMethodOfAgeLimitation() == 1) {
			if (personalData.getAge() > template.getOverLimitOfAge()
					|| personalData.getAge() < template.getUnderLimitOfAge()) {
				throw new ReThrowException("rethrow by age " + personalData.getAge());
			}
		}
		personalData.setBirthday(determinBirthday(personalData.getAge(),
				template.getBaseDateOfAgeLimitation()));
		if (template.getMethodOfAgeLimitation() == 2) {
			int year = personalData.getBirthday().get(Calendar.YEAR);
			if (year > template.getOverLimitOfYear()
					|| year < template.getUnderLimitOfYear()) {
				throw new ReThrowException("rethrow by year " + year);
			}
		}

		// Values above popMale become female (2); all others, including equality, stay male (1).
		int sexTemp = random.nextInt(pop[i]);
		if (sexTemp > popMale[i]) {
			personalData.setSex(2);
			personalData.setSexRepresentation(template.getSexTableTemplate().getCodeOfFemale());
		} else {
			personalData.setSex(1);
			personalData.setSexRepresentation(template.getSexTableTemplate().getCodeOfMale());
		}

		// 第三の性別
		if (template.getSexTableTemplate().isAllowThirdValue()) {
			if (random.nextInt(100) < template.getSexTableTemplate()
					.getRateOfThird()) {
				personalData.setThirdSex(true);
				personalData
						.setSexRepresentation(template.getSexTableTemplate()
								.getCodeOfThird());
			} else {
				personalData.setThirdSex(false);
			}
		} else {
			personalData.setThirdSex(false);
		}
		
		// The spouse tables have 90 entries, one per age from 1 to 90, so the age is clamped
		// before indexing at age - 1.
		int spouseAge = personalData.getAge();
		if (spouseAge > 90) {
			spouseAge = 90;
		} else if (spouseAge < 1) {
			spouseAge = 1;
		}

		if (personalData.getSex() == 1) {
			// A draw above the entry means a spouse; for example, a 30-year-old man reads 714, so
			// draws 715 to 999 (285 of 1000) give a spouse.
			personalData.setHaveSpouse(random.nextInt(1000) > SPOUSE_MALE[spouseAge - 1] ? true
					: false);
		} else {
			personalData.setHaveSpouse(random.nextInt(1000) > SPOUSE_FEMALE[spouseAge - 1] ? true
					: false);
		}

		int workingStatus = classifiedWorkingStatus(personalData.getAge(),
				personalData.getSex());

		personalData.setWorkingStatus(workingStatus);

		// Only statuses 1 to 3 get an industry and an occupation; every other status, including 0
		// for ages under 15, gets 0 for both.
		switch (workingStatus) {
		case 1:
		case 2:
		case 3:
			int[] jobIndustryType;
			int[] jobOccupationType;
			int workerTemp;
			if (personalData.getSex() == 1) {
				jobIndustryType = industryTypeMale[i];
				jobOccupationType = occupationTypeMale[i];
				// nextInt needs a positive bound, so a city with no workers of this sex throws
				// IllegalArgumentException here.
				workerTemp = random.nextInt(popWorkerMale[i]);
			} else {
				jobIndustryType = industryTypeFemale[i];
				jobOccupationType = occupationTypeFemale[i];
				workerTemp = random.nextInt(popWorkerFemale[i]);
			}
			// The walk picks the first category whose count covers what remains, using 1-based
			// results; because workerTemp is below the table total, a category is always found.
			jTemp = workerTemp;
			for (j = 0; j < jobIndustryType.length; j++) {
				if (jTemp <= jobIndustryType[j]) {
					personalData.setJobIndustry(j + 1); 
					break;
				} else {
					jTemp -= jobIndustryType[j];
				}
			}

			// Resetting to the same draw makes the occupation walk start from the same position as
			// the industry walk.
			jTemp = workerTemp;
			for (j = 0; j < jobOccupationType.length; j++) {
				if (jTemp <= jobOccupationType[j]) {
					personalData.setJobOccupation(j + 1); 
					break;
				} else {
					jTemp -= jobOccupationType[j];
				}
			}
			break;
		default:
			personalData.setJobIndustry(0);
			personalData.setJobOccupation(0);
			break;
		}
	}

	/**
	 * Returns a random midnight from cal2, the day after the date age+1 years before baseDate, up
	 * to the day before cal1, the date age years before baseDate.
	 */
	private Calendar determinBirthday(int age, Calendar baseDate) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTimeInMillis(baseDate.getTimeInMillis());
		cal2.setTimeInMillis(baseDate.getTimeInMillis());
		
		// 年齢計算は基準日 - 1日の足し算で計算
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MILLISECOND, 0);
		cal1.add(Calendar.YEAR, -age);
		
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);
		cal2.add(Calendar.YEAR, -age - 1);
		cal2.add(Calendar.DAY_OF_YEAR, 1);
		
		long time = cal1.getTimeInMillis() - cal2.getTimeInMillis();
		// Both calendars are zeroed to midnight, so the difference is about a year less one day
		// (364 or 365 days), and the random offset of 0 to days-1 days keeps the result before
		// cal1.
		int days = (int) (time / (1000*60*60*24));
		long timeInMilis = ((long) random.nextInt(days) * 1000*60*60*24) + cal2.getTimeInMillis();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMilis);
		
		return cal;
	}

	// 性別・年代別の就業状態の構成比。最後の要素はそれ以外の要素の合計
	private int[] MALE_15_19 = { 99, 2, 46, 2, 25, 1, 797, 21, 993 };
	private int[] MALE_20_24 = { 559, 4, 71, 5, 64, 2, 231, 29, 965 };
	private int[] MALE_25_29 = { 852, 3, 6, 6, 54, 2, 18, 25, 966 };
	private int[] MALE_30_34 = { 892, 2, 2, 6, 41, 1, 4, 23, 971 };
	private int[] MALE_35_39 = { 913, 2, 1, 6, 33, 1, 1, 21, 978 };
	private int[] MALE_40_44 = { 920, 2, 0, 7, 29, 2, 1, 22, 983 };
	private int[] MALE_45_49 = { 912, 3, 0, 8, 32, 2, 0, 27, 984 };
	private int[] MALE_50_54 = { 903, 3, 0, 10, 34, 3, 0, 32, 985 };
	private int[] MALE_55_59 = { 867, 4, 0, 13, 42, 5, 0, 53, 984 };
	private int[] MALE_60_64 = { 607, 21, 0, 15, 73, 32, 0, 232, 980 };
	private int[] MALE_65_69 = { 430, 30, 0, 17, 33, 59, 0, 408, 977 };
	private int[] MALE_70_74 = { 286, 32, 0, 15, 13, 81, 0, 546, 973 };
	private int[] MALE_75_79 = { 199, 29, 0, 13, 7, 90, 0, 632, 970 };
	private int[] MALE_80_84 = { 122, 23, 0, 12, 4, 88, 0, 719, 968 };

	private int[] FEMALE_15_19 = { 72, 6, 57, 1, 18, 13, 814, 13, 994 };
	private int[] FEMALE_20_24 = { 564, 29, 52, 6, 54, 86, 166, 22, 979 };
	private int[] FEMALE_25_29 = { 562, 71, 4, 14, 45, 257, 10, 21, 984 };
	private int[] FEMALE_30_34 = { 397, 123, 2, 15, 32, 397, 4, 19, 989 };
	private int[] FEMALE_35_39 = { 371, 197, 1, 9, 23, 374, 2, 17, 994 };
	private int[] FEMALE_40_44 = { 409, 248, 0, 6, 19, 296, 1, 16, 995 };
	private int[] FEMALE_45_49 = { 435, 244, 0, 5, 18, 274, 0, 18, 994 };
	private int[] FEMALE_50_54 = { 423, 217, 0, 6, 16, 309, 0, 23, 994 };
	private int[] FEMALE_55_59 = { 364, 186, 0, 5, 15, 381, 0, 42, 993 };
	private int[] FEMALE_60_64 = { 212, 156, 0, 4, 13, 509, 0, 97, 991 };
	private int[] FEMALE_65_69 = { 119, 120, 0, 3, 4, 576, 0, 168, 990 };
	private int[] FEMALE_70_74 = { 72, 89, 0, 2, 2, 574, 0, 249, 988 };
	private int[] FEMALE_75_79 = { 40, 57, 0, 2, 1, 520, 0, 364, 984 };
	private int[] FEMALE_80_84 = { 20, 31, 0, 2, 1, 405, 0, 523, 982 };

	// 産業別の男性構成比データ
	private final double[] JOB_INDUSTRY_RATE_MALE = new double[] { 0.479,
			0.786, 0.687, 0.75, 0.808, 0.597, 0.841, 0.669, 0.781, 0.415, 0.398,
			0.538, 0.329, 0.178, 0.37, 0.574, 0.484, 0.692, 0.515 };

	// 職業別の男性構成比データ
	private final double[] JOB_OCCUPATION_RATE_MALE = new double[] { 0.524,
			0.881, 0.38, 0.623, 0.337, 0.946, 0.59, 0.954, 0.716, 0.599, };

	// 年齢（1〜90歳）別の配偶者のいない人数（男）1000人あたり
	private final int[] SPOUSE_MALE = new int[] { 1000, 1000, 1000, 1000, 1000,
			1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 996,
			996, 996, 996, 996, 934, 934, 934, 934, 934, 714, 714, 714, 714,
			714, 471, 471, 471, 471, 471, 300, 300, 300, 300, 300, 220, 220,
			220, 220, 220, 171, 171, 171, 171, 171, 140, 140, 140, 140, 140,
			98, 98, 98, 98, 98, 58, 58, 58, 58, 58, 37, 37, 37, 37, 37, 24, 24,
			24, 24, 24, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
			13 };

	// 年齢（1〜90歳）別の配偶者のいない人数（女）1000人あたり
	private final int[] SPOUSE_FEMALE = new int[] { 1000, 1000, 1000, 1000,
			1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000,
			991, 991, 991, 991, 991, 887, 887, 887, 887, 887, 590, 590, 590,
			590, 590, 320, 320, 320, 320, 320, 184, 184, 184, 184, 184, 121,
			121, 121, 121, 121, 82, 82, 82, 82, 82, 61, 61, 61, 61, 61, 52, 52,
			52, 52, 52, 42, 42, 42, 42, 42, 38, 38, 38, 38, 38, 39, 39, 39, 39,
			39, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32 };

	/*
	 * 性別・年齢の構成比から就業状態を抽選する（1〜8、該当なしは0）
	 */
	private int classifiedWorkingStatus(int age, int sex) {
		// Chooses the table by sex and five-year band, and ages of 80 and above all use the 80_84
		// tables; a draw below the table's last entry is walked through the first eight entries
		// using <=, returning 1 to 8, or 0 if the walk runs out.
		int[] workRatio;

		if (age < 15) {
			return 0;
		}
		if (sex == 1) {
			if (age >= 15 && age <= 19) {
				workRatio = MALE_15_19;
			} else if (age >= 20 && age <= 24) {
				workRatio = MALE_20_24;
			} else if (age >= 25 && age <= 29) {
				workRatio = MALE_25_29;
			} else if (age >= 30 && age <= 34) {
				workRatio = MALE_30_34;
			} else if (age >= 35 && age <= 39) {
				workRatio = MALE_35_39;
			} else if (age >= 40 && age <= 44) {
				workRatio = MALE_40_44;
			} else if (age >= 45 && age <= 49) {
				workRatio = MALE_45_49;
			} else if (age >= 50 && age <= 54) {
				workRatio = MALE_50_54;
			} else if (age >= 55 && age <= 59) {
				workRatio = MALE_55_59;
			} else if (age >= 60 && age <= 64) {
				workRatio = MALE_60_64;
			} else if (age >= 65 && age <= 69) {
				workRatio = MALE_65_69;
			} else if (age >= 70 && age <= 74) {
				workRatio = MALE_70_74;
			} else if (age >= 75 && age <= 79) {
				workRatio = MALE_75_79;
			} else {
				workRatio = MALE_80_84;
			}
		} else if (sex == 2) {
			if (age >= 15 && age <= 19) {
				workRatio = FEMALE_15_19;
			} else if (age >= 20 && age <= 24) {
				workRatio = FEMALE_20_24;
			} else if (age >= 25 && age <= 29) {
				workRatio = FEMALE_25_29;
			} else if (age >= 30 && age <= 34) {
				workRatio = FEMALE_30_34;
			} else if (age >= 35 && age <= 39) {
				workRatio = FEMALE_35_39;
			} else if (age >= 40 && age <= 44) {
				workRatio = FEMALE_40_44;
			} else if (age >= 45 && age <= 49) {
				workRatio = FEMALE_45_49;
			} else if (age >= 50 && age <= 54) {
				workRatio = FEMALE_50_54;
			} else if (age >= 55 && age <= 59) {
				workRatio = FEMALE_55_59;
			} else if (age >= 60 && age <= 64) {
				workRatio = FEMALE_60_64;
			} else if (age >= 65 && age <= 69) {
				workRatio = FEMALE_65_69;
			} else if (age >= 70 && age <= 74) {
				workRatio = FEMALE_70_74;
			} else if (age >= 75 && age <= 79) {
				workRatio = FEMALE_75_79;
			} else {
				workRatio = FEMALE_80_84;
			}
		} else {
			workRatio = new int[9];
			workRatio[7] = 1;
			workRatio[8] = 1;
		}

		// For example, MALE_30_34 with work = 900: 900 > 892 leaves 8, then 8 > 2 leaves 6, then 6
		// > 2 leaves 4, and 4 <= 6 returns status 4.
		int work = random.nextInt(workRatio[workRatio.length - 1]);
		for (int i = 0; i < workRatio.length - 1; i++) {
			if (work <= workRatio[i]) {
				return i + 1;
			}
			work -= workRatio[i];
		}
		return 0;
	}
}
