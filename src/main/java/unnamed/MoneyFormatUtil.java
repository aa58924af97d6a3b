/*
 * Turns an amount in fen into a yuan string, with two decimal places only when the amount has a
 * fractional part.
 */
package unnamed;

import com.valrotra.wawa.modules.Constants;

import java.text.DecimalFormat;

public class MoneyFormatUtil {

    public static String formatFen(int totalFen) {
        int yuan = totalFen / Constants.FEN_TO_YUAN_INT;
        float result = totalFen / Constants.FEN_TO_YUAN_FLOAT;
        // The float quotient keeps the fraction and the int quotient drops it, so they differ only
        // when the fen amount is not a whole number of yuan.
        if (result > yuan) {
            return formatDecimal(2, result);
        } else {
            return String.valueOf(yuan);
        }
    }

    /**
     * Builds the pattern "##0." followed by one zero per decimal, so decimal 2 gives "##0.00" and
     * 1.5 is shown as "1.50"; zero or a negative decimal falls back to String.valueOf.
     */
    public static String formatDecimal(int decimal, float origin ) {
        if (decimal > 0) {
            StringBuffer tmpStr = new StringBuffer();
            tmpStr.append("##0.");
            for (int i = 0; i < decimal; i++)
                tmpStr.append("0");
            DecimalFormat df = new DecimalFormat(tmpStr.toString());
            return df.format( origin);
        } else {
            return String.valueOf(origin);
        }
    }
}
