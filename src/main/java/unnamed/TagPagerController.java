/*
 * Drives the home screen's tab strip. It loads the tag list from the server, falls back to
 * built-in tags, builds one TagFragment per tag and binds a ViewPager to a MagicIndicator
 * navigator. The constructor picks the default tags and finds the views. loadTags must follow, and
 * its callback fills tags and tagFragments before setupViewPager wires or refreshes the adapters.
 * Swiping or tapping a title updates currentPosition, which updateCurrentFragment and
 * scrollCurrentToTop use as an index into tagFragments; cornerMarks is static, so every instance
 * shares it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.MainFragment;
import com.valrotra.wawa.fragment.TagFragment;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.TagsData;
import com.valrotra.wawa.modules.Constants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TagPagerController implements ViewPager.OnPageChangeListener {
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Starts at 8 and is replaced by the loaded list size only on the success path.
     */
    public int tagCount = 8;
    public static int currentTagIndex = 0;
    /**
     * Maps tag name to corner mark and is filled on each successful load. Entries from earlier
     * loads stay unless the same name overwrites them.
     */
    public static HashMap<String, String> cornerMarks = new HashMap<>();
    public static Map<String, RoomListParentData> roomListParentDataMap = new HashMap<>();
    private MainFragment mainFragment;
    private FragmentTabAdapter adapter;
    private View rootView;
    private List<TagsData.DataBean> tags;
    private List<TagsData.DataBean> defaultTags;
    private CommonNavigator navigator;
    private NavigatorAdapter navigatorAdapter;
    /**
     * Index of the selected page. It is set by both the title click handler and onPageSelected,
     * and used to index tagFragments.
     */
    private int currentPosition = 0;
    private TagFragment[] tagFragments;
    private User activeUser;
    /**
     * Fallback tag list of seven entries, all with tagId -1. The test variant below is the same
     * list plus an eighth entry named TEST.
     */
    private static final String defaultTagsJson = "[{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"ALL\",\"description\":\"全部\",\"icon\":\"tag_all\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"NEW_PRODUCT\",\"description\":\"新品\",\"icon\":\"tag_new\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"HOT_STYLE\",\"description\":\"爆款\",\"icon\":\"tag_hot\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"SALE\",\"description\":\"限时特价\",\"icon\":\"tag_timed_specials\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"FREE\",\"description\":\"0币抓\",\"icon\":\"tag_free\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"To_MAKE_THINGS\",\"description\":\"搞事情\",\"icon\":\"tag_engage_things\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"LIFE_PI\",\"description\":\"生活派\",\"icon\":\"tag_life\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1}]";
    private static final String defaultTagsWithTestJson = "[{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"ALL\",\"description\":\"全部\",\"icon\":\"tag_all\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"NEW_PRODUCT\",\"description\":\"新品\",\"icon\":\"tag_new\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"HOT_STYLE\",\"description\":\"爆款\",\"icon\":\"tag_hot\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"SALE\",\"description\":\"限时特价\",\"icon\":\"tag_timed_specials\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"FREE\",\"description\":\"0币抓\",\"icon\":\"tag_free\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"To_MAKE_THINGS\",\"description\":\"搞事情\",\"icon\":\"tag_engage_things\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"LIFE_PI\",\"description\":\"生活派\",\"icon\":\"tag_life\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1},{\"tagId\":-1,\"versionCode\":0,\"tagName\":\"TEST\",\"description\":\"测试\",\"icon\":\"tag_test\",\"weight\":null,\"available\":null,\"createTime\":null,\"updateTime\":null,\"pk\":-1}]";

    public TagPagerController(MainFragment pMainFragment, View pRootView) {
        mainFragment = pMainFragment;
        rootView = pRootView;
        activeUser = MyController.baiscData.getActiveUser();
        // Test users get the default list that includes the TEST tag, while a null user gets the
        // plain list.
        if (activeUser != null && activeUser.isTest()) {
            //测试用户的默认标签带有测试标签
            defaultTags = JsonUtils.fromJsonList(defaultTagsWithTestJson, TagsData.DataBean.class);
        } else {
            defaultTags = JsonUtils.fromJsonList(defaultTagsJson, TagsData.DataBean.class);
        }
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magicindicator);
        magicIndicator.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), com.valrotra.lib.R.color.C_FFFFFF));
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Registered so that page changes reach the indicator and update currentPosition.
        viewPager.addOnPageChangeListener(this);
    }

    public void loadTags() {
        new AllTagsRequest() {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // A parse failure is treated like an empty response. In that case tags falls back
                // to defaultTags and shares that list object rather than copying it.
                TagsData tagsData;
                try {
                    tagsData = JsonUtils.fromJson(result.getResultJson(), TagsData.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    tagsData = null;
                }
                if (tagsData == null || tagsData.getData() == null || tagsData.getData().size() == 0) {
                    tags = defaultTags;
                } else {
                    tags = tagsData.getData();
                }
//                删除测试标签
                if (activeUser != null && !activeUser.isTest()) {
                    // The test tag is removed only for a known non-test user; with no active user
                    // it stays. The iterator's remove avoids a ConcurrentModificationException.
                    // When tags is defaultTags, the removal changes that shared list too.
                    Iterator<TagsData.DataBean> dataBeanIterator = tags.iterator();
                    while (dataBeanIterator.hasNext()) {
                        TagsData.DataBean dataBean = dataBeanIterator.next();
                        if (dataBean.getTagName().equals(ResourceUtil.getString(R.string.tag_test))) {
                            dataBeanIterator.remove();
                        }
                    }
                }
                // Counted before the optional reorder, which keeps the size the same.
                tagCount = tags.size();
                if (Constants.GAME_MACHINE_FIRST) {
                    tags = moveTagToFront(tags, ResourceUtil.getString(R.string.tag_game_machine));
                }
                // Fragments are built in list order, so fragment i shows tag i and is given i as
                // its index. Each tag's corner mark is recorded by name, and the free tag's
                // description is also saved to ConfigPrefs.
                tagFragments = new TagFragment[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    cornerMarks.put(tags.get(i).getTagName(), tags.get(i).getCornerMark());
                    tagFragments[i] = TagFragment.newInstance(tags.get(i).getTagName(),
                            tags.get(i).getDescription(), i);
                    if (tags.get(i).getTagName().equals(ResourceUtil.getString(R.string.tag_free))) {
                        ConfigPrefs.putString("tag_free_description", tags.get(i).getDescription());
                    }
                }
                // View setup is posted to the main thread, because it touches the ViewPager and
                // the navigator.
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        if (mainFragment != null) {
                            setupViewPager();
                        }
                    }
                });
            }

            @Override
            protected void onFailed(final int errCode, final String errMsg, final String description) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        handleRequestFailure(errCode, errMsg, description, true);
                    }
                });
                // After release, only the failure handling runs.
                if (mainFragment == null) {
                    return;
                }
                // With no earlier tags, the defaults are shown. If tags already exist, for example
                // from a previous successful load, the current pages stay and only the
                // pull-to-refresh indicator is stopped. Unlike the success path, this setup is not
                // posted, no test tag is removed and no corner marks are recorded.
                if (tags == null || tags.size() == 0) {
                    tags = defaultTags;
                    if (Constants.GAME_MACHINE_FIRST) {
                        tags = moveTagToFront(tags, ResourceUtil.getString(R.string.tag_game_machine));
                    }
                    tagFragments = new TagFragment[tags.size()];
                    for (int i = 0; i < tags.size(); i++) {
                        tagFragments[i] = TagFragment.newInstance(tags.get(i).getTagName(),
                                tags.get(i).getDescription(), i);
                    }
                    setupViewPager();
                } else {
                    mainFragment.ptrLayout.refreshComplete();
                }
            }
        }.connect();
    }

    /**
     * Moves the last tag whose name equals tagName to index 0, shifts the tags before it one place
     * right, and returns the same list it was given. For [A, G, B] with G matching, the result is
     * [G, A, B]. With no match the list is unchanged.
     */
    private List<TagsData.DataBean> moveTagToFront(List<TagsData.DataBean> tags, String tagName) {
        boolean isHasTag = false;
        int position = 0;
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getTagName() != null && TextUtils.equals(tags.get(i).getTagName(), tagName)) {
                isHasTag = true;
                position = i;
            }
        }
        if (isHasTag) {
            TagsData.DataBean gameMachineTag = tags.get(position);
            tags.remove(position);
            tags.add(0, gameMachineTag);
        }
        return tags;

    }

    /**
     * Error codes 24 and 40 are ignored completely. For any other code, the toast appears only
     * when showToast is set and description is non-empty, while AccountUtils.onLoginInvalid is
     * called either way.
     */
    public void handleRequestFailure(int errCode, String errMsg, String description, boolean showToast) {
        if (24 == errCode || 40 == errCode) {
            //这两个错误码不做处理
        } else {
            if (description != null && !description.equals("") && showToast) {
                MyController.uiHelper.showToast(R.string.error_get_data_failed);
            }
            AccountUtils.onLoginInvalid(errMsg, description, false);
        }
    }

    /**
     * Must run after tagFragments is filled. The first call reads tagFragments[0], so it needs at
     * least one fragment. Setting the offscreen limit to the fragment count keeps every created
     * page alive.
     */
    private void setupViewPager() {
        viewPager.setOffscreenPageLimit(tagFragments.length);
        if (adapter == null) {
            // On first setup only the first page has autoLoad turned off. On later setups every
            // new fragment has it off before being handed to the existing adapter.
            tagFragments[0].autoLoad = false;
            adapter = new FragmentTabAdapter(mainFragment.getChildFragmentManager(), tagFragments);
            viewPager.setAdapter(adapter);
        } else {
            for (TagFragment tagFragment : tagFragments) {
                tagFragment.autoLoad = false;
            }
            adapter.setFragments(tagFragments);
        }

        // Restores the previously selected page after the adapter change.
        viewPager.setCurrentItem(currentPosition);

        // The navigator is built once. Its adapter reads tags on every call, so later loads only
        // need notifyDataSetChanged.
        if (navigator == null) {
            navigator = new CommonNavigator(mainFragment.getContext());
            navigatorAdapter = new NavigatorAdapter() {


                @Override
                public int getCount() {
                    return tags == null ? 0 : tags.size();
                }

                @Override
                public PagerTitleView getTitleView(Context context, final int position) {
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#696969"));
                    colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                    // An empty description leaves the title without text.
                    if (!TextUtils.isEmpty(tags.get(position).getDescription())) {
                        colorTransitionPagerTitleView.setText(tags.get(position).getDescription());
                    }
                    // Tapping a title jumps to that page and records it as current.
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewPager.setCurrentItem(position);
                            currentPosition = position;
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public PagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);

                    indicator.setMode(1);
                    // Line height and vertical offset are given in dp and converted to pixels.
                    indicator.setLineHeight(MyController.uiHelper.dp2px(1));
                    indicator.setColors(Color.RED);
                    indicator.setYOffset(MyController.uiHelper.dp2px(7));
                    return indicator;
                }
            };
            navigator.setAdapter(navigatorAdapter);
            magicIndicator.setNavigator(navigator);
            // Binds the indicator to the pager. The page listener methods below also forward pager
            // events to the indicator.
            ViewPagerBinder.bind(magicIndicator, viewPager);
        } else {
            navigatorAdapter.notifyDataSetChanged();
        }
        // Ends the pull-to-refresh animation once the pages are in place.
        mainFragment.ptrLayout.refreshComplete();
    }

    /**
     * Any error, such as tagFragments still being null before the first load, is caught and
     * printed, so calling this early does nothing.
     */
    public void updateCurrentFragment(int regionId) {
        try {
            tagFragments[currentPosition].refreshItem(regionId);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void scrollCurrentToTop() {
        try {
            // Checks for null before indexing. The catch covers an index out of range.
            if (tagFragments != null && tagFragments[currentPosition] != null
                    && tagFragments[currentPosition].recyclerView != null) {
                tagFragments[currentPosition].recyclerView.scrollToPosition(0);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is passed straight on, so the indicator tracks the pager's position.
        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        magicIndicator.onPageSelected(currentPosition);
        // Reports an event built from the home constant and the selected tag's description.
        if (tags != null && tags.get(position) != null) {
            VrHelper.onEvent(ResourceUtil.format("【$0】tag-$1", new String[]{TDConstants.HOME, tags.get(position).getDescription()}));
        }
        scrollCurrentToTop();
        if (mainFragment.isAppBarExpanded) {
            scrollCurrentToTop();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
    }

    /**
     * Drops the fragment and view references. A request callback that arrives later skips the page
     * setup.
     */
    public void release() {
        mainFragment = null;
        rootView = null;
    }


}
