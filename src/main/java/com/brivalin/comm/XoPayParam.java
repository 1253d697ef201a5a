/*
 * Holds the parameters for a payment request. Order id, amount, goods fields and the player
 * attributes belong to each instance, and set_param fills the four order fields together. Pay
 * type, server id, account id, test flag, role id and the log switch are static, so one value is
 * shared by every instance and persists until it is set again. The role id falls back to the
 * account id until a role is set.
 */
package com.brivalin.comm;

public class XoPayParam {
	private String _orderid;
	private String _amt;
	/**
	 * Null until set_payType stores its code "1" or "2".
	 */
	private static String _payType;
	private static String _serverid = "1";// 默认可以不改
	private static String _accountid;
	private String _goodid;
	private String _goodname;
	private static String _testflag = "1";// 默认可以不改

	/***
	 * 角色id，未设置时使用账号id
	 */
	protected static String _roleid;

	private static String openXoLog = "0";
	public int age = 0;
	public int workType = 0;
	public String RealName = "false";
	public String showkickout = "false";
	public String closekickout = "0";
	/* brivalin_pay支付接口参数 */
	public void set_param(String orderid, String amt, String goodid,
			String goodname) {
		set_amt(amt);
		set_goodid(goodid);
		set_goodname(goodname);
		set_orderid(orderid);
	}				

	public String get_orderid() {
		return _orderid;
	}

	public void set_orderid(String _orderid) {
		this._orderid = _orderid;
	}

	public String get_amt() {
		return _amt;
	}

	public void set_amt(String _amt) {
		this._amt = _amt;
	}

	public static String get_payType() {
		return _payType;
	}

	public static void set_payType(String _payType) {
		// The match is case-sensitive: "alipay" gives "1", while "Alipay" or any other string
		// gives "2". A null argument throws NullPointerException.
		if (_payType.equals("alipay")) {
			XoPayParam._payType = "1";
		} else {
			XoPayParam._payType = "2";
		}
	}

	/**
	 * An instance method, but it returns the shared static value, so every instance sees the same
	 * server id.
	 */
	public String get_serverid() {
		return _serverid;
	}

	public static void set_serverid(String _serverid1) {
		_serverid = _serverid1;
	}

	public static String get_accountid() {
		return _accountid;
	}

	public static void set_accountid(String _accountid) {
		XoPayParam._accountid = _accountid;
	}

	public String get_goodid() {
		return _goodid;
	}

	public void set_goodid(String _goodid) {
		this._goodid = _goodid;
	}

	public String get_goodname() {
		return _goodname;
	}

	public void set_goodname(String _goodname) {
		this._goodname = _goodname;
	}

	public static String get_testflag() {
		return _testflag;
	}

	public static void set_testflag(String flag) {
		_testflag = flag;
	}

	public static String get_roleid() {
		// For example, with account "u7" and no role set, this returns "u7". Calling
		// set_roleid(null) later brings back the same fallback.
		if (_roleid == null) {
			return get_accountid();
		}
		return _roleid;
	}

	public static void set_roleid(String roleid) {
		_roleid = roleid;
	}

	public static String getOpenXoLog() {
		return openXoLog;
	}

	public static void setOpenXoLog(String openXoLog) {
		XoPayParam.openXoLog = openXoLog;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getWorkType() {
		return workType;
	}

	public void setWorkType(int workType) {
		this.workType = workType;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getShowkickout() {
		return showkickout;
	}

	public void setShowkickout(String showkickout) {
		this.showkickout = showkickout;
	}

	public String getClosekickout() {
		return closekickout;
	}

	public void setClosekickout(String closekickout) {
		this.closekickout = closekickout;
	}

	@Override
	public String toString() {
		// Lists only the instance fields; the static shared values do not appear.
		return "XoPayParam [_orderid=" + _orderid + ", _amt=" + _amt
				+ ", _goodid=" + _goodid + ", _goodname=" + _goodname + ", age="
				+ age + ", workType=" + workType + ", RealName=" + RealName
				+ ", showkickout=" + showkickout + ", closekickout="
				+ closekickout + "]";
	}

}
