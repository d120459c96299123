/*
 * Builds the keyword-list request URL on the configured server and reads the keyword elements of
 * its XML reply into a list.
 */
package com.miraria.control;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.Setting;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywords 
{
	
	public static String buildSearchUrl(int pageSize) {		
		
		ArrayList<String> list=new ArrayList<String>();
		
		// A negative pageSize adds no query; 20 gives serverUrl +
		// "tools/GetSearchKeyList.aspx?pagesize=20".
		if(pageSize>=0) list.add("pagesize="+pageSize);
		StringBuffer sb=new StringBuffer();
		sb.append(Setting.serverUrl+"tools/GetSearchKeyList.aspx");
		for(int i=0;i<list.size();i++){
			if(i==0)
				sb.append("?"+list.get(i));
			else
				sb.append("&"+list.get(i));
		}		
		return sb.toString();
	}
	public static void parseKeywords(XmlDom xml, ArrayList<String> list) {		
		List<XmlDom> tags=xml.tags("keyword");
		// The list is cleared first, so afterwards it holds only this reply's keywords.
		list.clear();
		for(XmlDom tag : tags){
			list.add(tag.text());
		}		
	}
}
