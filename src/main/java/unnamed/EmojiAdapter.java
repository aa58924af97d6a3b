/*
 * Supplies emoji images to an AdapterView from a list given at construction, and also holds three
 * static emoji tables built once at class load. Each page list has 18 entries ending in a delete
 * entry. The first page has 17 emojis; the second has 5 emojis padded with 12 transparent blanks.
 * allEmojis is the first page followed by the second: 36 entries, including both delete entries
 * and the blanks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.Emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero and no view is requested.
     */
    private List<Emoji> emojis;

    public EmojiAdapter(List<Emoji> emojis){
        this.emojis = emojis;
    }

    public static List<Emoji> firstPageEmojis = new ArrayList<>();
    public static List<Emoji> secondPageEmojis = new ArrayList<>();
    public static List<Emoji> allEmojis = new ArrayList<>();

    static {
        firstPageEmojis.add(new Emoji("Smile", "呵呵", R.drawable.emoji_01));
        firstPageEmojis.add(new Emoji("Laugh", "哈哈", R.drawable.emoji_02));
        firstPageEmojis.add(new Emoji("Tongue", "吐舌", R.drawable.emoji_03));
        firstPageEmojis.add(new Emoji("Happy", "开心", R.drawable.emoji_04));
        firstPageEmojis.add(new Emoji("Lovely", "乖", R.drawable.emoji_05));
        firstPageEmojis.add(new Emoji("Funny", "滑稽", R.drawable.emoji_06));
        firstPageEmojis.add(new Emoji("Frown", "不高兴", R.drawable.emoji_07));
        firstPageEmojis.add(new Emoji("Furious", "怒", R.drawable.emoji_08));
        firstPageEmojis.add(new Emoji("Sweat", "汗", R.drawable.emoji_09));
        firstPageEmojis.add(new Emoji("Awkward", "尴尬", R.drawable.emoji_10));
        firstPageEmojis.add(new Emoji("Spurt", "喷", R.drawable.emoji_11));
        firstPageEmojis.add(new Emoji("ScaredCry", "惊哭", R.drawable.emoji_12));
        firstPageEmojis.add(new Emoji("Sinister", "阴险", R.drawable.emoji_13));
        firstPageEmojis.add(new Emoji("Despise", "鄙视", R.drawable.emoji_14));
        firstPageEmojis.add(new Emoji("Ruthless", "酷", R.drawable.emoji_15));
        firstPageEmojis.add(new Emoji("Ah", "啊", R.drawable.emoji_16));
        firstPageEmojis.add(new Emoji("CrazySweat", "狂汗", R.drawable.emoji_17));
        firstPageEmojis.add(new Emoji("delete", "删除", R.drawable.emoji_delete));

        secondPageEmojis.add(new Emoji("Chagrin", "委屈", R.drawable.emoji_18));
        secondPageEmojis.add(new Emoji("Surprise", "惊讶", R.drawable.emoji_19));
        secondPageEmojis.add(new Emoji("Puke", "呕吐", R.drawable.emoji_20));
        secondPageEmojis.add(new Emoji("Confused", "咦", R.drawable.emoji_21));
        secondPageEmojis.add(new Emoji("Eh", "额", R.drawable.emoji_22));
        // Pads the second page to the same 18 slots as the first: 5 emojis, 12 blanks and a delete
        // entry.
        for (int i = 0; i < 12; i++) {
            secondPageEmojis.add(new Emoji("", "", R.drawable.emoji_transparent));
        }
        secondPageEmojis.add(new Emoji("", "删除", R.drawable.emoji_delete));
        // Built from the finished pages, so indices 0 to 17 match firstPageEmojis and 18 to 35
        // match secondPageEmojis.
        allEmojis.addAll(firstPageEmojis);
        allEmojis.addAll(secondPageEmojis);

    }
    @Override
    public int getCount() {
        return emojis != null ? emojis.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through the adapter: every position gives null here and id 0
        // below.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Makes a new ImageView on each call showing the emoji's drawable; convertView is not
        // reused.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setImageResource(emojis.get(i).getImageId());
        return imageView;
    }
}
