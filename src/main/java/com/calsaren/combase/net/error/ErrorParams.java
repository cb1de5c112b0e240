/*
 * Integer error codes shared by ErrorInfo and ExceptionHelper. The 11000-series are codes assigned
 * on the client when ExceptionHelper classifies exceptions, and the Http_ constants are named
 * after their own values. Only some of them are compared in the code here: the 11001 to 11008
 * client codes, Http_0 and Http_403. The others exist only as named values for callers to compare
 * against server or response codes.
 */
package com.calsaren.combase.net.error;

public class ErrorParams {

	public static final int Success_Network_Connected = 11000;
	/**
	 * The contiguous block 11001 to 11004 is the exact range ErrorInfo.getErrorInfo toasts
	 * automatically, so renumbering any of these changes which errors pop up on their own.
	 */
	public static final int Error_Network_disconnected=11001;
	public static final int Error_Network_Exception=11002;
	public static final int Error_Request_Timeout=11003;
	public static final int Error_Host_Parse=11004;
	public static final int Error_Other_Exception=11005;
	public static final int Error_Parsing_Failed=11006;
	public static final int Error_Login_Timeout=11007;
	/**
	 * This is the starting code for every HttpException. It is kept only when the error body is
	 * empty or unreadable, and is otherwise replaced by Http_0.
	 */
	public static final int Error_Service=11008;

	public static final int Http_407 = 407;
	public static final int Http_406 = 406;
	public static final int Http_410 = 410;
	public static final int Http_409 = 409;
	public static final int Http_404 = 404;
	/**
	 * This is compared both with the HTTP status and with the result field parsed from the error
	 * body when deciding whether to show the re-login dialog.
	 */
	public static final int Http_403 = 403;
	public static final int Http_400 = 400;
	public static final int Http_408 = 408;
	public static final int Http_405 = 405;
	public static final int Http_401 = 401;
	/**
	 * This code is assigned when an HttpException carries a non-empty error body. In that case the
	 * message stays empty.
	 */
	public static final int Http_0 = 0;
	public static final int Http_3001 = 3001;
	public static final int Http_Farming_Error = 3002;
	public static final int Http_4001 = 4001;
	public static final int Http_4002 = 4002;
	public static final int Http_4003 = 4003;
	public static final int Http_8001 = 8001;
	public static final int Http_7001 = 7001;
	public static final int Http_7002 = 7002;

	public static final int Http_500 = 500;
    public static final int Http_501 = 501;
    public static final int Http_502 = 502;
    public static final int Http_503 = 503;
    public static final int Http_504 = 504;
    public static final int Http_505 = 505;
    public static final int Http_507 = 507;
	public static final int Http_M_11 = -11;
	public static final int Http_M_6 = -6;
	public static final int Http_M_13 = -13;
	public static final int Http_M_14 = -14;

	public static final int Http_206 = 206;
	public static final int Http_205 = 205;
	public static final int Http_204 = 204;
	public static final int Http_203 = 203;
	public static final int Http_202 = 202;
	public static final int Http_201 = 201;
	public static final int Http_200 = 200;
	public static final int Http_300 = 300;

	public static final int Http_M_2005 = 2005;
	public static final int Http_M_2007 = 2007;
	public static final int Http_M_2012 = 2012;

	public static final int Http_M_200 = -200;

	public static final int Http_9001 = 9001;

	public static final int Http_6001 = 6001;
	public static final int Http_No_Money = 5004;
}
