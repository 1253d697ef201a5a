/*
 * Plain data holder for one user's account details: identifiers, contact data, a token, several
 * links, real-name and binding flags, kick-out settings and the Wx-prefixed profile fields. Every
 * field is a String, even those holding yes/no flags or numbers such as age, so callers compare
 * text rather than booleans or ints. Apart from toString, each method only stores or returns one
 * field. Instances are mutable, and the same object can be filled in stages by different setters.
 */
package com.jallatro.sdk.login;

public class UserBean {
    private String userId;
    private String phone;
    private String email;
    private String userName;
    private String token;
    private String shareUrl;//分享链接
    private String gameUrl;//游戏链接
    private String serverUrl;
    /**
     * Kept as text rather than a boolean; which text means bound is decided by the code that fills
     * the bean, and nothing here checks or converts it.
     */
    private String isBinding;//判断用户是否已绑定
    private String RealName;//实名
    private String isOpenRealName;//是否开启实名
    /**
     * Public and initialised, unlike the other fields, so it reads as "false" rather than null
     * before any setter runs. It can also be written directly without going through
     * setShowkickout.
     */
    public String showkickout="false";
    /**
     * Defaults to the text "0". Like showkickout it is public, so direct writes skip the setter,
     * which only assigns anyway.
     */
    public String closekickout="0";
    /**
     * Stored as given with no parsing or range check, so a non-numeric value is kept unchanged and
     * any conversion is the reader's job.
     */
    private String age;
    private String worktype;
    private String isNewUser;//是否新注册
    private String AcloginName;
    private String Acloginpwd;
    private String WxUserIcon;
    private String WxUserName;
    private String wxOpenid;
    private String wxBind;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWorktype() {
        return worktype;
    }

    public void setWorktype(String worktype) {
        this.worktype = worktype;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getAcloginName() {
        return AcloginName;
    }

    /**
     * The field name differs from the parameter only in its first capital letter, so the
     * assignment needs no this. qualifier; the other capitalised fields follow the same pattern.
     */
    public void setAcloginName(String acloginName) {
        AcloginName = acloginName;
    }

    public String getAcloginpwd() {
        return Acloginpwd;
    }

    public void setAcloginpwd(String acloginpwd) {
        Acloginpwd = acloginpwd;
    }

    public String getIsOpenRealName() {
        return isOpenRealName;
    }

    public void setIsOpenRealName(String isOpenRealName) {
        this.isOpenRealName = isOpenRealName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setWxUserIcon(String wxUserIcon) {
        WxUserIcon = wxUserIcon;
    }

    public void setWxUserName(String wxUserName) {
        WxUserName = wxUserName;
    }

    public String getWxUserIcon() {
        return WxUserIcon;
    }

    public String getWxUserName() {
        return WxUserName;
    }

    public void setWxBind(String wxBind) {
        this.wxBind = wxBind;
    }

    public String getWxBind() {
        return wxBind;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public String getWxOpenid() {

        return wxOpenid;
    }

    /**
     * Lists all 22 fields in declaration order, each wrapped in single quotes. A field never set
     * prints as 'null' inside the quotes, while the two kickout fields show their defaults until
     * they are changed.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", gameUrl='" + gameUrl + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", isBinding='" + isBinding + '\'' +
                ", RealName='" + RealName + '\'' +
                ", isOpenRealName='" + isOpenRealName + '\'' +
                ", showkickout='" + showkickout + '\'' +
                ", closekickout='" + closekickout + '\'' +
                ", age='" + age + '\'' +
                ", worktype='" + worktype + '\'' +
                ", isNewUser='" + isNewUser + '\'' +
                ", AcloginName='" + AcloginName + '\'' +
                ", Acloginpwd='" + Acloginpwd + '\'' +
                ", WxUserIcon='" + WxUserIcon + '\'' +
                ", WxUserName='" + WxUserName + '\'' +
                ", wxOpenid='" + wxOpenid + '\'' +
                ", wxBind='" + wxBind + '\'' +
                '}';
    }
}
