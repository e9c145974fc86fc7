/*
 * Converts Japanese text between hiragana, full-width katakana and half-width katakana, folds
 * small kana to full size, and romanizes kana in Kunrei or Hepburn style. Each public method works
 * alone and keeps no state: it runs a fixed sequence of String.replaceAll calls over its argument
 * and returns the result, and characters that no rule matches pass through unchanged. Each call
 * rewrites the whole string before the next one runs, so the order of the rules carries the logic.
 * Multi-character sequences are replaced before their single-character parts, and later rules can
 * match text that earlier ones produced. Every pattern is literal kana or ASCII with no regex
 * metacharacters, and no replacement contains a dollar sign or backslash, so each call acts as a
 * plain global substitution. A null argument throws NullPointerException on the first call, and an
 * empty string comes back empty.
 */
package jp.co.garletec.util;

/**
 * Holds no fields, so an instance carries no state between calls and the same input always gives
 * the same output.
 */
public class KanaConverter {
	//
	// Hiragana<->Katakana
	//
	public String convertHiraganaToKatakana(String s) {
		// Each listed hiragana code point maps to the katakana code point 0x60 above it; for
		// example, U+304C becomes U+30AC. This two-character rule turns hiragana u followed by the
		// standalone voiced mark U+309B into the single code point U+30F4. It must run before the
		// plain u rule below; otherwise the pair would end as katakana u followed by a loose mark.
		s = s.replaceAll("\u3046\u309B", "\u30F4");

		// Apart from the u-plus-mark rule above, every rule maps one code point to one, and no
		// output is the source of a later rule, so reordering these lines does not change the
		// result.
		s = s.replaceAll("\u304C", "\u30AC");
		s = s.replaceAll("\u304E", "\u30AE");
		s = s.replaceAll("\u3050", "\u30B0");
		s = s.replaceAll("\u3052", "\u30B2");
		s = s.replaceAll("\u3054", "\u30B4");

		s = s.replaceAll("\u3056", "\u30B6");
		s = s.replaceAll("\u3058", "\u30B8");
		s = s.replaceAll("\u305A", "\u30BA");
		s = s.replaceAll("\u305C", "\u30BC");
		s = s.replaceAll("\u305E", "\u30BE");

		s = s.replaceAll("\u3060", "\u30C0");
		s = s.replaceAll("\u3062", "\u30C2");
		s = s.replaceAll("\u3065", "\u30C5");
		s = s.replaceAll("\u3067", "\u30C7");
		s = s.replaceAll("\u3069", "\u30C9");

		s = s.replaceAll("\u3070", "\u30D0");
		s = s.replaceAll("\u3073", "\u30D3");
		s = s.replaceAll("\u3076", "\u30D6");
		s = s.replaceAll("\u3079", "\u30D9");
		s = s.replaceAll("\u307C", "\u30DC");

		s = s.replaceAll("\u3071", "\u30D1");
		s = s.replaceAll("\u3074", "\u30D4");
		s = s.replaceAll("\u3077", "\u30D7");
		s = s.replaceAll("\u307A", "\u30DA");
		s = s.replaceAll("\u307D", "\u30DD");

		s = s.replaceAll("\u3042", "\u30A2");
		s = s.replaceAll("\u3044", "\u30A4");
		s = s.replaceAll("\u3046", "\u30A6");
		s = s.replaceAll("\u3048", "\u30A8");
		s = s.replaceAll("\u304A", "\u30AA");

		s = s.replaceAll("\u304B", "\u30AB");
		s = s.replaceAll("\u304D", "\u30AD");
		s = s.replaceAll("\u304F", "\u30AF");
		s = s.replaceAll("\u3051", "\u30B1");
		s = s.replaceAll("\u3053", "\u30B3");

		s = s.replaceAll("\u3055", "\u30B5");
		s = s.replaceAll("\u3057", "\u30B7");
		s = s.replaceAll("\u3059", "\u30B9");
		s = s.replaceAll("\u305B", "\u30BB");
		s = s.replaceAll("\u305D", "\u30BD");

		s = s.replaceAll("\u305F", "\u30BF");
		s = s.replaceAll("\u3061", "\u30C1");
		s = s.replaceAll("\u3064", "\u30C4");
		s = s.replaceAll("\u3066", "\u30C6");
		s = s.replaceAll("\u3068", "\u30C8");

		s = s.replaceAll("\u306A", "\u30CA");
		s = s.replaceAll("\u306B", "\u30CB");
		s = s.replaceAll("\u306C", "\u30CC");
		s = s.replaceAll("\u306D", "\u30CD");
		s = s.replaceAll("\u306E", "\u30CE");

		s = s.replaceAll("\u306F", "\u30CF");
		s = s.replaceAll("\u3072", "\u30D2");
		s = s.replaceAll("\u3075", "\u30D5");
		s = s.replaceAll("\u3078", "\u30D8");
		s = s.replaceAll("\u307B", "\u30DB");

		s = s.replaceAll("\u307E", "\u30DE");
		s = s.replaceAll("\u307F", "\u30DF");
		s = s.replaceAll("\u3080", "\u30E0");
		s = s.replaceAll("\u3081", "\u30E1");
		s = s.replaceAll("\u3082", "\u30E2");

		s = s.replaceAll("\u3084", "\u30E4");
		s = s.replaceAll("\u3086", "\u30E6");
		s = s.replaceAll("\u3088", "\u30E8");

		s = s.replaceAll("\u3089", "\u30E9");
		s = s.replaceAll("\u308A", "\u30EA");
		s = s.replaceAll("\u308B", "\u30EB");
		s = s.replaceAll("\u308C", "\u30EC");
		s = s.replaceAll("\u308D", "\u30ED");

		s = s.replaceAll("\u308F", "\u30EF");
		s = s.replaceAll("\u3090", "\u30F0");

		s = s.replaceAll("\u3091", "\u30F1");

		s = s.replaceAll("\u3092", "\u30F2");

		s = s.replaceAll("\u3093", "\u30F3");

		// Small hiragana map to small katakana with the same 0x60 step, so their size is kept;
		// upperCaseInKatakana can fold them afterwards if needed.
		s = s.replaceAll("\u3041", "\u30A1");
		s = s.replaceAll("\u3043", "\u30A3");
		s = s.replaceAll("\u3045", "\u30A5");
		s = s.replaceAll("\u3047", "\u30A7");
		s = s.replaceAll("\u3049", "\u30A9");

		s = s.replaceAll("\u3063", "\u30C3");
		s = s.replaceAll("\u3083", "\u30E3");
		s = s.replaceAll("\u3085", "\u30E5");
		s = s.replaceAll("\u3087", "\u30E7");
		// The lowercase hex escape denotes the same code point that an uppercase one would, since
		// Java accepts either.
		s = s.replaceAll("\u308e", "\u30ee");
		return s;
	}

