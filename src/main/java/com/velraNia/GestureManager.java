/*
 * Keeps drawn gestures in an Android GestureLibrary file and a separate serialized list of
 * GestureInfo records that tie each gesture name to an app; the two stores are linked only by that
 * name. Adding runs from showAddGesture through GestureAddListener to saveGesture, which updates
 * both stores, and then to saveGestureListAsync and SaveGesturesTask. Recognition runs from the
 * overlay set up by setupOverlay through GestureRecognizeListener to launchGestureAction. The
 * library and the list are loaded together in the constructor and written back by release.
 */
package com.velraNia;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.LauncherItem;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手势管理类，用于 添加 改名 或者删除 手势
 */
public class GestureManager
{
    /**
     * In-memory library; additions and removals reach the file only when save is called.
     */
    GestureLibrary library;
    /**
     * Result of the last library.load(); GestureRecognizeListener retries the load while this is
     * false.
     */
    boolean loaded = false;
    List<GestureListWnd.GestureInfo> gestureInfos;//所有手势

    public GestureManager(Context context)
    {
        // Creates the file under dataPath when it is absent, only printing a failure.
        File f = new File(Setting.dataPath + "gestures");
        if (!f.exists())
            try
            {
                f.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        library = GestureLibraries.fromFile(Setting.basePath + "gestures");
        // Loads the library and the app list right away, so a new manager is ready for
        // recognition.
        loadGestures(context);
    }

    public GestureLibrary getLibrary()
    {
        return library;
    }

    public List<GestureListWnd.GestureInfo> getGestureList()
    {
        // Created lazily, so callers always get a list, never null.
        if (gestureInfos == null)
            gestureInfos = new ArrayList<GestureListWnd.GestureInfo>();

        return gestureInfos;
    }

    public List<GestureListWnd.GestureInfo> getGestureInfos()
    {
        return getGestureList();
    }

    public List<GestureListWnd.GestureInfo> getGestures()
    {
        return getGestureList();
    }

    public void addGesture(Context context, SystemInfo.PInfo pInfo, ResultCallback2 listener)
    {
        showAddGesture(context, pInfo, listener);
    }

    public void updateGesture(String gestureName, SystemInfo.PInfo pInfo)
    {
        bindGestureApp(gestureName, pInfo);
    }

    // Called when the gesture window closes: the library and the gesture list are written back.
    public void release(Context context)
    {
        library.save();
        saveGestureListAsync(context);
    }

    /**
     * 从文件加载手势列表
     */
    public void loadGestures(Context context)
    {
        // The list is reloaded only when it is empty or null, so entries already in memory are not
        // overwritten; loadGestureList may return null, which getGestureList later replaces.
        loaded = library.load();
        if (gestureInfos == null || gestureInfos.size() == 0)
        {
            gestureInfos = loadGestureList(context);
        }
    }

    /**
     * 初始化手势浮层
     */
    public void setupOverlay(Context context, GestureOverlayView gesturesView)
    {
        if (gesturesView == null)
            return;
        AbsoluteLayout.LayoutParams gestureViewParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                0, 0);
        gesturesView.setLayoutParams(gestureViewParams);
        // Several strokes can form one gesture; the stroke is hidden, and interception is off so
        // touches still reach the views under the overlay.
        gesturesView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        gesturesView.setEventsInterceptionEnabled(false);
        gesturesView.setGestureVisible(false);
        gesturesView.addOnGesturePerformedListener(new GestureRecognizeListener(this, context));
    }

    /**
     * 搜索已经保存的手势，并启动关联程序
     *
     * @param name      手势名称
     * @param gestures  手势列表
     */
    static void launchGestureAction(String name, Context context, List<GestureListWnd.GestureInfo> gestures)
    {
        if (gestures != null && gestures.size() > 0)
        {
            // Checks each entry, so every entry with a matching name is launched.
            for (GestureListWnd.GestureInfo g : gestures)
            {
                if (g.name.equals(name))
                {
                    // "custom" entries go to the launcher's custom action with the package name;
                    // every other type is launched as an app by package name.
                    if (g.pInfo.type.equals("custom"))
                    {
                        Launcher.getLauncher(context).launchCustom((View) null,
                                (LauncherItem) null, g.pInfo.pname);
                    }
                    else
                        JsonParser.launchApp(context, g.pInfo.pname);
                }
            }
        }
    }

    /**
     * 添加手势
     *
     * @param pInfo 添加手势关联的程序信息
     */
    public void showAddGesture(final Context context, final SystemInfo.PInfo pInfo)
    {
        showAddGesture(context, pInfo, null);
    }

