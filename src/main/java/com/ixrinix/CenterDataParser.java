/*
 * Turns the theme-center server's XML replies into plain item objects, and builds the query URLs
 * and image URLs those replies refer to. Each list parser clears the list the caller passes in,
 * then adds one object per matching XML element. Most list parsers also return the reply's "count"
 * text without parsing it. Image URLs are built from fields that were already parsed, so thumbUrl
 * and imageUrl never come straight from the XML. All URLs start from Setting.apiBaseUrl or
 * Setting.imageBaseUrl, and computeSize sizes grid cells from Setting.screenWidth.
 */
package com.ixrinix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterDataParser {

	/**
	 * One row of a theme or font list, filled by parseThemeList or parseFonts; font rows reuse
	 * this type and are told apart by status.
	 */
	public static class ThemeItem {
		public String packageName;
		public String title;
		public String resource;
		public String status;
		public String id;

		/**
		 * Stays 0 when the "mobi" element is empty in parseThemeList; parseFonts goes through
		 * StringUtils2.toInt instead.
		 */
		public int mobi;

		public String price; // 价格
		public String favorablePrice; // 优惠价
		public int favorableMobi; // 优惠金币
		public String goldRatio; //金币支付比例 
		public String diamondsRatio; //钻石支付比例

		/**
		 * Built by UrlBuilder from packageName or the font title, not read from the reply.
		 */
		public String thumbUrl;
	}
	/**
	 * Smaller view of a theme that can be built from either a list row or a detail; each
	 * constructor copies a different subset of fields.
	 */
	public static class ThemeInfo {
		public String packageName;
		public String id;
		public String title;
		public String userName;
		public String status;
		public String thumbUrl;

		public int favorableMobi; // 优惠金币
		/**
		 * thumbUrl is not copied here, since ThemeDetail has no such field, and detail must be
		 * non-null.
		 */
		public ThemeInfo(ThemeDetail detail) {
			this.title = detail.title;
			this.packageName = detail.packageName;
			this.id = detail.id;
			this.favorableMobi = detail.favorableMobi;
			this.userName = detail.userName;
			this.status = detail.status;
		}

		public ThemeInfo(ThemeItem item) {
			// With a null item every String field stays null and favorableMobi stays 0.
			if (item == null)
				return;
			this.title = item.title;
			this.packageName = item.packageName;
			this.id = item.id;
			this.favorableMobi = item.favorableMobi;
			this.status = item.status;
			this.thumbUrl = item.thumbUrl;
		}
	}
	/**
	 * Filled in place by parseThemeDetail from a single theme's XML node.
	 */
	public static class ThemeDetail {
		public String title; // 主题名称
		public String packageName;
		public String id; // 编号
		public String nickName; // 作者昵称
		public String userName; // 作者
		public String filePath; // 主题文件路径
		public String keyword; // 关键字
		public String downloadNum; // 下载次数
		public String attention; // 注意事项
		public String publishDate; // 发布日期
		public String fileSize; // 文件大小
		public String status;
		public String resource;

		public int mobi;

		public String price; // 价格
		public String favorablePrice; // 优惠价
		public int favorableMobi; // 优惠金币
		public String goldRatio; //金币支付比例 
		public String diamondsRatio; //钻石支付比例

		// 是否已经收藏
		public int isFavorites;

		public String content; // 主题详细描述
	}

	/**
	 * groupName comes from the caller of parseSubjects; every other field is read from the subject
	 * element.
	 */
	public static class SubjectItem {
		public String title;
		public String content;
		public String imgUrl;
		public String groupName;
		public String dir;
		public String key;
	}

	/**
	 * Filled by parseWallpapers; thumbUrl and imageUrl use one of two URL layouts, depending on
	 * whether a dirName was passed in.
	 */
	public static class WallpaperItem {
		public String parentDirName;
		public String dirName;
		public String photoName;
		public String downloadNum;
		public String thumbUrl;
		public String imageUrl;
	}
	
	public static class TextResult {
		public String text;
	}
	
	/**
	 * Returns {width, height} of one grid cell: two cells share the screen width minus padding on
	 * both sides; e.g. screenWidth 720 and decor_padding 10 give (720-20)/2 = 350 by
	 * (int)(350*1.6666666f) = 583.
	 */
	public static int[] computeSize(Context context) {
		int[] size = new int[2];
		int padding = context.getResources().getDimensionPixelSize(R.dimen.decor_padding) * 2;
		size[0] = (Setting.screenWidth - padding) / 2;

		// Height is about 5/3 of the width, truncated toward zero by the int cast.
		size[1] = (int) (size[0] * 1.6666666f);
		return size;
	}

	/**
	 * Static helpers that build server request URLs and image URLs, inflate list-cell layouts and
	 * parse XML replies into the types above.
	 */
	public static class UrlBuilder {
		@SuppressWarnings("deprecation")
		public static String buildThemeListUrl(String type, String color, String key, int page,
				int pagesize, String _style, String userName) {
			// Parameters are added in a fixed order (type, color, key, page, pagesize, userName,
			// style), and only the ones that are set are included.
			ArrayList<String> params = new ArrayList<String>();

			if (!TextUtils.isEmpty(type))
				params.add("type=" + Setting.urlEncode(type));

			if (!TextUtils.isEmpty(color))
				params.add("color=" + Setting.urlEncode(color));

			if (!TextUtils.isEmpty(key))
				params.add("key=" + Setting.urlEncode(key));
			// A negative page or pagesize leaves that parameter out, so passing -1 lets the server
			// use its own default.
			if (page >= 0)
				params.add("page=" + page);

			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);

			// userName is appended as it is, without going through Setting.urlEncode like the other
			// text values.
			if (!TextUtils.isEmpty(userName))
				params.add("userName=" + userName);

			if(!TextUtils.isEmpty(_style)){
				params.add("style=" + Setting.urlEncode(_style));
			}
			
			// The first parameter is joined with '?' and the rest with '&'; with no parameters the
			// bare endpoint is returned, e.g. type "a", page 2, pagesize 20 gives
			// ...GetThemeList.aspx?type=<encoded a>&page=2&pagesize=20.
			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetThemeList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}
			Log.d("ThemeCenter", "ThemeListURL = " + sb.toString());

			return sb.toString();
		}

		public static String buildThemeSubjectListUrl(String style, int page, int pagesize) {
			ArrayList<String> params = new ArrayList<String>();

			// Only null is left out here, so an empty style still produces "style=".
			if (style != null)
				params.add("style=" + Setting.urlEncode(style));
			if (page >= 0)
				params.add("page=" + page);

			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetThemeSubjectList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}

		// GetWallPaperSubjectList.aspx
		public static String buildWallpaperSubjectListUrl(int page, int pagesize) {
			ArrayList<String> params = new ArrayList<String>();

			if (page >= 0)
				params.add("page=" + page);

			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetWallPaperSubjectList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}
		
		/**
		 * pagesize is the only possible parameter, so the URL has either no query string or just
		 * "?pagesize=N".
		 */
		public static String buildKeywordListUrl(int pagesize) {
			ArrayList<String> params = new ArrayList<String>();

			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetKeywordList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}
		
		public static String buildWallpaperListUrl(String type, int page, int pagesize) {
			ArrayList<String> params = new ArrayList<String>();

			// An empty type is still sent as "type="; only null is dropped.
			if (type != null)
				params.add("type=" + Setting.urlEncode(type));
			if (page >= 0)
				params.add("page=" + page);
			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetWallpaperList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}
		
		public static String buildWallpaperSubjectImageListUrl(String dir, int page, int pagesize) {
			ArrayList<String> params = new ArrayList<String>();

			// dir is appended exactly as passed in, with no encoding step.
			if (dir != null)
				params.add("dir=" + dir);
			if (page >= 0)
				params.add("page=" + page);
			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetWallPaperSubjectImageList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}

		/**
		 * The three theme image helpers differ only in the file name under Thumb/: s_01, 01 or 03.
		 */
		public static String getThemeThumbUrl(String packageName) {
			return Setting.imageBaseUrl + "ThemeFile/" + packageName + "/Thumb/s_01.jpg";
		}

		public static String getThemeImageUrl(String packageName) {
			return Setting.imageBaseUrl + "ThemeFile/" + packageName + "/Thumb/01.jpg";
		}

		public static String getThemeThumb03Url(String packageName) {
			return Setting.imageBaseUrl + "ThemeFile/" + packageName + "/Thumb/03.jpg";
		}
		
		/**
		 * Small images sit in a "small" subfolder with an "hh_" prefix on the name; getResourceUrl
		 * gives the full-size path.
		 */
		public static String getResourceSmallUrl(String parentDirName, String dirName, String name) {
			return Setting.imageBaseUrl + "Resource/" + parentDirName + "/" + dirName + "/small/hh_"
					+ name + ".jpg";
		}

		public static String getResourceUrl(String parentDirName, String dirName, String name) {
			return Setting.imageBaseUrl + "Resource/" + parentDirName + "/" + dirName + "/" + name
					+ ".jpg";
		}

		/**
		 * Same small/full layout as the Resource helpers, but under the fixed WallPaperSubject
		 * folder, so no parent directory is needed.
		 */
		public static String getWallPaperSubjectSmallUrl(String dirName, String name) {
			return Setting.imageBaseUrl + "Resource/WallPaperSubject/" + dirName + "/small/hh_" + name
					+ ".jpg";
		}

		public static String getWallPaperSubjectUrl(String dirName, String name) {
			return Setting.imageBaseUrl + "Resource/WallPaperSubject/" + dirName + "/" + name
					+ ".jpg";
		}
		
		public static String getWallPaperPreviewUrl(String dirName) {
			return Setting.imageBaseUrl + "Resource/WallPaperSubject/" + dirName + "/preview.png";
		}
		
		/**
		 * The view is inflated without a parent, so the caller attaches it; any failure, including
		 * a root that is not a LinearLayout, returns null.
		 */
		public static LinearLayout inflateWallpaperItem(Context context) {
			try {
				return (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.fos_decor_item_wallpaper, null);
			} catch (Exception e) {
				return null;
			}
		}
		
		public static LinearLayout inflateThemeItem(Context context) {
			try {
				return (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.fos_decor_item_theme, null);
			} catch (Exception e) {
				return null;
			}
		}

		public static LinearLayout inflateAlbumItem(Context context) {
			try {
				return (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.fos_decor_item_album, null);
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * 获取所有的字体
		 */
		public static String buildFontListUrl(Context context, int page, int pagesize, String type) {
			
			ArrayList<String> params = new ArrayList<String>();
			if (page >= 0)
				params.add("page=" + page);
			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);
			// type is appended as passed in, unlike the encoded values in buildThemeListUrl.
			if(!TextUtils.isEmpty(type)) {
				params.add("type=" + type);
			}
			// The UserName parameter is sent only when Setting.getUserInfo(context) gives a
			// non-empty UserName.
			if(!TextUtils.isEmpty(Setting.getUserInfo(context).UserName)) {
				params.add("UserName=" + Setting.getUserInfo(context).UserName);
			}
			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetFontList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}
			return sb.toString();
		}
		public static String getFontImageUrl(String fontName){
			// fontName must be non-null; each '+' in it becomes "%20" in the path.
			return Setting.imageBaseUrl + "Resource/Fonts/" + fontName.replace("+", "%20") + ".jpg";
		}

		public static String buildThemeDetailUrl(String id, Context context) {

			ArrayList<String> params = new ArrayList<String>();

			if (id != null)
				params.add("id=" + id);

			// UserName is added whenever user info exists, even if its name is empty.
			if (Setting.getUserInfo(context) != null)
				params.add("UserName=" + Setting.getUserInfo(context).getUserName());

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetThemeDetail.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}
		
		public static String buildCommentListUrl(String id, int page, int pagesize) {
			ArrayList<String> params = new ArrayList<String>();

			if (id != null)
				params.add("id=" + id);
			if (page >= 0)
				params.add("page=" + page);
			if (pagesize >= 0)
				params.add("pagesize=" + pagesize);

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/GetCommentList.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}

		/**
		 * Each non-null argument is appended as given, with no encoding, in the order function,
		 * para1 to para4.
		 */
		public static String buildFunctionUrl(String function, String para1, String para2,
				String para3, String para4) {

			ArrayList<String> params = new ArrayList<String>();

			if (function != null)
				params.add("function=" + function);

			if (para1 != null)
				params.add("para1=" + para1);

			if (para2 != null)
				params.add("para2=" + para2);

			if (para3 != null)
				params.add("para3=" + para3);

			if (para4 != null)
				params.add("para4=" + para4);

			StringBuffer sb = new StringBuffer();
			sb.append(Setting.apiBaseUrl + "tools/Functions.aspx");
			for (int i = 0; i < params.size(); i++) {
				if (i == 0)
					sb.append("?" + params.get(i));
				else
					sb.append("&" + params.get(i));
			}

			return sb.toString();
		}

		/**
		 * Map version of the Functions.aspx arguments for a form-style request; it has no para4,
		 * and a HashMap keeps no parameter order.
		 */
		public static Map<String, Object> buildFunctionParams(String function, String para1,
				String para2, String para3) {

			Map<String, Object> params = new HashMap<String, Object>();

			if (function != null)
				params.put("function", function);

			if (para1 != null)
				params.put("para1", para1);

			if (para2 != null)
				params.put("para2", para2);

			if (para3 != null)
				params.put("para3", para3);

			return params;
		}

		/**
		 * 解析主题列表
		 */
		@SuppressWarnings("unused")
		public static String parseThemeList(XmlDom cd, ArrayList<ThemeItem> items) {
			// count is returned as raw text and is never parsed here; it may be null or empty if
			// the reply has no count.
			String count = cd.text("count");
			List<XmlDom> itemDoms = cd.tags("theme");
			// The caller's list is reused: earlier contents are dropped before the new rows are
			// added.
			items.clear();
			for (XmlDom itemDom : itemDoms) {
				ThemeItem item = new ThemeItem();
				
				item.title = itemDom.text("title");
				item.packageName = itemDom.text("package");
				item.status = itemDom.text("status");
				item.id = itemDom.text("id");

				item.resource = itemDom.text("resource");
				String mobi = itemDom.text("mobi");

				item.price = StringUtils2.formatPrice(itemDom.text("Price"));
				// A non-numeric mobi makes Integer.parseInt throw out of the loop, leaving the
				// rows added so far in items.
				if (!TextUtils.isEmpty(mobi))
					item.mobi = Integer.parseInt(mobi);
				
				item.favorableMobi = StringUtils2.toInt(itemDom.text("Favorablemobi"));
				item.favorablePrice = StringUtils2.formatPrice(itemDom.text("FavorablePrice"));
				item.goldRatio = StringUtils2.formatPrice(itemDom.text("GoldRatio"));
				item.diamondsRatio = StringUtils2.formatPrice(itemDom.text("DiamondsRatio"));
				// Derived from packageName, so a missing package gives a URL that contains "null".
				item.thumbUrl = getThemeThumbUrl(item.packageName);
				items.add(item);
			}
			return count;
		}

		public static void parseSubjects(XmlDom cd, ArrayList<SubjectItem> items, String groupName) {
			List<XmlDom> itemDoms = cd.tags("subject");
			items.clear();

			// Every subject gets the same caller-supplied groupName, so lists from different
			// groups can be merged and still told apart.
			for (XmlDom itemDom : itemDoms) {
				try {
					SubjectItem item = new SubjectItem();
					item.title = itemDom.text("title");
					item.content = itemDom.text("content");
					item.imgUrl = itemDom.text("imgurl");
					item.dir = itemDom.text("dir");
					item.key = itemDom.text("key");
					item.groupName = groupName;
					items.add(item);
				} catch (NumberFormatException e) {
					continue;
				}
			}
		}

		/**
		 * Collects only each keyword's title text, in document order.
		 */
		public static void parseKeywords(XmlDom cd, ArrayList<String> items) {
			List<XmlDom> itemDoms = cd.tags("keyword");
			items.clear();
			
			for (XmlDom itemDom : itemDoms) {
				try {
					items.add(itemDom.text("title"));
				} catch (NumberFormatException e) {
					continue;
				}
			}
		}

		@SuppressWarnings("unused")
		public static void parseThemeDetail(XmlDom cd, ThemeDetail detail) {
			// Reads the fields straight from cd, which is the detail node itself, and overwrites
			// what detail held before.
			detail.title = cd.text("title");
			detail.content = cd.text("content");
			detail.packageName = cd.text("package");
			detail.id = cd.text("id");
			detail.nickName = cd.text("NickName");
			detail.userName = cd.text("UserName");
			detail.filePath = cd.text("FilePath");
			detail.keyword = cd.text("Keyword");
			detail.downloadNum = cd.text("DownloadNum");
			detail.status = cd.text("status");
			detail.attention = cd.text("Attention");
			detail.publishDate = cd.text("PublishDate");
			detail.fileSize = cd.text("FileSize"); //大小
			
			detail.price = StringUtils2.formatPrice(cd.text("Price"));
			detail.favorableMobi = StringUtils2.toInt(cd.text("Favorablemobi"));
			detail.favorablePrice = StringUtils2.formatPrice(cd.text("FavorablePrice"));
			detail.goldRatio = StringUtils2.formatPrice(cd.text("GoldRatio"));
			detail.diamondsRatio = StringUtils2.formatPrice(cd.text("DiamondsRatio"));
			
			String mobi = cd.text("mobi");
			detail.resource = cd.text("resource");
			String isFavorite = cd.text("IsFavorites");

			// mobi and isFavorites keep their earlier values when their elements are empty;
			// non-numeric text throws NumberFormatException.
			if (!TextUtils.isEmpty(mobi))
				detail.mobi = Integer.parseInt(mobi);
			
			if(!TextUtils.isEmpty(isFavorite))
				detail.isFavorites = Integer.parseInt(isFavorite);

		}

		public static void parseText(XmlDom cd, TextResult result) {
			// Takes the whole text of the node, for replies that are a single value.
			result.text = cd.text();
		}

		/**
		 * 解析壁纸Item
		 */
		@SuppressWarnings("unused")
		public static String parseWallpapers(XmlDom cd, ArrayList<WallpaperItem> items,
				String parentDirName, String dirName) {
			String count = cd.text("count");			
			List<XmlDom> itemDoms = cd.tags("wallpaper");
			items.clear();
			for (XmlDom itemDom : itemDoms) {
				WallpaperItem item = new WallpaperItem();
				// A null parentDirName means each wallpaper element carries its own ParentDirName.
				if (parentDirName == null)
					item.parentDirName = itemDom.text("ParentDirName");
				else
					item.parentDirName = parentDirName;
				item.photoName = itemDom.text("PhotoName");
				// With a null dirName, each item's own folder and the Resource layout are used,
				// e.g. Resource/p/d/small/hh_x.jpg; otherwise the WallPaperSubject layout is used
				// and parentDirName plays no part in the URLs.
				if (dirName == null) {
					item.dirName = itemDom.text("DirName");
					item.thumbUrl = getResourceSmallUrl(item.parentDirName, item.dirName,
							item.photoName);
					item.imageUrl = getResourceUrl(item.parentDirName, item.dirName,
							item.photoName);
				} else {
					item.dirName = dirName;
					item.thumbUrl = getWallPaperSubjectSmallUrl(item.dirName, item.photoName);
					item.imageUrl = getWallPaperSubjectUrl(item.dirName, item.photoName);
				}
				item.downloadNum = itemDom.text("DownloadNum");
				items.add(item);
			}
			return count;
		}
		
		public static String parseFonts(XmlDom cd, ArrayList<ThemeItem> items) {
			
			String count = cd.text("count");
			List<XmlDom> itemDoms = cd.tags("font");
			items.clear();
			for (XmlDom itemDom : itemDoms) {
				// Fonts reuse ThemeItem: FontName goes into title, while packageName and id stay
				// null.
				ThemeItem item = new ThemeItem();
				item.title = itemDom.text("FontName");
				// The title goes through Setting.urlEncode before being put into the font image
				// URL.
				item.thumbUrl = UrlBuilder.getFontImageUrl(Setting.urlEncode(item.title));
				item.price = StringUtils2.formatPrice(itemDom.text("Price"));
				item.favorableMobi = StringUtils2.toInt(itemDom.text("Favorablemobi"));
				item.favorablePrice = StringUtils2.formatPrice(itemDom.text("FavorablePrice"));
				item.goldRatio = StringUtils2.formatPrice(itemDom.text("GoldRatio"));
				item.diamondsRatio = StringUtils2.formatPrice(itemDom.text("DiamondsRatio"));
				item.mobi = StringUtils2.toInt(itemDom.text("mobi"));
				
				// Marks the row as a font so code sharing ThemeItem lists can tell fonts from
				// themes.
				item.status = "font_flag"; //字体标志
				items.add(item);
			}
			return count;
			
		}
	}

}
