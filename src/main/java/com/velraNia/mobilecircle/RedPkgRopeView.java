/*
 * Draws a rope with an envelope hanging from it near the right edge of a tile, lets the user drag
 * it, and opens a reward dialog when it springs back or the rope is cut. Touches on the rope
 * column move and tilt it. A pull past half the tile height switches to cut mode, where a
 * full-size overlay follows the gesture. When the rope spring settles, RopeAnimationEndListener
 * calls checkDailySign, which shows a registration dialog, a login prompt or the next task taken
 * from taskList. A sticky EventBus String event drops finished tasks by code.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Vibrator;
import android.support.animation.SpringAnimation;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;
import com.velraNia.mobilecircle.tool.BezierEvaluator;
import com.velraNia.mobilecircle.tool.DateUtil;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPkgRopeView implements View.OnTouchListener {

    LinearLayout ropeLayout;
    ImageView topImage;
    QuadraticBezierView ropeView;

    /**
     * Starts true so the end of the first spring run, which setupSprings starts, does not open a
     * reward. stopRope sets it again before cancelling.
     */
    boolean ignoreNextEnd = true;
    /**
     * Set once per gesture when the pull passes half the height and cleared on ACTION_DOWN. While
     * it is set, moves go to the overlay and release is treated as a cut attempt.
     */
    boolean cutMode = false;
    Activity activity;

    int width, height;
    private int ropeOffset;

    SpringAnimation ropeSpring;
    SpringAnimation rotateSpring;
    SpringAnimation envelopeSpring;
    ImageView envelopeImage;

    /**
     * The envelope dialog view while it is attached to the content area, otherwise null.
     * RedPkgDismissListener clears it.
     */
    View redPkgView;

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, plus the column's translation at that
     * moment. Each move is measured from these values.
     */
    float startY, startX;
    float baseY;
    float startTranslationY;

    /**
     * Task lists that takeNextTask consumes and removeTaskByCode prunes. While this is null, both
     * methods leave it alone.
     */
    TaskListEntity taskList;

    /**
     * Builds the rope column, with the rope image above the envelope, and adds the invisible
     * overlay over the whole tile. It also registers for events. The springs are only created
     * later, when resize calls setupSprings.
     */
    public RedPkgRopeView(Activity activity, BaseTileView parent, AbsoluteLayout.LayoutParams params) {
        this.activity = activity;
        width = params.width;
        height = params.height;
        EventBus.getDefault().register(this);


        ropeLayout = new LinearLayout(activity);
        ropeLayout.setOrientation(LinearLayout.VERTICAL);
        ropeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        topImage = new ImageView(activity);
        topImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The rope image fills the height left above the envelope. For example, a tile height of
        // 1000 with redPkgHeight 200 gives a rope image 800 tall.
        LinearLayout.LayoutParams topImageParams = new LinearLayout.LayoutParams(Setting.redPkgRopeWidth, height - Setting.redPkgHeight);
        topImage.setImageResource(R.drawable.bg_shengzi);
        ropeLayout.addView(topImage, topImageParams);

        envelopeImage = new ImageView(activity);
        envelopeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        envelopeImage.setImageResource(R.drawable.bg_redpkg_normal);
        LinearLayout.LayoutParams envelopeParams = new LinearLayout.LayoutParams(Setting.redPkgWidth, Setting.redPkgHeight);
        // The negative top margin pulls the envelope up by marginSmall so it overlaps the bottom
        // end of the rope.
        envelopeParams.topMargin = -Setting.marginSmall;
        ropeLayout.addView(envelopeImage, envelopeParams);

        ropeView = new QuadraticBezierView(activity);
        // Added before ropeLayout, so the overlay draws underneath the rope column.
        parent.addView(ropeView, width, height);
        ropeView.setSize(width, height);
        ViewCompat.setAlpha(ropeView, 0.0f);

        // ARGB colour: translucent black with alpha byte 0x90, which is 144 of 255. It only shows
        // once the view's own alpha is raised in cut mode.
        ropeView.setBackgroundColor(0x90000000);

        // The column is as tall as the tile, with its left edge redPkgRightOffset in from the
        // tile's right edge.
        AbsoluteLayout.LayoutParams ropeParams = new AbsoluteLayout.LayoutParams(Setting.redPkgLayoutWidth, height, width - Setting.redPkgRightOffset, 0);
        parent.addView(ropeLayout, ropeParams);

        ropeLayout.setOnTouchListener(this);
        baseY = Setting.redPkgBaseY;

        fetchSignState(false);
    }

    /**
     * Recomputes every size that depends on the tile, then rebuilds the springs. Touch handling
     * needs this to have run at least once, because stopRope and ACTION_UP use ropeSpring.
     */
    public void resize(AbsoluteLayout.LayoutParams params) {
        width = params.width;
        height = params.height;

        LinearLayout.LayoutParams topImageParams = new LinearLayout.LayoutParams(Setting.redPkgRopeWidth, height - Setting.redPkgHeight);
        topImage.setLayoutParams(topImageParams);

        AbsoluteLayout.LayoutParams ropeParams = new AbsoluteLayout.LayoutParams(Setting.redPkgLayoutWidth, height, width - Setting.redPkgRightOffset, 0);
        ropeLayout.setLayoutParams(ropeParams);

        AbsoluteLayout.LayoutParams bezierParams = new AbsoluteLayout.LayoutParams(width, height, 0, 0);
        ropeView.setLayoutParams(bezierParams);

        ropeView.setSize(width, height);
        ropeView.invalidate();

        setupSprings();
    }

    private void setupSprings() {
        boolean firstRun = ropeSpring == null;
        // The rest position lifts the column so that only ropeVisibleLength of rope plus the
        // envelope hang into view. For example, height 1000, ropeVisibleLength 100 and
        // redPkgHeight 200 give ropeOffset -700, which leaves 300 px visible. Pivot y 700 then
        // lands on the tile top, so the column swings about that point.
        ropeLayout.setPivotY(height - Setting.ropeVisibleLength - Setting.redPkgHeight);
        ropeOffset = -(height - Setting.ropeVisibleLength - Setting.redPkgHeight);

        ViewCompat.setTranslationY(ropeLayout, ropeOffset);

        // Each spring has stiffness 50 and damping 0.2, which makes a bouncy return. The rope's
        // start velocity of 5000 makes it drop and bounce when it is first started.
        ropeSpring = new SpringAnimation(ropeLayout, SpringAnimation.TRANSLATION_Y, ropeOffset);
        ropeSpring.getSpring().setStiffness(50f);
        ropeSpring.getSpring().setDampingRatio(0.2f);
        ropeSpring.setStartVelocity(5000f);
        rotateSpring = new SpringAnimation(ropeLayout, SpringAnimation.ROTATION, 0f);
        rotateSpring.getSpring().setStiffness(50f);
        rotateSpring.getSpring().setDampingRatio(0.2f);
        rotateSpring.setStartVelocity(0f);

        // Only the translation spring has an end listener, so its end alone triggers the reward
        // flow.
        ropeSpring.addEndListener(new RopeAnimationEndListener(this));

        envelopeSpring = new SpringAnimation(envelopeImage, SpringAnimation.ROTATION, 0f);
        envelopeSpring.getSpring().setStiffness(50f);
        envelopeSpring.getSpring().setDampingRatio(0.2f);
        envelopeSpring.setStartVelocity(0f);

        rotateSpring.addUpdateListener(new SpringUpdateListener(this));

        topImage.setPivotY(height - Setting.redPkgHeight);

        // Later rebuilds from resize only replace the animations and move the column to rest,
        // without starting them.
        if (firstRun) {
            ropeSpring.start();
            rotateSpring.start();
            envelopeSpring.start();
        }
    }

    /**
     * Cancelling a running spring fires its end listener, so the flag is set first. This keeps a
     * cancel from opening a reward.
     */
    public void stopRope() {
        if (ropeSpring.isRunning()) {
            ignoreNextEnd = true;
            ropeSpring.cancel();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the column itself moves under the finger, so
                // view-relative positions would drift.
                startY = event.getRawY();
                startX = event.getRawX();
                startTranslationY = ViewCompat.getTranslationY(ropeLayout);
                cutMode = false;

                // Stopping the spring freezes the column where the finger caught it. Together with
                // startTranslationY read just before, this keeps the drag continuous.
                stopRope();
                envelopeImage.setImageResource(R.drawable.bg_redpkg_touch);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();

                float currentX = event.getRawX();
                float translateY = currentY - startY;
                float translateX = currentX - startX;
                ViewCompat.setTranslationY(ropeLayout, startTranslationY + translateY);
                // The tilt follows the finger: the angle is atan(dx / (ropeVisibleLength + dy +
                // redPkgHeight)), negated. For example, dx 100, dy 0 and lengths 100 and 200 give
                // atan(1/3) ≈ 18.4°. The column then turns -18.4° and the envelope -55.3°.
                double rotateRad = Math.atan(translateX / (Setting.ropeVisibleLength + translateY + Setting.redPkgHeight));
                double rotateAngle = -Math.toDegrees(rotateRad);
                // Raising the pivot by translateY keeps it on the point of the rope that stays
                // level with the tile top while the column slides down.
                ropeLayout.setPivotY(height - Setting.ropeVisibleLength - Setting.redPkgHeight - translateY);
                ViewCompat.setRotation(ropeLayout, (float) rotateAngle);
                ViewCompat.setRotation(envelopeImage, (float) rotateAngle * 3);

                // Cut mode starts when the pull exceeds half the tile height, for example 500 px
                // for a height of 1000. It vibrates for 400 ms, fades out the rope image and fades
                // in the overlay.
                if (!cutMode && ropeView != null && translateY > height / 2) {
                    cutMode = true;
                    ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);

                    ViewCompat.animate(topImage).alpha(0.0f).setDuration(300).start();
                    ViewCompat.animate(ropeView).alpha(1.0f).setDuration(300).start();
                }
                if (cutMode) {
                    // From here on the overlay receives every move so it can track the cutting
                    // stroke.
                    ropeView.handleTouch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On a release before cut mode, the springs pull the column back, and the end of
                // the translation spring then opens the reward flow.
                if (!cutMode) {
                    MobclickAgent.onEvent(activity, "pull_rope");
                    ropeSpring.start();
                    rotateSpring.start();
                    break;
                }

                MobclickAgent.onEvent(activity, "delete_rope");
                if (ropeView.handleTouch(event)) {
                    // cut success
                    float offset = ropeView.getControlOffset();
                    // A larger control offset gives a faster fly-away. Offset 300 gives 700 ms,
                    // while 900 would give 100 and is raised to 200 ms.
                    int duration = (int) (1000 - offset);
                    // percent scales the sideways throw. With height 1000, an offset of 50 gives
                    // 50 / 100 = 0.5.
                    float percent = offset / (height * 1.0f / 10);
                    if (duration < 200) {
                        duration = 200;
                    }
                    // Spins the envelope by 40 times its current tilt modulo 360; for example,
                    // -20° becomes -800°.
                    float rotation = (ViewCompat.getRotation(envelopeImage) % 360.0f) * 40f;
                    ViewCompat.animate(envelopeImage).rotation(rotation).setDuration(duration).start();

                    // The end point lies 10 × offset above the current position and is thrown away
                    // from the finger's side of centre. For example, a finger at x 700 in a
                    // 1000-wide tile with percent 0.5 gives endX = -(200) × 4 × 0.5 = -400.
                    float endY = ViewCompat.getTranslationY(ropeLayout) - 10.0f * ropeView.getControlOffset();
                    PointF startPointF = new PointF();
                    PointF endPointF = new PointF();
                    PointF controlPointF = new PointF();
                    float endX = -(event.getRawX() - width / 2) * 4f * percent;
                    startPointF.x = ViewCompat.getTranslationX(ropeLayout);
                    startPointF.y = ViewCompat.getTranslationY(ropeLayout);
                    endPointF.x = endX;
                    endPointF.y = endY;
                    controlPointF.x = startPointF.x;
                    controlPointF.y = endPointF.y;

                    // The control point takes the start's x and the end's y. Each animated value
                    // is applied through TranslationUpdateListener, and SwipeReleaseListener gets
                    // the final coordinates.
                    ValueAnimator anim = ValueAnimator.ofObject(new BezierEvaluator(controlPointF), startPointF, endPointF);
                    anim.addUpdateListener(new TranslationUpdateListener(this));
                    final float finalEndY = endY;
                    final float finalEndX = endX;
                    anim.addListener(new SwipeReleaseListener(this, finalEndY, finalEndX));
                    anim.setDuration(duration);
                    anim.start();
                } else {
                    // Failed cut: the rope image returns, the overlay hides, and the springs bring
                    // the column back, which later triggers the reward flow.
                    ViewCompat.animate(topImage).alpha(1.0f).setDuration(500).start();
                    ViewCompat.animate(ropeView).alpha(0.0f).setDuration(200).start();
                    ropeSpring.start();
                    rotateSpring.start();
                }
                break;
        }
        // Returning true for ACTION_DOWN is what makes the rest of the gesture come to this
        // listener, so every event is consumed.
        return true;
    }

    /**
     * Covers the activity's content area with a new layout the size of the screen and starts the
     * envelope animation view in it. The coin sound runs on the background executor so the UI
     * thread is not held. context must be an Activity, because of the cast.
     */
    public static void showRedPkgAnim(Context context) {
        ViewGroup viewGroup = (ViewGroup) ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
        RelativeLayout layout = new RelativeLayout(context);
        viewGroup.addView(layout, Setting.screenWidth, Setting.screenHeight);

        // Play redpkg sound
        BackgroundExecutor.getInstance().execute(new CoinSoundRunnable(context));
        RebPkgAnimView anim = new RebPkgAnimView(context);
        layout.addView(anim);
        anim.start(0.0f);
    }

    /**
     * Picks which reward to show. Guests get the registration dialog. A logged-in user whose time
     * stored under sign_ plus the user name is not from today gets the login prompt. Everyone else
     * gets the next task.
     */
    final void checkDailySign() {
        if (!Setting.isLoggedIn(activity)) {
            // Register
            showRedPkgDialog("3~15元", "新人注册红包", new TaskOpenClickListener(this));
            return;
        }

        String signYmd = Setting.getPrefString(activity, "sign_" + Setting.getCurrentUser().getUserName(), "");

        boolean sameDay = DateUtil.isSameDay(System.currentTimeMillis(),
                StringUtils2.toLong(signYmd));
        if (!sameDay) {
            // Not signed in today
            showLoginPrompt();
            return;
        }

        showTaskReward();
    }

    /**
     * Shows nothing when no task is left; in that case takeNextTask has already started a reload.
     * The coin text stays empty for a zero reward; for example, a reward of 50 gives +50 followed
     * by the coin word.
     */
    final void showTaskReward() {
        // Show the next unfinished task as a reward
        TaskEntity task = takeNextTask();
        if (task != null) {
            String coinText = "";
            if (task.getRewardBean() != 0) {
                coinText = "+" + task.getRewardBean() + "金币";
            }
            showRedPkgDialog(coinText, task.getTaskName(), new TaskDetailClickListener(this, task));
        }
    }

    public void showLoginPrompt() {
        ToolHelper.showLoginTips(activity);
    }

    /**
     * Plays the coin animation, then shows the envelope dialog over the content area. redPkgView
     * is inflated once and reused until RedPkgDismissListener removes it, so repeated calls only
     * refill the texts and replay the entrance.
     */
    private void showRedPkgDialog(String title, String content, View.OnClickListener listener) {
        showRedPkgAnim(activity);
        FrameLayout viewGroup = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (redPkgView == null) {
            redPkgView = View.inflate(activity, R.layout.layout_redpkg, null);
            redPkgView.setOnTouchListener(new ConsumeTouchListener(this));
            viewGroup.addView(redPkgView, Setting.screenWidth, Setting.screenHeight);
        }
        View redPkgContentLayout = redPkgView.findViewById(R.id.ll_content);
        View bgView = redPkgView.findViewById(R.id.view_bg);

        TextView tvTips = (TextView) redPkgView.findViewById(R.id.tv_tips);
        TextView tvMoney = (TextView) redPkgView.findViewById(R.id.tv_coins);

        // The card is three fifths of the screen width plus marginMedium, and its height keeps a
        // 508:649 ratio. A 1080 screen with margin 20 gives 668 × 853, and the tips text then
        // starts 853 / 4 = 213 plus marginSmall from the top.
        int 方形宽度 = Setting.screenWidth * 3 / 5 + Setting.marginMedium;
        int 方形高度 = (方形宽度 * 649) / 508;
        tvTips.setPadding(Setting.marginMedium, 方形高度 / 4 + Setting.marginSmall, Setting.marginMedium, 0);
        tvTips.setText(content);
        tvMoney.setText(title);
        FrameLayout.LayoutParams paramsContentLayout = new FrameLayout.LayoutParams(方形宽度, 方形高度);
        paramsContentLayout.gravity = Gravity.CENTER;

        // The entrance starts at half size, transparent, and lifted by half of (screen height −
        // card width). It then grows, fades in and drops into place over 400 ms, while the
        // background fades in.
        ViewCompat.setTranslationY(redPkgContentLayout, -(Setting.screenHeight - 方形宽度) / 2);
        ViewCompat.setScaleX(redPkgContentLayout, 0.5f);
        ViewCompat.setScaleY(redPkgContentLayout, 0.5f);
        ViewCompat.setAlpha(bgView, 0.0f);
        ViewCompat.setAlpha(redPkgContentLayout, 0.0f);
        redPkgContentLayout.setLayoutParams(paramsContentLayout);
        ViewCompat.animate(redPkgContentLayout).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).translationY(0).setInterpolator(new LinearInterpolator()).setDuration(400).start();
        ViewCompat.animate(bgView).alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(400).start();
        // Tapping the card runs CloseClickListener2, which receives the caller's listener. Tapping
        // the dimmed background runs RedPkgCloseListener, which only slides the dialog away.
        redPkgContentLayout.setOnClickListener(new CloseClickListener2(this, bgView, redPkgContentLayout, listener, viewGroup));
        bgView.setOnClickListener(new RedPkgCloseListener(this, bgView, redPkgContentLayout, viewGroup));
    }

    /**
     * Removes both views from their parents and unregisters from EventBus. Every step is checked
     * first, so a second call finds nothing left to undo.
     */
    public void destroy() {
        if (ropeView != null && ropeView.getParent() != null) {
            ((ViewGroup) ropeView.getParent()).removeView(ropeView);
            ropeView = null;
        }
        if (ropeLayout != null && ropeLayout.getParent() != null) {
            ((ViewGroup) ropeLayout.getParent()).removeView(ropeLayout);
            ropeLayout = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Guests skip the request. Any result goes to TaskListCallback along with gainAward:
     * takeNextTask passes true and the constructor passes false.
     */
    private void fetchSignState(boolean gainAward) {
        if (!Setting.isLoggedIn(activity)) {
            return;
        }
        String account = Setting.getCurrentUser().getUserName();
        MobileApi.fetchTaskList(activity, account, true, new TaskListCallback(this, gainAward));
    }

    /**
     * Each posted String is treated as a task code and dropped from the unfinished lists. Because
     * the subscription is sticky, the last posted code is delivered again as soon as the object
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void message(String msg) {
        removeTaskByCode(msg);
    }

    /**
     * Hands out bn tasks before td tasks and removes each one, so the next call gets the following
     * task. With no list, or with both lists empty, it starts a reload with gainAward true and
     * returns null.
     */
    private TaskEntity takeNextTask() {
        if (taskList != null) {
            List<TaskEntity> bn = taskList.getBnTaskNotConpleted();
            if (bn != null && bn.size() > 0) {
                return bn.remove(0);
            }
            List<TaskEntity> td = taskList.getTdTaskNotConpleted();
            if (td != null && td.size() > 0) {
                return td.remove(0);
            }
        }
        fetchSignState(true);
        return null;
    }

    /**
     * Removes only the first unfinished task whose code matches, searching the bn list before the
     * td list. Completed lists are never searched, and tasks with a null code are skipped.
     */
    private void removeTaskByCode(String code) {
        // The sticky event may arrive before the task list is loaded
        if (taskList == null) {
            return;
        }
        List<TaskEntity> bnTasks = taskList.getBnTaskNotConpleted();
        TaskEntity finishTask;
        int i;
        for (i = 0; i < bnTasks.size(); i++) {
            finishTask = bnTasks.get(i);
            if (finishTask.getTaskCode() != null
                    && finishTask.getTaskCode().equals(code)) {
                bnTasks.remove(finishTask);
                return;
            }
        }

        List<TaskEntity> tdTasks = taskList.getTdTaskNotConpleted();
        for (i = 0; i < tdTasks.size(); i++) {
            finishTask = tdTasks.get(i);
            if (finishTask.getTaskCode() != null
                    && finishTask.getTaskCode().equals(code)) {
                tdTasks.remove(finishTask);
                return;
            }
        }
    }
}
