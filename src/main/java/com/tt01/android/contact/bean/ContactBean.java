package com.tt01.android.contact.bean;

import java.io.Serializable;

/**
 * One contact with its phone number, passed to the contact dialog as an extra.
 */
public class ContactBean implements Serializable {

	private int contactId;
	private String displayName;
	private String phoneNum;

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
