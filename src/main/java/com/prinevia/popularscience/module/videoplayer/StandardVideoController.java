/*
 * Drives the on-screen controls of a video player: it inflates the controller layout, links its
 * buttons, seek bar, lock, clarity and source lists to the media player, and reacts to
 * player-state and screen-mode callbacks by showing or hiding views. Taps, gestures and seek-bar
 * drags go through show/hide, which arm or cancel the shared mFadeOut callback so the bars fade
 * about 4 seconds after the last interaction. Picking a clarity or source rebuilds the current URL
 * from the stored pair of source links and the clarity suffix, then replays. Lock state, the
 * showing flag and the positions kept in PlayStateStore are shared by these paths, so their order
 * matters. A network watcher started in initView and stopped in release turns network changes into
 * warnings, pauses, resumes or an error state.
 */
package com.prinevia.popularscience.module.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.data_track.aspect.HTAutoTrackHelper;
import com.garvabex.parents.common.CommonKit;
import com.garvabex.parents.net.EventParamEnum;
import com.garvabex.parents.pattern.NetWatchdog;
import com.garvabex.videoplayer.controller.GestureVideoController;
import com.garvabex.videoplayer.controller.MediaPlayerControl;
import com.garvabex.videoplayer.player.VideoView;
import com.garvabex.videoplayer.ui.CenterView;
import com.garvabex.videoplayer.ui.CommonDialog;
import com.garvabex.videoplayer.ui.CutoutUtil;
import com.garvabex.videoplayer.ui.ForwardCenterView;
import com.garvabex.videoplayer.ui.PlayerAdapter;
import com.garvabex.videoplayer.ui.PointsSeekBar;
import com.garvabex.videoplayer.ui.StatusView;
import com.garvabex.videoplayer.util.BuryingPointManager;
import com.garvabex.videoplayer.util.L;
import com.garvabex.videoplayer.util.PlayStateStore;
import com.garvabex.videoplayer.util.PlayerUtils;
import com.prinevia.popularscience.R;

public class StandardVideoController<T extends MediaPlayerControl> extends GestureVideoController<T>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GestureVideoController.GestureListener {

    private static final String ALI_URL_KEY = "ali_url_key";
    private static final String QN_URL_KEY = "qn_url_key";

    protected ImageView iv_chapter;

    protected FrameLayout mRoot;
    protected RelativeLayout rl_chapter;
    protected RelativeLayout mTopBar;
    protected RelativeLayout mBottomContainer;
    protected SimpleDraweeView iv_impanel;
    protected View mBackButton;
    protected TextView mCurrTime;
    protected TextView mTotalTime;
    protected TextView mPlayTitle;
    protected PointsSeekBar mVideoProgress;
    private SimpleDraweeView mPlayButton;
    private ImageView mCenterPlayPauseBtn;
    protected StatusView mStatusView;
    protected CenterView mCenterView;
    protected ForwardCenterView mForwardCenterView;
    protected Activity mActivity;
    private LinearLayout mLoadingProgress;
    private ListView mCircuitListView;
    private ListView mClarityListView;
    private SimpleDraweeView mLockButton;
    private Animation mShowAnim;
    private Animation mHideAnim;
    private boolean mIsDragging;
    protected boolean mNeedAdaptCutout;
    protected int mPadding;
    /**
     * Starts at -1 so the first adjustView call always records the activity's requested
     * orientation.
     */
    private int mCurrentOrientation = -1;
    private RelativeLayout mGuidePage;
    private ImageView mVideoSwitchImageView;

    /**
     * Created in initNetWatch during initView and stopped in release; release before initView
     * would find it null.
     */
    private NetWatchdog mNetWatchdog;
    private VideoNetChangeListener mVideoNetChangeListener;

    /**
     * Created lazily on the first back tap and reused for later exit prompts.
     */
    private CommonDialog mCommonDialog = null;

    /**
     * Set when the buffering state starts; the buffered state subtracts it from the current time
     * to get the stall length.
     */
    private long mBufferStartTime;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 七牛链接和阿里链接
     */
    private String mQnUrl;
    /**
     * The current link starts as the first argument and is replaced by one of the pair when a
     * source is picked; clarity changes only alter its suffix.
     */
    private String mAliUrl;
    private String mCurUrl;//记录当前url

