package unnamed;

import java.util.ArrayList;

/**
 * Turns a word into the line segments that StoreHouseHeader draws, letter by letter. Each letter
 * is drawn on a grid two cells wide and four high; a segment is written as x1 y1 x2 y2 on that
 * grid.
 */
public class TextPathBuilder {
    /**
     * One grid cell is 25 units before scaling, so a letter is 50 wide and 100 high at scale 1.
     */
    private static final float CELL = 25f;
    /**
     * A character's index here picks its row in SEGMENTS; the two must keep the same order and
     * length.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String[] SEGMENTS = {
            "0401 0110 1021 2124 0222",
            "0004 0010 1021 2112 0212 1223 2314 1404",
            "2000 0004 0424",
            "0004 0010 1021 2123 2314 1404",
            "0004 0020 0212 0424",
            "0004 0020 0212",
            "2000 0004 0424 2422 2212",
            "0004 2024 0222",
            "0020 1014 0424",
            "2023 2314 1403",
            "0004 0220 0224",
            "0004 0424",
            "0400 0011 1120 2024",
            "0400 0024 2420",
            "0020 2024 2404 0400",
            "0400 0020 2022 2202",
            "0020 2024 2404 0400 1324",
            "0400 0020 2022 2202 0224",
            "2000 0002 0222 2224 2404",
            "0020 1014",
            "0004 0424 2420",
            "0014 1420",
            "0004 0413 1324 2420",
            "0024 2004",
            "0012 2012 1214",
            "0020 2004 0424",
            "0020 2024 2404 0400 2004",
            "0110 1014 0424",
            "0020 2022 2202 0204 0424",
            "0020 2024 0424 0222",
            "0002 0222 2024",
            "2000 0002 0222 2224 2404",
            "2000 0004 0424 2422 2202",
            "0020 2024",
            "0020 2024 2404 0400 0222",
            "0020 0002 0222 2024 2404",
    };

    /**
     * The segments of the word, in dp: letters are CELL * scale a cell and stand gap * scale apart;
     * a character without a drawing leaves its room empty.
     */
    public static ArrayList<float[]> buildPaths(String word, float scale, int gap) {
        ArrayList<float[]> paths = new ArrayList<>();
        float left = 0;
        // Upper-casing lets lower-case letters use the same drawings.
        for (char c : word.toUpperCase().toCharArray()) {
            int index = LETTERS.indexOf(c);
            if (index >= 0) {
                for (String segment : SEGMENTS[index].split(" ")) {
                    float[] line = new float[4];
                    for (int i = 0; i < 4; i++) {
                        // Digit times cell size gives the position; even positions are x and get
                        // the letter's left offset. E.g. "1020" at scale 1 in the second letter
                        // with gap 10: left 60, so 85 0 110 0.
                        line[i] = (segment.charAt(i) - '0') * CELL * scale + (i % 2 == 0 ? left : 0);
                    }
                    paths.add(line);
                }
            }
            // Advances even for characters without a drawing, so spaces keep their room; gap is in
            // the same units as CELL.
            left += (2 * CELL + gap) * scale;
        }
        return paths;
    }
}
