/*
 * Builds the twelve keys of a phone dial pad in order: digits 1 to 9, then *, 0 and #, each with
 * the letters printed under it.
 */
package com.tt01.android.contact.service;

import com.tt01.android.contact.bean.Keyboard;

import java.util.ArrayList;

public class KeyboardService {

    public ArrayList<Keyboard> getKeyboard(){

        ArrayList<Keyboard> keyboardList = new ArrayList<Keyboard>();

        // The loop index serves as both keyId and list position, and the if chain maps each index
        // to one key, so index 9 is *, 10 is 0 and 11 is #.
        for(int i=0; i<12; i++){
            Keyboard keyboard = new Keyboard();
            // keyId is one less than the digit for keys 1 to 9, e.g. the key labelled 5 has keyId
            // 4.
            keyboard.keyId = i;

            if(i==0){
                keyboard.keyName = "1";
                keyboard.keyABC = " ";
            }else if(i==1){
                keyboard.keyName = "2";
                keyboard.keyABC = "ABC";
            }else if(i==2){
                keyboard.keyName = "3";
                keyboard.keyABC = "DEF";
            }else if(i==3){
                keyboard.keyName = "4";
                keyboard.keyABC = "GHI";
            }else if(i==4){
                keyboard.keyName = "5";
                keyboard.keyABC = "JKL";
            }else if(i==5){
                keyboard.keyName = "6";
                keyboard.keyABC = "MNO";
            }else if(i ==6 ){
                keyboard.keyName ="7";
                keyboard.keyABC ="PQRS";
            }else if (i ==7 ){
                keyboard.keyName ="8";
                keyboard.keyABC ="TUV";
            }else if (i ==8 ){
                keyboard.keyName ="9";
                keyboard.keyABC ="WXYZ";
            }else if (i ==9 ){
                keyboard.keyName ="*";
                keyboard.keyABC ="";
            }else if (i ==10 ){
                keyboard.keyName ="0";
                // The 0 key carries + as its secondary symbol instead of letters.
                keyboard.keyABC ="+";
            }else if (i ==11 ){
                keyboard.keyName ="#";
                keyboard.keyABC ="";
            }
            keyboardList.add(keyboard);
        }

        return keyboardList;
    }
}
