package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects an edit only when the whole inserted text equals one listed symbol; the same symbol
 * typed next to other characters passes through.
 */
public class EmojiInputFilter implements InputFilter {

    // 匹配表情
    private static Set<String> emojis = null;

    static {
        emojis = new HashSet<>();
        addRange(emojis, 0x2648, 0x2653);
        addCode(emojis, 0x26BD);
        addCode(emojis, 0x267F);
        addCode(emojis, 0x23E9);
        addCode(emojis, 0x23EA);
        addCode(emojis, 0x274C);
        addCode(emojis, 0x2B55);
        addCode(emojis, 0x2B50);
        addCode(emojis, 0x26C4);
        addCode(emojis, 0x26C5);
        addCode(emojis, 0x26CE);
        addCode(emojis, 0x26D4);
        addCode(emojis, 0x26EA);
        addCode(emojis, 0x26FA);
        addCode(emojis, 0x26FD);
        addCode(emojis, 0x2614);
        addCode(emojis, 0x2615);
        addCode(emojis, 0x26A1);
        addCode(emojis, 0x26A0);
        addCode(emojis, 0x2600);
        addCode(emojis, 0x2601);
        addCode(emojis, 0x26F2);
        addCode(emojis, 0x26F3);
        addCode(emojis, 0x26F5);
        addCode(emojis, 0x26BE);
        addCode(emojis, 0x2728);
        addCode(emojis, 0x2764);
        // This range repeats four of the codes added just above; the set drops the duplicates.
        addRange(emojis, 0x26F2, 0x26F5);
        addRange(emojis, 0x2753, 0x2757);
        // Code points from 0x1F300 lie outside the 16-bit range, so each set entry is a two-char
        // surrogate pair rather than one char.
        addRange(emojis, 0x1F300, 0x1F30C);
    }

    private static void addRange(Set<String> emojiSet, int from, int to) {
        if (emojiSet == null) {
            return;
        }
        if (from > to) {
            return;
        }
        int tmp = from;
        while (tmp <= to) {
            // Adds to the static set, not to emojiSet, so the argument only serves as a null
            // check.
            emojis.add(new String(new int[]{tmp}, 0, 1));
            tmp++;
        }
    }

    private static void addCode(Set<String> emojiSet, int code) {
        if (emojiSet == null) {
            return;
        }
        emojis.add(new String(new int[]{code}, 0, 1));
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEndm, Spanned dest, int destStart, int destEnd) {
        Logger.log("EmojiFilter", "========>" + (sourceEndm - sourceStart) + ":" + (destEnd - destStart) + ":" + sourceStart + ":" + sourceEndm + ":" + destStart + ":" + destEnd);
        if (emojis.contains(source.toString())) {
            // Returning an empty string drops the insertion; returning source keeps it as typed.
            return "";
        }

        return source;
    }
}
