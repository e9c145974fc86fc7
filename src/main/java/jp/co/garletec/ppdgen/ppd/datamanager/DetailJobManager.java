/*
 * Assigns each PersonalData record a randomly chosen job label, based on its working-status code,
 * its industry code and, for many industries, its sex code. putJobPPDGEN is the entry point: it
 * stores the result of matchJobAndPosition. That method first asks isWorking, returning an empty
 * string for records outside status codes 1 to 3. Otherwise it switches on the industry code and
 * uses the instance's Random for a weighted pick among fixed Japanese labels. That generator is
 * the only state kept between calls, so the labels a run produces depend on the order in which
 * records pass through.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.util.Random;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;

public class DetailJobManager {
    /**
     * Supplies every draw in matchJobAndPosition. A single call consumes none (fixed-label
     * industries, the default, non-working records), one, or two values (a nextInt followed by a
     * nextBoolean tie-break), so each record shifts the sequence seen by the next.
     */
    private Random random;

    public DetailJobManager() {
        // The seed comes from a throwaway Random's nextLong and is not stored, so a run's sequence
        // of labels cannot be replayed through this class.
        random = new Random(new Random().nextLong());
    }

    public void init() {
    }

    /**
     * Always overwrites the job field, so a record that is not working ends up with an empty
     * string instead of keeping any earlier value.
     */
    public void putJobPPDGEN(PersonalData data, Template template) {
        data.setJobPPDGEN(matchJobAndPosition(data));
    }

    /**
     * Each weighted branch draws v once and compares it against ascending cumulative thresholds;
     * the first threshold v falls below wins, so a label's weight is the gap between its threshold
     * and the one before it. The last label takes everything from the final threshold up to the
     * draw bound minus one.
     */
    private String matchJobAndPosition(PersonalData p) {
        // Returning before the switch means non-working records consume no random values at all.
        if (!isWorking(p)) {
            return "";
        }

        // Reused by every case; each branch assigns it before reading it, and the bound passed to
        // nextInt sets the total weight for that branch.
        int v;
        // The industry code picks the table; cases without a draw (4, 8, 12) return one fixed
        // label.
        switch (p.getJobIndustry()) {
            case 1:
                v = random.nextInt(1000);
                // Worked example: v in 0..881 gives "農業" (882 of 1000), 882..956 gives "畜産業" (75),
                // and the remaining 43 values go to the coin flip below.
                if (v < 882) {
                    return "農業";
                } else if (v < 957) {
                    return "畜産業";
                } else if (random.nextBoolean()) {
                    return "庭師";
                } else {
                    return "造園業";
                }
            case 2:
                // Weights out of 1000: 665, 257, 48 and 30.
                v = random.nextInt(1000);
                if (v < 665) {
                    return "林業";
                } else if (v < 922) {
                    return "製材所勤務";
                } else if (v < 970) {
                    return "運材業";
                } else {
                    return "製炭業";
                }
            case 3:
                // The two sex branches use different bounds, 683 here and 317 in the other, so
                // each branch has its own total. Here the weights are 456, 10, 74, 10 and 133.
                if (p.getSex() == 1) {
                    v = random.nextInt(683);
                    if (v < 456) {
                        return "漁業";
                    } else if (v < 466) {
                        return "漁船船長";
                    } else if (v < 540) {
                        return "漁船機関士";
                    } else if (v < 550) {
                        return "潜水漁師";
                    } else {
                        return "養殖業";
                    }
                } else {
                    // Out of 317: "漁業" 100, "潜水漁師" 84, and "養殖業" 133 (values 184..316).
                    v = random.nextInt(317);
                    if (v < 100) {
                        return "漁業";
                    } else if (v < 184) {
                        return "潜水漁師";
                    } else {
                        return "養殖業";
                    }
                }
            case 4:
                return "鉱業";
            case 5:
                // Bands are checked in order, so each label takes the values between the previous
                // threshold and its own.
                v = random.nextInt(1000);
                if (v < 225) {
                    return "大工";
                } else if (v < 264 && p.getSex() == 1) {
                    return "とび職";
                } else if (v < 562) {
                    return "土木作業員";
                } else if (v < 582) {
                    return "タイル職人";
                } else if (v < 595) {
                    return "瓦職人";
                } else if (v < 648) {
                    return "左官";
                } else if (v < 764) {
                    return "配管工";
                } else if (v < 774) {
                    return "畳職人";
                } else if (v < 783) {
                    return "線路作業員";
                } else {
                    // Takes the remainder, 783..999, or 217 of 1000.
                    return "建設作業員";
                }
            case 6:
                // Twenty-one bands out of 1000. Example: v = 300 fails every test through v < 294
                // and first passes v < 339, giving "樹脂製品メーカー勤務".
                v = random.nextInt(1000);
                if (v < 123) {
                    return "食品メーカー勤務";
                } else if (v < 128) {
                    return "飲料メーカー勤務";
                } else if (v < 149) {
                    return "紡績メーカー勤務";
                } else if (v < 209) {
                    return "アパレルメーカー勤務";
                } else if (v < 214) {
                    return "製材メーカー勤務";
                } else if (v < 228) {
                    return "家具メーカー勤務";
                } else if (v < 240) {
                    return "木工メーカー勤務";
                } else if (v < 258) {
                    return "製紙会社勤務";
                } else if (v < 294) {
                    return "印刷所勤務";
                } else if (v < 339) {
                    return "樹脂製品メーカー勤務";
                } else if (v < 344) {
                    return "革製品メーカー勤務";
                } else if (v < 376) {
                    return "塗装会社勤務";
                } else if (v < 382) {
                    return "表具師";
                } else if (v < 416) {
                    return "製図会社勤務";
                } else if (v < 418) {
                    return "宝飾店勤務";
                } else if (v < 420) {
                    return "鞄メーカー勤務";
                } else if (v < 457) {
                    return "包装会社勤務";
                } else if (v < 477) {
                    return "金属材料メーカー勤務";
                } else if (v < 504) {
                    return "化学メーカー勤務";
                } else if (v < 532) {
                    return "窯業会社勤務";
                } else if (v < 687) {
                    return "金属加工会社勤務";
                } else if (v < 784) {
                    return "機械メーカー勤務";
                } else if (v < 914) {
                    return "金属機械メーカー勤務";
                } else if (v < 984) {
                    return "輸送機械メーカー勤務";
                } else {
                    // Takes 984..999, 16 of 1000.
                    return "計測機器メーカー勤務";
                }
            case 7:
                // Weights out of 1000: 79, 86, 152, and the remaining 683 for "電気工事会社勤務".
                v = random.nextInt(1000);
                if (v < 79) {
                    return "発電所勤務";
                } else if (v < 165) {
                    return "電線敷設作業員";
                } else if (v < 317) {
                    return "電気通信設備会社勤務";
                } else {
                    return "電気工事会社勤務";
                }
            case 8:
                return "IT関連企業勤務";
            case 9:
                if (p.getSex() == 1) {
                    // This branch draws out of 859 and the other out of 733, so the same label has
                    // different odds by sex code.
                    v = random.nextInt(859);
                    if (v < 79) {
                        return "鉄道会社勤務";
                    } else if (v < 245) {
                        return "バス会社勤務";
                    } else if (v < 706) {
                        return "陸運会社勤務";
                    } else if (v < 728) {
                        return "水運会社勤務";
                    } else if (v < 738) {
                        return "空運会社勤務";
                    } else if (v < 771) {
                        return "倉庫会社勤務";
                    } else if (v < 792) {
                        return "旅行会社勤務";
                    } else {
                        // Takes 792..858, 67 of 859.
                        return "運輸会社勤務";
                    }
                } else {
                    // Same labels as the first branch but different cut points; "運輸会社勤務" takes
                    // 622..732, 111 of 733.
                    v = random.nextInt(733);
                    if (v < 14) {
                        return "鉄道会社勤務";
                    } else if (v < 83) {
                        return "バス会社勤務";
                    } else if (v < 436) {
                        return "陸運会社勤務";
                    } else if (v < 451) {
                        return "水運会社勤務";
                    } else if (v < 481) {
                        return "空運会社勤務";
                    } else if (v < 539) {
                        return "倉庫会社勤務";
                    } else if (v < 622) {
                        return "旅行会社勤務";
                    } else {
                        return "運輸会社勤務";
                    }
                }
            case 10:
                if (p.getSex() == 1) {
                    // Both sex branches draw out of 1000 with the same label order but separate
                    // thresholds. Example: only v = 414 fails v < 414 and passes v < 415, so
                    // "商社勤務" has weight 1 here.
                    v = random.nextInt(1000);
                    if (v < 7) {
                        return "卸売会社勤務";
                    } else if (v < 16) {
                        return "繊維卸売業者勤務";
                    } else if (v < 38) {
                        return "衣服卸売業者勤務";
                    } else if (v < 73) {
                        return "市場勤務";
                    } else if (v < 127) {
                        return "食料品卸売業者勤務";
                    } else if (v < 176) {
                        return "建材卸売業者勤務";
                    } else if (v < 192) {
                        return "化学製品卸売会社勤務";
                    } else if (v < 213) {
                        return "金属材料卸売会社勤務";
                    } else if (v < 224) {
                        return "再生資源卸売業者勤務";
                    } else if (v < 372) {
                        return "機械卸売会社勤務";
                    } else if (v < 386) {
                        return "家具卸売会社勤務";
                    } else if (v < 414) {
                        return "医薬品卸売会社勤務";
                    } else if (v < 415) {
                        return "商社勤務";
                    } else if (v < 473) {
                        return "卸売業者勤務";
                    } else if (v < 503) {
                        return "百貨店勤務";
                    } else if (v < 513) {
                        return "呉服店勤務";
                    } else if (v < 536) {
                        return "服屋勤務";
                    } else if (v < 539) {
                        return "靴屋勤務";
                    } else if (v < 544) {
                        return "アパレル小売店勤務";
                    } else if (v < 616) {
                        return "食料品店勤務";
                    } else if (v < 632) {
                        return "酒屋勤務";
                    } else if (v < 638) {
                        return "肉屋勤務";
                    } else if (v < 648) {
                        return "魚屋勤務";
                    } else if (v < 656) {
                        return "八百屋勤務";
                    } else if (v < 673) {
                        return "パン屋勤務";
                    } else if (v < 680) {
                        return "米屋勤務";
                    } else if (v < 731) {
                        return "飲料品店勤務";
                    } else if (v < 822) {
                        return "自動車販売店勤務";
                    } else if (v < 826) {
                        return "自転車屋勤務";
                    } else if (v < 839) {
                        return "家具屋勤務";
                    } else if (v < 847) {
                        return "金物屋勤務";
                    } else if (v < 849) {
                        return "食器屋勤務";
                    } else if (v < 880) {
                        return "家電販売店勤務";
                    } else if (v < 900) {
                        return "医薬品店勤務";
                    } else if (v < 949) {
                        return "燃料販売店勤務";
                    } else if (v < 985) {
                        return "本屋勤務";
                    } else {
                        // Takes 985..999, 15 of 1000.
                        return "スポーツ品店勤務";
                    }
                } else {
                    // Some wholesale labels in this branch are worded differently from the first
                    // branch, for example "繊維卸売会社勤務" against "繊維卸売業者勤務", so the stored string for
                    // the same industry depends on sex code.
                    v = random.nextInt(1000);
                    if (v < 4) {
                        return "卸売会社勤務";
                    } else if (v < 9) {
                        return "繊維卸売会社勤務";
                    } else if (v < 33) {
                        return "衣服卸売会社勤務";
                    } else if (v < 55) {
                        return "市場勤務";
                    } else if (v < 88) {
                        return "食料品卸売会社勤務";
                    } else if (v < 108) {
                        return "建材卸売会社勤務";
                    } else if (v < 114) {
                        return "化学製品卸売会社勤務";
                    } else if (v < 122) {
                        return "金属材料卸売会社勤務";
                    } else if (v < 126) {
                        return "再生資源卸売会社勤務";
                    } else if (v < 177) {
                        return "機械卸売会社勤務";
                    } else if (v < 186) {
                        return "家具卸売会社勤務";
                    } else if (v < 206) {
                        return "医薬品卸売会社勤務";
                    } else if (v < 206) {
                        return "商社勤務";
                    } else if (v < 243) {
                        return "卸売業者勤務";
                    } else if (v < 328) {
                        return "百貨店勤務";
                    } else if (v < 341) {
                        return "呉服店勤務";
                    } else if (v < 403) {
                        return "服屋勤務";
                    } else if (v < 408) {
                        return "靴屋勤務";
                    } else if (v < 424) {
                        return "アパレル小売店勤務";
                    } else if (v < 582) {
                        return "食料品店勤務";
                    } else if (v < 600) {
                        return "酒屋勤務";
                    } else if (v < 608) {
                        return "肉屋勤務";
                    } else if (v < 618) {
                        return "魚屋勤務";
                    } else if (v < 628) {
                        return "八百屋勤務";
                    } else if (v < 672) {
                        return "パン屋勤務";
                    } else if (v < 678) {
                        return "米屋勤務";
                    } else if (v < 799) {
                        return "飲料品店勤務";
                    } else if (v < 824) {
                        return "自動車販売店勤務";
                    } else if (v < 826) {
                        return "自転車屋勤務";
                    } else if (v < 835) {
                        return "家具屋勤務";
                    } else if (v < 847) {
                        return "金物屋勤務";
                    } else if (v < 850) {
                        return "食器屋勤務";
                    } else if (v < 868) {
                        return "家電販売店勤務";
                    } else if (v < 924) {
                        return "医薬品店勤務";
                    } else if (v < 945) {
                        return "燃料販売店勤務";
                    } else if (v < 986) {
                        return "本屋勤務";
                    } else {
                        return "スポーツ品店勤務";
                    }
                }
            case 11:
                if (p.getSex() == 1) {
                    // Weights out of 1000: 400, 250 and 350. The other branch uses four labels,
                    // two of which do not appear here.
                    v = random.nextInt(1000);
                    if (v < 400) {
                        return "銀行員";
                    } else if (v < 650) {
                        return "金融関連企業勤務";
                    } else {
                        return "保険会社勤務";
                    }
                } else {
                    v = random.nextInt(1000);
                    // Weights out of 1000: 300, 250, 300 and 150.
                    if (v < 300) {
                        return "銀行員";
                    } else if (v < 550) {
                        return "金融業";
                    } else if (v < 850) {
                        return "保険仲介業";
                    } else {
                        return "保険会社勤務";
                    }
                }
            case 12:
                return "不動産会社勤務";
            case 13:
                // A single coin flip with no nextInt draw, giving about even odds for the two
                // labels.
                if (random.nextBoolean()) {
                    return "飲食店勤務";
                } else {
                    return "ホテル勤務";
                }
            case 14:
                if (p.getSex() == 1) {
                    // Weights out of 1000: 382, 111, 81, 188, and 238 for "福祉施設勤務".
                    v = random.nextInt(1000);
                    if (v < 382) {
                        return "病院勤務";
                    } else if (v < 493) {
                        return "診療所勤務";
                    } else if (v < 574) {
                        return "歯科診療所勤務";
                    } else if (v < 762) {
                        return "医療関係会社勤務";
                    } else {
                        return "福祉施設勤務";
                    }
                } else {
                    v = random.nextInt(1000);
                    // Weights out of 1000: 387, 152, 67, 80, and 314 for "福祉施設勤務".
                    if (v < 387) {
                        return "病院勤務";
                    } else if (v < 539) {
                        return "診療所勤務";
                    } else if (v < 606) {
                        return "歯科診療所勤務";
                    } else if (v < 686) {
                        return "医療関係会社勤務";
                    } else {
                        return "福祉施設勤務";
                    }
                }
            case 15:
                if (p.getSex() == 1) {
                    // 808 of 1000 give "教員" and 192 give "教育機関勤務"; the other branch uses 848 and
                    // 152.
                    v = random.nextInt(1000);
                    if (v < 808) {
                        return "教員";
                    } else {
                        return "教育機関勤務";
                    }
                } else {
                    v = random.nextInt(1000);
                    if (v < 848) {
                        return "教員";
                    } else {
                        return "教育機関勤務";
                    }
                }
            case 16:
                if (p.getSex() == 1) {
                    // Out of 502: 269 give "郵便会社勤務" and 233 give "組合勤務". The other branch draws
                    // out of 244 with a 106/138 split.
                    v = random.nextInt(502);
                    if (v < 269) {
                        return "郵便会社勤務";
                    } else {
                        return "組合勤務";
                    }
                } else {
                    v = random.nextInt(244);
                    if (v < 106) {
                        return "郵便会社勤務";
                    } else {
                        return "組合勤務";
                    }
                }
            case 17:
                if (p.getSex() == 1) {
                    // Thirty bands out of 1000. Three bands make a second draw with nextBoolean.
                    // Example: v = 110 skips v < 105 and passes v < 114, and then the coin picks
                    // "劇場勤務" or "映画館勤務".
                    v = random.nextInt(1000);
                    if (v < 31) {
                        return "クリーニング店勤務";
                    } else if (v < 64) {
                        return "理髪店勤務";
                    } else if (v < 82) {
                        return "美容室勤務";
                    } else if (v < 87) {
                        return "銭湯";
                    } else if (v < 88) {
                        return "家事代行会社勤務";
                    } else if (v < 103) {
                        return "写真業";
                    } else if (v < 105) {
                        return "仕立屋";
                    } else if (v < 114) {
                        // The tie-break consumes an extra value from the shared generator, which
                        // shifts the draws seen by later records.
                        if (random.nextBoolean()) {
                            return "劇場勤務";
                        } else {
                            return "映画館勤務";
                        }
                    } else if (v < 121) {
                        if (random.nextBoolean()) {
                            return "競輪場勤務";
                        } else {
                            return "競馬場勤務";
                        }
                    } else if (v < 156) {
                        return "スポーツ施設勤務";
                    } else if (v < 196) {
                        return "ゲームセンター勤務";
                    } else if (v < 259) {
                        return "自動車整備会社勤務";
                    } else if (v < 312) {
                        return "機械修理会社勤務";
                    } else if (v < 353) {
                        return "レンタルショップ勤務";
                    } else if (v < 365) {
                        return "映画制作会社勤務";
                    } else if (v < 378) {
                        return "放送会社勤務";
                    } else if (v < 407) {
                        return "広告代理店勤務";
                    } else if (v < 419) {
                        return "司法書士事務所勤務";
                    } else if (v < 444) {
                        if (random.nextBoolean()) {
                            return "会計士事務所勤務";
                        } else {
                            return "税理士事務所勤務";
                        }
                    } else if (v < 447) {
                        return "動物病院勤務";
                    } else if (v < 554) {
                        return "建築サービス会社勤務";
                    } else if (v < 597) {
                        return "家庭教師";
                    } else if (v < 610) {
                        return "デザイン会社勤務";
                    } else if (v < 633) {
                        return "機械設計会社勤務";
                    } else if (v < 715) {
                        return "建物保全会社勤務";
                    } else if (v < 775) {
                        return "警備会社勤務";
                    } else if (v < 899) {
                        return "派遣会社勤務";
                    } else if (v < 943) {
                        return "研究機関勤務";
                    } else if (v < 971) {
                        return "宗教団体職員";
                    } else {
                        return "政治団体職員";
                    }
                } else {
                    v = random.nextInt(1000);
                    // Same labels as the first branch with separate thresholds. In the first coin
                    // band, a true flip gives "映画館勤務" rather than "劇場勤務", but both are still about
                    // even.
                    if (v < 66) {
                        return "クリーニング店勤務";
                    } else if (v < 100) {
                        return "理髪店勤務";
                    } else if (v < 201) {
                        return "美容室勤務";
                    } else if (v < 211) {
                        return "銭湯";
                    } else if (v < 220) {
                        return "家事代行会社勤務";
                    } else if (v < 236) {
                        return "写真業";
                    } else if (v < 246) {
                        return "仕立屋";
                    } else if (v < 254) {
                        if (random.nextBoolean()) {
                            return "映画館勤務";
                        } else {
                            return "劇場勤務";
                        }
                    } else if (v < 266) {
                        if (random.nextBoolean()) {
                            return "競輪場勤務";
                        } else {
                            return "競馬場勤務";
                        }
                    } else if (v < 316) {
                        return "スポーツ施設勤務";
                    } else if (v < 348) {
                        return "ゲームセンター勤務";
                    } else if (v < 366) {
                        return "自動車整備会社勤務";
                    } else if (v < 378) {
                        return "機械修理会社勤務";
                    } else if (v < 402) {
                        return "レンタルショップ勤務";
                    } else if (v < 407) {
                        return "映画制作会社勤務";
                    } else if (v < 414) {
                        return "放送会社勤務";
                    } else if (v < 434) {
                        return "広告代理店勤務";
                    } else if (v < 447) {
                        return "司法書士事務所勤務";
                    } else if (v < 471) {
                        if (random.nextBoolean()) {
                            return "会計士事務所勤務";
                        } else {
                            return "税理士事務所勤務";
                        }
                    } else if (v < 476) {
                        return "動物病院勤務";
                    } else if (v < 514) {
                        return "建築サービス会社勤務";
                    } else if (v < 620) {
                        return "家庭教師";
                    } else if (v < 631) {
                        return "デザイン会社勤務";
                    } else if (v < 637) {
                        return "機械設計会社勤務";
                    } else if (v < 738) {
                        return "建物保全会社勤務";
                    } else if (v < 747) {
                        return "警備会社勤務";
                    } else if (v < 931) {
                        return "派遣会社勤務";
                    } else if (v < 951) {
                        return "研究機関勤務";
                    } else if (v < 969) {
                        return "宗教団体職員";
                    } else {
                        // Takes 969..999, 31 of 1000.
                        return "政治団体職員";
                    }
                }
            case 18:
                if (p.getSex() == 1) {
                    v = random.nextInt(1000);
                    // 328 of 1000 give "国家公務員" and the rest "地方公務員"; the other branch uses 357.
                    if (v < 328) {
                        return "国家公務員";
                    } else {
                        return "地方公務員";
                    }
                } else {
                    v = random.nextInt(1000);
                    if (v < 357) {
                        return "国家公務員";
                    } else {
                        return "地方公務員";
                    }
                }
            // Code 19 has no branch of its own and shares the default label.
            case 19:  // その他
            // Catches every other industry code, including 0, negatives and values above 19,
            // without any draw.
            default:
                return "その他";
        }
    }

    /**
     * Only working-status codes 1, 2 and 3 count as working; any other value, including 0, gets an
     * empty job label upstream.
     */
    private boolean isWorking(PersonalData p) {
        switch (p.getWorkingStatus()) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }
}
