package com.quabetra.commons.utilities;

import android.util.Base64;

import java.util.Random;

public final class StringCodec {

	static Random random = new Random();
	
	private static String reverseString(String str){
		StringBuffer sbuf = new StringBuffer(str);
		sbuf.reverse();
	    return sbuf.toString();
	}

	// Strips the three leading and one trailing marker characters, then reverses and Base64-decodes.
	public static String decodeString(String str){
		// Input shorter than four characters makes substring throw.
		String temp = str.substring(3,str.length()-1);
		str = reverseString(temp);
		return new String(Base64.decode(str.getBytes(), Base64.NO_PADDING));
	}
	
	// Reversed Base64 text wrapped in characters taken from the input.
	public static String encodeString(String data){
		String toEncode = Base64.encodeToString(data.getBytes() ,Base64.NO_PADDING);
		String randomFails = reverseString(toEncode);
		// data needs at least four characters or charAt throws. For "12345" the prefix is "134"
		// and the suffix is "2". These are the four characters decodeString strips.
		return ""+data.toLowerCase().charAt(0)+data.toLowerCase().charAt(2)+data.toUpperCase().charAt(3)+randomFails+data.toUpperCase().charAt(1);
	}
	
}