	/**
	 * Each listed katakana code point goes to the one 0x60 below it, with three exceptions. The
	 * voiced U+30F4 expands to two characters, and small ka and small ke become full-size ka and
	 * ke. Text containing those small forms therefore does not survive a round trip through
	 * convertHiraganaToKatakana.
	 */
	public String convertKatakanaToHiragana(String s) {
		// The output here is two code points, U+3046 then U+309B, so the result can be longer than
		// the input. Because every source in this method is katakana, no later rule touches
		// hiragana already produced, and the order of rules never changes the output.
		s = s.replaceAll("\u30F4", "\u3046\u309B");

		s = s.replaceAll("\u30AC", "\u304C");
		s = s.replaceAll("\u30AE", "\u304E");
		s = s.replaceAll("\u30B0", "\u3050");
		s = s.replaceAll("\u30B2", "\u3052");
		s = s.replaceAll("\u30B4", "\u3054");

		s = s.replaceAll("\u30B6", "\u3056");
		s = s.replaceAll("\u30B8", "\u3058");
		s = s.replaceAll("\u30BA", "\u305A");
		s = s.replaceAll("\u30BC", "\u305C");
		s = s.replaceAll("\u30BE", "\u305E");

		s = s.replaceAll("\u30C0", "\u3060");
		s = s.replaceAll("\u30C2", "\u3062");
		s = s.replaceAll("\u30C5", "\u3065");
		s = s.replaceAll("\u30C7", "\u3067");
		s = s.replaceAll("\u30C9", "\u3069");

		s = s.replaceAll("\u30D0", "\u3070");
		s = s.replaceAll("\u30D3", "\u3073");
		s = s.replaceAll("\u30D6", "\u3076");
		s = s.replaceAll("\u30D9", "\u3079");
		s = s.replaceAll("\u30DC", "\u307C");

		s = s.replaceAll("\u30D1", "\u3071");
		s = s.replaceAll("\u30D4", "\u3074");
		s = s.replaceAll("\u30D7", "\u3077");
		s = s.replaceAll("\u30DA", "\u307A");
		s = s.replaceAll("\u30DD", "\u307D");

		s = s.replaceAll("\u30A2", "\u3042");
		s = s.replaceAll("\u30A4", "\u3044");
		s = s.replaceAll("\u30A6", "\u3046");
		s = s.replaceAll("\u30A8", "\u3048");
		s = s.replaceAll("\u30AA", "\u304A");

		s = s.replaceAll("\u30AB", "\u304B");
		s = s.replaceAll("\u30AD", "\u304D");
		s = s.replaceAll("\u30AF", "\u304F");
		s = s.replaceAll("\u30B1", "\u3051");
		s = s.replaceAll("\u30B3", "\u3053");

		s = s.replaceAll("\u30B5", "\u3055");
		s = s.replaceAll("\u30B7", "\u3057");
		s = s.replaceAll("\u30B9", "\u3059");
		s = s.replaceAll("\u30BB", "\u305B");
		s = s.replaceAll("\u30BD", "\u305D");

		s = s.replaceAll("\u30BF", "\u305F");
		s = s.replaceAll("\u30C1", "\u3061");
		s = s.replaceAll("\u30C4", "\u3064");
		s = s.replaceAll("\u30C6", "\u3066");
		s = s.replaceAll("\u30C8", "\u3068");

		s = s.replaceAll("\u30CA", "\u306A");
		s = s.replaceAll("\u30CB", "\u306B");
		s = s.replaceAll("\u30CC", "\u306C");
		s = s.replaceAll("\u30CD", "\u306D");
		s = s.replaceAll("\u30CE", "\u306E");

		s = s.replaceAll("\u30CF", "\u306F");
		s = s.replaceAll("\u30D2", "\u3072");
		s = s.replaceAll("\u30D5", "\u3075");
		s = s.replaceAll("\u30D8", "\u3078");
		s = s.replaceAll("\u30DB", "\u307B");

		s = s.replaceAll("\u30DE", "\u307E");
		s = s.replaceAll("\u30DF", "\u307F");
		s = s.replaceAll("\u30E0", "\u3080");
		s = s.replaceAll("\u30E1", "\u3081");
		s = s.replaceAll("\u30E2", "\u3082");

		s = s.replaceAll("\u30E4", "\u3084");
		s = s.replaceAll("\u30E6", "\u3086");
		s = s.replaceAll("\u30E8", "\u3088");

		s = s.replaceAll("\u30E9", "\u3089");
		s = s.replaceAll("\u30EA", "\u308A");
		s = s.replaceAll("\u30EB", "\u308B");
		s = s.replaceAll("\u30EC", "\u308C");
		s = s.replaceAll("\u30ED", "\u308D");

		s = s.replaceAll("\u30EF", "\u308F");
		s = s.replaceAll("\u30F0", "\u3090");
		s = s.replaceAll("\u30F1", "\u3091");

		s = s.replaceAll("\u30F2", "\u3092");

		s = s.replaceAll("\u30F3", "\u3093");

		s = s.replaceAll("\u30A1", "\u3041");
		s = s.replaceAll("\u30A3", "\u3043");
		s = s.replaceAll("\u30A5", "\u3045");
		s = s.replaceAll("\u30A7", "\u3047");
		s = s.replaceAll("\u30A9", "\u3049");

		// Small ka and small ke are folded to full-size hiragana U+304B and U+3051, because this
		// list has no small hiragana targets for them.
		s = s.replaceAll("\u30F5", "\u304B");
		s = s.replaceAll("\u30F6", "\u3051");

		s = s.replaceAll("\u30C3", "\u3063");
		s = s.replaceAll("\u30E3", "\u3083");
		s = s.replaceAll("\u30E5", "\u3085");
		s = s.replaceAll("\u30E7", "\u3087");
		s = s.replaceAll("\u30ee", "\u308e");
		return s;
	}

