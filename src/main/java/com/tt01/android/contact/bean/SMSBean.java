package com.tt01.android.contact.bean;

/**
 * One SMS thread: its latest message (address, snippet, date in milliseconds), the number of
 * messages and the contact name ("" when the address is no contact).
 */
public class SMSBean {

	private String thread_id;
	private String address;
	private String msg_Name;
	private int msg_count;
	private String msg_snippet;
	private long date;

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMsg_Name() {
		return msg_Name;
	}

	public void setMsg_Name(String msg_Name) {
		this.msg_Name = msg_Name;
	}

	public int getMsg_count() {
		return msg_count;
	}

	public void setMsg_count(int msg_count) {
		this.msg_count = msg_count;
	}

	public String getMsg_snippet() {
		return msg_snippet;
	}

	public void setMsg_snippet(String msg_snippet) {
		this.msg_snippet = msg_snippet;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
