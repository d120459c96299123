/*
 * Provides a focusable popup holding a list of strings. The constructor inflates the layout and
 * attaches an inner adapter to its list. Callers then pass items and a selected position through
 * setItems, which the adapter clamps into range. A tapped row dismisses the popup and reports the
 * row index to the registered listener.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Spinner弹出菜单
 */
public class SpinnerPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;

	private SpinnerAdapter<String> adapter;

	public SpinnerPopupWindow(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Optional; when null, a tap still dismisses the popup but reports nothing.
	 */
	private OnSpinnerItemSelectListener listener;

	public void setOnSpinnerItemSelectListener(OnSpinnerItemSelectListener listener) {
		this.listener = listener;
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.spiner_window_layout, null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take touches and key events while it is open.
		this.setFocusable(true);
		// A fully transparent background, so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0x00));
		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new SpinnerAdapter<String>(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	// 设置列表项和选中位置
	public void setItems(List<String> list, int selPos) {
		// A null list or a position of exactly -1 leaves the current items unchanged; other
		// negative positions are clamped to zero by the adapter.
		if (list != null && selPos != -1) {
			adapter.setItems(list, selPos);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dismisses before notifying, so the listener always runs with the popup already closed.
		dismiss();
		if (listener != null) {
			listener.onItemSelected(position);
		}

	}

	public static interface OnSpinnerItemSelectListener {
		public void onItemSelected(int pos);
	}


	public class SpinnerAdapter<T> extends BaseListAdapter {

		private Context context;
		private List<T> items = new ArrayList<T>();
		private LayoutInflater inflater;
		private int selectedIndex = 0;

		public SpinnerAdapter(Context context) {
			init(context);
		}

		public void setItems(List<T> list, int selPos) {
			// Stores the caller's list reference, not a copy, and does not call
			// notifyDataSetChanged.
			items = list;
			if (selPos < 0)
				selPos = 0;
			// Example: five items with selPos 7 give index 4, and selPos -3 gives 0; an empty list
			// gives -1.
			selectedIndex = selPos >= items.size() ? items.size() - 1 : selPos;
		}

		private void init(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows render through toString, so any element type shows as text.
			return items.get(position).toString();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SpinnerItemHolder holder;
			// Recycled rows reuse the holder kept in the view tag instead of looking up the text
			// view again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.spiner_item_layout,
						null);
				holder = new SpinnerItemHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (SpinnerItemHolder) convertView.getTag();
			}

			// 设置数据
			String item = (String) getItem(position);
			holder.text.setText(item);

			return convertView;
		}

	}


	public static class SpinnerItemHolder {
		public TextView text;
	}
}