	//
	// Katakana<->Hankaku katakana
	//
	public String convertKatakanaToHankakuKana(String s) {
		// Dakuten
		s = s.replaceAll("\u30F4", "\uFF73" + "\uFF9E");

		// Every voiced full-width letter becomes two half-width code points: the base letter, then
		// the half-width voiced mark U+FF9E. For example, U+30AC becomes U+FF76 U+FF9E, so the
		// string grows by one char per voiced letter. All outputs lie outside the full-width range
		// that the later rules match, so nothing produced here is rewritten again.
		s = s.replaceAll("\u30AC", "\uFF76" + "\uFF9E");
		s = s.replaceAll("\u30AE", "\uFF77" + "\uFF9E");
		s = s.replaceAll("\u30B0", "\uFF78" + "\uFF9E");
		s = s.replaceAll("\u30B2", "\uFF79" + "\uFF9E");
		s = s.replaceAll("\u30B4", "\uFF7A" + "\uFF9E");

		s = s.replaceAll("\u30B6", "\uFF7B" + "\uFF9E");
		s = s.replaceAll("\u30B8", "\uFF7C" + "\uFF9E");
		s = s.replaceAll("\u30BA", "\uFF7D" + "\uFF9E");
		s = s.replaceAll("\u30BC", "\uFF7E" + "\uFF9E");
		s = s.replaceAll("\u30BE", "\uFF7F" + "\uFF9E");

		s = s.replaceAll("\u30C0", "\uFF80" + "\uFF9E");
		s = s.replaceAll("\u30C2", "\uFF81" + "\uFF9E");
		s = s.replaceAll("\u30C5", "\uFF82" + "\uFF9E");
		s = s.replaceAll("\u30C7", "\uFF83" + "\uFF9E");
		s = s.replaceAll("\u30C9", "\uFF84" + "\uFF9E");

		s = s.replaceAll("\u30D0", "\uFF8A" + "\uFF9E");
		s = s.replaceAll("\u30D3", "\uFF8B" + "\uFF9E");
		s = s.replaceAll("\u30D6", "\uFF8C" + "\uFF9E");
		s = s.replaceAll("\u30D9", "\uFF8D" + "\uFF9E");
		s = s.replaceAll("\u30DC", "\uFF8E" + "\uFF9E");

		// Handakuten
		s = s.replaceAll("\u30D1", "\uFF8A" + "\uFF9F");
		// Semi-voiced letters use the same half-width bases as the b-row above but take U+FF9F as
		// the trailing mark, so U+30D1 becomes U+FF8A U+FF9F.
		s = s.replaceAll("\u30D4", "\uFF8B" + "\uFF9F");
		s = s.replaceAll("\u30D7", "\uFF8C" + "\uFF9F");
		s = s.replaceAll("\u30DA", "\uFF8D" + "\uFF9F");
		s = s.replaceAll("\u30DD", "\uFF8E" + "\uFF9F");

		s = s.replaceAll("\u30A2", "\uFF71");
		s = s.replaceAll("\u30A4", "\uFF72");
		s = s.replaceAll("\u30A6", "\uFF73");
		s = s.replaceAll("\u30A8", "\uFF74");
		s = s.replaceAll("\u30AA", "\uFF75");

		s = s.replaceAll("\u30AB", "\uFF76");
		s = s.replaceAll("\u30AD", "\uFF77");
		s = s.replaceAll("\u30AF", "\uFF78");
		s = s.replaceAll("\u30B1", "\uFF79");
		s = s.replaceAll("\u30B3", "\uFF7A");

		s = s.replaceAll("\u30B5", "\uFF7B");
		s = s.replaceAll("\u30B7", "\uFF7C");
		s = s.replaceAll("\u30B9", "\uFF7D");
		s = s.replaceAll("\u30BB", "\uFF7E");
		s = s.replaceAll("\u30BD", "\uFF7F");

		s = s.replaceAll("\u30BF", "\uFF80");
		s = s.replaceAll("\u30C1", "\uFF81");
		s = s.replaceAll("\u30C4", "\uFF82");
		s = s.replaceAll("\u30C6", "\uFF83");
		s = s.replaceAll("\u30C8", "\uFF84");

		s = s.replaceAll("\u30CA", "\uFF85");
		s = s.replaceAll("\u30CB", "\uFF86");
		s = s.replaceAll("\u30CC", "\uFF87");
		s = s.replaceAll("\u30CD", "\uFF88");
		s = s.replaceAll("\u30CE", "\uFF89");

		s = s.replaceAll("\u30CF", "\uFF8A");
		s = s.replaceAll("\u30D2", "\uFF8B");
		s = s.replaceAll("\u30D5", "\uFF8C");
		s = s.replaceAll("\u30D8", "\uFF8D");
		s = s.replaceAll("\u30DB", "\uFF8E");

		s = s.replaceAll("\u30DE", "\uFF8F");
		s = s.replaceAll("\u30DF", "\uFF90");
		s = s.replaceAll("\u30E0", "\uFF91");
		s = s.replaceAll("\u30E1", "\uFF92");
		s = s.replaceAll("\u30E2", "\uFF93");

		s = s.replaceAll("\u30E4", "\uFF94");
		s = s.replaceAll("\u30E6", "\uFF95");
		s = s.replaceAll("\u30E8", "\uFF96");

		s = s.replaceAll("\u30E9", "\uFF97");
		s = s.replaceAll("\u30EA", "\uFF98");
		s = s.replaceAll("\u30EB", "\uFF99");
		s = s.replaceAll("\u30EC", "\uFF9A");
		s = s.replaceAll("\u30ED", "\uFF9B");

		s = s.replaceAll("\u30EF", "\uFF9C");
		// Several letters fold onto a plain half-width base. U+30F0 and U+30F1 become the
		// half-width i and e, U+FF72 and U+FF74. Small ka, small ke and small wa further down
		// become the full-size half-width ka, ke and wa. None of these can be told apart from the
		// plain letters afterwards.
		s = s.replaceAll("\u30F0", "\uFF72");
		s = s.replaceAll("\u30F1", "\uFF74");

		s = s.replaceAll("\u30F2", "\uFF66");

		s = s.replaceAll("\u30F3", "\uFF9D");

		s = s.replaceAll("\u30A1", "\uFF67");
		s = s.replaceAll("\u30A3", "\uFF68");
		s = s.replaceAll("\u30A5", "\uFF69");
		s = s.replaceAll("\u30A7", "\uFF6A");
		s = s.replaceAll("\u30A9", "\uFF6B");

		s = s.replaceAll("\u30F5", "\uFF76");
		s = s.replaceAll("\u30F6", "\uFF79");

		s = s.replaceAll("\u30C3", "\uFF6F");
		s = s.replaceAll("\u30E3", "\uFF6C");
		s = s.replaceAll("\u30E5", "\uFF6D");
		s = s.replaceAll("\u30E7", "\uFF6E");
		s = s.replaceAll("\u30ee", "\uFF9C");

		// The prolonged-sound mark becomes its half-width form. The full-width hyphen-minus and
		// the ideographic space become ASCII, so the result can mix ASCII into the half-width
		// kana.
		s = s.replaceAll("\u30FC", "\uFF70");
		s = s.replaceAll("－", "-");
		s = s.replaceAll("　", " ");

		return s;
	}

