package unnamed;

/**
 * Ban settings from the global config.
 */
public class BanConfig {

    public static int banDur;
    public static int banTime;
}
