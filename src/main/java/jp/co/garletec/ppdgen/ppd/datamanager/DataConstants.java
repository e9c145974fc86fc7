package jp.co.garletec.ppdgen.ppd.datamanager;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * データファイル(edata/)の復号に使用する定数です。
 */
public class DataConstants {

    /** 復号アルゴリズムです。IVを必要としないブロック暗号にしています。 */
    public static final String CRYPT_ALGORITHM = "AES/ECB/PKCS5Padding";

    /** 復号キーです。 */
    public static final Key CRYPT_KEY = new SecretKeySpec(new byte[] {
        0x50, 0x70, 0x64, 0x47, 0x65, 0x6e, 0x2d, 0x45,
        0x64, 0x61, 0x74, 0x61, 0x2d, 0x4b, 0x65, 0x79 }, "AES");

}