	/**
	 * Base-plus-mark pairs must be matched before the single base letters. If the plain ka rule
	 * ran first, U+FF76 U+FF9E would become U+30AB followed by a stray U+FF9E instead of U+30AC.
	 * Trace for U+FF76 U+FF9E U+FF77: the pair rule gives U+30AC U+FF77, then the ki rule gives
	 * U+30AC U+30AD.
	 */
	public String convertHankakuKanaToKatakana(String s) {
		// Dakuten
		s = s.replaceAll("\uFF73\uFF9E", "\u30F4");

		s = s.replaceAll("\uFF76\uFF9E", "\u30AC");
		s = s.replaceAll("\uFF77\uFF9E", "\u30AE");
		s = s.replaceAll("\uFF78\uFF9E", "\u30B0");
		s = s.replaceAll("\uFF79\uFF9E", "\u30B2");
		s = s.replaceAll("\uFF7A\uFF9E", "\u30B4");

		s = s.replaceAll("\uFF7B\uFF9E", "\u30B6");
		s = s.replaceAll("\uFF7C\uFF9E", "\u30B8");
		s = s.replaceAll("\uFF7D\uFF9E", "\u30BA");
		s = s.replaceAll("\uFF7E\uFF9E", "\u30BC");
		s = s.replaceAll("\uFF7F\uFF9E", "\u30BE");

		s = s.replaceAll("\uFF80\uFF9E", "\u30C0");
		s = s.replaceAll("\uFF81\uFF9E", "\u30C2");
		s = s.replaceAll("\uFF82\uFF9E", "\u30C5");
		s = s.replaceAll("\uFF83\uFF9E", "\u30C7");
		s = s.replaceAll("\uFF84\uFF9E", "\u30C9");

		s = s.replaceAll("\uFF8A\uFF9E", "\u30D0");
		s = s.replaceAll("\uFF8B\uFF9E", "\u30D3");
		s = s.replaceAll("\uFF8C\uFF9E", "\u30D6");
		s = s.replaceAll("\uFF8D\uFF9E", "\u30D9");
		s = s.replaceAll("\uFF8E\uFF9E", "\u30DC");

		// Handakuten
		s = s.replaceAll("\uFF8A\uFF9F", "\u30D1");
		s = s.replaceAll("\uFF8B\uFF9F", "\u30D4");
		s = s.replaceAll("\uFF8C\uFF9F", "\u30D7");
		s = s.replaceAll("\uFF8D\uFF9F", "\u30DA");
		s = s.replaceAll("\uFF8E\uFF9F", "\u30DD");

		// A voiced or semi-voiced half-width mark that follows a letter with no pair rule above
		// stays as a half-width mark in the output.
		s = s.replaceAll("\uFF71", "\u30A2");
		s = s.replaceAll("\uFF72", "\u30A4");
		s = s.replaceAll("\uFF73", "\u30A6");
		s = s.replaceAll("\uFF74", "\u30A8");
		s = s.replaceAll("\uFF75", "\u30AA");

		s = s.replaceAll("\uFF76", "\u30AB");
		s = s.replaceAll("\uFF77", "\u30AD");
		s = s.replaceAll("\uFF78", "\u30AF");
		s = s.replaceAll("\uFF79", "\u30B1");
		s = s.replaceAll("\uFF7A", "\u30B3");

		s = s.replaceAll("\uFF7B", "\u30B5");
		s = s.replaceAll("\uFF7C", "\u30B7");
		s = s.replaceAll("\uFF7D", "\u30B9");
		s = s.replaceAll("\uFF7E", "\u30BB");
		s = s.replaceAll("\uFF7F", "\u30BD");

		s = s.replaceAll("\uFF80", "\u30BF");
		s = s.replaceAll("\uFF81", "\u30C1");
		s = s.replaceAll("\uFF82", "\u30C4");
		s = s.replaceAll("\uFF83", "\u30C6");
		s = s.replaceAll("\uFF84", "\u30C8");

		s = s.replaceAll("\uFF85", "\u30CA");
		s = s.replaceAll("\uFF86", "\u30CB");
		s = s.replaceAll("\uFF87", "\u30CC");
		s = s.replaceAll("\uFF88", "\u30CD");
		s = s.replaceAll("\uFF89", "\u30CE");

		s = s.replaceAll("\uFF8A", "\u30CF");
		s = s.replaceAll("\uFF8B", "\u30D2");
		s = s.replaceAll("\uFF8C", "\u30D5");
		s = s.replaceAll("\uFF8D", "\u30D8");
		s = s.replaceAll("\uFF8E", "\u30DB");

		s = s.replaceAll("\uFF8F", "\u30DE");
		s = s.replaceAll("\uFF90", "\u30DF");
		s = s.replaceAll("\uFF91", "\u30E0");
		s = s.replaceAll("\uFF92", "\u30E1");
		s = s.replaceAll("\uFF93", "\u30E2");

		s = s.replaceAll("\uFF94", "\u30E4");
		s = s.replaceAll("\uFF95", "\u30E6");
		s = s.replaceAll("\uFF96", "\u30E8");

		s = s.replaceAll("\uFF97", "\u30E9");
		s = s.replaceAll("\uFF98", "\u30EA");
		s = s.replaceAll("\uFF99", "\u30EB");
		s = s.replaceAll("\uFF9A", "\u30EC");
		s = s.replaceAll("\uFF9B", "\u30ED");

		// U+FF9C always becomes full-size wa, so small wa, wi and we narrowed by
		// convertKatakanaToHankakuKana come back as wa, i and e.
		s = s.replaceAll("\uFF9C", "\u30EF");

		s = s.replaceAll("\uFF66", "\u30F2");

		s = s.replaceAll("\uFF9D", "\u30F3");

		s = s.replaceAll("\uFF67", "\u30A1");
		s = s.replaceAll("\uFF68", "\u30A3");
		s = s.replaceAll("\uFF69", "\u30A5");
		s = s.replaceAll("\uFF6A", "\u30A7");
		s = s.replaceAll("\uFF6B", "\u30A9");

		s = s.replaceAll("\uFF6F", "\u30C3");
		s = s.replaceAll("\uFF6C", "\u30E3");
		s = s.replaceAll("\uFF6D", "\u30E5");
		s = s.replaceAll("\uFF6E", "\u30E7");

		// Only the prolonged mark is widened. The ASCII hyphen and space that
		// convertKatakanaToHankakuKana produced stay narrow, as does every half-width character
		// not listed here.
		s = s.replaceAll("\uFF70", "\u30FC");

		return s;
	}

	//
	// Small kana --> normal-sized kana
	//
	public String upperCaseInHiragana(String s) {
		// Each listed small hiragana is replaced by its full-size form; for example, ちょっと becomes
		// ちよつと. No output is a later source, so the order of the rules is irrelevant, and katakana
		// passes through untouched.
		s = s.replaceAll("ぁ", "あ");
		s = s.replaceAll("ぃ", "い");
		s = s.replaceAll("ぅ", "う");
		s = s.replaceAll("ぇ", "え");
		s = s.replaceAll("ぉ", "お");

		s = s.replaceAll("っ", "つ");
		s = s.replaceAll("ゃ", "や");
		s = s.replaceAll("ゅ", "ゆ");
		s = s.replaceAll("ょ", "よ");
		s = s.replaceAll("ゎ", "わ");
		return s;
	}

	/**
	 * Folds small katakana the same way, and also turns small ka and small ke into full-size カ and
	 * ケ.
	 */
	public String upperCaseInKatakana(String s) {
		s = s.replaceAll("ァ", "ア");
		s = s.replaceAll("ィ", "イ");
		s = s.replaceAll("ゥ", "ウ");
		s = s.replaceAll("ェ", "エ");
		s = s.replaceAll("ォ", "オ");

		s = s.replaceAll("ヵ", "カ");
		s = s.replaceAll("ヶ", "ケ");

		s = s.replaceAll("ッ", "ツ");
		s = s.replaceAll("ャ", "ヤ");
		s = s.replaceAll("ュ", "ユ");
		s = s.replaceAll("ョ", "ヨ");
		s = s.replaceAll("ヮ", "ワ");
		return s;
	}

	/**
	 * Covers nine small half-width letters: the five vowels plus small tsu, ya, yu and yo, each
	 * mapped to its full-size half-width form.
	 */
	public String upperCaseInHankakuKana(String s) {
		s = s.replaceAll("ｧ", "ｱ");
		s = s.replaceAll("ｨ", "ｲ");
		s = s.replaceAll("ｩ", "ｳ");
		s = s.replaceAll("ｪ", "ｴ");
		s = s.replaceAll("ｫ", "ｵ");

		s = s.replaceAll("ｯ", "ﾂ");
		s = s.replaceAll("ｬ", "ﾔ");
		s = s.replaceAll("ｭ", "ﾕ");
		s = s.replaceAll("ｮ", "ﾖ");
		return s;
	}

