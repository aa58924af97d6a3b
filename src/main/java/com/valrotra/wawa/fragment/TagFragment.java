/*
 * Shows one tag's rooms in a two-column grid and keeps live status subscriptions for the rooms on
 * screen. loadData is throttled by canRequestNow and fetches the room list for the tag. It fills
 * in missing corner marks and hands the rows to loadCache, which refreshes the user's status and
 * then calls addRooms on the main thread. After a layout, a scroll that settles, or a change in
 * visibility, updateVisibleRange reads the visible positions, and subscribeVisibleRooms subscribes
 * the non-WAWA rooms in that range. A failed fetch falls back to the last response cached for the
 * tag when no rooms are shown yet.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.adapter.MyGridLayoutManager;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Wawaji;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.AccountUtils;
import unnamed.GameController;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.ResourceUtil;
import unnamed.ResponseCallback;
import unnamed.RoomListParentAdapter;
import unnamed.RoomStatusHelper;
import unnamed.SpaceItemDecoration;
import unnamed.TagPagerController;
import unnamed.Logger;

public class TagFragment extends Fragment {
	/**
	 * Also used as the Bundle key for the tag name, which is read in onCreate and again on every
	 * loadData call.
	 */
	public static final String TAG = "TagFragment";
	public static final String DESCRIPTION_KEY = "TagDescription";
	public static final String POSITION_KEY = "position";

	/**
	 * Page count from the last response used, whether it came fresh from the network or from the
	 * per-tag cache.
	 */
	protected int totalPage;
	/**
	 * Time in milliseconds of the last accepted request. It starts at 0, so the first
	 * canRequestNow call always passes.
	 */
	protected long lastRequestTime;
	public RoomListParentAdapter adapter;

	private String tagName;
	private String tagDescription;
	/**
	 * Set in onCreateView because setUserVisibleHint may arrive before any view exists, and it
	 * must not load into a missing list.
	 */
	private boolean viewCreated;
	private SmartRefreshLayout refreshLayout;
	private View footerView;
	/**
	 * Captured when a pull-to-refresh starts, so addRooms can scroll back to that row once the new
	 * rows arrive. It stays 0 until the first refresh.
	 */
	private int lastVisibleItem;
	public RecyclerView recyclerView;

	// 可见的位置范围
	private int firstVisiblePosition;
	private int lastVisiblePosition;
	/**
	 * Page index passed to the adapter together with the tag name and description.
	 */
	private int position;
	// 已加载的房间数据
	private List<RoomListParentData.DataBean> rooms;

	// 内部累计请求次数
	protected int pendingRequests = 0;
	/**
	 * Stays true until the first automatic load runs. onViewCreated and setUserVisibleHint both
	 * check and clear it, so that load starts at most once.
	 */
	private boolean firstLoad = true;

	/**
	 * When false, every onViewCreated loads data at once, whether or not the page is visible.
	 */
	public boolean autoLoad = true;

	public static TagFragment newInstance(String tagName, String description, int position) {
		TagFragment fragment = new TagFragment();
		Bundle args = new Bundle();
		// 标签名称为空时，使用全部标签的名称
		args.putString(TAG, TextUtils.isEmpty(tagName) ? ResourceUtil.getString(R.string.tag_allV2) : tagName);
		args.putString(DESCRIPTION_KEY, description);
		args.putInt(POSITION_KEY, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagName = getArguments().getString(TAG);
		tagDescription = getArguments().getString(DESCRIPTION_KEY);
		position = getArguments().getInt(POSITION_KEY);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		viewCreated = true;
		return inflater.inflate(R.layout.fragment_refresh, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		footerView = View.inflate(getContext(), R.layout.loadmore_nodata_footer, null);
		refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setBackgroundColor(ResourceUtil.getColor(R.color.C_FFFFFF));
		recyclerView.setHasFixedSize(true);
		MyGridLayoutManager layoutManager = new MyGridLayoutManager(getActivity(), 2);
		// 设置 layoutManager
		recyclerView.setLayoutManager(layoutManager);
		//设定分割线
		recyclerView.addItemDecoration(new SpaceItemDecoration(false, ResourceUtil.getDimensionPixelSize(R.dimen.x5), ResourceUtil.getDimensionPixelSize(R.dimen.x21),
				ResourceUtil.getDimensionPixelSize(R.dimen.x3)));
		adapter = new RoomListParentAdapter(tagName, tagDescription, position);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					updateVisibleRange(recyclerView);
				}
			}
		});

		// Only pull-to-refresh is enabled. Each refresh runs loadData, and the returned rows are
		// appended by addRooms.
		refreshLayout.setEnableLoadmore(false);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
				loadData();
			}
		});
		// When automatic loading is off, data loads as soon as the view is built; otherwise the
		// first load runs here if the page is already visible, or waits until it becomes visible.
		if (!getAutoLoad()) {
			loadData();
		} else if (getUserVisibleHint() && firstLoad) {
			loadData();
			firstLoad = false;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The load runs here only if the view already exists. Otherwise onViewCreated runs it,
		// because the visible hint is already true by then.
		if (getAutoLoad() && isVisibleToUser && viewCreated && firstLoad) {
			loadData();
			firstLoad = false;
		}

		Logger.log("TagFragment", "setUserVisibleHint..." + isVisibleToUser);

		if (isVisibleToUser) {
			// When the page becomes visible, the range is recomputed twice: once after 500 ms, and
			// once on the next global layout through a listener that removes itself.
			// updateVisibleRange does nothing when recyclerView is still null.
			MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
				@Override
				public void execute() {
					updateVisibleRange(recyclerView);
				}
			}, 500);
			if (recyclerView != null) {
				recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								updateVisibleRange(recyclerView);
							}
						}
				);
			}
		}
	}

	/**
	 * Overridable switch read by onViewCreated and setUserVisibleHint. By default it returns the
	 * public autoLoad field.
	 */
	protected boolean getAutoLoad() {
		return autoLoad;
	}

	/**
	 * 是否可以请求
	 *
	 * @param gap 请求间隔最小值
	 * @return true 可以请求更多，false 请求过于频繁，暂不处理
	 */
	public boolean canRequestNow(double gap) {
		// A refused call does not move lastRequestTime. Example with gap 500: after an accepted
		// call at 10,000, a call at 10,300 is refused, and a call at 10,500 is accepted and
		// becomes the new stamp.
		long now = System.currentTimeMillis();
		boolean canRequest;
		if (lastRequestTime >= 0 && now - lastRequestTime < gap) {
			canRequest = false;
		} else {
			lastRequestTime = now;
			canRequest = true;
		}
		return canRequest;
	}

	/**
	 * 处理请求失败的情况
	 *
	 * @param code         错误代码
	 * @param errorMessage 错误提示文本
	 */
	public void onRequestFailed(int code, String errorMessage, String throwMsg, boolean isTiming) {
		// Balances the increment made in loadData and closes the refresh spinner whatever the
		// code.
		pendingRequests--;
		refreshLayout.finishRefresh();
		if (code == 24 || code == 40) {
			// 数据为空或请求过快时，不反馈请求失败的信息
		} else {
			// A toast is shown only for a non-empty throw message with isTiming set, which
			// loadData passes only for network failures. Every other code still goes to
			// AccountUtils.onLoginInvalid.
			if (throwMsg != null && !throwMsg.equals("") && isTiming) {
				MyController.uiHelper.showToast(R.string.error_get_data_failed);
			}
			AccountUtils.onLoginInvalid(errorMessage, throwMsg, false);
		}
	}

	public void loadData() {
		// Counted before the throttle check. A throttled call goes through onRequestFailed(40),
		// which takes the count back down.
		pendingRequests++;
		if (canRequestNow(500)) {
			TagPagerController.currentTagIndex ++;
			RoomStatusHelper.fetchRoomList(pendingRequests, getArguments().getString(TAG), new ResponseCallback<RoomListParentData>() {

				@Override
				public void onSuccess3(final RoomListParentData data) {
					if(data!=null && data.getData()!=null){
						// The response is cached per tag so that a later failure can fall back to
						// it.
						TagPagerController.roomListParentDataMap.put(getArguments().getString(TAG), data);
						totalPage = data.getTotalPage();
						DataManager.getInstance().setRoomListParentData(data);
						MyController.uiHelper.post2MainThread(new AbstractRunnable() {
							@Override
							public void execute() {
								for(int i = 0; i<data.getData().size();i++){
									// A row without its own corner mark takes the tag's default
									// from TagPagerController.cornerMarks. Rows that have a mark,
									// and tags with no default, are left unchanged.
									if(TextUtils.isEmpty(data.getData().get(i).getCornerMark())){
										String mark = TagPagerController.cornerMarks.get(getArguments().getString(TAG));
										if(!TextUtils.isEmpty(mark)){
											data.getData().get(i).setCornerMark(mark);
										}
									}
								}
								loadCache(data.getData());
							}
						});
					}else{
						MyController.uiHelper.post2MainThread(new AbstractRunnable() {
							@Override
							public void execute() {
								// A null body or a null room list is handled like the empty case,
								// code 24: the spinner closes and no message is shown.
								onRequestFailed(24, "", "", false);
							}
						});
					}
				}

				@Override
				public void onFailure(final int i, final String s, final String throwMsg) {
					Logger.log("hai", "----------------->"+i + "-------------"+throwMsg);
					// On failure, the last successful response for this tag is shown if no rooms are
					// shown yet. Otherwise the failure is reported through onRequestFailed.
					final RoomListParentData oldData = TagPagerController.roomListParentDataMap.get(getArguments().getString(TAG));
					if(oldData != null && rooms == null){
						totalPage = oldData.getTotalPage();
						DataManager.getInstance().setRoomListParentData(oldData);
						MyController.uiHelper.post2MainThread(new AbstractRunnable() {
							@Override
							public void execute() {
								loadCache(oldData.getData());
							}
						});
					}else{
						MyController.uiHelper.post2MainThread(new AbstractRunnable() {
							@Override
							public void execute() {
								onRequestFailed(i, s, throwMsg, true);
							}
						});
					}
				}
			});
		} else {
			// A call within 500 ms of the last accepted one is answered with code 40, which closes
			// the spinner silently.
			onRequestFailed(40, "", getString(R.string.request_loadmore_toofast), false);
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		// With null data, loadCache only refreshes the user status and redraws the adapter. It
		// adds no rows, and its failure path does nothing.
		loadCache(null);

		// 请求内容刷新房间状态
		updateVisibleRange(recyclerView);
	}

	/**
	 * Rows are held back until fetchUserStatus answers, so the adapter draws them after the status
	 * refresh. If the fetch fails, they are drawn anyway.
	 */
	private void loadCache(final List<RoomListParentData.DataBean> data) {
		RoomStatusHelper.fetchUserStatus(new ResponseCallback() {
			@Override
			public void onSuccess3(Object o) {
				MyController.uiHelper.post2MainThread(new AbstractRunnable() {
					@Override
					public void execute() {
						if (data != null) {
							addRooms(data);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				});
			}

			@Override
			public void onFailure(int i, String s, String s1) {
				// If the status fetch fails, this runs on the callback's own thread, so rooms are
				// added on the main thread without a status refresh and only when there is data.
				MyController.uiHelper.post2MainThread(new AbstractRunnable() {
					@Override
					public void execute() {
						if (data != null) {
							addRooms(data);
						}
					}
				});
			}
		});
	}

	/**
	 * The first non-null batch is given to the adapter through setData. Later batches are appended
	 * to rooms and followed only by notifyDataSetChanged.
	 */
	public void addRooms(List<RoomListParentData.DataBean> items) {
		if (items != null) {
			if(rooms == null){
				rooms = items;
				adapter.setData(rooms);
			}else{
				rooms.addAll(items);
				adapter.notifyDataSetChanged();
			}

		}
		// Returns to the row that was last visible when the refresh started, or to row 0 if no
		// refresh has happened.
		recyclerView.scrollToPosition(lastVisibleItem);
		// The rooms on screen, which the status updates follow, are taken once the rows are laid out.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				updateVisibleRange(recyclerView);
			}
		});
		// 不足一页时不再加载更多，显示空页面或底部提示
		if (items != null && items.size() == Constants.PAGE_SIZE) {
			// A batch of exactly Constants.PAGE_SIZE rows only closes the spinner. A shorter batch
			// also shows the empty view when it has no rows, or the footer otherwise.
			refreshLayout.finishRefresh(0);
		} else {
			refreshLayout.finishRefresh(0);
			refreshLayout.setLoadmoreFinished(false);
			if (items.size() == 0) {
				adapter.setEmptyView(R.layout.item_recy_default_animation, (ViewGroup) recyclerView.getParent());
			} else {
				adapter.addFooterView(footerView);
			}
		}
	}

	/**
	 * Positions of the first and last partly visible rows. RecyclerView reports -1 for both when
	 * nothing is laid out.
	 */
	private int[] getLinearRange(LinearLayoutManager manager) {
		int[] range = new int[2];
		range[0] = manager.findFirstVisibleItemPosition();
		range[1] = manager.findLastVisibleItemPosition();
		return range;
	}

	private int[] getGridRange(GridLayoutManager manager) {
		int[] range = new int[2];
		range[0] = manager.findFirstVisibleItemPosition();
		range[1] = manager.findLastVisibleItemPosition();
		return range;
	}

	/**
	 * Each span reports its own first and last partly visible positions, and mergeRange combines
	 * them.
	 */
	private int[] getStaggeredRange(StaggeredGridLayoutManager manager) {
		int[] firstCompletelyVisibleItemPositions = new int[manager.getSpanCount()];
		int[] lastCompletelyVisibleItemPositions = new int[manager.getSpanCount()];
		manager.findFirstVisibleItemPositions(firstCompletelyVisibleItemPositions);
		manager.findLastVisibleItemPositions(lastCompletelyVisibleItemPositions);
		return mergeRange(firstCompletelyVisibleItemPositions, lastCompletelyVisibleItemPositions);
	}

	/**
	 * Takes the smallest first position and the largest last position across spans. Example:
	 * firsts {4, 3} and lasts {9, 10} give {3, 10}.
	 */
	private int[] mergeRange(int[] firstPostions, int[] lastPositions) {
		int first = firstPostions[0];
		int last = lastPositions[0];
		for (int i = 1; i < firstPostions.length; i++) {
			if (first > firstPostions[i]) {
				first = firstPostions[i];
			}
		}

		for (int i = 1; i < lastPositions.length; i++) {
			if (last < lastPositions[i]) {
				last = lastPositions[i];
			}
		}

		int[] range = { first, last };
		return range;
	}

	/**
	 * Stores the range in fields that subscribeVisibleRooms and refreshItem read. Any exception is
	 * printed and swallowed, so it never reaches the scroll or lifecycle callback.
	 */
	private void updateVisibleRange(RecyclerView recyclerView) {
		try {
			Logger.log("TagFragment", "getVisibleRange start");
			if (recyclerView != null) {
				int[] range = new int[2];
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					range = getLinearRange((LinearLayoutManager) layoutManager);
				} else if (layoutManager instanceof GridLayoutManager) {
					range = getGridRange((GridLayoutManager) layoutManager);
				} else if (layoutManager instanceof StaggeredGridLayoutManager) {
					range = getStaggeredRange((StaggeredGridLayoutManager) layoutManager);
				}
				if (range != null) {
					firstVisiblePosition = range[0];
					lastVisiblePosition = range[1];
				}
				if(rooms != null){
					// Keeps the last position inside the loaded rooms. Example: with 12 rooms, a
					// reported last position of 13 becomes 11.
					lastVisiblePosition = lastVisiblePosition >= rooms.size() ? (rooms.size() - 1) : lastVisiblePosition;
				}
				subscribeVisibleRooms();
				Logger.log("TagFragment", "getVisibleRange end firstPosition " + firstVisiblePosition + ", lastPosition " + lastVisiblePosition);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 订阅
	 */
	private void subscribeVisibleRooms() {
		try {
			// Nothing is sent for an empty range, where the layout manager gives -1, or for a
			// reversed range.
			if (lastVisiblePosition >= 0 && lastVisiblePosition >= firstVisiblePosition) {
				Logger.log("TagFragment", "399-----subscriptionService--->" + firstVisiblePosition);
				Logger.log("TagFragment", "400-----subscriptionService--->" + lastVisiblePosition);

				Wawaji.SubscribeRoomInfoChange.Builder builder = Wawaji.SubscribeRoomInfoChange.newBuilder();
				// Clamps to the room list again before indexing. Example: first 2, last 7 and 6
				// rooms loop over rooms 2 to 5.
				int last = lastVisiblePosition >=  rooms.size() - 1? rooms.size() - 1: lastVisiblePosition;
				for (int i = firstVisiblePosition; i <= last; i++) {
					RoomListParentData.DataBean room = rooms.get(i);

					// Rooms whose game type maps to WAWA are skipped; only the other rooms are
					// subscribed.
					if (room != null && GlobalType.getGameType(room.getGameType()) != Wawaji.GameType.WAWA) {
						builder.addRoomId(room.getRoomId());
						Logger.log("TagFragment", "401-----subscriptionService---> roomId " + room.getRoomId());
					}
				}
				// No subscription request is made when no room in the range qualifies.
				if(builder.getRoomIdList().size() != 0){
					Logger.log("TagFragment", "401-----subscriptionService---> roomId count " + builder.getRoomIdList().size());
					GameController.getArcadeController().subscribeRoomInfoChange(builder);
				}

			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	public void refreshItem(int position) {
		// Only positions inside the last computed visible range are redrawn; all other positions
		// are ignored.
		if (adapter != null && position >= firstVisiblePosition && position <= lastVisiblePosition) {
			adapter.notifyItemChanged(position);
		}
	}

}
