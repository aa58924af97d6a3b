/*
 * Full-screen transparent dialog that collects a chat message from the soft keyboard or a two-page
 * emoji grid, then hands the trimmed text to the subclass through onSendMessage. Emojis are
 * inserted and deleted as whole text tokens: a colon-wrapped Chinese or English name, chosen by
 * the platform language. Keyboard visibility is inferred, not queried: showKeyboard sets
 * ADJUST_RESIZE, and a layout listener on the dialog layout treats a jump of more than a third of
 * the screen height in its bottom edge as the keyboard opening or closing. That listener and the
 * emoji toggle share the keyboardShowing and pendingShowEmoji flags to decide when the emoji panel
 * appears. Touches above the input area go to the owning activity, and dismiss the dialog when the
 * finger lifts.
 */
package com.valrotra.wawa.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.Emoji;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EmojiAdapter;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.RoomManager;
import unnamed.ViewPagerAdapter;

public abstract class NativeChatInputDlg extends Dialog implements View.OnClickListener {
    private static final String CHAT_2D_TYPE = "Chat_2D";
    private static final String BULLET_2D_TYPE = "Bullet_2D";
    private static final String PRIVATE_TYPE = "private";
    private static final String PUBLIC_TYPE = "public";
    private static final String KEYBOARD_VISIBILITY_KEY = "Keyboard_Visibility";

    enum RoomUIState {
        Normal,
        Chat,
        ChatShowKeyBoard,
        ChatShowEmoji,
    }

    private String logTag = "NativeChatInputDlg";
    private boolean ready = true;

    /**
     * keyboardShowing is written only by the layout listener. emojiSupported becomes true in show
     * when the device model is a key of modelWhitelist.
     */
    private boolean keyboardShowing, emojiSupported;
    private String roomCode;
    private int roomId;

    /**
     * Maps a device model string to itself. show only checks whether the lookup for the current
     * model is non-empty.
     */
    private static Map<String, String> modelWhitelist = new HashMap<>();


    public NativeChatInputDlg(@NonNull Context context) {
        super(context, R.style.NativeTransparentDlg);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException. The activity inflates the views and receives the touches forwarded
        // by dispatchTouchEvent.
        activity = (Activity) context;
        initScreenSize();
    }

    /**
     * Maps each state to its position 0 to 3 in the enum. The switch covers all four constants, so
     * the initial 0 is simply Normal's value.
     */
    private int stateToIndex(RoomUIState state) {
        int ret = 0;
        switch (state) {
            case Normal:
                ret = 0;
                break;
            case Chat:
                ret = 1;
                break;
            case ChatShowKeyBoard:
                ret = 2;
                break;
            case ChatShowEmoji:
                ret = 3;
                break;
        }
        return ret;
    }

    /**
     * roomId and roomCode are stored here, but sendMessage passes the room id it gets from
     * RoomManager.
     */
    public NativeChatInputDlg(@NonNull Context context, int roomId, String roomCode) {
        super(context, R.style.NativeTransparentDlg);
        activity = (Activity) context;
        initScreenSize();
        this.roomId = roomId;
        this.roomCode = roomCode;
    }

    private int screenHeight = 0;
    private int keyboardThreshold = 0;
    /**
     * Reused by dispatchTouchEvent, so no new Rect is allocated for each touch event.
     */
    Rect visibleRect = new Rect();
    Rect tempRect = new Rect();

