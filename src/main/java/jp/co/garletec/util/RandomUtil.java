/*
 * Draws small random integers from fixed tables of running totals, where the gap between
 * neighbouring totals is the weight of that index. Each method takes a uniform number below one
 * chosen total and returns the first index whose total exceeds it.
 */
package jp.co.garletec.util;

import java.util.Random;

public class RandomUtil {

    private Random random;

    public RandomUtil() {
        // Seeded once per instance with a long taken from a second, throwaway Random.
        this.random = new Random(new Random().nextLong());
    }

    private static final int[] XAI2_SUM = {
        8465, 15630, 21695, 26829, 31175, 34854, 37968, 40604, 42835, 44724, 46323, 47676, 48822, 49792, 50613,
        51308, 51896, 52394, 52815, 53172, 53474, 53730, 53946, 54129, 54284, 54415, 54526, 54620, 54700, 54767,
        54824, 54872, 54913, 54948, 54977, 55002, 55023, 55041, 55056, 55069, 55080, 55089, 55097, 55104, 55110,
        55115, 55119, 55122, 55125, 55127
    };
    private static final int LENGTH_XAI2 = XAI2_SUM.length;

    /**
     * Only the first n entries take part, with n capped at the table's 50; n = 2 draws 0 to 15629,
     * giving 0 below 8465 and 1 from there up. An n of 0 or less makes n - 1 negative and throws
     * ArrayIndexOutOfBoundsException.
     */
    public int randomOnChi2(int n) {
        if (n > LENGTH_XAI2) {
            n = LENGTH_XAI2;
        }
        int rand = this.random.nextInt(XAI2_SUM[n - 1]);
        for (int i = 0; i < n; i++) {
            if (rand < XAI2_SUM[i]) {
                return i;
            }
        }
        return 0;
    }
    
    private static final int[] XAI2_SUM_LONG = {
        9512, 18560, 27167, 35354, 43142, 50550, 57597, 64300, 70676, 76741, 82510, 87998, 93218, 98184, 102908,
        107401, 111675, 115741, 119608, 123287, 126786, 130115, 133281, 136293, 139158, 141883, 144475, 146941,
        149287, 151518, 153640, 155659, 157579, 159406, 161144, 162797, 164369, 165865, 167288, 168641, 169928,
        171153, 172318, 173426, 174480, 175483, 176437, 177344, 178207, 179028, 179809, 180552, 181259, 181931,
        182570, 183178, 183756, 184306, 184829, 185327, 185801, 186251, 186680, 187088, 187476, 187845, 188196,
        188530, 188847, 189149, 189436, 189709, 189969, 190216, 190451, 190675, 190888, 191090, 191283, 191466,
        191640, 191806, 191964, 192114, 192257, 192393, 192522, 192645, 192762, 192873, 192979, 193080, 193176,
        193267, 193354, 193436, 193514, 193588, 193659, 193726
    };
    private static final int LENGTH_XAI2_LONG = XAI2_SUM_LONG.length;

    /**
     * Same lookup over the 100-entry table; n = 1 always returns 0.
     */
    public int randomOnChi2long(int n) {
        if (n > LENGTH_XAI2_LONG) {
            n = LENGTH_XAI2_LONG;
        }
        int rand = this.random.nextInt(XAI2_SUM_LONG[n - 1]);
        for (int i = 0; i < n; i++) {
            if (rand < XAI2_SUM_LONG[i]) {
                return i;
            }
        }
        return 0;
    }
    
    private static final int[] NORM_SUM = {621, 2275, 6681, 15866, 30854, 50000, 69146, 84134, 93319, 97725, 99379};
    private static final int NORM_SUM_LENGTH = NORM_SUM.length;

    /**
     * Uses all 11 entries: a number below 99379 maps to an index from 0 to 10, so 0 to 620 gives 0
     * and 50000 to 69145 gives 6.
     */
    public int randomOnNorm() {
        int rand = this.random.nextInt(NORM_SUM[NORM_SUM_LENGTH - 1]);
        for (int i = 0; i < NORM_SUM_LENGTH; i++) {
            if (rand < NORM_SUM[i]) {
                return i;
            }
        }
        return 0;
    }
}
