/*
 * Event object built fluently. build() creates it, setMessage is optional, and one set call stores
 * a private type code that the matching has method tests. A new event holds type 0, which no has
 * method matches. A later set call replaces the earlier one, so each event carries a single type.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

public class ChatVideoEB {
	/**
	 * These codes are only compared inside this class, so their values matter only in that they
	 * differ from each other.
	 */
	private final int ET_CameraSwitch = 4;

	private final int ET_CameraInterrupt = 6;
	private final int ET_CreateRoomErr = 10;
	private final int ET_OpenLocalErr = 15;
	private final int ET_OpenLocalSuc = 16;
	private final int ET_OpenRemoteErr = 20;
	private final int ET_HangupAll = 25;
	String msg;
	int evenType = 0;

	public static ChatVideoEB build() {
		return new ChatVideoEB();
	}

	public ChatVideoEB setMessage(String msg) {
		this.msg = msg;
		return this;
	}

	public ChatVideoEB setETHangupAll() {
		evenType = ET_HangupAll;
		return this;
	}

	public boolean hasETHangupAll() {
		return evenType == ET_HangupAll;
	}

	public ChatVideoEB setETypeOnCreateRoomErr() {
		evenType = ET_CreateRoomErr;
		return this;
	}

	public boolean hasETypeOnCreateRoomErr() {
		return evenType == ET_CreateRoomErr;
	}

	public ChatVideoEB setETypeOnOpenLocalErr() {
		evenType = ET_OpenLocalErr;
		return this;
	}

	public boolean hasETypeOnOpenLocalErr() {
		return evenType == ET_OpenLocalErr;
	}

	public ChatVideoEB setETypeOnOpenLocalSuc() {
		evenType = ET_OpenLocalSuc;
		return this;
	}

	public boolean hasETypeOnOpenLocalSuc() {
		return evenType == ET_OpenLocalSuc;
	}

	public ChatVideoEB setETypeOnOpenRemoteErr() {
		evenType = ET_OpenRemoteErr;
		return this;
	}

	public boolean hasETypeOnOpenRemoteErr() {
		return evenType == ET_OpenRemoteErr;
	}

	public ChatVideoEB setETypeCameraSwitch() {
		evenType = ET_CameraSwitch;
		return this;
	}

	public boolean hasETypeCameraSwitch() {
		return evenType == ET_CameraSwitch;
	}

	public ChatVideoEB setETypeCameraInterrupt() {
		evenType = ET_CameraInterrupt;
		return this;
	}

	public boolean hasETypeCameraInterrupt() {
		return evenType == ET_CameraInterrupt;
	}
}
