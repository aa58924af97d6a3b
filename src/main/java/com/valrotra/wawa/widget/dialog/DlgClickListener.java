/*
 * Callback for dialog clicks that reports either a value or a key, tagged with the DlgFlag of the
 * dialog that fired.
 */
package com.valrotra.wawa.widget.dialog;

public interface DlgClickListener<T, K> {

    void onClickWithValue(DlgFlag dlgFlag, T datas);

    void onClickWithKey(DlgFlag dlgFlag, K key);

    enum DlgFlag {
        DEFAULT,
        QUIT_GAME,
        CHAT_INPUT,
    }
}
