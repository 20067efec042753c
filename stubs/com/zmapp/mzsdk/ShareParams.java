// Stand-in for the channel SDK's share request (com.zmapp.mzsdk.ShareParams): the fields the project
// sets, shown by toString.
package com.zmapp.mzsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareParams {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public void setTitle(String title) { fields.put("title", title); }
	public void setTitleUrl(String titleUrl) { fields.put("titleUrl", titleUrl); }
	public void setContent(String content) { fields.put("content", content); }
	public void setComment(String comment) { fields.put("comment", comment); }
	public void setUrl(String url) { fields.put("url", url); }
	public void setImgUrl(String imgUrl) { fields.put("imgUrl", imgUrl); }
	public void setSourceName(String sourceName) { fields.put("sourceName", sourceName); }
	public void setSourceUrl(String sourceUrl) { fields.put("sourceUrl", sourceUrl); }
	public void setDialogMode(boolean dialogMode) { fields.put("dialogMode", dialogMode); }
	public void setNotifyIcon(int notifyIcon) { fields.put("notifyIcon", notifyIcon); }
	public void setNotifyIconText(String notifyIconText) { fields.put("notifyIconText", notifyIconText); }

	@Override
	public String toString() {
		return "ShareParams" + fields;
	}
}
