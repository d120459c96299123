/*
 * An image view that acts as a drop target during drags. It publishes its own screen rectangle as
 * the drag layer's drop zone and deletes whatever is dropped on it. When Setting.deleteZoneEnabled
 * is on, onDragStart builds the animations, computes the bounds, shows the view and records the
 * package of a dragged shortcut. onDrop removes desktop shortcuts, folder entries and folders at
 * once, but asks for confirmation before deleting a widget. onDragEnd clears the drop zone, resets
 * the shifted margin and, when mConfirmUninstall is set and a package was recorded, opens the
 * system uninstall screen. setLauncher and setDragLayer must be called before any drag, because
 * both drag callbacks use those fields without null checks.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.MyImageView;

public class DeleteZoneView extends MyImageView implements DropTarget, DragController.DragListener {

    private AnimationSet mShowAnimationSet;
    private AnimationSet mHideAnimationSet;
    private Animation mShowTranslate;
    private Animation mHideTranslate;
    private DragLayer mDragLayer;
    private TransitionDrawable mTransition;
    private final int[] mLocation = new int[2];
    private final RectF mBounds = new RectF();
    /**
     * When true, onDragExit reposts the hover runnable after 100 ms and onDragEnd starts the
     * uninstall for mPackageName.
     */
    boolean mConfirmUninstall = false;
    private Handler mHandler = new Handler();
    /**
     * Set on entering with a shortcut and cleared on exit when uninstall is confirmed; the posted
     * runnable receives this view.
     */
    boolean mHoverPending = false;
    /**
     * Package of the last dragged shortcut, or null when it could not be resolved; a null value
     * blocks the uninstall in onDragEnd.
     */
    private String mPackageName = null;
    private Context mContext;
    /**
     * Private and set to 1 only here, so every orientation test in this class takes its first,
     * vertical branch.
     */
    private int mOrientation;
    Launcher mLauncher;
    private boolean mDragInProgress;
    /**
     * The 60 is only a default; each drag start replaces it with the launcher's delete-zone
     * offset.
     */
    private int mDragOffset = 60;
    /**
     * Tracks whether the last computed bounds included the shift offset, so the next drag can undo
     * or skip it.
     */
    private boolean mOffsetApplied = false;

    public DeleteZoneView(Context context) {

        super(context);
        mContext = context;
        mOrientation = 1;
    }


    /**
     * Posted with a 1000 ms delay on a shortcut hover and a 100 ms delay on exit; each repost
     * removes the pending copy first so timers never stack.
     */
    private Runnable mDismissRunnable = new DeleteZoneHoverRunnable(this);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


    }

    @Override
    public void onDrop(DragHost source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        ItemInfo item = (ItemInfo) dragInfo;
        // Items whose container is -1 are dropped with no change to the model or database.
        if (item.container == -1L) {
            return;
        }
        DesktopIconUtil model = Launcher.getCacheHolder();

        // For container -100, non-widget items are removed through the launcher's
        // selected-shortcut path, while widgets wait for the dialog below. For any other
        // container, a drag that came from a UserFolder takes the item out of that folder in the
        // model.
        if (item.container == -100L) {
            if (!(item instanceof LauncherAppWidgetInfo))
                this.mLauncher.deleteSelectedShortcut();
        } else if ((source instanceof UserFolder)) {
            UserFolder folder = (UserFolder) source;
            model.removeFromFolder((FolderInfo) folder.getInfo(), item);
        }

        // A folder is removed from the database, then from the model, and then its own item row is
        // deleted.
        if ((item instanceof FolderInfo)) {
            FolderInfo folderInfo = (FolderInfo) item;
            DesktopIconUtil.deleteFolderFromDb(this.mLauncher, folderInfo);
            model.removeFolder(folderInfo);
            DesktopIconUtil.deleteItemFromDb(this.mLauncher, item);
        } else if ((item instanceof LauncherAppWidgetInfo)) {
            // Widgets are not removed here. "Yes" runs DeleteWidgetListener, which does the
            // deletion, and "No" runs CancelClickListener2, which only closes the dialog.
            new CustomAlertDialog(this.mContext).setTitle(this.mContext.getString(R.string.Alarm))
                    .setMessage(this.mContext.getString(R.string.ex_deletezone_sure)).setIcon(R.drawable.icon_question).setConfirm(this.mContext.getString(R.string.yes), new DeleteWidgetListener(this, item, model)).setCancel(this.mContext.getString(R.string.no), new CancelClickListener2(this)).show();
        }
    }

    @Override
    public boolean acceptDrop(DragHost source, int x, int y, int xOffset,
                              int yOffset, Object dragInfo) {
        // Every drop is accepted; the filtering by container and type happens in onDrop.
        return true;
    }


    @Override
    public void onDragEnter(DragHost source, int x, int y, int xOffset,
                            int yOffset, Object dragInfo) {
        ItemInfo itemInfo = (ItemInfo) dragInfo;

        // Only shortcuts start the hover timer: the transition reverses over 250 ms and the
        // runnable fires after one second unless the drag exits first.
        if (dragInfo instanceof ShortcutInfo) {
            if (mTransition != null)
                mTransition.reverseTransition(250);
            mHoverPending = true;
            mHandler.removeCallbacks(mDismissRunnable);
            mHandler.postDelayed(mDismissRunnable, 1000);
        }

        // An OutOfMemoryError while loading the highlight background is swallowed, so the drag
        // goes on without the highlight.
        try {
            ((ViewGroup) this.getParent()).setBackgroundResource(R.drawable.deletezone_bg);
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public void onDragOver(DragHost source, int x, int y, int xOffset,
                           int yOffset, Object dragInfo) {

    }

    @Override
    public void onDragExit(DragHost source, int x, int y, int xOffset,
                           int yOffset, Object dragInfo) {
        // The cleanup runs only while the view has a ViewGroup parent: it clears the highlight,
        // reverses the transition and cancels the pending hover runnable.
        if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).setBackgroundResource(0);
            if (mTransition != null)
                mTransition.reverseTransition(250);

            mHandler.removeCallbacks(mDismissRunnable);
            if (mConfirmUninstall) {
                mHoverPending = false;
                mHandler.postDelayed(mDismissRunnable, 100);
            }
        }


    }

    @Override
    public void onDragStart(View dragView, DragHost source, Object dragInfo, int dragAction) 
	{
        // Returning here leaves mDragInProgress false, so the matching onDragEnd skips its cleanup
        // and only the uninstall check can run.
        if(!Setting.deleteZoneEnabled) return;

        ItemInfo itemInfo = (ItemInfo) dragInfo;

        // The offset is read before the null-item check, so it updates even for drags that are
        // then ignored.
        mDragOffset = mLauncher.getDeleteZoneOffset();

        if (itemInfo == null)
            return;
        mDragInProgress = true;
        this.prepareAnimations();
        int[] location = mLocation;
        this.getLocationOnScreen(location);

        // When the launcher reports a shift and no offset has been applied yet, the rectangle is
        // moved up by the offset. For example, a view at (0, 1200) sized 720×100 with offset 60
        // gives (0, 1140, 720, 1240), and the flag is set. A later drag that is still shifted uses
        // the plain rectangle.
        if (mLauncher.isDeleteZoneShifted()) {
            if (!mOffsetApplied) {
                if (mOrientation == 1) {
                    mBounds.set(location[0], location[1] - mDragOffset, location[0] + getRight() - getLeft(), (location[1] + getBottom()) - getTop() - mDragOffset);
                } else {
                    mBounds.set(location[0] - mDragOffset, location[1], (location[0] + getRight()) - getLeft() - mDragOffset, location[1] + getBottom() - getTop());
                }
                mOffsetApplied = true;
            } else {
                mBounds.set(location[0], location[1], location[0] + getRight() - getLeft(), location[1] + getBottom() - getTop());
            }
        } else {
            // The reverse case: when the shift is gone but the offset was applied, the rectangle
            // is moved down by the offset once and the flag is cleared.
            if (mOffsetApplied) {
                if (mOrientation == 1) {
                    mBounds.set(location[0], location[1] + mDragOffset, location[0] + getRight() - getLeft(), (location[1] + getBottom()) - getTop() + mDragOffset);
                } else {
                    mBounds.set(location[0] + mDragOffset, location[1], (location[0] + getRight()) - getLeft() + mDragOffset, location[1] + getBottom() - getTop());
                }

                mOffsetApplied = false;
            } else {
                mBounds.set(location[0], location[1], location[0] + getRight() - getLeft(), location[1] + getBottom() - getTop());
            }
        }


        // The drag layer keeps this rectangle until onDragEnd passes null.
        mDragLayer.setDropZone(mBounds);

        if (mTransition != null)
            mTransition.resetTransition();

        if (Setting.deleteZoneEnabled)
            setVisibility(VISIBLE);
        // The package comes from the icon resource when there is one; otherwise it comes from the
        // activity that the shortcut's intent resolves to. Any exception, such as no matching
        // activity, leaves it null.
        if ((itemInfo instanceof ShortcutInfo)) {
            try {
                ShortcutInfo shortcut = (ShortcutInfo) itemInfo;
                if (shortcut.iconResource != null) {
                    this.mPackageName = shortcut.iconResource.packageName;
                } else {
                    ResolveInfo resolveInfo = this.mContext.getPackageManager().resolveActivity(shortcut.intent, 0);
                    this.mPackageName = resolveInfo.activityInfo.packageName;
                }
            } catch (Exception e) {
                this.mPackageName = null;
            }
        }

    }

    @Override
    public void onDragEnd() {

        // The cleanup runs only for a drag that onDragStart actually took up.
        if (this.mDragInProgress) {
            this.mDragInProgress = false;
            mDragLayer.setDropZone((RectF) null);

            // The shifted margin is zeroed on the side that matches the orientation: bottom for 1,
            // right otherwise.
            if (mLauncher.isDeleteZoneShifted()) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                if (mOrientation == 1) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.rightMargin = 0;
                }
                setLayoutParams(layoutParams);
            }

            // Any exception from the launcher's drag-finished callback is swallowed, so the
            // uninstall check below still runs.
            try {
                if (Launcher.fromContext(mContext) != null)
                    Launcher.fromContext(mContext).onDragFinished();
            } catch (Exception e) {
            }
        }

        // The check sits outside the in-progress block, so it runs on every drag end.
        if (this.mConfirmUninstall && mPackageName != null) {
            // ACTION_DELETE with a package: URI asks the system to show its uninstall prompt for
            // that package.
            Intent uninstallIntent = new Intent("android.intent.action.DELETE", Uri.parse("package:" + mPackageName));
            this.mContext.startActivity(uninstallIntent);
        }
    }

    /**
     * Animations are built lazily once and reused, so the orientation at first use fixes their
     * direction.
     */
    private void prepareAnimations() {
        // Show set: fades from 0 to 1 while sliding in from one view height below (or one width to
        // the right) over 200 ms.
        if (this.mShowAnimationSet == null) {
            this.mShowAnimationSet = new NoBoundsAnimationSet();
            AnimationSet showSet = this.mShowAnimationSet;
            showSet.setInterpolator(new AccelerateInterpolator());

            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            showSet.addAnimation(fadeIn);
            if (this.mOrientation == 1) {
                TranslateAnimation slideFromBelow = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                showSet.addAnimation(slideFromBelow);
            } else {
                TranslateAnimation slideFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
                showSet.addAnimation(slideFromRight);
            }

            showSet.setDuration(200L);
        }

        if (this.mShowTranslate == null) {
            if (this.mOrientation == 1) {
                this.mShowTranslate = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            } else {
                this.mShowTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
            }

            this.mShowTranslate.setDuration(200L);
        }

        // Hide set: the mirror of the show set, fading out while sliding one view size down or
        // right over 200 ms.
        if (this.mHideAnimationSet == null) {
            this.mHideAnimationSet = new NoBoundsAnimationSet();
            AnimationSet hideSet = this.mHideAnimationSet;
            hideSet.setInterpolator(new AccelerateInterpolator());

            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            hideSet.addAnimation(fadeOut);
            if (this.mOrientation == 1) {
                NoBoundsTranslateAnimation slideToBelow = new NoBoundsTranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
                hideSet.addAnimation(slideToBelow);
            } else {
                NoBoundsTranslateAnimation slideToRight = new NoBoundsTranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
                hideSet.addAnimation(slideToRight);
            }

            hideSet.setDuration(200L);
        }

        if (this.mHideTranslate == null) {
            if (this.mOrientation == 1) {
                this.mHideTranslate = new NoBoundsTranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            } else {
                this.mHideTranslate = new NoBoundsTranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
            }

            // Fill-after keeps the view at its translated, off-screen position once the hide slide
            // ends, instead of snapping back.
            this.mHideTranslate.setFillAfter(true);
            this.mHideTranslate.setDuration(200L);
        }
    }

    void setLauncher(Launcher launcher) {
        this.mLauncher = launcher;
    }

    void setDragLayer(DragLayer dragLayer) {
        this.mDragLayer = dragLayer;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    /**
     * An animation set that tells the framework it alters only the transformation matrix and never
     * the view's bounds. The false argument means the child animations do not share one
     * interpolator.
     */
    private static class NoBoundsAnimationSet extends AnimationSet {
        NoBoundsAnimationSet() {
            super(false);
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }

        @Override
        public boolean willChangeTransformationMatrix() {
            return true;
        }
    }

    /**
     * The same bounds-free reporting as the set above, applied to a single translation.
     */
    private static class NoBoundsTranslateAnimation extends TranslateAnimation {
        public NoBoundsTranslateAnimation(int fromXType, float fromXValue, int toXType,
                                          float toXValue, int fromYType, float fromYValue,
                                          int toYType, float toYValue) {
            super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue,
                    toYType, toYValue);
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }

        @Override
        public boolean willChangeTransformationMatrix() {
            return true;
        }
    }
}