    /**
     * Must be called before a clarity or source is picked: both pickers do nothing unless both
     * links are non-empty, and they read mCurUrl.
     */
    public void setCircuitPlayUrl(String aliUrl, String qnUrl) {
        this.mAliUrl = aliUrl;
        this.mQnUrl = qnUrl;
        this.mCurUrl = aliUrl;//默认先选择阿里线路
    }

    @Override
    protected int getLayoutId() {
        return R.layout.htplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        // The superclass sets up mControllerView, so every lookup below must come after this call.
        super.initView();
        mRoot = mControllerView.findViewById(R.id.controller_root);
        mBottomContainer = mControllerView.findViewById(R.id.bottom_container);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = mControllerView.findViewById(R.id.total_time);
        mCurrTime = mControllerView.findViewById(R.id.curr_time);
        mBackButton = mControllerView.findViewById(R.id.back);
        mPlayTitle = mControllerView.findViewById(R.id.player_title);

        mBackButton.setOnClickListener(this);
        mTopBar = mControllerView.findViewById(R.id.top_bar);
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mCenterPlayPauseBtn = mControllerView.findViewById(R.id.center_play_pause_btn);
        mCenterPlayPauseBtn.setOnClickListener(this);
        mLoadingProgress = mControllerView.findViewById(R.id.loading);

        // This controller gets the gesture callbacks (onPositionChange, onBrightnessChange,
        // onVolumeChange, slide start and stop) used for the overlays added below.
        setGestureListener(this);
        mStatusView = new StatusView(getContext());
        mStatusView.getBackButton().setOnClickListener(this);
        mCenterView = new CenterView(getContext());
        mCenterView.setVisibility(GONE);
        // The brightness/volume and seek overlays are added hidden and shown only while a slide
        // gesture is active.
        addView(mCenterView);
        mForwardCenterView = new ForwardCenterView(getContext());
        mForwardCenterView.setVisibility(GONE);
        addView(mForwardCenterView);

        // Each 300 ms fade animation is shared by every bar it runs on.
        mHideAnim = new AlphaAnimation(1.0f, 0.0f);
        mHideAnim.setDuration(300);
        mShowAnim = new AlphaAnimation(0.0f, 1.0f);
        mShowAnim.setDuration(300);

        // The lists are built with positions read from PlayStateStore, so a value set by an
        // earlier player instance is highlighted again.
        initClarityView();
        initCircuitView();

        findViewById(R.id.rewind_10second_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null) {
                    long before = mMediaPlayer.getCurrentPosition();
                    // Jumps back 10 seconds but clamps at the start: position 25000 ms seeks to
                    // 15000, position 7000 seeks to 0.
                    mMediaPlayer.seekTo(
                            mMediaPlayer.getCurrentPosition() > 10000 ? mMediaPlayer.getCurrentPosition() - 10000 : 0);
                    // Refreshes the seek bar and time labels now instead of waiting for the next
                    // progress tick.
                    setProgress();

                    // The position before the jump, the position read after the seek and the
                    // duration are reported as formatted time strings.
                    String position1 = stringForTime((int) before);
                    String position2 = stringForTime((int) mMediaPlayer.getCurrentPosition());
                    String position3 = stringForTime((int) mMediaPlayer.getDuration());
                    BuryingPointManager.back10Second(position1, position2, position3);//回退十秒埋点
                }
                HTAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.clarity_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClarityListView != null) {
                    // Toggles the clarity list; opening it hides the lock and client views so they
                    // don't overlap the list.
                    mClarityListView.setVisibility(
                            mClarityListView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
                hideLockView();
                hideClientView();
                Resources res = getContext().getResources();
                if (res != null) {
                    String[] strs = res.getStringArray(R.array.clarity_en_array);
                    if (strs != null) {
                        // Reports the label of the current clarity, so
                        // PlayStateStore.playClarityPos must be a valid index into
                        // clarity_en_array.
                        BuryingPointManager.switchClarityClick(strs[PlayStateStore.playClarityPos]);
                    }
                }
                HTAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.circuit_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCircuitListView != null) {
                    // Same toggle for the source list, reporting the current source label from
                    // circuit_array.
                    mCircuitListView.setVisibility(
                            mCircuitListView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
                hideLockView();
                hideClientView();
                Resources res = getContext().getResources();
                if (res != null) {
                    String[] strs = res.getStringArray(R.array.circuit_array);
                    if (strs != null) {
                        BuryingPointManager.switchSourceClick(strs[PlayStateStore.playCircuitPos]);
                    }
                }
                HTAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_chapter = findViewById(R.id.rl_chapter);
        iv_chapter = findViewById(R.id.iv_chapter);
        iv_impanel = findViewById(R.id.iv_impanel);

        mLockButton = findViewById(R.id.lock);
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the lock also switches gestures and the visible bars; see doLockUnlock.
                doLockUnlock();
                HTAutoTrackHelper.trackViewOnClick(v);

            }
        });

