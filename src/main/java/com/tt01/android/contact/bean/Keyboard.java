/*
 * Plain data holder for one dial-pad key, with its label and letters.
 */
package com.tt01.android.contact.bean;

public class Keyboard {

    public int keyId;
    public String keyName;
    public String keyABC;
}
