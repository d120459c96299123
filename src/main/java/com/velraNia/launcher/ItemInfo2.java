/*
 * Plain mutable holder for one list item: an integer index, label, icon URL, description, link, a
 * selection flag and a position, each read and written through its own getter and setter with no
 * checks or side effects.
 */
package com.velraNia.launcher;

public class ItemInfo2 {
	private int index;
	private String label;
	private String iconUrl;
	private String description;
	private String link;
	private boolean selected = false;
	
	/**
	 * Starts at -1 until setPosition is called, while selected starts false.
	 */
	private int position = -1;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
