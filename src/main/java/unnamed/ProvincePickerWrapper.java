/*
 * Loads a three-level province, city and district list from the province.json asset on a worker
 * thread and shows it in a cascading ProvincePickerView. Construction sends MSG_START_LOAD to the
 * handler, which starts one worker thread. The worker parses the asset into provinces, fills
 * cities and districts at matching indices, then sends MSG_DATA_READY so the handler sets
 * dataReady. showPicker builds the picker only once that flag is set, and a selection goes to the
 * listener and a toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrotra.wawa.widget.provincepicker.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

public class ProvincePickerWrapper {
    public static final String TAG = "ProvincePickerViewWrapper";
    private static final int MSG_START_LOAD = 1;
    private static final int MSG_DATA_READY = 2;
    private static final int MSG_PARSE_ERROR = 3;

    private Context context;

    /**
     * Created at most once, by the first MSG_START_LOAD; the null check in the handler stops
     * repeated start messages from spawning more threads.
     */
    private Thread loadThread; //加载数据的工作线程

    /**
     * provinces, cities and districts are parallel lists. For province index p, cities.get(p)
     * holds its city names and districts.get(p).get(c) holds the areas of city c, which is how
     * onOptionsSelect resolves the three picker indices.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>(); //省级数据队列
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();//二级级联
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();//三级级联
    /**
     * Set only from the handler, after the worker has filled all three lists.
     */
    private boolean dataReady = false; //数据是否准备完毕

    private OnAddressSelectedListener listener;

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the wrapper. That thread needs a Looper, and both handled messages run on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                //开始加载数据
                case MSG_START_LOAD: {
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                }

                //数据准备完成
                case MSG_DATA_READY:
                    dataReady = true;
                    break;
            }
        }
    };

    public ProvincePickerWrapper(Context context,OnAddressSelectedListener listener) {
        this.context = context;
        this.listener = listener;

        if (handler != null) {
            // Loading starts asynchronously as soon as the wrapper exists, so showPicker can be
            // called before the data is ready.
            handler.sendEmptyMessage(MSG_START_LOAD);
        }
    }

    public void showPicker() {
        if (dataReady) {
            buildPicker();
        } else {
            // Until MSG_DATA_READY has been handled, or if it never arrives, the user sees only
            // this toast and no picker.
            Toast.makeText(context, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
        }
    }

    private void buildPicker() {
        ProvincePickerView pvOptions = new ProvincePickerView.Builder(context, new ProvincePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = provinces.get(options1).getPickerViewText();
                // Same indices into the parallel lists: options1 picks the province, options2 a
                // city in it and options3 a district in that city.
                String city = cities.get(options1).get(options2);
                String area = districts.get(options1).get(options2).get(options3);

                // Joined with no separator. A city with no districts contributes the empty string,
                // so province P, city C and an empty area give PC.
                String tx=province+city+area;
                listener.onAddressSelected(tx,province,city,area);
                Toast.makeText(context, tx, Toast.LENGTH_SHORT).show();
            }
        })
                .setTitleText("选择城市")
                .setTextColor(0xFF000000)
                .setTextSize(16)
                .setCyclic(false)
                .build();

        pvOptions.setPicker(provinces, cities, districts);//三级选择器
        pvOptions.show();

    }

    //子线程一异步加载数据
    private void loadData() {
        String JsonData = readAsset(context, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> it = parseJson(JsonData);
        // provinces is replaced before cities and districts are filled, while dataReady is still
        // false.
        provinces = it; //解析数据

        for (int i = 0; i < it.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // A null province or null city list ends loading at this point. Later provinces are
            // skipped and MSG_DATA_READY is not sent, so dataReady stays false.
            if (it.get(i) == null || it.get(i).getCityList() == null) {
                return;
            }

            for (int c = 0; c < it.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = it.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止三个选项长度不匹配
                if (it.get(i).getCityList().get(c).getArea() == null
                        || it.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Each city keeps at least one district entry, so the third column always has
                    // a list for every selectable city.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < it.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = it.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cities.add(CityList);

            /**
             * 添加地区数据
             */
            districts.add(Province_AreaList);
        }

        // Sending through the handler moves the dataReady update onto the handler's thread.
        handler.sendEmptyMessage(MSG_DATA_READY);
    }

    public ArrayList<JsonBean> parseJson(String result) {
        //Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // An empty or unreadable asset string makes JSONArray throw, which leaves detail
            // empty.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each element is turned back into a string and handed to Gson. On any failure the
                // beans parsed so far are kept and MSG_PARSE_ERROR is sent.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_PARSE_ERROR);
        }
        return detail;
    }

    //把json 文件内容读出
    public  String readAsset(Context context, String fileName) {
        StringBuilder assetData = new StringBuilder();
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            // Lines are joined without newline characters, which does not change the JSON. On an
            // IOException, whatever was read so far, possibly nothing, is returned.
            while ((line = bufReader.readLine()) != null)
                assetData.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetData.toString();
    }

}
