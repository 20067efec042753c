// Stand-in for the channel SDK's role report (com.zmapp.mzsdk.UserExtraData): the fields the project
// sets, shown by toString.
package com.zmapp.mzsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserExtraData {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public void setDataType(int dataType) { fields.put("dataType", dataType); }
	public void setServerID(int serverID) { fields.put("serverID", serverID); }
	public void setServerName(String serverName) { fields.put("serverName", serverName); }
	public void setRoleID(String roleID) { fields.put("roleID", roleID); }
	public void setRoleName(String roleName) { fields.put("roleName", roleName); }
	public void setRoleLevel(String roleLevel) { fields.put("roleLevel", roleLevel); }
	public void setProfessionId(String professionId) { fields.put("professionId", professionId); }
	public void setProfession(String profession) { fields.put("profession", profession); }
	public void setGender(String gender) { fields.put("gender", gender); }
	public void setMoneyNum(int moneyNum) { fields.put("moneyNum", moneyNum); }
	public void setFightValue(String fightValue) { fields.put("fightValue", fightValue); }
	public void setVIP(String vip) { fields.put("vip", vip); }
	public void setPartyId(String partyId) { fields.put("partyId", partyId); }
	public void setPartyName(String partyName) { fields.put("partyName", partyName); }
	public void setPartyRoleId(String partyRoleId) { fields.put("partyRoleId", partyRoleId); }
	public void setPartyRoleName(String partyRoleName) { fields.put("partyRoleName", partyRoleName); }
	public void setFriendlist(String friendlist) { fields.put("friendlist", friendlist); }
	public void setRoleCTime(long roleCTime) { fields.put("roleCTime", roleCTime); }
	public void setRoleLevelMTime(long roleLevelMTime) { fields.put("roleLevelMTime", roleLevelMTime); }

	@Override
	public String toString() {
		return "UserExtraData" + fields;
	}
}
