package unnamed;

/**
 * Marks the helper that the Unity side of the app calls into (VrHelper).
 */
public interface UnityInterface {
}
