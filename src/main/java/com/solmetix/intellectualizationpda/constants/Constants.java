/*
 * Shared constants for the login flow and other screens: a response code, the result code the
 * login screen returns on success, the intent extra key that asks for that result, image widths,
 * two view ids and the key strings for stored user and server settings.
 */
package com.solmetix.intellectualizationpda.constants;

public class Constants {

    //　授权码过期
    public static final int AUTHCODE_ERROR = 401;

    //登陆成功
    public static final int CODE_LOGINSCUUESS = 10001;

    //登陆状态
    public static final String LOGINBACK = "loginBack";


    /**
     * Two widths in a 4:1 ratio (256 and 64), one for a full image and one for its thumbnail.
     */
    public static final int IMAGE_WIDTH = 256;
    public static final int IMAGE_THUMB_WIDTH = 64;

    //用户信息
    public static final String USER_INFO = "USER_INFO";

    /**
     * Two int ids one apart; they need to stay different from each other and from other ids in the
     * same view tree.
     */
    public static final int TOOLBAR_RIGHTIMGID = 4568941;
    public static final int TOOLBAR_RIGHTTEXTID = 4568942;

    //禁止输入的字符
    public static final String regex_inputstr="[^A-Za-z0-9~～!！@@()（）【】\\[\\]{}、|；：;:,，.。《》\\-—— —_+=？?…/\\u4E00-\\u9FA5]";

    /**
     * Each SP_ value is a distinct text key. Changing one leaves data already stored under the old
     * text unreachable through the new constant.
     */
    public static final String SP_USER = "sp_user";
    //个人信息
    public static final String SP_USERNAME = "sp_username";
    //个人信息
    public static final String SP_USERPWD = "sp_userpwd";
    //是否记住用户名
    public static final String SP_REMEMBERUSERNAME = "sp_rememberusername";
    //是否自动登录
    public static final String SP_ISAUTO = "sp_islogin";

    public static final String SP_SERVICE_IP = "service_ip";
    public static final String SP_SERVICE_PORT = "service_port";
    public static final String SP_ID = "sp_id";
    public static final String SP_POLICENAME = "sp_policename";
    public static final String SP_POLICECODE = "sp_policecode";

    public static final String SP_REALNAME = "sp_realname";
    public static final String SP_MOBILE = "sp_mobile";
    public static final String SP_UNITIDCODE = "sp_unitidcode";
    public static final String SP_FUNCTIONCODE = "sp_functioncode";

    public static final String PRICE_LAB = "￥";


}
