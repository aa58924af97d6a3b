package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The chat list's animator: new messages fade in over the add duration it is given.
 */
public class AddItemAnimator extends DefaultItemAnimator {
}
