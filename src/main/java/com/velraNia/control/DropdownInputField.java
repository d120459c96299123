/*
 * Combo box made of a text view and an arrow image; tapping the arrow shows a PopupWindow list of
 * the items. The list adapter shares the items list and reports row actions to this view as
 * Handler messages: what 1 selects an index and what 2 removes one. A selected item shows only its
 * text before the first slash, while the full string is kept as the text view's tag and returned
 * by getValue.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.util.ArrayList;

public class DropdownInputField extends AbsoluteLayout implements Handler.Callback {

    private TextView inputText;
    private MyImageView dropdownButton;
    private Context context;
    private int popupWidth;
    private PopupWindow popup = null;
    private DropdownAdapter adapter = null;
    /**
     * The same list object the adapter reads, so removals here appear once notifyDataSetChanged is
     * called.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private ListView listView = null;
    EventPool.EventListener selectionListener;

    public DropdownInputField(Context context,
                              AbsoluteLayout.LayoutParams layout) {
        super(context);

        setLayoutParams(layout);

        this.context = context;

        // Built with this as its callback and the constructing thread's looper, so handleMessage
        // runs on that thread.
        Handler handler = new Handler(this);

        adapter = new DropdownAdapter();
        adapter.items = items;
        adapter.handler = handler;
        adapter.owner = this;

        // The text box gets the full width minus 22 scaled px, and the arrow image fills that
        // strip at the right edge.
        popupWidth = layout.width - Setting.scaleSize(22);

        // The y value centers the box vertically: height 50 with box 30 gives y 10.
        inputText = Setting
                .addTextView(context, this, "", 0,
                        (layout.height - Setting.comboBoxHeight) / 2, popupWidth,
                        Setting.comboBoxHeight);

        inputText.setBackgroundResource(R.drawable.selinputbg);
        inputText.setTextColor(Color.BLACK);

        ViewBounds txtb = Setting.boundsOfView(inputText);

        dropdownButton = Setting.addImageView(context,this,R.drawable.selbtn,
                layout.width - Setting.scaleSize(22),
                 txtb.y, Setting.scaleSize(22), Setting.comboBoxHeight);

        dropdownButton.setOnClickListener(new DropdownButtonClickListener( this ));

        // The popup is built once here and reused on every show.
        createPopup();
    }

    private void createPopup() {
        LinearLayout linearLayout = new LinearLayout(context);
        listView = new ListView(context);
        // If the list background can't be loaded for lack of memory, the list is shown without it.
        try {
            listView.setBackgroundResource(R.drawable.sellistbg);
        } catch (OutOfMemoryError e) {

        }
        listView.setAdapter(adapter);
        linearLayout.addView(listView);

        popup = new PopupWindow(linearLayout, popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popup.setOutsideTouchable(true);
        // A background drawable lets PopupWindow dismiss itself on touches outside it.
        popup.setBackgroundDrawable(new BitmapDrawable());
    }

    final void showPopup() {
        // Drops below the text box, shifted up 3 px so the two overlap slightly.
        popup.showAsDropDown(inputText, 0, -3);
    }

    private void dismissPopup() {
        popup.dismiss();
    }

    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case 1: {
                // 选项
                int index = bundle.getInt("selIndex");

                // Shows the display part, keeps the full string as the tag for getValue, then
                // closes the list.
                inputText.setText(displayName(items.get(index)));

                inputText.setTag(items.get(index));

                dismissPopup();

                break;
            }
            case 2: {
                // 删除项
                int index = bundle.getInt("delIndex");

                // Removes the row and refreshes the list; the shown text and the tag keep a value
                // that was earlier selected from it.
                items.remove(index);
                adapter.notifyDataSetChanged();

                break;
            }

        }

        // Returning false lets the Handler's own handleMessage run as well; the plain Handler made
        // here adds nothing.
        return false;
    }

    /**
     * Returns the text before the first slash, so "Home/abc" gives "Home". A name with no slash is
     * shown whole, and a leading slash gives an empty label.
     */
    private String displayName( String name ) {

        if (name.contains("/")) {
            return name.substring(0, name.indexOf("/"));
        }
        else {
            return name;
        }
    }

    public void setListener(EventPool.EventListener l) {
        this.selectionListener = l;
    }

    public String getValue() {

        // Empty string until an item has been selected.
        if (inputText.getTag() == null) {
            return "";
        } else {
            return inputText.getTag().toString();
        }
    }

    /**
     * Adapter for the popup list; the outer constructor sets its fields before the list uses it.
     */
    class DropdownAdapter extends SafeUnregisterAdapter {

        private ArrayList<String> items;
        Handler handler;
        DropdownInputField owner;

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ItemViewHolder holder = null;

            View view = convertView;

            // A new row is built only when there is no recycled view; its holder travels as the
            // view's tag, so a reused row just rebinds.
            if (view == null) {

                holder = owner.new ItemViewHolder();

                LinearLayout layout = new LinearLayout(owner.context);
                // 水平列表
                view = layout;
                layout.setOrientation( LinearLayout.HORIZONTAL );

                holder.label = new StyledTextView(owner.context);
                holder.label.setTextColor( Color.BLACK );

                layout.addView(holder.label);

                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }

            final String name = items.get(position);

            holder.label.setText( owner.displayName(name) );
            holder.label.setTag(name);
            // A fresh listener on every bind carries the current position, since a recycled row
            // may now show a different item.
            holder.label.setOnClickListener(new DropdownItemClickListener(this, position));

            return view;
        }

    }

    /**
     * Inner, non-static class, which is why getView creates it with owner.new.
     */
    private class ItemViewHolder {
        private TextView label;
    }
}