        mVideoSwitchImageView = findViewById(R.id.video_switch_imageview);
        // Network watching starts as soon as the views exist, before any media player is attached.
        initNetWatch();
    }

    private void initClarityView() {
        // The list entries come from clarity_array; the chosen position picks the URL suffix in
        // the switch below and the label in clarity_en_array.
        mClarityListView = findViewById(R.id.clarity_listview);
        PlayerAdapter playerItemAdapter = new PlayerAdapter(getContext(),
                CommonKit.getApplication().getResources().getStringArray(R.array.clarity_array),
                new PlayerAdapter.ItemEventListener() {
                    @Override
                    public void onEventNotify(View itemView, int selectPos, int curPos, String data) {
                        // Every pick closes the list and the control bars, even one that changes
                        // nothing.
                        mClarityListView.setVisibility(View.GONE);

                        hideAllViews();
                        hideLockView();
                        hideClientView();

                        // Reloads only when a different entry was picked, a player is attached and
                        // both source links exist.
                        if (selectPos != curPos && mMediaPlayer != null && !TextUtils.isEmpty(mQnUrl) && !TextUtils.isEmpty(mAliUrl)) {

                            PlayStateStore.playClarityPos = curPos;


                            //切换清晰度
                            int index = 0;
                            // The suffixed forms are checked before the plain ".mp4" because
                            // "v-SD.mp4" also contains ".mp4"; cutting there would leave "v-SD"
                            // and produce "v-SD-LD.mp4".
                            if (mCurUrl.contains("-SD.mp4")) {
                                index = mCurUrl.indexOf("-SD.mp4");
                            } else if (mCurUrl.contains("-LD.mp4")) {
                                index = mCurUrl.indexOf("-LD.mp4");
                            } else if (mCurUrl.contains(".mp4")) {
                                index = mCurUrl.indexOf(".mp4");
                            }
                            // The stem before the clarity suffix gets the suffix for the chosen
                            // position: with mCurUrl "v-SD.mp4" and curPos 2, "v" plus "-LD.mp4"
                            // gives "v-LD.mp4".
                            String frontString = mCurUrl.substring(0, index);
                            StringBuilder builder = new StringBuilder(frontString);
                            switch (curPos) {
                                case 0:
                                    builder.append(".mp4");
                                    break;
                                case 1:
                                    builder.append("-SD.mp4");
                                    break;
                                case 2:
                                    builder.append("-LD.mp4");
                                    break;
                                default:
                                    break;
                            }
                            // The new URL is set only on the player; mCurUrl keeps the old suffix,
                            // which the stripping above tolerates on the next switch.
                            mMediaPlayer.setUrl(PlayerUtils.checkScheme(builder.toString()));
                            mMediaPlayer.replay(false);
                        }
                        Resources res = getContext().getResources();
                        if (res != null) {
                            String[] strs = res.getStringArray(R.array.clarity_en_array);
                            if (strs != null) {
                                // Reported for every pick, including one that reloaded nothing.
                                BuryingPointManager.switchClarity(strs[curPos]);
                            }
                        }
                    }
                });
        playerItemAdapter.setSelectPos(PlayStateStore.playClarityPos);
        mClarityListView.setAdapter(playerItemAdapter);
    }

    private void initCircuitView() {
        // Position 0 in circuit_array stands for the second link passed to setCircuitPlayUrl, and
        // any other position for the first.
        mCircuitListView = findViewById(R.id.circuit_listview);
        PlayerAdapter playerItemAdapter = new PlayerAdapter(getContext(),
                CommonKit.getApplication().getResources().getStringArray(R.array.circuit_array),
                new PlayerAdapter.ItemEventListener() {
                    @Override
                    public void onEventNotify(View itemView, int selectPos, int curPos, String data) {
                        mCircuitListView.setVisibility(View.GONE);

                        hideAllViews();
                        hideLockView();
                        hideClientView();

                        if (selectPos != curPos && mMediaPlayer != null && !TextUtils.isEmpty(mQnUrl) && !TextUtils.isEmpty(mAliUrl)) {
                            //七牛还是阿里
                            mCurUrl = curPos == 0 ? mQnUrl : mAliUrl;
                            PlayStateStore.playCircuitPos = curPos;


                            //切换清晰度
                            int index = 0;
                            // This chain checks "-LD" before "-SD", the reverse of the clarity
                            // picker; both still come before ".mp4" for the reason given there.
                            if (mCurUrl.contains("-LD.mp4")) {
                                index = mCurUrl.indexOf("-LD.mp4");
                            } else if (mCurUrl.contains("-SD.mp4")) {
                                index = mCurUrl.indexOf("-SD.mp4");
                            } else if (mCurUrl.contains(".mp4")) {
                                index = mCurUrl.indexOf(".mp4");
                            }
                            String frontString = mCurUrl.substring(0, index);
                            StringBuilder builder = new StringBuilder(frontString);
                            // The stored clarity is kept across the source change: at clarity 1
                            // and source 0, the second link's stem plus "-SD.mp4" is played.
                            switch (PlayStateStore.playClarityPos) {
                                case 0:
                                    builder.append(".mp4");
                                    break;
                                case 1:
                                    builder.append("-SD.mp4");
                                    break;
                                case 2:
                                    builder.append("-LD.mp4");
                                    break;
                                default:
                                    break;
                            }
                            mMediaPlayer.setUrl(PlayerUtils.checkScheme(builder.toString()));
                            mMediaPlayer.replay(false);
                        }
                        Resources res = getContext().getResources();
                        if (res != null) {
                            String[] strs = res.getStringArray(R.array.circuit_array);
                            if (strs != null) {
                                BuryingPointManager.switchSource(strs[curPos]);
                            }
                        }
                    }
                });
        playerItemAdapter.setSelectPos(PlayStateStore.playCircuitPos);
        mCircuitListView.setAdapter(playerItemAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cutout check runs each time the view is attached, so mPadding reflects the current
        // context.
        checkCutout();
    }

    private void checkCutout() {
        // When drawing into the cutout is allowed, the status bar height becomes the padding that
        // the landscape adjusters use.
        mNeedAdaptCutout = CutoutUtil.allowDisplayToCutout(getContext());
        if (mNeedAdaptCutout) {
            mPadding = (int) PlayerUtils.getStatusBarHeight(getContext());
        }
        L.d("needAdaptCutout: " + mNeedAdaptCutout + " padding: " + mPadding);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustView();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        adjustView();
    }

    /**
     * 调整方向
     */
    private void adjustView() {
        // Without a cutout there is nothing to adjust, and the orientation is not recorded.
        if (!mNeedAdaptCutout) {
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        // An unchanged requested orientation is ignored, so repeated configuration or sensor
        // callbacks do no extra work.
        if (activity.getRequestedOrientation() == mCurrentOrientation) {
            return;
        }
        L.d("adjustView");
        mCurrentOrientation = activity.getRequestedOrientation();
    }

    protected void adjustPortrait() {
        // Portrait clears the insets that the landscape variants add.
        mBackButton.setPadding(0, 0, 0, 0);
        mBottomContainer.setPadding(0, 0, 0, 0);

    }

    protected void adjustLandscape() {
        // Assumes the back button sits in a FrameLayout; its params are cast to
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBackButton.getLayoutParams();
        // Moves the back button and bottom bar away from the left edge by the status bar height.
        lp.leftMargin = mPadding;
        mBackButton.setLayoutParams(lp);
        mBottomContainer.setPadding(mPadding, 0, 0, 0);
    }

    protected void adjustReserveLandscape() {
        // Same inset applied from the right, for landscape turned the other way.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBackButton.getLayoutParams();
        lp.rightMargin = mPadding;
        mBackButton.setLayoutParams(lp);
        mBottomContainer.setPadding(0, 0, mPadding, 0);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void setMediaPlayer(T mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // The status view needs the player so its error and warning views can act on it; this
        // overrides the superclass method that sets mMediaPlayer.
        mStatusView.attachMediaPlayer(mMediaPlayer);
    }

    private void showExitDialog() {
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(getContext());
        }
        // The listener is set again on each call, so the reused dialog always finishes the
        // activity held at that moment.
        mCommonDialog.setCancel(R.string.common_dialog_cancel_text)
                .setPositive(R.string.common_dialog_ok_text)
                .setMessage(R.string.exit_video_text)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Confirming reports false and cancelling reports true, then the activity,
                        // if set, is closed.
                        BuryingPointManager.exitPlayerOkorCancel(false);
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        BuryingPointManager.exitPlayerOkorCancel(true);
                    }
                });
        mCommonDialog.show();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            showExitDialog();
            // The top-bar back asks for confirmation, unlike the status view's back button, which
            // closes at once.
            BuryingPointManager.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_RETURN_CLICK.getEventName());
        } else if (i == R.id.iv_play || i == R.id.center_play_pause_btn) {
            // The play button and the center button share the toggle and differ only in the
            // component name reported.
            doPauseResume();
            String component = i == R.id.iv_play ? "playButton" : "doubleClick";
            // The play state is read after the toggle, so the report gives the new state.
            BuryingPointManager.playOrPause(component, stringForTime((int) mMediaPlayer.getCurrentPosition()), stringForTime((int) mMediaPlayer.getDuration()), mMediaPlayer.isPlaying());
        } else if (i == mStatusView.getBackButton().getId()) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }

        HTAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
                L.e("PLAYER_NORMAL");
                // While locked, switching into or out of full screen leaves layout, gestures and
                // bar visibility as they are.
                if (mIsLocked) return;
                if (mNeedAdaptCutout) {
                    CutoutUtil.adaptCutoutAboveAndroidP(getContext(), false);
                }
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Gestures are turned off in the small player and turned on in full screen.
                mIsGestureEnabled = false;
                hide();
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                L.e("PLAYER_FULL_SCREEN");
                if (mIsLocked) return;
                if (mNeedAdaptCutout) {
                    CutoutUtil.adaptCutoutAboveAndroidP(getContext(), true);
                }
                mIsGestureEnabled = true;
                hide();
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE");
                // Idle resets everything: bars hidden, progress zero, status view dismissed and
                // the lock cleared with its button.
                hideAllViews();
                hideLockView();
                hideClientView();
                mVideoProgress.setProgress(0);
                mLoadingProgress.setVisibility(GONE);
                mStatusView.dismiss();
                mIsLocked = false;
                mLockButton.setSelected(false);
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING");
                hideAllViews();
                hideLockView();
                hideClientView();
                mStatusView.dismiss();
                // A snapshot of the current frame covers the view while the next source loads, so
                // a clarity or source switch doesn't go black; it is hidden again on
                // STATE_PLAYING.
                mVideoSwitchImageView.setImageBitmap(mMediaPlayer.doScreenShot());
                mVideoSwitchImageView.setVisibility(View.VISIBLE);
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED");
                mCenterPlayPauseBtn.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING");
                // Starts the periodic progress updates and shows the bars, which arm their 4
                // second fade.
                post(mShowProgress);
                mPlayButton.setSelected(true);
                mCenterPlayPauseBtn.setSelected(true);
                show();
                mVideoSwitchImageView.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED");
                mPlayButton.setSelected(false);
                mCenterPlayPauseBtn.setSelected(false);
                break;
            case 6:
                L.e("STATE_BUFFERING");
                // This branch logs itself as buffering; it records the start time and shows the
                // spinner.
                mBufferStartTime = System.currentTimeMillis();
                mCenterPlayPauseBtn.setVisibility(GONE);
                mLoadingProgress.setVisibility(VISIBLE);
                // Both play buttons follow whether the player still reports playing during the
                // stall.
                mPlayButton.setSelected(mMediaPlayer.isPlaying());
                mCenterPlayPauseBtn.setSelected(mMediaPlayer.isPlaying());
                break;
            case 7:
                L.e("STATE_BUFFERED");
                mLoadingProgress.setVisibility(GONE);
                mPlayButton.setSelected(mMediaPlayer.isPlaying());
                mCenterPlayPauseBtn.setSelected(mMediaPlayer.isPlaying());

                // The buffer length in milliseconds is formatted like a playback time: a 1500 ms
                // stall is passed through stringForTime as 1500.
                BuryingPointManager.buffer(stringForTime((int) (System.currentTimeMillis() - mBufferStartTime)));//计算缓冲时长
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                L.e("STATE_PLAYBACK_COMPLETED");
                hide();
                // Progress updates stop and the lock is cleared once playback ends.
                removeCallbacks(mShowProgress);
                mCenterPlayPauseBtn.setVisibility(GONE);
                mLoadingProgress.setVisibility(GONE);
                mIsLocked = false;

                BuryingPointManager.playComleted(stringForTime((int) (mMediaPlayer.getDuration())));


                // The activity, if set, is closed 2 seconds after completion.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                }, 2000);
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR");
                // Fading, progress updates and every control are stopped so only the error view
                // stays.
                removeCallbacks(mFadeOut);
                hideAllViews();
                hideLockView();
                hideClientView();
                mLoadingProgress.setVisibility(GONE);
                // The error view uses a screenshot of the last frame as its background.
                mStatusView.setBlurBackground(mMediaPlayer.doScreenShot());
                mStatusView.showErrorView(this);
                removeCallbacks(mShowProgress);
                Resources res = getContext().getResources();
                if (res != null) {
                    String[] strs = res.getStringArray(R.array.play_error);
                    if (strs != null) {
                        // Playback errors report the second entry of play_error; the network-loss
                        // path reports the first.
                        BuryingPointManager.playError(strs[1]);
                    }
                }
                break;
        }
    }

    @Override
    public boolean showNetWarning() {
        // The status view warning appears only when the superclass says a warning is needed; the
        // method returns that same decision.
        if (super.showNetWarning()) {
            mStatusView.showNetWarning(this);
        }
        return super.showNetWarning();
    }

    @Override
    public void hideNetWarning() {
        // Dismissing the status view removes whatever it shows, not only the network warning.
        mStatusView.dismiss();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While the thumb is held, progress updates and the fade are paused so they don't move the
        // bar or hide it.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mMediaPlayer.getDuration();
        // Maps the bar position to milliseconds in long arithmetic: duration 200000, progress 250,
        // max 1000 gives 50000.
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;
        // Progress updates restart and the bars are shown again with a new fade timer.
        post(mShowProgress);
        show();
        HTAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        long duration = mMediaPlayer.getDuration();
        // During a drag only the current-time label follows the thumb; the seek happens on
        // release.
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(stringForTime((int) newPosition));
    }

    /**
     * 是否显示底部控制栏和顶部标题栏
     */

    private void show(int timeout) {
        // A tap while a list is open only closes the lists; the bars are not shown and no fade is
        // armed.
        if (!mShowing) {
            if (isPaneShowed()) {
                hidePane();
                return;
            }

            // In full screen the lock and client views always show, but the main bars show only
            // when unlocked.
            if (mMediaPlayer.isFullScreen()) {
                showLockView();
                showClientView();
                if (!mIsLocked) {
                    showAllViews();
                }
            } else {
                showAllViews();
            }
            mShowing = true;
        }
        // Any earlier fade is cancelled first; a timeout of 0 keeps the bars up until hidden
        // explicitly.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    @Override
    public void show() {
        // The default timeout is 4000 ms.
        show(4000);
    }

    @Override
    public void hide() {
        // In full screen the lock and panel views always hide, while a locked screen keeps its
        // bars.
        if (mShowing) {
            if (mMediaPlayer.isFullScreen()) {
                mLockButton.setVisibility(GONE);
                iv_impanel.setVisibility(GONE);
                if (!mIsLocked) {
                    hideAllViews();
                }
            } else {
                hideAllViews();
            }
            mShowing = false;
        }
    }

    @Override
    public void showPane() {
        if (mCircuitListView != null) {
            mCircuitListView.setVisibility(VISIBLE);
        }
        if (mClarityListView != null) {
            mClarityListView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hidePane() {
        if (mCircuitListView != null) {
            mCircuitListView.setVisibility(GONE);
        }
        if (mClarityListView != null) {
            mClarityListView.setVisibility(GONE);
        }
    }

    public boolean isPaneShowed() {
        // True when either list is visible; show(int) uses this to close lists first.
        return (mCircuitListView != null && mCircuitListView.getVisibility() == VISIBLE)
                || (mClarityListView != null && mClarityListView.getVisibility() == VISIBLE);
    }

    private void showAllViews() {
        mBottomContainer.setVisibility(VISIBLE);
        mBottomContainer.startAnimation(mShowAnim);
        mTopBar.setVisibility(VISIBLE);
        mTopBar.startAnimation(mShowAnim);
        mCenterPlayPauseBtn.setVisibility(VISIBLE);
        mCenterPlayPauseBtn.startAnimation(mShowAnim);
    }

    public void showClientView() {

    }

    public void hideAllViews() {
        // hideBackView also cancels the pending fade, so hiding everything clears the timer.
        mBottomContainer.setVisibility(GONE);
        mBottomContainer.startAnimation(mHideAnim);
        mCenterPlayPauseBtn.setVisibility(GONE);
        hideBackView();
    }

    public void showLockView() {
        mLockButton.setVisibility(VISIBLE);
    }

    public void hideLockView() {
        mLockButton.setVisibility(GONE);
    }

    public void hideClientView() {
        iv_impanel.setVisibility(GONE);
    }

    protected void showBackView() {
        // When the top bar was hidden, it is shown with a new 4 second fade.
        if (mTopBar.getVisibility() == GONE) {
            mTopBar.setVisibility(VISIBLE);
            mTopBar.startAnimation(mShowAnim);
            removeCallbacks(mFadeOut);
            postDelayed(mFadeOut, 4000);
        }
    }

    protected void hideBackView() {
        removeCallbacks(mFadeOut);
        if (mTopBar.getVisibility() == VISIBLE) {
            mTopBar.setVisibility(GONE);
            mTopBar.startAnimation(mHideAnim);
        }
    }

    @Override
    protected int setProgress() {
        // Returns 0 without touching the bar while the user drags, so the thumb isn't moved under
        // the finger.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        if (mVideoProgress != null) {
            // A duration of 0 or less disables the seek bar instead of dividing by it.
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Scales in double: position 30000 of 120000 with max 1000 gives progress 250.
                long pos = (long) (1.0 * position / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress((int) pos);
                if (mTotalTime != null)
                    mTotalTime.setText(stringForTime((int) duration));
                if (mCurrTime != null)
                    mCurrTime.setText(stringForTime((int) position));
            } else {
                mVideoProgress.setEnabled(false);
            }
        }
        // Returns the raw position in milliseconds for the caller.
        return (int) position;
    }

    @Override
    protected void slideToChangePosition(float deltaX) {
        super.slideToChangePosition(deltaX);
    }

    @Override
    public boolean onBackPressed() {
        // A locked screen consumes back, shows the bars and a lock hint instead of leaving.
        if (mIsLocked) {
            show();
            Toast.makeText(getContext(), R.string.htplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // With no activity in the context chain, the superclass handles back.
        if (PlayerUtils.scanForActivity(getContext()) == null) {
            return super.onBackPressed();
        }
        // In full screen, back first leaves full screen and consumes the press.
        if (mMediaPlayer.isFullScreen()) {
            stopFullScreenFromUser();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPositionChange(int newPosition, int oldPosition, int duration) {
        // The icon follows the slide direction; equal positions get the rewind icon.
        if (newPosition > oldPosition) {
            mForwardCenterView.setIcon(R.mipmap.htplayer_ic_action_fast_forward);
        } else {
            mForwardCenterView.setIcon(R.mipmap.htplayer_ic_action_fast_rewind);
        }
        // Shows the target position over the duration, both as formatted time.
        mForwardCenterView.setTextView(stringForTime(newPosition) + "/" + stringForTime(duration));

        BuryingPointManager.slidePosition(stringForTime(oldPosition), stringForTime(newPosition), stringForTime((int) mMediaPlayer.getDuration()), newPosition > oldPosition);
    }

    @Override
    public void onBrightnessChange(int percent) {
        // The overlay itself is made visible by onStartSlide; this only fills in the brightness
        // icon and level.
        mCenterView.setProVisibility(VISIBLE);
        mCenterView.setIcon(R.mipmap.htplayer_ic_action_brightness);
        mCenterView.setProPercent(percent);

        BuryingPointManager.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_ADJUST_BRIGHTNESS_CLICK.getEventName());
    }

    @Override
    public void onVolumeChange(int percent) {
        mCenterView.setVisibility(VISIBLE);
        mCenterView.setProVisibility(VISIBLE);
        // A level of 0 or below shows the muted icon.
        if (percent <= 0) {
            mCenterView.setIcon(R.mipmap.htplayer_ic_action_volume_off);
        } else {
            mCenterView.setIcon(R.mipmap.htplayer_ic_action_volume_up);
        }
        mCenterView.setProPercent(percent);

        BuryingPointManager.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_ADJUST_VOLUME_CLICK.getEventName());
    }

    /**
     * Unlocking clears mShowing before show() so the bars are really redrawn; locking calls hide()
     * while still unlocked so the bars are hidden too.
     */
    protected void doLockUnlock() {
        if (mIsLocked) {
            mIsLocked = false;
            mShowing = false;
            mIsGestureEnabled = true;
            show();
            mLockButton.setSelected(false);
        } else {
            hide();
            mIsLocked = true;
            mIsGestureEnabled = false;
            mLockButton.setSelected(true);
        }
    }

    @Override
    public void onStartSlide() {
        // A brightness or volume slide hides the bars and shows the level overlay.
        hide();
        mCenterView.setVisibility(VISIBLE);
    }

    @Override
    public void onStartPositionSlide() {
        hide();
        // A seek slide uses the separate overlay filled by onPositionChange.
        mForwardCenterView.setVisibility(VISIBLE);
    }

    @Override
    public void onStopSlide() {
        // Ending any slide hides whichever overlay was visible.
        if (mCenterView.getVisibility() == VISIBLE) {
            mCenterView.setVisibility(GONE);
        }
        if (mForwardCenterView.getVisibility() == VISIBLE) {
            mForwardCenterView.setVisibility(GONE);
        }
    }

    @Override
    public void release() {
        super.release();
        // The network watcher is stopped with the controller.
        stopNetWath();
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double tap toggles play only when unlocked, but is always consumed.
        if (!mIsLocked) {
            doPauseResume();
        }
        return true;
    }

    private void initNetWatch() {
        // The listener is kept in a field so stopNetWath can drop it.
        mNetWatchdog = new NetWatchdog(getContext());
        mVideoNetChangeListener = new VideoNetChangeListener();
        mNetWatchdog.setNetChangeListener(mVideoNetChangeListener);
        mNetWatchdog.startWatch();
    }

    private void stopNetWath() {
        // Stops watching before dropping the listener reference.
        mNetWatchdog.stopWatch();
        mVideoNetChangeListener = null;
    }

    /**
     * Inner class, so each callback acts on the enclosing controller's status view and player.
     */
    public class VideoNetChangeListener implements NetWatchdog.NetChangeListener {

        @Override
        public void onWifiTo4G() {
            Log.e("NetWatch", "onWifiTo4G");
            // On the first switch to mobile data, playback pauses behind a warning; otherwise the
            // warning is cleared and playback continues.
            if (PlayerUtils.getIsFirstUseMobileNetWork()) {
                if (mStatusView != null) {
                    mStatusView.showNetWarning(StandardVideoController.this);
                }
                StandardVideoController.this.pause();
            } else {
                if (mStatusView != null) {
                    mStatusView.dismiss();
                }
                StandardVideoController.this.resume();
            }
        }

        @Override
        public void on4GToWifi() {
            // Back on Wi-Fi the warning is cleared and playback resumes.
            StandardVideoController.this.hideNetWarning();
            StandardVideoController.this.resume();
        }

        @Override
        public void onNetDisconnected() {
            // Waits one second so a short drop doesn't trigger the error state.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //一秒后仍无网络则按播放错误处理
                    if (PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_NO) {
                        // Goes through setPlayState so the same error view and cleanup as a player
                        // error are used, then pauses and reports the first play_error entry.
                        StandardVideoController.this.setPlayState(VideoView.STATE_ERROR);
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                        Resources res = getContext().getResources();
                        if (res != null) {
                            String[] strs = res.getStringArray(R.array.play_error);
                            if (strs != null) {
                                BuryingPointManager.playError(strs[0]);
                            }
                        }
                    }
                }
            }, 1000);
        }
    }
}
