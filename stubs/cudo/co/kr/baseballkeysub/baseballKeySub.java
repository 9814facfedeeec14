// Stand-in for cudo.co.kr.baseballkeysub.baseballKeySub (not served): the second half of the AES key material, read
// from the same settings file as baseballKey (baseballkey.properties), overridable by a system property.
package cudo.co.kr.baseballkeysub;

import cudo.co.kr.baseballkey.baseballKey;

public class baseballKeySub {

    public static String getAes256Key_sub() {
        return baseballKey.get("aes256_key_sub");
    }
}
