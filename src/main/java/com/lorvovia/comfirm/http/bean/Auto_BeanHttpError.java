/*
 * Carries one HTTP request failure as a numeric id plus free text, the type passed to
 * Auto_HttpPostCallback.onFailure. The ID_ constants hold the id values the class comment lists,
 * and toString prints both fields.
 */
package com.lorvovia.comfirm.http.bean;

/**
 * HTTP请求请求的错误信息
 * id说明：1.id=-1时为访问服务器返回错误
 * 2.id=101时为拼接的请求参数发生错误
 * 3.id=102时为该接口解析结果发生错误值
 * 4.id=103时为该接口返回的结果为空
 * 5.id=104时为网络连接超时
 * 6.id=105时为网络连接失败
 * 7.id=106时为返回的结果中明确参数为空
 * 8.id=107时为数据请求成功，数据解析时失败
 */
public class Auto_BeanHttpError {
    public static final int ID_PARAM_ERROR = 101;
    public static final int ID_PARSE_FAIL = 102;
    public static final int ID_JSON_NULL = 103;
    public static final int ID_CONTACTION_TIMEOUT = 104;
    public static final int ID_NETWORK_ERROR = 105;
    public static final int ID_JSON_CONTENT_NULL = 106;
    public static final int ID_PARSE_CONTETNT_FAIL = 107;
    public static final int ID_REQUEST_FAIL=-1;

    /**
     * Meant to hold one of the ID_ constants; nothing here checks that.
     */
    public int id;
    public String description;

    @Override
    public String toString() {
        return "Auto_BeanHttpError [id=" + id + ", description=" + description
                + "]";
    }

}
