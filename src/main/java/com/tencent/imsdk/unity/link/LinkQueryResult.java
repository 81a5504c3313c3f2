/*
 * Carries a link query reply: the code and message of an IMResult plus either a connected flag or
 * an email, which @JsonProp exposes as resultFlag and email in the JSON sent to Unity.
 */
package com.tencent.imsdk.unity.link;

import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.tool.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkQueryResult extends IMResult
{
	@JsonProp(name = "resultFlag")
	public boolean resultFlag;

	@JsonProp(name = "email")
	public String email;

	/**
	 * Each of these two constructors sets only one extra field, so here email stays null.
	 */
	public LinkQueryResult(IMResult result, boolean bFlag) {
		this.retCode = result.retCode;
		this.retMsg = result.retMsg;
		this.resultFlag = bFlag;
	}

	public LinkQueryResult(IMResult result, String email) {
		this.retCode = result.retCode;
		this.retMsg = result.retMsg;
		this.email = email;
	}

	public LinkQueryResult(JSONObject jsonData) throws JSONException
	{
		super(jsonData);
	}

	public LinkQueryResult(String jsonStr) throws JSONException
	{
		super(jsonStr);
	}

	public LinkQueryResult(int retCode)
	{
		this.retCode = retCode;
		this.retMsg = IMErrorDef.getErrorString(retCode);
	}

	/**
	 * Prefixes the caller's text with the standard error string: code c with message "timeout"
	 * gives the text for c followed by ":timeout".
	 */
	public LinkQueryResult(int retCode, String retMsg)
	{
		this.retCode = retCode;
		this.retMsg = IMErrorDef.getErrorString(retCode) + ":" + retMsg;
	}
}