	//
	// Katakana<-->Roman character conversion
	//
	public String convertKatakanaToRomanKunrei(String s) {
		// Combination character first
		s = s.replaceAll("キャ", "kya");
		// Two-kana contracted sounds must be matched before the single-kana rules below. Otherwise
		// キ would become ki and the leftover small ャ would become ya, giving kiya instead of kya.
		s = s.replaceAll("キュ", "kyu");
		s = s.replaceAll("キョ", "kyo");

		s = s.replaceAll("シャ", "sya");
		s = s.replaceAll("シュ", "syu");
		s = s.replaceAll("ショ", "syo");

		s = s.replaceAll("チャ", "tya");
		s = s.replaceAll("チュ", "tyu");
		s = s.replaceAll("チョ", "tyo");

		s = s.replaceAll("ニャ", "nya");
		s = s.replaceAll("ニュ", "nyu");
		s = s.replaceAll("ニョ", "nyo");

		s = s.replaceAll("ヒャ", "hya");
		s = s.replaceAll("ヒュ", "hyu");
		s = s.replaceAll("ヒョ", "hyo");

		s = s.replaceAll("ミャ", "mya");
		s = s.replaceAll("ミュ", "myu");
		s = s.replaceAll("ミョ", "myo");

		s = s.replaceAll("リャ", "rya");
		s = s.replaceAll("リュ", "ryu");
		s = s.replaceAll("リョ", "ryo");

		s = s.replaceAll("ギャ", "gya");
		s = s.replaceAll("ギュ", "gyu");
		s = s.replaceAll("ギョ", "gyo");

		// ジャ and ヂャ both give zya, so the two spellings cannot be told apart after conversion.
		s = s.replaceAll("ジャ", "zya");
		s = s.replaceAll("ジュ", "zyu");
		s = s.replaceAll("ジョ", "zyo");

		s = s.replaceAll("ヂャ", "zya");
		s = s.replaceAll("ヂュ", "zyu");
		s = s.replaceAll("ヂョ", "zyo");

		s = s.replaceAll("ビャ", "bya");
		s = s.replaceAll("ビュ", "byu");
		s = s.replaceAll("ビョ", "byo");

		s = s.replaceAll("ピャ", "pya");
		s = s.replaceAll("ピュ", "pyu");
		s = s.replaceAll("ピョ", "pyo");

		// A syllabic n before a vowel or a y-kana gets an apostrophe, so ンア becomes n'a while ナ
		// becomes na. These rules must run before the vowel and y rules consume the kana that
		// follows the n.
		s = s.replaceAll("ンア", "n'a");
		s = s.replaceAll("ンイ", "n'i");
		s = s.replaceAll("ンウ", "n'u");
		s = s.replaceAll("ンエ", "n'e");
		s = s.replaceAll("ンオ", "n'o");
		s = s.replaceAll("ンヤ", "n'ya");
		s = s.replaceAll("ンユ", "n'yu");
		s = s.replaceAll("ンヨ", "n'yo");
		s = s.replaceAll("ンヰ", "n'i");
		s = s.replaceAll("ンヱ", "n'e");

		// Voiced sound
		s = s.replaceAll("ヴ", "bu");

		// Each voiced kana is a single code point distinct from its unvoiced base, so ガ never
		// matches the rule for カ. ヴ, just above, is written bu.
		s = s.replaceAll("ガ", "ga");
		s = s.replaceAll("ギ", "gi");
		s = s.replaceAll("グ", "gu");
		s = s.replaceAll("ゲ", "ge");
		s = s.replaceAll("ゴ", "go");

		s = s.replaceAll("ザ", "za");
		s = s.replaceAll("ジ", "zi");
		s = s.replaceAll("ズ", "zu");
		s = s.replaceAll("ゼ", "ze");
		s = s.replaceAll("ゾ", "zo");

		s = s.replaceAll("ダ", "da");
		// ヂ and ヅ give zi and zu, the same spellings as ジ and ズ.
		s = s.replaceAll("ヂ", "zi");
		s = s.replaceAll("ヅ", "zu");
		s = s.replaceAll("デ", "de");
		s = s.replaceAll("ド", "do");

		s = s.replaceAll("バ", "ba");
		s = s.replaceAll("ビ", "bi");
		s = s.replaceAll("ブ", "bu");
		s = s.replaceAll("ベ", "be");
		s = s.replaceAll("ボ", "bo");

		s = s.replaceAll("パ", "pa");
		s = s.replaceAll("ピ", "pi");
		s = s.replaceAll("プ", "pu");
		s = s.replaceAll("ペ", "pe");
		s = s.replaceAll("ポ", "po");

		// Then basic character
		s = s.replaceAll("ア", "a");
		s = s.replaceAll("イ", "i");
		s = s.replaceAll("ウ", "u");
		s = s.replaceAll("エ", "e");
		s = s.replaceAll("オ", "o");

		s = s.replaceAll("カ", "ka");
		s = s.replaceAll("キ", "ki");
		s = s.replaceAll("ク", "ku");
		s = s.replaceAll("ケ", "ke");
		s = s.replaceAll("コ", "ko");

		s = s.replaceAll("サ", "sa");
		// Kunrei keeps the row consonant: シ becomes si, チ becomes ti, ツ becomes tu and フ becomes
		// hu.
		s = s.replaceAll("シ", "si");
		s = s.replaceAll("ス", "su");
		s = s.replaceAll("セ", "se");
		s = s.replaceAll("ソ", "so");

		s = s.replaceAll("タ", "ta");
		s = s.replaceAll("チ", "ti");
		s = s.replaceAll("ツ", "tu");
		s = s.replaceAll("テ", "te");
		s = s.replaceAll("ト", "to");

		s = s.replaceAll("ナ", "na");
		s = s.replaceAll("ニ", "ni");
		s = s.replaceAll("ヌ", "nu");
		s = s.replaceAll("ネ", "ne");
		s = s.replaceAll("ノ", "no");

		s = s.replaceAll("ハ", "ha");
		s = s.replaceAll("ヒ", "hi");
		s = s.replaceAll("フ", "hu");
		s = s.replaceAll("ヘ", "he");
		s = s.replaceAll("ホ", "ho");

		s = s.replaceAll("マ", "ma");
		s = s.replaceAll("ミ", "mi");
		s = s.replaceAll("ム", "mu");
		s = s.replaceAll("メ", "me");
		s = s.replaceAll("モ", "mo");

		s = s.replaceAll("ヤ", "ya");
		s = s.replaceAll("ユ", "yu");
		s = s.replaceAll("ヨ", "yo");

		s = s.replaceAll("ラ", "ra");
		s = s.replaceAll("リ", "ri");
		s = s.replaceAll("ル", "ru");
		s = s.replaceAll("レ", "re");
		s = s.replaceAll("ロ", "ro");

		s = s.replaceAll("ワ", "wa");
		// ヰ, ヱ and ヲ are written as the bare vowels i, e and o, the same as イ, エ and オ.
		s = s.replaceAll("ヰ", "i");
		s = s.replaceAll("ヱ", "e");
		s = s.replaceAll("ヲ", "o");

		// Every remaining ン becomes n before the double-consonant pass, so ン before a consonant,
		// as in ンカ giving nka, needs no rule of its own.
		s = s.replaceAll("ン", "n");

		// A small vowel left over from a pair not listed above is written as its full-size vowel;
		// for example, ティ gives tei.
		s = s.replaceAll("ァ", "a");
		s = s.replaceAll("ィ", "i");
		s = s.replaceAll("ゥ", "u");
		s = s.replaceAll("ェ", "e");
		s = s.replaceAll("ォ", "o");

		s = s.replaceAll("ヵ", "ka");
		s = s.replaceAll("ヶ", "ke");

		// Any small ya, yu or yo not consumed by the contracted rules above, such as one after イ,
		// is written as a plain y-syllable.
		s = s.replaceAll("ャ", "ya");
		s = s.replaceAll("ュ", "yu");
		s = s.replaceAll("ョ", "yo");
		s = s.replaceAll("ヮ", "wa");

		// The prolonged mark is dropped without doubling the vowel, so コーヒー becomes kohi.
		s = s.replaceAll("ー", "");
		s = s.replaceAll("－", "-");  // Zenkaku--> Hankaku
		s = s.replaceAll("　", " ");   // Zenkaku---> hankaku

		// Double consonants
		s = s.replaceAll("ッk", "kk");
		// No earlier rule touches ッ, so by this point it sits directly before the romanized next
		// syllable, and each rule doubles that syllable's first letter: ッカ has become ッka, and the
		// k rule turns it into kka. The catch-all at the end must stay last. A ッ at the end of the
		// string, or before anything no rule here matches, becomes tu.
		s = s.replaceAll("ッs", "ss");
		s = s.replaceAll("ッt", "tt");
		s = s.replaceAll("ッh", "hh");
		s = s.replaceAll("ッm", "mm");
		s = s.replaceAll("ッy", "yy");
		s = s.replaceAll("ッr", "rr");
		s = s.replaceAll("ッw", "ww");
		s = s.replaceAll("ッg", "gg");
		s = s.replaceAll("ッz", "zz");
		s = s.replaceAll("ッd", "dd");
		s = s.replaceAll("ッb", "bb");
		s = s.replaceAll("ッp", "pp");
		s = s.replaceAll("ッj", "jj");
		s = s.replaceAll("ッc", "cc");
		s = s.replaceAll("ッf", "ff");
		s = s.replaceAll("ッ", "tu");
		return s;
	}

