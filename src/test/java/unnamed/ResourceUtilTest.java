package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceUtilTest {

    @Test
    public void placeholdersTakeTheArgumentsByIndex() {
        // the event names the screens report, e.g. MyFragment's "【my】send gift"
        assertEquals("【MY】gift", ResourceUtil.format("\u3010$0\u3011$1", new String[]{"MY", "gift"}));
        assertEquals("2D_b_a", ResourceUtil.format("2D_$1_$0", "a", "b"));
        // "$10" is read as index 10, not "$1" followed by "0": "k" is the eleventh argument.
        assertEquals("k-x", ResourceUtil.format("$10-$0", "x", "1", "2", "3", "4", "5", "6", "7", "8", "9", "k"));
    }

    @Test
    public void missingArgumentsAndSpecialTextStayAsTheyAre() {
        // A placeholder with no argument stays as written; "$1" survives when only one argument is
        // given.
        assertEquals("a $1", ResourceUtil.format("$0 $1", "a"));
        assertEquals("no args", ResourceUtil.format("no args"));
        // an argument is put in literally, never read as a placeholder or a regex replacement
        assertEquals("$1 \\ $2|b", ResourceUtil.format("$0|$1", "$1 \\ $2", "b"));
    }
}
