package unnamed;

/**
 * What a screen's createActivityController hands back; the base screens give none.
 */
public class ActivityController {
}
