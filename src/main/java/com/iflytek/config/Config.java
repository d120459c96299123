/*
 * Holds string parameters in a HashMap. The map is filled from or printed as a comma-separated
 * key=value string. parse fills the map and then applyAliases renames keys, while put and merge
 * add entries. The typed getters read entries only for keys that KeyFilter allows. toString
 * normalizes the values in place before joining them, so printing also changes the stored values.
 */
package com.iflytek.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 配置参数类
 */
public class Config{
    
    /*
     * 参数key/value列表，Map表存储。
     */
    HashMap<String, String> values;
    
    /*
     * 构造方法
     */
    public Config(){
        values = new HashMap<String, String>();
    }
    
    /*
     * @param arg 参数字符串
     * @param aliases 参数别名列表
     */
    public Config(String arg, String[][] aliases){
        values = new HashMap<String, String>();
        parse(arg, aliases);
    }

    /**
     * 按照Key(k1)获取参数的值
     * @param k1
     * @param dft
     * @return
     */
	public int getInt(String k1, int dft) {
		// The default is returned when the key is refused, missing or not an integer. For example,
		// "12" gives 12 and "abc" gives dft.
		int v = dft;
		if (!KeyFilter.isAllowed(k1)) {
			return v;
		}
		if (!values.containsKey(k1))
			return dft;
		String str = values.get(k1);
		try {
			v = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return v;
	}
    
	public String get(String k1) {
		// Returns null both for refused keys and for absent keys, so callers cannot tell the two
		// apart.
		if (!KeyFilter.isAllowed(k1)) {
			return null;
		}
		if (!values.containsKey(k1)) {
			return null;
		} else {
			return values.get(k1);
		}
	}

    /**
     * 清除所有参数
     */
    public void clear() {
        values.clear();
    }
    
    /**
     * 合并参数
     * @param c Config参数对象
     */
    public void merge(Config c) {
        if (c == null) {
        	return;
        }
        // Copies the entries directly, so c's values replace existing ones with the same key and
        // skip the empty-key/empty-value check in putWithOverwrite. A null c is ignored.
        values.putAll(c.getValues());
    }
    
    /**
     * 添加参数
     * @param k
     * @param v
     */
    public void put(String k, String v) {
    	putWithOverwrite(k, v, true);
    }
    
    /**
     * 添加参数
     * @param k 键
     * @param v 值
     * @param overwrite 是否允许覆盖
     */
    public void putWithOverwrite(String k, String v, boolean overwrite) {
        // An empty key or value is dropped, so put can never store or clear an empty value.
        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
			return;
		}
		if (!overwrite && values.containsKey(k)) {
			return;
		}
		values.put(k, v);
    }
    
    /*
     * 解析参数字符串
     */
    public void parse(String params, String[][] aliases) {
        int k = 0;
        String key = null;
        String value = null;
        // Any earlier parameters are discarded before parsing.
        values.clear();
        if (!TextUtils.isEmpty(params)) {
            //key=value的形式用“,”分割，提出每个key=value
            String[] arr = params.split(",");
            //把key=value用“=”分割，获取key，获取value，然后存入列表
            for (String arg : arr) {
                // Only the first '=' splits the pair, so "a=b=c" gives key "a" and value "b=c".
                // Pieces with no '=' or a leading '=' are skipped. "a=" stores an empty value,
                // because this path bypasses put.
                k = arg.indexOf("=");
                if (k > 0 && k < arg.length()){
                    key = arg.substring(0, k);
                    value = arg.substring(k + 1);
                    values.put(key, value);
                }
            }
        }
        // Aliases are applied after every pair is read. For example, "sub=iat,aue=raw" with no
        // aliases gives {sub=iat, aue=raw}.
        applyAliases(aliases);
    }
    
    /*
     * 应用别名。
     */
    public void applyAliases(String[][] aliases){
        if(null == aliases){
            return;
        }
        String value = null;
        // Each row names its source key in alias[0] and its target keys after it. Rows run in
        // order, so a later row sees keys added by an earlier one. For example, row {"a","b","c"}
        // with a=1 removes a and sets b=1 and c=1.
        for(int i=0;i<aliases.length;i++){
            String[] alias = aliases[i];
            if(values.containsKey(alias[0])){
				value = values.get(alias[0]);
                values.remove(alias[0]);
                for(int j=1;j<alias.length;j++){
                    values.put(alias[j], value);
                }
            }
        }
    }

    /*
     * 获取Map表形式参数列表
     */
    public HashMap<String, String> getValues() {
        // Returns the live map, not a copy, so any change to it changes this Config.
        return values;
    }

    /**
     * 获取Key为k1的参数值，并转换为Boolean型。
     * @param k1：参数Key
     * @param dft：默认值
     */
    public boolean getBoolean(String k1, boolean dft) {
    	if (!KeyFilter.isAllowed(k1)) {
			return dft;
		}
		if (values.containsKey(k1)) {
			String v = values.get(k1);
			// Matching is case-sensitive, and any other text leaves dft. For example, "TRUE"
			// returns dft.
			if (v.equals("true") || v.equals("1")) {
				dft = true;
			} else if (v.equals("false") || v.equals("0")) {
				dft = false;
			}
		}
		return dft;
    }
    
    /**
     * 规范参数，去除关键字。
     * 具体实现：将逗号(,)，回车(\n)，空格( )，转换为竖线(|)。所有参数最大为63字节。
     */
    public void normalizeValues(){
        //遍历所有key/value，去除关键字，替换为“|”，控制参数长度，大于63取63字节。
        for(Iterator<Entry<String, String>> iter = values.entrySet().iterator();iter.hasNext();){
            Entry<String, String> en = iter.next();
            String value = en.getValue();
            // Commas, newlines and spaces become '|', so "a b,c" turns into "a|b|c". This keeps
            // values from breaking the comma/'=' format that toString writes.
            value = value.replaceAll("[,\n ]", "|");
            // The limit counts String characters, not encoded bytes.
            if(value.length() > 63){
                value = value.substring(0,63);
            }
            // setValue writes through to the map, so the stored values themselves are rewritten.
            en.setValue(value);
        }
    }
    
	/**
	 * 获取Config参数字符串形式
	 *  
	 */
    @Override
	public String toString() {
    	String ret = "";
		// Printing normalizes and so changes the stored values. Pair order follows HashMap
		// iteration, and an empty map prints "".
		normalizeValues();
        for (Iterator<Entry<String, String>> iter = values.entrySet().iterator(); iter.hasNext();) {
            Entry<String, String> en = iter.next();
			ret += en.getKey();
            ret += "="+en.getValue();
            ret += ",";
        }
		//去掉末尾的","
        if (ret.endsWith(",")) {
            ret = ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

    /**
	 * 复制出包含所有参数的新Config对象，供clone方法使用
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Config copy() {
		Config newOne = new Config();
		for (Iterator<Entry<String, String>> iter = values.entrySet()
				.iterator(); iter.hasNext();) {
			Entry<String, String> en = iter.next();
			// Going through put drops entries whose value is empty, such as "a=" from parse.
			newOne.put(en.getKey(), en.getValue());
		}
		return newOne;
	}

	public boolean contains(String key) {
		// Unlike get, this does not consult KeyFilter.
		return values.containsKey(key);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
