package unnamed;

/**
 * Marks a screen that holds a file path handed to it by an intent.
 */
public interface FilePathHolder {
}
