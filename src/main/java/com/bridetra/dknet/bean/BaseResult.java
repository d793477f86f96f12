/*
 * Keeps an answer's code and msg, but exposes only code, through getCode.
 */
package com.bridetra.dknet.bean;

/**
 * 接口返回的公共部分，各个 netresult 实体都继承它。
 */
public class BaseResult {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}
}