	/**
	 * Runs the same stages as convertKatakanaToRomanKunrei with Hepburn spellings such as sha,
	 * chi, tsu, fu and ji. ン stays as kana until after the double-consonant pass so that it can be
	 * assimilated to the following letter. A final stage then folds long vowels spelled ou, uu or
	 * oo.
	 */
	public String convertKatakanaToRomanHepburn(String s) {
		// Combination character first
		s = s.replaceAll("キャ", "kya");
		s = s.replaceAll("キュ", "kyu");
		s = s.replaceAll("キョ", "kyo");

		s = s.replaceAll("シャ", "sha");
		s = s.replaceAll("シュ", "shu");
		s = s.replaceAll("ショ", "sho");

		s = s.replaceAll("チャ", "cha");
		s = s.replaceAll("チュ", "chu");
		s = s.replaceAll("チョ", "cho");

		s = s.replaceAll("ニャ", "nya");
		s = s.replaceAll("ニュ", "nyu");
		s = s.replaceAll("ニョ", "nyo");

		s = s.replaceAll("ヒャ", "hya");
		s = s.replaceAll("ヒュ", "hyu");
		s = s.replaceAll("ヒョ", "hyo");

		s = s.replaceAll("ミャ", "mya");
		s = s.replaceAll("ミュ", "myu");
		s = s.replaceAll("ミョ", "myo");

		s = s.replaceAll("リャ", "rya");
		s = s.replaceAll("リュ", "ryu");
		s = s.replaceAll("リョ", "ryo");

		s = s.replaceAll("ギャ", "gya");
		s = s.replaceAll("ギュ", "gyu");
		s = s.replaceAll("ギョ", "gyo");

		s = s.replaceAll("ジャ", "ja");
		s = s.replaceAll("ジュ", "ju");
		s = s.replaceAll("ジョ", "jo");

		// ヂャ, ヂュ and ヂョ collapse onto the same ja, ju and jo as the ジ forms above.
		s = s.replaceAll("ヂャ", "ja");
		s = s.replaceAll("ヂュ", "ju");
		s = s.replaceAll("ヂョ", "jo");

		s = s.replaceAll("ビャ", "bya");
		s = s.replaceAll("ビュ", "byu");
		s = s.replaceAll("ビョ", "byo");

		s = s.replaceAll("ピャ", "pya");
		s = s.replaceAll("ピュ", "pyu");
		s = s.replaceAll("ピョ", "pyo");

		// Voiced sound
		s = s.replaceAll("ヴ", "bu");

		s = s.replaceAll("ガ", "ga");
		s = s.replaceAll("ギ", "gi");
		s = s.replaceAll("グ", "gu");
		s = s.replaceAll("ゲ", "ge");
		s = s.replaceAll("ゴ", "go");

		s = s.replaceAll("ザ", "za");
		s = s.replaceAll("ジ", "ji");
		s = s.replaceAll("ズ", "zu");
		s = s.replaceAll("ゼ", "ze");
		s = s.replaceAll("ゾ", "zo");

		s = s.replaceAll("ダ", "da");
		s = s.replaceAll("ヂ", "ji");
		s = s.replaceAll("ヅ", "zu");
		s = s.replaceAll("デ", "de");
		s = s.replaceAll("ド", "do");

		s = s.replaceAll("バ", "ba");
		s = s.replaceAll("ビ", "bi");
		s = s.replaceAll("ブ", "bu");
		s = s.replaceAll("ベ", "be");
		s = s.replaceAll("ボ", "bo");

		s = s.replaceAll("パ", "pa");
		s = s.replaceAll("ピ", "pi");
		s = s.replaceAll("プ", "pu");
		s = s.replaceAll("ペ", "pe");
		s = s.replaceAll("ポ", "po");

		// Then basic character
		s = s.replaceAll("ア", "a");
		s = s.replaceAll("イ", "i");
		s = s.replaceAll("ウ", "u");
		s = s.replaceAll("エ", "e");
		s = s.replaceAll("オ", "o");

		s = s.replaceAll("カ", "ka");
		s = s.replaceAll("キ", "ki");
		s = s.replaceAll("ク", "ku");
		s = s.replaceAll("ケ", "ke");
		s = s.replaceAll("コ", "ko");

		s = s.replaceAll("サ", "sa");
		s = s.replaceAll("シ", "shi");
		s = s.replaceAll("ス", "su");
		s = s.replaceAll("セ", "se");
		s = s.replaceAll("ソ", "so");

		s = s.replaceAll("タ", "ta");
		// チ and ツ give chi and tsu, so the double-consonant pass below sees ch or ts at the start
		// of the next syllable.
		s = s.replaceAll("チ", "chi");
		s = s.replaceAll("ツ", "tsu");
		s = s.replaceAll("テ", "te");
		s = s.replaceAll("ト", "to");

		s = s.replaceAll("ナ", "na");
		s = s.replaceAll("ニ", "ni");
		s = s.replaceAll("ヌ", "nu");
		s = s.replaceAll("ネ", "ne");
		s = s.replaceAll("ノ", "no");

		s = s.replaceAll("ハ", "ha");
		s = s.replaceAll("ヒ", "hi");
		s = s.replaceAll("フ", "fu");
		s = s.replaceAll("ヘ", "he");
		s = s.replaceAll("ホ", "ho");

		s = s.replaceAll("マ", "ma");
		s = s.replaceAll("ミ", "mi");
		s = s.replaceAll("ム", "mu");
		s = s.replaceAll("メ", "me");
		s = s.replaceAll("モ", "mo");

		s = s.replaceAll("ヤ", "ya");
		s = s.replaceAll("ユ", "yu");
		s = s.replaceAll("ヨ", "yo");

		s = s.replaceAll("ラ", "ra");
		s = s.replaceAll("リ", "ri");
		s = s.replaceAll("ル", "ru");
		s = s.replaceAll("レ", "re");
		s = s.replaceAll("ロ", "ro");

		s = s.replaceAll("ワ", "wa");
		s = s.replaceAll("ヰ", "i");
		s = s.replaceAll("ヱ", "e");
		s = s.replaceAll("ヲ", "o");

		s = s.replaceAll("ァ", "a");
		s = s.replaceAll("ィ", "i");
		s = s.replaceAll("ゥ", "u");
		s = s.replaceAll("ェ", "e");
		s = s.replaceAll("ォ", "o");

		s = s.replaceAll("ヵ", "ka");
		s = s.replaceAll("ヶ", "ke");

		s = s.replaceAll("ャ", "ya");
		s = s.replaceAll("ュ", "yu");
		s = s.replaceAll("ョ", "yo");
		s = s.replaceAll("ヮ", "wa");

		// The prolonged mark is removed before the vowel folding, so a lengthened vowel is not
		// doubled: ローマ becomes roma.
		s = s.replaceAll("ー", "");

		s = s.replaceAll("－", "-");  // Zenkaku--> Hankaku
		s = s.replaceAll("　", " ");   // Zenkaku---> hankaku

		// Double consonants
		s = s.replaceAll("ッk", "kk");
		s = s.replaceAll("ッs", "ss");
		s = s.replaceAll("ッt", "tt");
		s = s.replaceAll("ッh", "hh");
		s = s.replaceAll("ッm", "mm");
		s = s.replaceAll("ッy", "yy");
		s = s.replaceAll("ッr", "rr");
		s = s.replaceAll("ッw", "ww");
		s = s.replaceAll("ッg", "gg");
		s = s.replaceAll("ッz", "zz");
		s = s.replaceAll("ッd", "dd");
		s = s.replaceAll("ッb", "bb");
		s = s.replaceAll("ッp", "pp");
		s = s.replaceAll("ッj", "jj");
		// ッch must be tried before ッc, or the ッc rule would turn ッchi into cchi. With this order,
		// マッチ, which is maッchi by now, becomes matchi.
		s = s.replaceAll("ッch", "tch");
		s = s.replaceAll("ッc", "cc");
		s = s.replaceAll("ッf", "ff");
		// Any ッ still left, with no following letter matched above, becomes tsu.
		s = s.replaceAll("ッ", "tsu");

		// Special rules
		s = s.replaceAll("ンb", "mb");
		// ン before b, m or p is written m. This needs the romanized next syllable, so it runs
		// after the kana rules. Trace: シンブン becomes shiンbuン, then shimbuン, then shimbun after the
		// plain n rule.
		s = s.replaceAll("ンm", "mm");
		s = s.replaceAll("ンp", "mp");

		// Every other ン becomes plain n, with no apostrophe before a vowel, so ンア and ナ both end
		// as na.
		s = s.replaceAll("ン", "n");

		// Long-vowel folding starts here. The longer patterns run first and write their result in
		// uppercase vowels, which the lowercase patterns below cannot match, so a settled vowel is
		// not merged again. Trace for トウキョウ: the kana rules give toukyou, no three- or four-letter
		// rule matches, the ou rule gives tOkyO, and the final lowering gives tokyo.
		s = s.replaceAll("ooue", "OUE");
		s = s.replaceAll("ouue", "OUE");

		s = s.replaceAll("ooe", "OE");
		s = s.replaceAll("ooi", "OI");
		s = s.replaceAll("ooo", "OO");
		s = s.replaceAll("ooa", "OA");
		s = s.replaceAll("oou", "OU");
		// Without this rule the ou rule would reduce oue to oe. In uppercase it passes untouched
		// through the two-letter rules and comes back as oue.
		s = s.replaceAll("oue", "OUE");
		s = s.replaceAll("ouo", "OO");
		s = s.replaceAll("uou", "UO");
		s = s.replaceAll("uui", "UI");

		// The two-letter collapses turn ou and oo into o and uu into u; for example, クウ becomes
		// kuu, then kU, then ku. These run over the whole string, so ASCII already in the input is
		// folded as well: you becomes yO, then yo.
		s = s.replaceAll("ou", "O");
		s = s.replaceAll("uu", "U");
		s = s.replaceAll("oo", "O");

		// Lowering runs last and applies to every uppercase A, I, U, E or O in the string,
		// including any that came with the input, while other uppercase letters are kept.
		s = s.replaceAll("A", "a");
		s = s.replaceAll("I", "i");
		s = s.replaceAll("U", "u");
		s = s.replaceAll("E", "e");
		s = s.replaceAll("O", "o");
		return s;
	}

