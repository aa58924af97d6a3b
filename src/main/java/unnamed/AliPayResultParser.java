package unnamed;

import android.text.TextUtils;

/**
 * Reads the answer of Alipay's PayTask.pay, "resultStatus={9000};memo={...};result={...}".
 */
public class AliPayResultParser {
    private String resultStatus;

    public AliPayResultParser(String rawResult) {
        // Null or empty input leaves the status null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Only a part of exactly the form resultStatus={...} counts; e.g.
            // "resultStatus={9000};memo={}" gives "9000". If none is found, the status is null.
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
