package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.RecordCoin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordCoinAdapterTest {

    @Test
    public void theScoreRecordsListShowsEachRecord() {
        // AccumulatePointsAcquireFragment's list: the adapter binds its rows under its own name
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both are set up with this activity before the adapter is built and bound.
        ContextHelper.init(activity);
        Platform.getInstance().onActivityStart(activity);
        List<RecordCoin> records = new ArrayList<>();
        records.add(record("claw missed", "+2", "2024-05-01 20:05:00"));
        records.add(record("exchanged coins", "-10", "2024-05-02 09:00:00"));
        RecordCoinAdapter adapter = new RecordCoinAdapter();
        adapter.setData(records);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without a measure and layout pass the RecyclerView has no children. At 720x1280 both
        // rows fit, so both are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        assertEquals(2, list.getChildCount());
        // The second row is checked so that binding shown to follow the position, not just the
        // first record.
        View second = list.getChildAt(1);
        assertEquals("exchanged coins", text(second, R.id.tv_record_desc));
        assertEquals("2024-05-02 09:00:00", text(second, R.id.tv_record_create_time));
        assertEquals("-10", text(second, R.id.tv_accoumulata_num));
    }

    private static RecordCoin record(String message, String value, String time) {
        RecordCoin record = new RecordCoin();
        record.setMessage(message);
        record.setValue(value);
        record.setCreateTime(time);
        return record;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