	/**
	 * Hiragana counterpart of convertKatakanaToRomanHepburn, with the same rules in the same order;
	 * a change to one belongs in the other.
	 */
	public String convertHiraganaToRomanHepburn(String s) {
		// Combination character first
		s = s.replaceAll("きゃ", "kya");
		// The contracted hiragana pairs are matched before their single kana for the same reason
		// as in the katakana method; otherwise きゃ would come out as kiya.
		s = s.replaceAll("きゅ", "kyu");
		s = s.replaceAll("きょ", "kyo");

		s = s.replaceAll("しゃ", "sha");
		s = s.replaceAll("しゅ", "shu");
		s = s.replaceAll("しょ", "sho");

		s = s.replaceAll("ちゃ", "cha");
		s = s.replaceAll("ちゅ", "chu");
		s = s.replaceAll("ちょ", "cho");

		s = s.replaceAll("にゃ", "nya");
		s = s.replaceAll("にゅ", "nyu");
		s = s.replaceAll("にょ", "nyo");

		s = s.replaceAll("ひゃ", "hya");
		s = s.replaceAll("ひゅ", "hyu");
		s = s.replaceAll("ひょ", "hyo");

		s = s.replaceAll("みゃ", "mya");
		s = s.replaceAll("みゅ", "myu");
		s = s.replaceAll("みょ", "myo");

		s = s.replaceAll("りゃ", "rya");
		s = s.replaceAll("りゅ", "ryu");
		s = s.replaceAll("りょ", "ryo");

		s = s.replaceAll("ぎゃ", "gya");
		s = s.replaceAll("ぎゅ", "gyu");
		s = s.replaceAll("ぎょ", "gyo");

		s = s.replaceAll("じゃ", "ja");
		s = s.replaceAll("じゅ", "ju");
		s = s.replaceAll("じょ", "jo");

		s = s.replaceAll("ぢゃ", "ja");
		s = s.replaceAll("ぢゅ", "ju");
		s = s.replaceAll("ぢょ", "jo");

		s = s.replaceAll("びゃ", "bya");
		s = s.replaceAll("びゅ", "byu");
		s = s.replaceAll("びょ", "byo");

		s = s.replaceAll("ぴゃ", "pya");
		s = s.replaceAll("ぴゅ", "pyu");
		s = s.replaceAll("ぴょ", "pyo");

		// Voiced sound
		s = s.replaceAll("う゛", "bu");

		// The two-character う゛ rule just above must precede the plain う rule; otherwise う would
		// become u and leave the voiced mark U+309B in the output.
		s = s.replaceAll("が", "ga");
		s = s.replaceAll("ぎ", "gi");
		s = s.replaceAll("ぐ", "gu");
		s = s.replaceAll("げ", "ge");
		s = s.replaceAll("ご", "go");

		s = s.replaceAll("ざ", "za");
		s = s.replaceAll("じ", "ji");
		s = s.replaceAll("ず", "zu");
		s = s.replaceAll("ぜ", "ze");
		s = s.replaceAll("ぞ", "zo");

		s = s.replaceAll("だ", "da");
		s = s.replaceAll("ぢ", "ji");
		s = s.replaceAll("づ", "zu");
		s = s.replaceAll("で", "de");
		s = s.replaceAll("ど", "do");

		s = s.replaceAll("ば", "ba");
		s = s.replaceAll("び", "bi");
		s = s.replaceAll("ぶ", "bu");
		s = s.replaceAll("べ", "be");
		s = s.replaceAll("ぼ", "bo");

		s = s.replaceAll("ぱ", "pa");
		s = s.replaceAll("ぴ", "pi");
		s = s.replaceAll("ぷ", "pu");
		s = s.replaceAll("ぺ", "pe");
		s = s.replaceAll("ぽ", "po");

		// Then basic character
		s = s.replaceAll("あ", "a");
		s = s.replaceAll("い", "i");
		s = s.replaceAll("う", "u");
		s = s.replaceAll("え", "e");
		s = s.replaceAll("お", "o");

		s = s.replaceAll("か", "ka");
		s = s.replaceAll("き", "ki");
		s = s.replaceAll("く", "ku");
		s = s.replaceAll("け", "ke");
		s = s.replaceAll("こ", "ko");

		s = s.replaceAll("さ", "sa");
		// し, ち, つ and ふ give shi, chi, tsu and fu, matching the katakana Hepburn spellings.
		s = s.replaceAll("し", "shi");
		s = s.replaceAll("す", "su");
		s = s.replaceAll("せ", "se");
		s = s.replaceAll("そ", "so");

		s = s.replaceAll("た", "ta");
		s = s.replaceAll("ち", "chi");
		s = s.replaceAll("つ", "tsu");
		s = s.replaceAll("て", "te");
		s = s.replaceAll("と", "to");

		s = s.replaceAll("な", "na");
		s = s.replaceAll("に", "ni");
		s = s.replaceAll("ぬ", "nu");
		s = s.replaceAll("ね", "ne");
		s = s.replaceAll("の", "no");

		s = s.replaceAll("は", "ha");
		s = s.replaceAll("ひ", "hi");
		s = s.replaceAll("ふ", "fu");
		s = s.replaceAll("へ", "he");
		s = s.replaceAll("ほ", "ho");

		s = s.replaceAll("ま", "ma");
		s = s.replaceAll("み", "mi");
		s = s.replaceAll("む", "mu");
		s = s.replaceAll("め", "me");
		s = s.replaceAll("も", "mo");

		s = s.replaceAll("や", "ya");
		s = s.replaceAll("ゆ", "yu");
		s = s.replaceAll("よ", "yo");

		s = s.replaceAll("ら", "ra");
		s = s.replaceAll("り", "ri");
		s = s.replaceAll("る", "ru");
		s = s.replaceAll("れ", "re");
		s = s.replaceAll("ろ", "ro");

		s = s.replaceAll("わ", "wa");
		s = s.replaceAll("ゐ", "i");
		s = s.replaceAll("ゑ", "e");
		s = s.replaceAll("を", "o");

		s = s.replaceAll("ぁ", "a");
		s = s.replaceAll("ぃ", "i");
		s = s.replaceAll("ぅ", "u");
		s = s.replaceAll("ぇ", "e");
		s = s.replaceAll("ぉ", "o");

		// These two patterns and the prolonged mark below are katakana. No other katakana
		// is handled, so it passes through unchanged.
		s = s.replaceAll("ヵ", "ka");
		s = s.replaceAll("ヶ", "ke");

		// Small ya, yu, yo and wa not consumed by a contracted pair are written as plain
		// syllables.
		s = s.replaceAll("ゃ", "ya");
		s = s.replaceAll("ゅ", "yu");
		s = s.replaceAll("ょ", "yo");
		s = s.replaceAll("ゎ", "wa");

		s = s.replaceAll("ー", "");

		s = s.replaceAll("－", "-");  // Zenkaku--> Hankaku
		s = s.replaceAll("　", " ");   // Zenkaku---> hankaku

		// Double consonants
		s = s.replaceAll("っk", "kk");
		s = s.replaceAll("っs", "ss");
		s = s.replaceAll("っt", "tt");
		s = s.replaceAll("っh", "hh");
		s = s.replaceAll("っm", "mm");
		s = s.replaceAll("っy", "yy");
		s = s.replaceAll("っr", "rr");
		s = s.replaceAll("っw", "ww");
		s = s.replaceAll("っg", "gg");
		s = s.replaceAll("っz", "zz");
		s = s.replaceAll("っd", "dd");
		s = s.replaceAll("っb", "bb");
		s = s.replaceAll("っp", "pp");
		s = s.replaceAll("っj", "jj");
		// っch is tried before っc here as well, so まっち, which is maっchi by now, becomes matchi.
		s = s.replaceAll("っch", "tch");
		s = s.replaceAll("っc", "cc");
		s = s.replaceAll("っf", "ff");
		s = s.replaceAll("っ", "tsu");

		// Special rules
		s = s.replaceAll("んb", "mb");
		s = s.replaceAll("んm", "mm");
		s = s.replaceAll("んp", "mp");

		// ん becomes n only after the b, m and p rules, so しんぶん becomes shimbun. From here on the
		// vowel folding is the same as in the katakana method, so とうきょう also ends as tokyo.
		s = s.replaceAll("ん", "n");
		s = s.replaceAll("ooue", "OUE");
		s = s.replaceAll("ouue", "OUE");

		s = s.replaceAll("ooe", "OE");
		s = s.replaceAll("ooi", "OI");
		s = s.replaceAll("ooo", "OO");
		s = s.replaceAll("ooa", "OA");
		s = s.replaceAll("oou", "OU");
		s = s.replaceAll("oue", "OUE");
		s = s.replaceAll("ouo", "OO");
		s = s.replaceAll("uou", "UO");
		s = s.replaceAll("uui", "UI");

		s = s.replaceAll("ou", "O");
		s = s.replaceAll("uu", "U");
		s = s.replaceAll("oo", "O");

		// Lowers the temporary uppercase vowels, along with any uppercase vowels that were already
		// in the input.
		s = s.replaceAll("A", "a");
		s = s.replaceAll("I", "i");
		s = s.replaceAll("U", "u");
		s = s.replaceAll("E", "e");
		s = s.replaceAll("O", "o");
		return s;
	}

}
