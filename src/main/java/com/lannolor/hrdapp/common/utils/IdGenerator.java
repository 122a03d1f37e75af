/*
 * Returns a new random UUID string on each call and also keeps the latest one in a static field.
 */
package com.lannolor.hrdapp.common.utils;

import java.util.UUID;

public class IdGenerator {
    private static String uuid = null;
    
    public static synchronized String generateUuid(){
    	IdGenerator.uuid = UUID.randomUUID().toString();
    	return IdGenerator.uuid;
    }
}
