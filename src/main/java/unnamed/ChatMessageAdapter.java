/*
 * Renders each chat message as one line: the sender name followed by the message, each in its own
 * colour, with the message optionally scaled. convert picks colours and scale from the message
 * type and stores the row's TextView in chatView. setStyledText then writes to that field, so it
 * is only valid right after convert has set chatView for the same row.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ChatMessage;

import java.util.List;

public class ChatMessageAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

    private TextView chatView;

    public ChatMessageAdapter(@LayoutRes int layoutResId, @Nullable List<ChatMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        chatView = (TextView) helper.getView(R.id.tv_chat_recy);

        // Types 0 and 1 share one style, and types 3 and 4 draw the message at 0.8 size. Any type
        // outside 0 to 4 sets no text.
        switch (item.getType()) {
            case 0:
                setStyledText(item.getName(), R.color.C_EFBC46, item.getMessage(), com.valrotra.lib.R.color.C_FFFFFF, 1);
                break;
            case 1:
                setStyledText(item.getName(), R.color.C_EFBC46, item.getMessage(), com.valrotra.lib.R.color.C_FFFFFF, 1);
                break;
            case 2:
                setStyledText(item.getName(), com.valrotra.lib.R.color.C_228FC1, item.getMessage(), com.valrotra.lib.R.color.C_228FC1, 1);
                break;
            case 3:
                setStyledText(item.getName(), com.valrotra.lib.R.color.C_DD6B55, item.getMessage(), com.valrotra.lib.R.color.C_FD5F53, 0.8f);
                break;
            case 4:
                setStyledText(item.getName(), R.color.C_EFBC46, item.getMessage(), R.color.C_81340A, 0.8f);
                break;
        }
    }

    /**
     * A part is dropped when its text is empty or its colour id is 0. Example: name "Name",
     * message "hi" and scale 0.8 give "Namehi", with "hi" at 80% size. An empty name gives only
     * the styled "hi".
     */
    private void setStyledText(String name, int colorName, String message, int colorMessage, float scale) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableName = null;
        if (!name.isEmpty() && colorName != 0) {
            spannableName = new SpannableString(name);
            spannableName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(colorName)), 0, spannableName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableString spannableMsg = null;
        if (!message.isEmpty() && colorMessage != 0) {
            spannableMsg = new SpannableString(message);
            spannableMsg.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(colorMessage)), 0, spannableMsg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (spannableMsg != null) {
            // The size span applies only to the message; the name keeps normal size.
            spannableMsg.setSpan(new RelativeSizeSpan(scale), 0, spannableMsg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (spannableName != null) {
            spannableStringBuilder.append(spannableName);
        }
        if (spannableMsg != null) {
            spannableStringBuilder.append(spannableMsg);
        }

        if (spannableStringBuilder != null) {
            chatView.setText(spannableStringBuilder);
        } else {
            chatView.setText("");
        }
    }
}
