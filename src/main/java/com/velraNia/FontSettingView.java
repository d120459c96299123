/*
 * Tile view for choosing chat text color and size, saved through Setting under "text_color" and
 * "text_size". The constructor inflates the layout, wires the size label to a drop-down popup and
 * the color preview to a grid dialog, and loads the stored values, which default to "#000000" and
 * "20". A picked size is saved at once; a tapped color is only held in selectedColor until the
 * dialog's confirm button saves it. Each save sends the same "com.font.color.change" broadcast.
 * The package-private fields are read and written by the separate listener classes.
 */
package com.velraNia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.ixrinix.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class FontSettingView extends BaseTileView implements SpinnerPopupWindow.OnSpinnerItemSelectListener {
    /**
     * Shared with the listener and adapter classes, which use it for settings, resources and
     * broadcasts.
     */
    Context context;
    private View layoutView;
    private MyImageView colorPreview;
    private TextView fontSizeText;
    private ChatPanel parentPage;
    /**
     * Both are read from settings once, in the constructor; currentColor is the highlight fallback
     * when no grid choice is pending.
     */
    private String currentColor, currentSize;
    private SpinnerPopupWindow sizePopup;
    private GridView colorGrid;
    /**
     * Backs both the grid adapter and the item click listener, so a grid position is an index into
     * this list.
     */
    ArrayList<String> colorList = new ArrayList<String>();
    private List<String> sizeList = new ArrayList<String>();
    private CustomAlertDialog colorDialog;
    /**
     * A new adapter replaces this one each time the dialog opens; the item listener calls
     * notifyDataSetChanged on it.
     */
    ColorGridAdapter colorAdapter;
    /**
     * Pending grid choice; null or empty means none, and the adapter then highlights currentColor.
     * Neither confirm nor cancel resets it, so it carries over into the next opening.
     */
    String selectedColor;

    public FontSettingView(ChatPanel parentPage, Context context, String text,
                           AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.parentPage = parentPage;
        this.setLayoutParams(layoutParams);

        if (layoutView == null) {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; it is added to this view further down.
            layoutView = li.inflate(R.layout.qq_color_font, null);
        }
        if (colorPreview == null) {
            colorPreview = (MyImageView) layoutView
                    .findViewById(R.id.qq_text_color);
        }
        if (fontSizeText == null) {
            fontSizeText = (TextView) layoutView.findViewById(R.id.qq_font_size);
        }
        sizePopup = new SpinnerPopupWindow(context);
        fontSizeText.setOnClickListener(new FontSizeClickListener(this));
        super.addView(layoutView);
        colorPreview.setOnClickListener(new ColorPickerClickListener(this));
        // The defaults apply only when nothing has been stored yet.
        currentColor = Setting.getConfig(context, "text_color", "#000000");
        currentSize = Setting.getConfig(context, "text_size", "20");
        // The label shows the stored size even when sizeList lacks it; for example, the default
        // "20" is not in the list.
        fontSizeText.setText(currentSize);

        // The lists must be filled before setItems so the popup receives the ten sizes.
        initColorAndSizeData();
        sizePopup.setItems(sizeList, 0);
        sizePopup.setOnSpinnerItemSelectListener(this);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        // Keeps the base class's bounds field in step with the new layout params.
        this.setLayoutParams(layoutParams);
        bounds = Setting.toViewBounds(layoutParams);
    }

    final void showSizePopup() {
        // The popup width follows the label's measured width, which is 0 until the label has been
        // laid out.
        sizePopup.setWidth(fontSizeText.getWidth());
        sizePopup.showAsDropDown(fontSizeText);
    }

    /**
     * The dialog and grid are created once and reused. Listeners and a fresh adapter are set on
     * every call, so each opening redraws from colorList and the current selection.
     */
    final void showColorDialog() {
        if (colorDialog == null) {
            colorDialog = new CustomAlertDialog(context);
        }
        if (colorGrid == null) {
            colorGrid = new GridView(context);
        }
        // Eight columns over twenty colors give two full rows and a third row of four.
        colorGrid.setNumColumns(8);
        colorGrid.setHorizontalSpacing(10);
        colorGrid.setVerticalSpacing(10);
        colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
        colorAdapter = new ColorGridAdapter();
        colorGrid.setAdapter(colorAdapter);
        colorDialog.setTitle(context.getString(R.string.qq_color_name));
        colorDialog.setCustomView(colorGrid);
        // One third of the screen height; for example, 640 on a 1920-pixel screen.
        colorDialog.setHeight(Setting.screenHeight / 3);
        colorDialog.setConfirm(context.getString(R.string.confirm), new ColorConfirmListener(this));
        colorDialog.setCancel(context.getString(R.string.cancel), new ColorCancelListener(this));
        colorDialog.show();
    }

    /**
     * Runs once, from the constructor; each further call would append the same entries again.
     */
    private void initColorAndSizeData() {
        sizeList.add("10");
        sizeList.add("12");
        sizeList.add("14");
        sizeList.add("16");
        sizeList.add("18");
        sizeList.add("22");
        sizeList.add("24");
        sizeList.add("26");
        sizeList.add("28");
        sizeList.add("30");
        // Each entry must be a string that Color.parseColor accepts, because getView parses it for
        // every cell.
        colorList.add("#FF0000");
        colorList.add("#FFC125");
        colorList.add("#FFF68F");
        colorList.add("#F5DEB3");
        colorList.add("#EEEED1");
        colorList.add("#EEDC82");
        colorList.add("#EED2EE");
        colorList.add("#D15FEE");
        colorList.add("#FFF65F");
        colorList.add("#BF3EFF");
        colorList.add("#919191");
        colorList.add("#8EE5EE");
        colorList.add("#8B8B7A");
        colorList.add("#000000");
        colorList.add("#7CFC00");
        colorList.add("#36648B");
        colorList.add("#8B327A");
        colorList.add("#000760");
        colorList.add("#7C6500");
        colorList.add("#36678B");
    }

    /**
     * An inner class, so it reads colorList, selectedColor and currentColor of the enclosing view
     * directly.
     */
    public class ColorGridAdapter extends BaseListAdapter {

        @Override
        public int getCount() {
            return colorList.size();
        }

        @Override
        public Object getItem(int position) {
            return colorList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ColorViewHolder vh;
            // A recycled cell keeps its holder in its tag, so findViewById runs only when a cell
            // is first inflated.
            if (view == null) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = li.inflate(R.layout.color_grid_item, null);
                vh = new ColorViewHolder();
                vh.colorText = (TextView) view.findViewById(R.id.detail_color);
                vh.colorBackground = (RelativeLayout) view.findViewById(R.id.color_item_relatvie);
                view.setTag(vh);
            } else {
                vh = (ColorViewHolder) view.getTag();
            }
            // The pending choice wins over the saved color. Cells that don't match have their
            // background cleared, so a recycled cell loses any old highlight. The match is exact
            // and case-sensitive: a saved "#000000" highlights position 13.
            if (TextUtils.isEmpty(selectedColor)) {
                if (currentColor.equals(colorList.get(position))) {
                    vh.colorBackground.setBackgroundResource(R.drawable.color_bg);
                } else {
                    vh.colorBackground.setBackgroundDrawable(null);
                }
            } else {
                if (selectedColor.equals(colorList.get(position))) {
                    vh.colorBackground.setBackgroundResource(R.drawable.color_bg);
                } else {
                    vh.colorBackground.setBackgroundDrawable(null);
                }
            }
            // The label is drawn in the same color as its own background.
            vh.colorText.setText(colorList.get(position));
            vh.colorText.setBackgroundColor(Color.parseColor(colorList.get(position)));
            vh.colorText.setTextColor(Color.parseColor(colorList.get(position)));
            return view;
        }
    }

    static class ColorViewHolder {
        private RelativeLayout colorBackground;
        public TextView  colorText;
    }

    /**
     * Popup callback; position indexes sizeList.
     */
    @Override
    public void onItemSelected(int position) {
        applyFontSize(position);
    }

    private void applyFontSize(int pos) {
        // An out-of-range position, such as -1, causes no save and no broadcast.
        if (pos >= 0 && pos < sizeList.size()) {
            String size = sizeList.get(pos);
            fontSizeText.setText(size);
            Setting.setConfig(context, "text_size", sizeList.get(pos));
            Intent intent = new Intent();
            intent.setAction("com.font.color.change");
            context.sendBroadcast(intent);
        }
    }

}
