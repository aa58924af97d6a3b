package unnamed;

/**
 * Marks a class that holds session data (BasicData).
 */
public interface DataModel {
}