    private void initScreenSize() {
        screenHeight = ((WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // On a 1920-pixel-high display this gives 640, so the layout bottom must move by more than
        // 640 pixels in one change to count as the keyboard opening or closing.
        keyboardThreshold = screenHeight / 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are built here, so inputEdit, emojiPanel and the other view fields stay null
        // until the dialog is first created by show.
        initViews();
    }

    private ImageView switchButton;

    private View rootView, emojiPanel;
    private EditTextWithoutEmoji inputEdit;
    private InterceptLayout_Relative interceptLayout;
    private TextView sendButton;
    private RelativeLayout dialogLayout;

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dlg_natvie_chat_input, null);

        barrageView = (TextView) rootView.findViewById(R.id.tv_barrage);

        inputEdit = (EditTextWithoutEmoji) rootView.findViewById(R.id.et_native_input_mask);

        dialogLayout = (RelativeLayout) rootView.findViewById(R.id.layout_dialog);
        interceptLayout = (InterceptLayout_Relative) rootView.findViewById(R.id.rl_native_input_container_mask);

        // Just to prevent touch event propagation
        interceptLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        sendButton = (TextView) rootView.findViewById(R.id.tv_send_mask);
        sendButton.setOnClickListener(this);

        dialogLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Logger.debug(logTag, logTag + "--------------->" + oldLeft + " " + oldTop + " " + oldRight + " " + oldBottom);
                Logger.debug(logTag, logTag + "------------------>" + left + " " + top + " " + right + " " + bottom);
                if (isShowing()) {
                    // A bottom edge that rises by more than the threshold means the window was
                    // resized for an opening keyboard, so the switch button offers emoji again and
                    // the panel is hidden. Changes where either bottom is 0, such as the first
                    // layout, are ignored.
                    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                        keyboardShowing = true;
                        Logger.debug(logTag, logTag + "========>send msg to u3d keyboard ChatShowKeyBoard");
                        switchButton.setImageResource(R.drawable.emoji_expression);
                        emojiPanel.setVisibility(View.GONE);
                    } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
                        keyboardShowing = false;
                        if (!pendingShowEmoji) {
                            Logger.debug(logTag, logTag + "----1-------showEmoji------>" + pendingShowEmoji);
                        } else {
                            Logger.debug(logTag, logTag + "---------2-------->" + pendingShowEmoji);
                            Logger.debug(logTag, logTag + "--------beginShowDialog---监听------>" + emojiSupported);

                            switchButton.setImageResource(R.drawable.emoji_keyboard);
                            emojiPanel.setVisibility(View.VISIBLE);

                            Logger.debug(logTag, logTag + "========>send msg to u3d keyboard ChatShowEmoji");
                        }
                    }
                }
            }
        });

        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);

        // Must run after rootView is inflated, because it looks up the emoji views inside it.
        initEmojiViews();

        emojiPanel.setVisibility(View.GONE);

    }

    private void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view in the dialog has focus, so this call needs a
        // focused view such as the input field.
        imm.hideSoftInputFromWindow(NativeChatInputDlg.this.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Deletes the token that ends at the cursor. For "hi:name:" with the cursor at 8, the length
     * is 6 and characters 2 to 8 are removed, leaving "hi". A plain character gives length 1, and
     * empty text or a cursor at 0 deletes nothing.
     */
    private void deleteEmojiBefore(String content) {
        int codeLength = emojiCodeLength(content);
        if (codeLength != 0) {
            int position = inputEdit.getSelectionStart();
            inputEdit.getText().delete(position - codeLength, position);
        }
    }

    private void onEmojiClick(List<Emoji> array, int position) {
        // The delete key is an ordinary grid item, recognised by its image resource.
        if (array.get(position).getImageId() == R.drawable.emoji_delete) {
            deleteEmojiBefore(inputEdit.getText().toString());
        } else {
            // Items without a Chinese name are ignored.
            if (TextUtils.isEmpty(array.get(position).getChineseName()) || TextUtils.isEmpty(array.get(position).getChineseName())) {
                return;
            }
            String emoji = buildEmojiText(array.get(position));
            // The emoji is inserted only if the whole token fits. With a maximum of 30, 25
            // characters typed and a 7-character token, only 5 remain, so nothing is inserted.
            if (inputEdit.getMaxLength() - inputEdit.getText().length() >= emoji.length()) {
                inputEdit.getEditableText().insert(inputEdit.getSelectionStart(), emoji);
            }

        }
    }

    /**
     * Wraps the name for the current language in colons, so a name "name" becomes ":name:";
     * deletion recognises emojis by this same form.
     */
    private String buildEmojiText(Emoji emoji) {
        if (Platform.getInstance().isChineseLanguage()) {
            return ":" + emoji.getChineseName() + ":";
        }
        return ":" + emoji.getEnglishName() + ":";
    }

    /**
     * Returns how many characters backspace should remove before the cursor: the full length of
     * the emoji token ending there (name length plus 2 colons), 1 for any other character, or 0
     * when the text is empty or the cursor is at position 0.
     */
    private int emojiCodeLength(String content) {
        int selection = 0;

        boolean chinese = Platform.getInstance().isChineseLanguage();
        if (!TextUtils.isEmpty(content)) {
            // Only text before the cursor is searched, so a token counts only when the cursor sits
            // right after its closing colon.
            String tempContent = content.substring(0, inputEdit.getSelectionStart());
            for (int i = 0; i < EmojiAdapter.allEmojis.size(); i++) {
                // Entries missing either name are skipped, and the first match in allEmojis order
                // wins.
                if (TextUtils.isEmpty(EmojiAdapter.allEmojis.get(i).getChineseName()) || TextUtils.isEmpty(EmojiAdapter.allEmojis.get(i).getEnglishName())) {
                    continue;
                } else if (chinese) {
                    if (tempContent.endsWith(":" + EmojiAdapter.allEmojis.get(i).getChineseName() + ":")) {
                        selection = EmojiAdapter.allEmojis.get(i).getChineseName().length() + 2;
                        break;
                    }
                } else {
                    if (tempContent.endsWith(":" + EmojiAdapter.allEmojis.get(i).getEnglishName() + ":")) {
                        selection = EmojiAdapter.allEmojis.get(i).getEnglishName().length() + 2;
                        break;
                    }
                }
            }
            if (selection == 0 && inputEdit.getSelectionStart() != 0) {
                selection = 1;
            }
            return selection;
        }

        return selection;
    }

    private LinearLayout pointsLayout;
    private ViewPager emojiPager;

    private void initEmojiViews() {
        emojiPanel = rootView.findViewById(R.id.ll_emoji);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.emoji_points);
        emojiPager = (ViewPager) rootView.findViewById(R.id.vp_emoji);
        // 将view添加到集合当中
        List<View> list = new ArrayList<>();
        View v1 = View.inflate(activity, R.layout.item_emoji_viewpager, null);
        View v2 = View.inflate(activity, R.layout.item_emoji_viewpager, null);
        GridView gv1 = (GridView) v1.findViewById(R.id.gv_emoji_viewpager_item);
        GridView gv2 = (GridView) v2.findViewById(R.id.gv_emoji_viewpager_item);
        gv1.setAdapter(new EmojiAdapter(EmojiAdapter.firstPageEmojis));
        gv2.setAdapter(new EmojiAdapter(EmojiAdapter.secondPageEmojis));
        list.add(v1);
        list.add(v2);

        switchButton = (ImageView) rootView.findViewById(R.id.iv_show_emoji_or_keybord);
        switchButton.setOnClickListener(this);

        emojiPager.setAdapter(new ViewPagerAdapter(list));
        // Two dots for the two grid pages, with the first one selected.
        buildPageIndicator(0, 2);

        emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // buildPageIndicator only appends dots, so the old dots are removed before the row
                // is rebuilt around the newly selected page, sized by the pager's current child
                // count.
                if (emojiPager.getChildCount() != 0) {
                    pointsLayout.removeAllViews();
                }
                NativeChatInputDlg.this.buildPageIndicator(position, emojiPager.getChildCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Register OnItemClickListener
        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                Log.i("tag", "" + EmojiAdapter.firstPageEmojis.get(position));
                NativeChatInputDlg.this.onEmojiClick(EmojiAdapter.firstPageEmojis, position);
            }
        });

        // Register OnItemClickListener
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                Log.i("tag", "" + EmojiAdapter.secondPageEmojis.get(i));
                NativeChatInputDlg.this.onEmojiClick(EmojiAdapter.secondPageEmojis, i);
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any space is stripped at once. Typing a space after "ab" at index 2 gives "ab"
                // again, with the cursor put back at 2.
                if (charSequence.toString().contains(" ")) {
                    String[] tempText = charSequence.toString().split(" ");
                    String beforeText = "";
                    // 去掉输入中的空格
                    for (int i = 0; i < tempText.length; i++) {
                        beforeText += tempText[i];
                    }
                    // setText calls onTextChanged again, but the new text has no spaces, so the
                    // second call changes nothing.
                    inputEdit.setText(beforeText);
                    inputEdit.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Logger.debug("NativeChatInputDlg", "320----onEditorAction:--->" + i);
                if (keyEvent != null) {
                    Logger.debug("NativeChatInputDlg", "321----onEditorAction:--->" + keyEvent.getAction());
                    Logger.debug("NativeChatInputDlg", "321----onEditorAction:--->" + keyEvent.getKeyCode());
                }
                // Editor action 0 (also sent for an Enter key press) and 6 (Done) send the
                // message; 2 (Go) is accepted but does nothing.
                switch (i) {
                    case 0:
                    case 6: {
                        sendMessage();
                        break;
                    }
                    case 2: {
                        break;
                    }
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });
    }

    /**
     * Appends size dots to pointsLayout without clearing it first; callers clear it before
     * rebuilding.
     */
    private void buildPageIndicator(int position, int size) {
        ImageView imgView;
        Log.i("tag", "setSlectByItem getChildCount-->" + emojiPager.getChildCount());
        for (int i = 0; i < size; i++) {
            imgView = new ImageView(getContext());
            // 设置选中时的状态
            if (i == position) {
                imgView.setImageResource(R.drawable.emoji_select);
            } else {
                imgView.setImageResource(R.drawable.emoji_deselect);
            }
            imgView.setPadding(5, 0, 5, 0);
            pointsLayout.addView(imgView);
        }
    }

    private Activity activity;

    /**
     * Dismisses only when isChecked is false and the input field currently has focus.
     */
    protected void dismissIfUnfocused(boolean isChecked) {
        if (!isChecked) {
            if (inputEdit.isFocused()) {
                NativeChatInputDlg.this.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_send_mask) {
            sendMessage();
        }

        if (view.getId() == R.id.iv_show_emoji_or_keybord) {
            toggleEmojiPanel();
        }
    }

    private void sendMessage() {
        // The dialog is dismissed before the text is read. dismiss here only hides the emoji panel
        // and leaves the input untouched.
        NativeChatInputDlg.this.dismiss();
        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
        // The analytics event is logged on every send attempt, including empty ones.
        VrHelper.onEvent(ResourceUtil.format("【$0】$1$2", new String[]{TDConstants.ROOM, TDConstants.SUB_ROOM, ResourceUtil.getString(R.string.room_send_message)}));
        if (inputEdit.getText() == null || TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            MyController.uiHelper.showToast(R.string.native_input_content_null);
        } else {
            // The room id comes from the RoomManager singleton, not from the roomId field.
            onSendMessage(inputEdit.getText().toString().trim(), roomManager.getRoomId());
            // The input is cleared only after a successful hand-off; when the trimmed text is
            // empty, the toast is shown and whatever was typed stays in the field.
            inputEdit.setText(null);
        }
    }

    /**
     * Toggle between keyboard and emoji panel.
     */
    private void toggleEmojiPanel() {
        // Set first for the show-emoji path; the hide branch below sets the icon back.
        switchButton.setImageResource(R.drawable.emoji_keyboard);
        if (emojiPanel.getVisibility() == View.GONE) {
            // target: show emoji
            if (keyboardShowing) {
                // The keyboard is closed and the panel is requested twice: through
                // pendingShowEmoji, for the layout listener, and through a 300 ms delayed post
                // that shows it whether or not the listener sees a large enough change.
                pendingShowEmoji = true;
                hideKeyboard();
                MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        emojiPanel.setVisibility(View.VISIBLE);
                    }
                }, 300);
            } else {
                emojiPanel.setVisibility(View.VISIBLE);
            }
        } else {
            // target: hide emoji, show keyboard

            pendingShowEmoji = false;
            switchButton.setImageResource(R.drawable.emoji_expression);
            emojiPanel.setVisibility(View.GONE);
            showKeyboard();
        }
    }

    @Override
    public void dismiss() {
        if (inputEdit != null) {
        }
        Logger.debug(logTag, logTag + "=====>dissMissNativeUI");
        // The panel is hidden on every dismissal, so the next show starts with only the keyboard.
        emojiPanel.setVisibility(View.GONE);
        super.dismiss();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
        Logger.debug(logTag, logTag + "========>show keyBoard");
        // Clearing these flags lets the window take focus and connect to the input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is the bottom-edge
        // change the layout listener measures.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    static {
        modelWhitelist.put("VIE-AL10", "VIE-AL10");
    }

    @Override
    public void show() {
        Logger.debug(logTag, Constants.LOG_PREFIX + "show 1");
        // The first super.show call creates the dialog, which runs onCreate and builds the views
        // used below.
        super.show();
        Logger.debug(logTag, Constants.LOG_PREFIX + "show 2");

        if (!TextUtils.isEmpty(modelWhitelist.get(MyController.model))) {
            emojiSupported = true;
        }
        Logger.debug(logTag, Constants.LOG_PREFIX + "show 3");
        Logger.debug(logTag, logTag + "--------beginShowDialog---show------>" + emojiSupported);

        // The keyboard is requested 100 ms after showing rather than immediately.
        MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
            @Override
            public void execute() {
                Logger.debug(logTag, Constants.LOG_PREFIX + "show 4");

                showKeyboard();

            }
        }, 100);

        Logger.debug(logTag, Constants.LOG_PREFIX + "show 5");

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // The window is stretched to the full screen, so touches anywhere, including above the
        // input area, reach dispatchTouchEvent.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private String barrageMode;
    private TextView barrageView;

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        int y = (int) ev.getY();
        if (isShowing()) {
            interceptLayout.getGlobalVisibleRect(visibleRect);
            // Touches whose y lies above the top of the input container's visible rectangle are
            // forwarded to the activity; on release, the dialog is also dismissed.
            if (y < visibleRect.top) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    NativeChatInputDlg.this.dismiss();
                }
                return activity.dispatchTouchEvent(ev);
            }
        }
        Logger.info("tag", "ev222 " + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Receives the trimmed, non-empty text and RoomManager's room id, after the dialog has been
     * dismissed.
     */
    public abstract void onSendMessage(String message, long roomId);


    /**
     * Needs the views, so it only works once the dialog has been created.
     */
    public void clearInput() {
        inputEdit.setText("");
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when emoji is chosen while the keyboard is open and cleared when switching back to the
     * keyboard; the layout listener reads it when the keyboard closes.
     */
    private boolean pendingShowEmoji;
}
