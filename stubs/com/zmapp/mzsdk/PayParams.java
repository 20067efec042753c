// Stand-in for the channel SDK's order (com.zmapp.mzsdk.PayParams): the fields the project sets,
// shown by toString.
package com.zmapp.mzsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParams {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public void setProductId(String productId) { fields.put("productId", productId); }
	public void setProductName(String productName) { fields.put("productName", productName); }
	public void setProductDesc(String productDesc) { fields.put("productDesc", productDesc); }
	public void setPrice(int price) { fields.put("price", price); }
	public void setRatio(int ratio) { fields.put("ratio", ratio); }
	public void setServerId(String serverId) { fields.put("serverId", serverId); }
	public void setServerName(String serverName) { fields.put("serverName", serverName); }
	public void setRoleId(String roleId) { fields.put("roleId", roleId); }
	public void setRoleName(String roleName) { fields.put("roleName", roleName); }
	public void setRoleLevel(int roleLevel) { fields.put("roleLevel", roleLevel); }
	public void setVip(String vip) { fields.put("vip", vip); }
	public void setExtension(String extension) { fields.put("extension", extension); }
	public void setPayNotifyUrl(String payNotifyUrl) { fields.put("payNotifyUrl", payNotifyUrl); }
	public void setCheck(String check) { fields.put("check", check); }

	public String getProductId() { return (String) fields.get("productId"); }
	public String getProductName() { return (String) fields.get("productName"); }
	public String getExtension() { return (String) fields.get("extension"); }

	@Override
	public String toString() {
		return "PayParams" + fields;
	}
}
