package unnamed;

import android.view.View;

public interface DialogEventListener extends DialogClickListener {
    /**
     * Adds a third click kind on top of confirm, cancel and close.
     */
    public void extraClick(View v);
}
