/*
 * Builds a share card for a finished arcade game: the game picture, the player's nickname, either
 * a grid of won rewards or a single currency amount, and an optional invitation code with a QR
 * image. It can then render that card to a JPEG. The four-argument constructor stores the
 * currency, count and multiplier, inflates the layout and calls refresh, which reads the
 * ArcadeGameManager singleton to pick the picture and which reward view to show. refresh hands off
 * to loadRewards for the grid or to showReward for the single line. saveScreenshot lays out the
 * inflated view off screen, writes it under the app's external files directory and records the
 * outcome in the static screenshotSaved flag.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.RealReward;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapFileUtil;
import unnamed.ConfigUtil;
import unnamed.ResourceUtil;
import unnamed.ArcadeGameManager;
import unnamed.SignInRewardAdapter;

public class NewGameSharePager extends FrameLayout {
  private TextView nickNameText;
  private View rootView;
  private ImageView gameImage;
  private TextView scoreDescText;
  private DrawableTextView scoreView;
  private ArcadeGameManager roomManager;
  public static final String SCREENSHOT_DIR = "/screenshot/";
  public static final String JPG_SUFFIX = ".jpg";
  /**
   * Static, so it holds the outcome of the most recent save by any instance of this class, not
   * only this one.
   */
  public static boolean screenshotSaved;
  private ImageView qrCodeImage;
  private TextView invitationCodeText;
  /**
   * Multiplies the amount shown by showReward; for example an amount of 50 with a multiplier of 2
   * is displayed as 100.
   */
  private int rewardMultiplier;
  private RecyclerView rewardRecycler;
  /**
   * Rebuilt by each loadRewards call and passed to the adapter by reference, so the list object is
   * kept and only its contents change.
   */
  protected List<BuildSignInRewardType> rewardTypes;
  private GridLayoutManager rewardLayoutManager;
  private SignInRewardAdapter rewardAdapter;
  private Wawaji.CurrencyType currencyType;
  private int rewardCount;

  /**
   * Only constructor that inflates the layout and fills the view fields; the two attribute-set
   * constructors below leave every view field null.
   */
  public NewGameSharePager(@NonNull Context context, Wawaji.CurrencyType currencyType,
                           int rewardCount, int rewardMultiplier) {
    super(context);
    this.currencyType = currencyType;
    this.rewardCount = rewardCount;
    this.rewardMultiplier = rewardMultiplier;
    initView(context);
  }

  public NewGameSharePager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NewGameSharePager(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  private void initView(Context context) {
    rootView = LayoutInflater.from(context).inflate(R.layout.new_game_share_pager, this);
    gameImage = findViewById(R.id.game_pic);
    nickNameText = findViewById(R.id.tv_nick_name);
    scoreDescText = findViewById(R.id.game_score_desc);
    scoreView = findViewById(R.id.score_content);
    qrCodeImage=findViewById(R.id.img_qr_code);
    invitationCodeText = rootView.findViewById(R.id.tv_my_invitationcode);
    rewardRecycler = rootView.findViewById(R.id.reward_recycler);
    // Two spans per row; the span lookup set in loadRewards decides whether an item takes one span
    // or both.
    rewardLayoutManager = new GridLayoutManager(Platform.getInstance().getTopActivity(), 2);
    // Vertical gradient running from the top of the score text down one text-size height, with
    // CLAMP holding the end colours beyond that, so the digits shade between the two colours from
    // top to bottom.
    LinearGradient linearGradient =
        new LinearGradient(0, 0, 0, this.scoreView.getPaint().getTextSize(),
            ResourceUtil.getColor(R.color.C_FBFAE4), ResourceUtil.getColor(R.color.C_FFE240), Shader.TileMode.CLAMP);
    scoreView.getPaint().setShader(linearGradient);
    refresh();
  }

  public void refresh() {
    // Fetched again on each refresh, so the picture and reward mode follow the manager's current
    // game type; a game type outside the six listed leaves the image unchanged.
    roomManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
    String gameName = null;
    if (roomManager != null) {
      gameName = roomManager.getGameType().name();
      if (Wawaji.GameType.SPACE_BASKETBALL.name().equals(gameName)) {
        gameImage.setImageResource(R.drawable.game_space_basketball);
      } else if (Wawaji.GameType.SPACE_DIARY.name().equals(gameName)) {
        gameImage.setImageResource(R.drawable.game_space_diary);
      } else if (Wawaji.GameType.OCEAN_PARK.name().equals(gameName)) {
        gameImage.setImageResource(R.drawable.game_ocean_park);
      } else if (Wawaji.GameType.CRAZY_HIPPOS.name().equals(gameName)) {
        gameImage.setImageResource(R.drawable.game_crazy_hippos);
      } else if (Wawaji.GameType.MONSTER_HUNTER.name().equals(gameName)) {
        gameImage.setImageResource(R.drawable.game_monster_hunter);
      }else if (Wawaji.GameType.PEE_WEE_BASKETBALL.name().equals(gameName)) {
        gameImage.setImageResource(R.drawable.game_pee_basketball);
      }
    }
    // Without a manager the reward grid is skipped and the single score line is shown.
    if (roomManager != null && roomManager.hasRealReward() && (gameName.equals(Wawaji.GameType.SPACE_DIARY.name())
        || gameName.equals(Wawaji.GameType.SPACE_BASKETBALL.name()))) {
      // Only the two space game types that have real rewards take this path; every other case
      // falls to the single amount line built from the constructor's currency and count.
      rewardRecycler.setVisibility(View.VISIBLE);
      scoreView.setVisibility(View.GONE);
      loadRewards();
      scoreDescText.setText(ResourceUtil.getString(R.string.i_get_reward));
    } else {
      rewardRecycler.setVisibility(View.GONE);
      scoreView.setVisibility(View.VISIBLE);
      showReward(currencyType, rewardCount);
    }
    // Without an active user the nickname keeps its previous text.
    if (MyController.baiscData.getActiveUser() != null) {
      nickNameText.setText(MyController.baiscData.getActiveUser().getNickName());
    }
    // The invitation code and QR image are shown only when the config flag is on and a user
    // exists; with the flag on but no user, their visibility is left as it was.
    if (ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isSuccessShareHasCode()) {
      if (MyController.baiscData.getActiveUser() != null) {
        invitationCodeText.setText(
            ResourceUtil.formatString(R.string.my_invitation_code_tpl,
                String.valueOf(MyController.baiscData.getActiveUser().getInvitationCode())));
        invitationCodeText.setVisibility(VISIBLE);
        qrCodeImage.setVisibility(VISIBLE);
      }
    } else {
      invitationCodeText.setVisibility(INVISIBLE);
      qrCodeImage.setVisibility(INVISIBLE);
    }
  }

  public void loadRewards() {
    // Reused across calls so the adapter created on the first call keeps pointing at the same
    // list.
    if (rewardTypes == null) {
      rewardTypes = new ArrayList<>();
    } else {
      rewardTypes.clear();
    }
    int totalPoint = 0;
    List<RealReward> realRewards = ArcadeGameManager.getSingleton(ArcadeGameManager.class).getRealRewards();
    if (realRewards != null) {
      for (int i = 0; i < realRewards.size(); i++) {
        RealReward realReward = realRewards.get(i);
        // Each of the types 1, 2 and 6 becomes its own grid item, with types 0, 2 and 3
        // respectively; type values not listed are skipped.
        if (realReward.getType() == 1) {
          BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
          buildSignInRewardType.setType(0);
          buildSignInRewardType.setNum(realReward.getCount());
          rewardTypes.add(buildSignInRewardType);
        } else if (realReward.getType() == 2) {
          BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
          buildSignInRewardType.setType(2);
          buildSignInRewardType.setNum(realReward.getCount());
          rewardTypes.add(buildSignInRewardType);
        } else if (realReward.getType() == 6) {
          BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
          buildSignInRewardType.setType(3);
          buildSignInRewardType.setNum(realReward.getCount());
          rewardTypes.add(buildSignInRewardType);
        } else if (realReward.getType() == 5 || realReward.getType() == 4) {
          // Types 4 and 5 are not shown separately but summed into totalPoint, and the sum is cast
          // back to int on each addition.
          totalPoint = (int) (totalPoint + realReward.getCount());
        }
      }
    }

    // The summed counts become one type 1 item appended after all the others, and only when the
    // sum is nonzero; for example counts 3 (type 4) and 7 (type 5) give one item with num 10.
    if (totalPoint != 0) {
      BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
      buildSignInRewardType.setType(1);
      buildSignInRewardType.setNum(totalPoint);
      rewardTypes.add(buildSignInRewardType);
    }

    // Up to two items fill a full row each; beyond that, an odd last item spans the row
    rewardLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // With 3 items, positions 0 and 1 take one span each and position 2, the odd last item,
        // takes both; with 4 items all take one; with 1 or 2 items each takes the full row.
        if (rewardTypes.size() > 2
            && (!(position == rewardTypes.size() - 1) || !(rewardTypes.size() % 2 == 1))) {
          return 1;
        } else {
          return 2;
        }
      }
    });

    rewardRecycler.setLayoutManager(rewardLayoutManager);

    // rewardTypes is refilled in place, so an existing adapter sees the rebuilt items when
    // notifyDataSetChanged redraws.
    if (rewardAdapter == null) {
      rewardAdapter = new SignInRewardAdapter(rewardTypes);
      // Sizes and top margins for the one, two and more item layouts are set only once, when the
      // adapter is first created.
      rewardAdapter.setOneSize(ResourceUtil.getDimen(R.dimen.x87));
      rewardAdapter.setTwoSize(ResourceUtil.getDimen(R.dimen.x62));
      rewardAdapter.setMoreSize(ResourceUtil.getDimen(R.dimen.x62));
      rewardAdapter.setOtherTopMargin(ResourceUtil.getDimen(R.dimen.x20));
      rewardAdapter.setTwoTopMargin(0);
      rewardAdapter.setOneTopMargin(ResourceUtil.getDimen(R.dimen.y32));
      rewardRecycler.setAdapter(rewardAdapter);
    } else {
      rewardAdapter.notifyDataSetChanged();
    }
  }


  public void showReward(Wawaji.CurrencyType currencyType, int amount) {
    // Any currency other than Coin, including null, gets the score icon.
    if (currencyType == Wawaji.CurrencyType.Coin) {
      scoreView.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_coin_big));
    } else {
      scoreView.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_score_big));
    }
    // Both texts use amount times rewardMultiplier, so the score line and the description show the
    // same figure.
    scoreView.setText(ResourceUtil.formatString(R.string.reward_num, String.valueOf(amount * rewardMultiplier)));
    scoreDescText.setText(ResourceUtil.formatString(R.string.new_game_share_desc, String.valueOf(amount * rewardMultiplier), GlobalConfig.getCurrencyTypeName(currencyType)));
  }

  public boolean saveScreenshot() {
    boolean hasSaved = false;
    try {
      rootView.setDrawingCacheEnabled(true);
      // UNSPECIFIED specs let the view report its own preferred size, and laying it out at that
      // size gives the drawing cache a sized view to draw even if the pager was not laid out on
      // screen.
      rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
      Bitmap bitmap = rootView.getDrawingCache();
      String filePath = null;
      Context context = Platform.getInstance().getContext();
      // Without a context or an external files directory, the file path stays null, no file is
      // written and the method returns false.
      if (context != null && context.getExternalFilesDir(null) != null) {
        filePath = Platform.getInstance().getContext().getExternalFilesDir(null) + SCREENSHOT_DIR;
      }
      if (filePath != null) {
        // The file is named after the current game's room id, so later saves for the same room
        // reuse the same file name; quality 100 is passed to the save helper.
        screenshotSaved =
            BitmapFileUtil.saveBitmap(filePath, bitmap, roomManager.getGameInfo().getRoomId() + JPG_SUFFIX, 100);
        hasSaved = screenshotSaved;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasSaved;
  }
}
