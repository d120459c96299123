/*
 * Searches storage for files whose names contain a keyword and shows the hits in a white panel: a
 * one-line title above a single-column grid. startSearch resets the shared search state, shows a
 * cancellable spinner and queues the work on BackgroundExecutor. searchDirectory recurses through
 * visible folders, posts status through messageHandler, collects matching paths in results and
 * stops at 50 matches or when cancelled is set. Tapping a row opens the file. showMenu offers
 * copy, move, delete and rename, which run through dialogs or full-size SelectDir overlays that
 * layout changes resize.
 */
package com.velraNia.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class FileSearchView extends BaseTileView {
    /**
     * Search term from the last startSearch; searchDirectory tests lower-cased file names against
     * it as given.
     */
    private String keyword = "";
    /**
     * Matches found in the current search, reset by startSearch; reaching 50 ends the walk.
     */
    int matchCount = 0;
    /**
     * searchDirectory sets statusText just before each message to this handler: what 0 follows a
     * per-file progress line, and what 1 follows a match-count line.
     */
    private Handler messageHandler = new SearchStatusHandler(this);
    /**
     * Created anew by each startSearch around its progress dialog; searchDirectory sends it
     * message 0 when the 50-match limit is hit.
     */
    Handler progressHandler;
    String statusText = "";
    /**
     * Matching paths in the order found; startSearch clears this list rather than replacing it.
     */
    List<String> results = new ArrayList<>();
    /**
     * Bounds of the current layout params; applyLayoutParams refreshes them, and they size the
     * SelectDir overlays.
     */
    private ViewBounds bounds;
    /**
     * Set only in the constructor; applyLayoutParams does not update it, and FileListAdapter rows
     * take their text width from it.
     */
    private AbsoluteLayout.LayoutParams layoutParams;
    Context context;
    TextView titleView;
    GridView resultGrid;

    boolean unused = false;
    /**
     * Cleared by startSearch and checked by searchDirectory before each child; once it is true,
     * the walk unwinds.
     */
    boolean cancelled = false;
    /**
     * Makes startSearch return early while a search runs. It is set there and cleared when
     * searchDirectory hits the limit, is cancelled or cannot list a directory.
     */
    boolean searching = false;

    /**
     * The title sits at the top and the grid fills the rest, spacing pixels below it. For example,
     * height 600, title bottom 30 and spacing 8 give a grid 562 high at y 38.
     */
    public FileSearchView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);

        this.context = context;
        setLayoutParams(params);

        layoutParams = params;
        bounds = Setting.getBounds(params);

        setBackgroundColor(Color.WHITE);
        titleView = Setting.addTextView(context, this, context.getString(R.string.InputKeywordTips), 0, 0,
                params.width, Setting.textLineHeight);

        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        titleView.setTextSize(Setting.scaleTextSize(11));
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        ViewBounds titleBounds = Setting.getViewBounds(titleView);
        resultGrid = new GridView(context);
        resultGrid.setNumColumns(1);
        // A tap opens the path; long click and touch go to their own listeners, with this view as
        // owner.
        resultGrid.setOnItemClickListener(new FileItemClickListener(this, context));
        resultGrid.setOnItemLongClickListener(new FileItemLongClickListener(this));
        resultGrid.setOnTouchListener(new FileGridTouchListener(this, context));
        addView(resultGrid, new AbsoluteLayout.LayoutParams(bounds.width, bounds.height - (titleBounds.bottom + Setting.spacing),
                0, titleBounds.bottom + Setting.spacing));
    }

    /**
     * Re-runs the constructor's geometry for new params, then stretches any child whose tag starts
     * with SelectDir to the new full size. The title is laid out first because the grid's top
     * offset is read from the title's bounds.
     */
    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        bounds = Setting.getBounds(params);

        titleView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, Setting.textLineHeight));

        ViewBounds titleBounds = Setting.getViewBounds(titleView);
        resultGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(bounds.width,
                bounds.height - (titleBounds.bottom + Setting.spacing), 0, titleBounds.bottom + Setting.spacing));

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getTag() == null || !child.getTag().toString().startsWith("SelectDir")) {
                continue;
            }
            ((SelectDir) child).applyLayoutParams(new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
        }
    }

    /**
     * State is reset and progressHandler is created before the task is queued, because
     * searchDirectory may send to progressHandler as soon as the walk runs.
     */
    public void startSearch(String searchTerm, String rootDir, String excludeDir) {
        if (searching){
            return;
        }

        keyword = searchTerm;
        searching = true;
        matchCount = 0;
        results.clear();
        cancelled = false;

        ProgressDialog searchProgress = new ProgressDialog(context);
        searchProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        searchProgress.setMessage(context.getString(R.string.FindFilesProcess));
        searchProgress.setCancelable(true);
        searchProgress.setIndeterminate(true);
        // Cancelling the dialog goes through CancelFlagListener; searchDirectory polls the
        // cancelled flag rather than being interrupted.
        searchProgress.setOnCancelListener(new CancelFlagListener(this));

        searchProgress.show();
        progressHandler = new FindResultHandler(this, searchProgress, searchTerm);

        // FindFilesTask receives this view and rootDir and runs on BackgroundExecutor, off the
        // calling thread.
        BackgroundExecutor.getInstance().execute(new FindFilesTask(this, rootDir));
    }

    /**
     * Adapter over a list of path strings; each row is a square icon, listItemHeight on a side,
     * followed by the path text.
     */
    class FileListAdapter extends SafeUnregisterAdapter {
        private List<String> paths;

        FileListAdapter(Context context, List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return this.paths.size();
        }

        @Override
        public Object getItem(int position) {
            return this.paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;

            // A recycled row keeps its ViewHolder in its tag, so the child views are built only
            // when view is null.
            if (view == null) {
                LinearLayout layout = new LinearLayout(FileSearchView.this.context);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                viewHolder = new ViewHolder();
                viewHolder.icon = new MyImageView(FileSearchView.this.context);
                viewHolder.icon.setLayoutParams(new AbsListView.LayoutParams(Setting.listItemHeight, Setting.listItemHeight));
                viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.icon.setPadding(Setting.iconPadding, Setting.iconPadding, Setting.iconPadding, Setting.iconPadding);

                viewHolder.nameView = new StyledTextView(FileSearchView.this.context);
                viewHolder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                viewHolder.nameView.setTextColor(Color.BLACK);
                viewHolder.nameView.setTextSize(Setting.scaleTextSize(14));
                viewHolder.nameView.setSingleLine();
                // Ellipsizing at the start keeps the end of a long path, the file name, visible.
                viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.START);
                // Text width is the construction-time width minus listTextOffset, leaving room
                // beside the icon.
                viewHolder.nameView.setLayoutParams(new AbsListView.LayoutParams(layoutParams.width -
                        Setting.listTextOffset, Setting.listItemHeight));

                layout.addView(viewHolder.icon);
                layout.addView(viewHolder.nameView);
                view = layout;
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            try {
                String path = this.paths.get(position);
                // Icon comes from Setting.getFileIcon for the path's File; the full path is used
                // as the row text.
                viewHolder.icon.setImageBitmap(Setting.getFileIcon(FileSearchView.this.context, new File(path)));
                viewHolder.nameView.setText(path);
            } catch (Exception ignored) {

            }

            return view;
        }

        private class ViewHolder {
            MyImageView icon;
            TextView nameView;

            private ViewHolder() {
            }
        }
    }

    /**
     * Depth-first walk: each visible subfolder is searched before later siblings, hidden files and
     * folders are skipped, and each visible file is reported as it is examined.
     */
    void searchDirectory(File directory) {
        // listFiles returns null when the directory cannot be listed; searching is then cleared
        // and nothing is walked.
        File[] files = directory.listFiles();

        if (files == null) {
            searching = false;
        } else {
            for (File child : files) {
                // Checked before each child. The level that sees the flag posts the final count
                // and returns, and each enclosing level sees the same flag at its next child and
                // returns the same way.
                if (cancelled) {
                    statusText = String.format(context.getString(R.string.FindFilesRes), matchCount, keyword);
                    messageHandler.sendEmptyMessage(1);
                    searching = false;
                    return;
                }

                if (child.isDirectory() && !child.isHidden()) {
                    searchDirectory(child);
                    if (matchCount >= 50) {
                        return;
                    }
                } else {
                    try {
                        if (!child.isHidden()) {
                            statusText = context.getString(R.string.FindFileProcessTips) + child.getPath();
                            messageHandler.sendEmptyMessage(0);

                            // Lower-cased with the default locale; for example, keyword rep
                            // matches Report.PDF because the name becomes report.pdf.
                            String lowerName = child.getName().toLowerCase(Locale.getDefault());
                            if (lowerName.contains(keyword)) {
                                ++matchCount;
                                statusText = String.format(context.getString(R.string.FindFilesRes),
                                        matchCount, keyword);
                                results.add(child.getPath());
                                messageHandler.sendEmptyMessage(1);

                                // The search stops at 50 matches; callers' loops also return
                                // once the limit is reached.
                                if (matchCount >= 50) {
                                    // Message 0 to progressHandler marks the limit being reached;
                                    // searching is cleared so a new search can start.
                                    progressHandler.sendEmptyMessage(0);
                                    searching = false;
                                    return;
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    /**
     * Builds a four-entry popup for one path and adds it to the launcher's root layout; when no
     * Launcher is found from the context, the panel is built but never added. Each entry joins a
     * localized label to an action key after a colon.
     */
    void showMenu(String path) {
        try {
            Object[] menuItems = {context.getString(R.string.MenuCopyToFolder) + ":CopyToFolder",
                    context.getString(R.string.MenuMoveToFolder) + "-:MoveToFolder",
                    context.getString(R.string.MenuDeleteFile) + ":DeleteFile",
                    context.getString(R.string.MenuRenameFile) + ":RenameFile"};

            PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
            menuPanel.setTag("MenuPanel_1");

            // The path travels with the handler given to the panel.
            menuPanel.setListener(new FileOperateEventHandler(this, Objects.requireNonNull(new EventPool()), path));

            if (Launcher.fromContext(context) != null) {
                Launcher.fromContext(context).rootLayout.addView(menuPanel);
            }

        } catch (Exception ignored) {}
    }

    /**
     * Rename prompt prefilled with the current name; folder or file wording is picked from
     * isDirectory. RenameClickListener gets the parent directory, the edit field, the type label
     * and the File.
     */
    void showRenameDialog(final String currentPath) {
        String directory = FileUtils2.getDirectory(currentPath);
        String fileName = FileUtils2.getFileName(currentPath);
        final File file = new File(currentPath);

        String objectType = file.isDirectory() ? context.getString(R.string.Foler)
                : context.getString(R.string.File);

        EditText inputEditText = new EditText(context);
        inputEditText.setText(fileName);

        CustomAlertDialog alertDialog = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_notify)    // Set dialog icon
                .setTitle(context.getString(R.string.InputTips))  // Set dialog title
                .setMessage(String.format(context.getString(R.string.RenameFileTips), objectType)) // Set message
                .setPositiveButton(context.getString(R.string.confirm),
                        new RenameClickListener(this, directory, inputEditText, objectType, file))
                .setNegativeButton(context.getString(R.string.cancel),
                        new RenameCancelClickListener(this));  // Set cancel button

        alertDialog.setView(inputEditText);  // Set custom EditText in dialog
        // Not cancelable, so only the two buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Opens a full-panel SelectDir overlay in directory mode rooted at Setting.storageRoot;
     * MoveFileEventHandler receives the selection along with the file and its type label.
     */
    void showMoveDialog(String filePath) {
        File file = new File(filePath);
        String fileType = file.isDirectory() ? context.getString(R.string.Foler)
                : context.getString(R.string.File);

        SelectDir selectDir = new SelectDir(context, "MoveDir",
                context.getString(R.string.SelectMoveFoler), Setting.storageRoot,
                SelectDir.SelectMode.Dir, new AbsoluteLayout.LayoutParams(bounds.width,
                bounds.height, 0, 0));

        selectDir.bringToFront();  // Bring directory selection view to the front
        // The tag lets applyLayoutParams resize this overlay and removeSelectDirs remove it.
        selectDir.setTag("SelectDir");  // Set tag for identification
        selectDir.setOnSelectListener(new MoveFileEventHandler(this, Objects.requireNonNull(new EventPool()),
                fileType, file));  // Set event handler for move operation
        addView(selectDir);  // Add view to layout
    }

    /**
     * Scans children by index and removes those whose tag starts with SelectDir.
     */
    final void removeSelectDirs() {
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i).getTag() != null &&
                    getChildAt(i).getTag().toString().startsWith("SelectDir")) {
                removeViewAt(i);  // Remove directory selection view
            }
        }
    }

    /**
     * Copy counterpart of showMoveDialog, differing only in the CopyDir name, the prompt text and
     * CopyFileEventHandler.
     */
    void showCopyDialog(String path) {
        File file = new File(path);
        String fileType = file.isDirectory() ? context.getString(R.string.Foler)
                : context.getString(R.string.File);

        SelectDir selectDir = new SelectDir(context, "CopyDir",
                context.getString(R.string.SelectCopyFoler), Setting.storageRoot,
                SelectDir.SelectMode.Dir, new AbsoluteLayout.LayoutParams(bounds.width,
                bounds.height, 0, 0));

        selectDir.bringToFront();  // Bring the directory selection view to the front
        selectDir.setTag("SelectDir");  // Set tag for identification
        selectDir.setOnSelectListener(new CopyFileEventHandler(this, Objects.requireNonNull(new EventPool()),
                fileType, file));  // Set event handler for copy operation
        addView(selectDir);  // Add the view to the layout
    }

    /**
     * Asks before deleting; the message names the type and the full path, and DeleteFileListener
     * acts on Yes.
     */
    final void confirmDelete(String path) {
        File file = new File(path);
        String fileType = file.isDirectory() ? context.getString(R.string.Foler)
                : context.getString(R.string.File);

        CustomAlertDialog alertDialog = new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Tips))  // Set dialog title
                .setMessage(String.format(context.getString(R.string.ConfirmDeleteFile), fileType, path))  // Set message
                .setIcon(R.drawable.icon_question)  // Set dialog icon
                .setPositiveButton(context.getString(R.string.yes), new DeleteFileListener(this, file, fileType))  // Set Yes button
                .setNegativeButton(context.getString(R.string.no), new DeleteCancelClickListener(this));  // Set No button

        alertDialog.show();  // Show the dialog
    }
}