    public void showAddGesture(final Context context, final SystemInfo.PInfo pInfo, final ResultCallback2 listener)
    {
        final CustomAlertDialog dialog = new CustomAlertDialog(context)
                .setIconResource(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.AddGestureTips))
                .setShowConfirm(false);
        final GestureOverlayView gesturesView = new GestureOverlayView(context);
        AbsoluteLayout.LayoutParams gestureViewParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                0, 0);
        gesturesView.setLayoutParams(gestureViewParams);
        gesturesView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        // Strokes are drawn visibly, 4 wide, so the user sees what was drawn.
        gesturesView.setGestureColor(Color.RED);
        gesturesView.setEventsInterceptionEnabled(false);//怀疑导致手势绘制的痕迹不见了
        gesturesView.setGestureStrokeWidth(4);
        gesturesView.setGestureVisible(true);
        gesturesView.setBackgroundColor(0xff999999);
        // The dialog stays open on confirm; saveGesture dismisses it once the gesture is stored.
        gesturesView.addOnGesturePerformedListener(new GestureAddListener(this, context, pInfo, dialog, listener));
        dialog.setView(gesturesView);
        dialog.setHeight(Setting.screenHeight / 2);
        dialog.setDismissOnConfirm(false);
        dialog.show();
    }

    /**
     * 关联手势及应用程序
     *
     * @param gestureName 手势名称
     * @param pInfo       应用程序信息
     */
    public void bindGestureApp(String gestureName, SystemInfo.PInfo pInfo)
    {
        if (gestureInfos != null)
        {
            // Only the first entry with that name is rebound; an unknown name changes nothing.
            for (int j = 0; j < gestureInfos.size(); j++)
            {
                final GestureListWnd.GestureInfo gestureInfo = gestureInfos.get(j);
                if (gestureInfo.name.equals(gestureName))
                {
                    gestureInfo.pInfo = pInfo;
                    return;
                }
            }
        }
    }

    //移除手势
    public void removeGesture(String gestureName)
    {
        // Removes from the in-memory library only; the file changes at the next library.save(),
        // such as the one in saveGesture.
        library.removeEntry(gestureName);
        if (gestureInfos != null)
        {
            // Only the first matching list entry is removed.
            for (int j = 0; j < gestureInfos.size(); j++)
            {
                final GestureListWnd.GestureInfo gestureInfo = gestureInfos.get(j);
                if (gestureInfo.name.equals(gestureName))
                {
                    gestureInfos.remove(j);
                    return;
                }
            }
        }
    }

    /**
     * 保存手势 并更新手势编辑窗口
     */
    final void saveGesture(Gesture gesture, SystemInfo.PInfo pInfo, CustomAlertDialog dlg, Bitmap tmpBitmap)
    {
        //generate the name for the gesture from the app and the current time
        String gestureName = pInfo.pname + pInfo.cname + System.currentTimeMillis();

        // The name built above is the package plus the class plus the current millisecond time,
        // for example "p" and "c" at 123 give "pc123", so repeated adds for one app get distinct
        // names.
        library.addGesture(gestureName, gesture);
        //save the new library to the file
        boolean success = library.save();
        ToastUtils.showShortRes(success ? R.string.AddGestureSuccess : R.string.AddGestureFail);

        // On failure no list entry is added and the dialog stays open, so the user can draw again.
        if (success)
        {
            GestureListWnd.GestureInfo g = new GestureListWnd.GestureInfo();
            g.pInfo = pInfo;
            g.name = gestureName;
            g.bitmap = tmpBitmap;
            if (gestureInfos == null)
                gestureInfos = new ArrayList<GestureListWnd.GestureInfo>();
            gestureInfos.add(g);

            dlg.dismiss();
        }
    }

    /**
     * 异步保存手势列表到文件
     */
    public void saveGestureListAsync(Context context)
    {
        // The task reads gestureInfos when it runs, so changes made before then are included.
        BackgroundExecutor.getInstance().execute(new SaveGesturesTask(this, context));
    }

    /**
     * 保存手势列表到文件
     *
     * @param gestureInfos 手势列表数组
     */
    public static void saveGestureList(Context context, List<GestureListWnd.GestureInfo> gestureInfos)
    {
        // A single entry still holding a bitmap makes the whole save a no-op, leaving the previous
        // file unchanged.
        if (gestureInfos != null)
        {
            for (GestureListWnd.GestureInfo g : gestureInfos)
            {
                if (g.bitmap != null)
                    return;//bitmap不能被序列化，保存之前需置空
            }
        }

        String filePath = Setting.dataPath + "/gesturelist_file";
        File f = new File(filePath);
        try
        {
            if (f.exists())
            {
                // The file is deleted and recreated, so the whole list is rewritten each time; a
                // null list is written as a null object.
                f.delete();
            }

            if (!f.exists())
            {
                f.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(f);
            ObjectOutputStream out = new ObjectOutputStream(outputStream);

            out.writeObject(gestureInfos);

            out.close();
            outputStream.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (StreamCorruptedException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            // Every failure is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 从文件加载手势列表
     *
     * @return 加载的列表
     */
    public static List<GestureListWnd.GestureInfo> loadGestureList(Context context)
    {
        String filePath = Setting.dataPath + "/gesturelist_file";
        File f = new File(filePath);

        // Returns null when no list was ever saved.
        if (!f.exists())
        {
            return null;
        }

        ArrayList<GestureListWnd.GestureInfo> gestureInfos = null;
        try
        {
            // create a FileInputStream/ObjectInputStream to read into.
            FileInputStream fis = new FileInputStream(f);
            ObjectInputStream sino = new ObjectInputStream(fis);
            // Unchecked cast of the whole serialized list; any read or cast failure is printed and
            // null is returned.
            gestureInfos = (ArrayList<GestureListWnd.GestureInfo>) sino.readObject();

            sino.close();
            fis.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return gestureInfos;
    }
}
