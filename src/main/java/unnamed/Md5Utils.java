/*
 * Computes MD5 digests of byte arrays and files and renders them as hex strings. Both digest
 * methods build an upper-case string with toHexString and lower-case it, so their results are
 * lower-case.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Returns {@code bytes} as an upper-case hex string.
     * That is, each byte is represented as two hexadecimal characters.
     */
    public static String toHexString(byte[] bytes) {
        // Each byte becomes two characters, high nibble first. Example: byte 0xAB gives (0xAB &
        // 0xf0) >>> 4 = 10, which is 'A', then 0xAB & 0x0f = 11, which is 'B'.
        StringBuilder md5Builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            md5Builder.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            md5Builder.append(HEX_DIGITS[(bytes[i] & 0x0f)]);
        }
        return md5Builder.toString();
    }


    /**
     * Lower-case hex MD5 of the bytes.
     */
    public static String md5(byte[] data) {
        try {
            // A failure to get the MD5 algorithm is rethrown as an unchecked RuntimeException.
            return toHexString(MessageDigest.getInstance("MD5").digest(data)).toLowerCase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @param pathName 文件路径
     * @return MD5  错误情况下返回null
     */
    public static String fileMd5(String pathName) {
        // Reads the file in 1024-byte chunks, so memory use does not grow with file size.
        byte[] buffer = new byte[1024];
        String value = null;
        try {
            InputStream is = new FileInputStream(pathName);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int numRead;
            // read returns -1 at end of file, which ends the loop.
            while ((numRead = is.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            is.close();
            value = toHexString(md5.digest()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
