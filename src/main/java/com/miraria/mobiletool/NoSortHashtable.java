/*
 * A HashMap that also keeps its keys in a list, in the order each key was first put, so entries
 * can be read by position. put appends a key only when it is new, so changing a value keeps its
 * position. remove and clear keep the list in step with the map. The by-index getters all go
 * through keyAt, which returns null for an out-of-range index.
 */
package com.miraria.mobiletool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoSortHashtable extends HashMap<Object, Object> {

    private static final long serialVersionUID = 1L;

    /**
     * Holds each key once, in first-put order; position i here is the index every by-index method
     * uses.
     */
    private List<Object> list = new ArrayList<Object>();

    public NoSortHashtable(){
        super();
    }

    /**
     * @description:增加一个key/value-在存储时key也被存储，为了以后按序遍历
     */
    @Override
    public Object put(Object key, Object value) {
        if (!this.containsKey(key)) { // 如果已经存在,则不会重复存放key
            list.add(key);
        }
        return super.put(key, value);
    }

    /**
     * @description:按索引取得值
     */
    public Object getValueAt(int index){
        return super.get(keyAt(index));
    }

    public Object valueAt(int index) { return getValueAt(index); }
    public Object getValue(int index) { return getValueAt(index); }
    public Object getByIndex(int index) { return getValueAt(index); }
    public Object itemAt(int index) { return getValueAt(index); }
    public Object getKey(int index) { return keyAt(index); }

    public Object getKeyAt(int index) { return keyAt(index); }

    /**
     * @description:按key返回索引值
     */
    public int indexOfKey(Object key) {
        return list.indexOf(key);
    }

    /**
     * @description:按索引取得key值
     */
    public Object keyAt(int index) {
		try {
			// An out-of-range index gives null rather than throwing. An index past the end is
			// returned here, and a negative index, or any index on an empty list, throws inside
			// get and is caught. Example: with keys [a, b], keyAt(2) and keyAt(-1) both return
			// null.
			if (list != null && list.size() > 0 && index >= list.size()) {
				return null;
			}
			return list.get(index);
		} catch (Exception e) {
			return null;
		}
    }

    /**
     * @description:按key删除集合中的值
     */
    @Override
    public Object remove(Object key) {
        // An absent key gives index -1, which removeKeyAt ignores, so the list is left unchanged.
        removeKeyAt(indexOfKey(key));
        return super.remove(key);
    }

    /**
     * @Description:清除集合所有元素
     */
    @Override
    public void clear() {
        // A fresh list replaces the old one, so every position is gone together with the map
        // entries.
        list = new ArrayList<Object>();
        super.clear();
    }

    /**
     * @Description:删除key的索引
     */
    private void removeKeyAt(int index) {
        if (index < list.size() && index >= 0) {
            list.remove(index);
        }
    }
}
